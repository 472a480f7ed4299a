/*
 * Generated ButterKnife binding for BusHomeActivity. It looks up the five annotated views under a
 * root view and routes clicks on four buttons to clickView. It keeps those buttons so unbind can
 * detach their listeners and drop every reference it set.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.MyBanner;

public class BusHomeActivity_ViewBinding implements Unbinder {
  private BusHomeActivity target;

  private View busSearchView;

  private View busHomeMoreView;

  private View busLineRouteView;

  private View btnCancelView;

  public BusHomeActivity_ViewBinding(BusHomeActivity target) {
    // The one-argument form searches the whole window from its decor view, so it must run after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public BusHomeActivity_ViewBinding(final BusHomeActivity target, View source) {
    this.target = target;

    View view;
    target.bus_banner = Utils.findRequiredViewAsType(source, R.id.bus_banner, "field 'bus_banner'", MyBanner.class);
    target.recycler_bus_near = Utils.findRequiredViewAsType(source, R.id.recycler_bus_near, "field 'recycler_bus_near'", RecyclerView.class);
    target.img_bus_home = Utils.findRequiredViewAsType(source, R.id.img_bus_home, "field 'img_bus_home'", ImageView.class);
    target.et_input_addr = Utils.findRequiredViewAsType(source, R.id.et_input_addr, "field 'et_input_addr'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", AppCompatTextView.class);
    // Each button id is looked up with findRequiredView, which throws if the layout lacks it. The
    // view is stored in a field so unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.bus_search, "method 'clickView'");
    busSearchView = view;
    // DebouncingOnClickListener drops a click that follows too quickly after one already handled,
    // so a double tap does not open the same screen twice. All four buttons share clickView, which
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_home_more, "method 'clickView'");
    busHomeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_line_route, "method 'clickView'");
    busLineRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickView'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusHomeActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bus_banner = null;
    target.recycler_bus_near = null;
    target.img_bus_home = null;
    target.et_input_addr = null;
    target.tv_city = null;

    // Listeners are removed from the buttons as well as the fields cleared, so the buttons no
    // longer call into the unbound activity.
    busSearchView.setOnClickListener(null);
    busSearchView = null;
    busHomeMoreView.setOnClickListener(null);
    busHomeMoreView = null;
    busLineRouteView.setOnClickListener(null);
    busLineRouteView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
