/*
 * Binds CityActivity's annotated fields in Butter Knife style. Each required view is looked up by
 * id in the given root and assigned to the activity's package-private fields. Debounced click
 * listeners route tv_cancel to onCancel and tv_current_location to clickLocationCity. unbind
 * clears those fields and listeners, and a second call throws.
 */
package com.brisalor.user.businesscar.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.view.SideIndexBar;
import com.brisalor.user.view.AutoClearNoZeroEditText;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  private View tvCancelView;
  private View tvCurrentLocationView;

  public CityActivity_ViewBinding(CityActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CityActivity_ViewBinding(final CityActivity target, View source) {
    this.target = target;

    target.nslv = Utils.findRequiredViewAsType(source, R.id.nslv, "field 'nslv'", RecyclerView.class);
    target.filter_edit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'filter_edit'", AutoClearNoZeroEditText.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideIndexBar.class);
    // One lookup serves as both the field value and the click source, and it is kept in
    // tvCancelView so unbind can remove the listener.
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onCancel'");
    target.tv_cancel = view;
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_current_location, "field 'tv_current_location' and method 'clickLocationCity'");
    // The view is looked up once as a plain View for the click, then cast to AppCompatTextView for
    // the field.
    target.tv_current_location = Utils.castView(view, R.id.tv_current_location, "field 'tv_current_location'", AppCompatTextView.class);
    tvCurrentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocationCity(p0);
      }
    });
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", ViewGroup.class);
    target.recycler_search_history = Utils.findRequiredViewAsType(source, R.id.recycler_search_history, "field 'recycler_search_history'", RecyclerView.class);
    target.ll_hot_cities = Utils.findRequiredViewAsType(source, R.id.ll_hot_cities, "field 'll_hot_cities'", ViewGroup.class);
    target.tv_overlay = Utils.findRequiredViewAsType(source, R.id.cp_overlay, "field 'tv_overlay'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CityActivity target = this.target;
    // Clearing target first makes unbind single-use: a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nslv = null;
    target.filter_edit = null;
    target.sideBar = null;
    target.tv_cancel = null;
    target.tv_current_location = null;
    target.ll_search_history = null;
    target.recycler_search_history = null;
    target.ll_hot_cities = null;
    target.tv_overlay = null;

    // Removing the click listeners means the debounced callbacks can no longer reach the activity
    // after unbinding.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvCurrentLocationView.setOnClickListener(null);
    tvCurrentLocationView = null;
  }
}
