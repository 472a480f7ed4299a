/*
 * Connects BusInfoActivity's four annotated view fields and its clickView handler to the
 * activity's layout, and disconnects them in unbind. The cancel and search views are kept in
 * fields so that unbind can remove their click listeners.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brisalor.user.R;

public class BusInfoActivity_ViewBinding implements Unbinder {
  private BusInfoActivity target;

  private View btnCancelView;

  private View busSearchView;

  @UiThread
  public BusInfoActivity_ViewBinding(BusInfoActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusInfoActivity_ViewBinding(final BusInfoActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycle_bus_info = Utils.findRequiredViewAsType(source, R.id.recycle_bus_info, "field 'recycle_bus_info'", RecyclerView.class);
    target.et_input_addr = Utils.findRequiredViewAsType(source, R.id.et_input_addr, "field 'et_input_addr'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickView'");
    btnCancelView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap runs clickView once. Both buttons share clickView,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_search, "method 'clickView'");
    busSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusInfoActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycle_bus_info = null;
    target.et_input_addr = null;
    target.tv_city = null;

    // Removing the listeners drops their captured reference to the activity.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    busSearchView.setOnClickListener(null);
    busSearchView = null;
  }
}
