/*
 * Binds each annotated field of BusLineRouteDetailActivity to its view by id and routes clicks on
 * four views to clickView; unbind undoes both. By default the lookups search the activity's decor
 * view. A missing view or a wrong view type throws at bind time, not on first use.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.wolfspider.autowraplinelayout.AutoWrapLineLayout;

import com.amap.api.maps.TextureMapView;
import com.brisalor.user.R;

public class BusLineRouteDetailActivity_ViewBinding implements Unbinder {
  private BusLineRouteDetailActivity target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners; the other bound views
   * need no such reference.
   */
  private View view7f080237;

  private View view7f08026c;

  private View view7f0802b8;

  private View view7f0803c1;

  public BusLineRouteDetailActivity_ViewBinding(BusLineRouteDetailActivity target) {
    // The single-argument form searches the activity's whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public BusLineRouteDetailActivity_ViewBinding(final BusLineRouteDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an error naming the field when the id is not in the layout or the view is
    // not of the stated class.
    target.bus_route_type = Utils.findRequiredViewAsType(source, R.id.bus_route_type, "field 'bus_route_type'", TextView.class);
    target.bus_up_address = Utils.findRequiredViewAsType(source, R.id.bus_up_address, "field 'bus_up_address'", TextView.class);
    target.tipStr1 = Utils.findRequiredViewAsType(source, R.id.tipStr1, "field 'tipStr1'", TextView.class);
    target.bus_line_change = Utils.findRequiredViewAsType(source, R.id.bus_line_change, "field 'bus_line_change'", AutoWrapLineLayout.class);
    target.bus_item_time = Utils.findRequiredViewAsType(source, R.id.bus_item_time, "field 'bus_item_time'", TextView.class);
    target.bus_route_item_tip = Utils.findRequiredViewAsType(source, R.id.bus_route_item_tip, "field 'bus_route_item_tip'", TextView.class);
    target.bus_about_time_yuqi = Utils.findRequiredViewAsType(source, R.id.bus_about_time_yuqi, "field 'bus_about_time_yuqi'", TextView.class);
    target.bus_about_time = Utils.findRequiredViewAsType(source, R.id.bus_about_time, "field 'bus_about_time'", TextView.class);
    target.bus_about_expected_time = Utils.findRequiredViewAsType(source, R.id.bus_about_expected_time, "field 'bus_about_expected_time'", TextView.class);
    target.bus_about_call = Utils.findRequiredViewAsType(source, R.id.bus_about_call, "field 'bus_about_call'", TextView.class);
    // tv_route_navi is both a field and a click source, so it is looked up untyped, then cast, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_route_navi, "field 'tv_route_navi' and method 'clickView'");
    target.tv_route_navi = Utils.castView(view, R.id.tv_route_navi, "field 'tv_route_navi'", TextView.class);
    view7f08026c = view;
    // DebouncingOnClickListener drops clicks that arrive before the pending one has been
    // dispatched, so a rapid double tap does not call clickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bus_map_navi, "field 'tv_bus_map_navi' and method 'clickView'");
    target.tv_bus_map_navi = Utils.castView(view, R.id.tv_bus_map_navi, "field 'tv_bus_map_navi'", TextView.class);
    view7f0802b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.bus_map = Utils.findRequiredViewAsType(source, R.id.bus_map, "field 'bus_map'", TextureMapView.class);
    target.recycle_route = Utils.findRequiredViewAsType(source, R.id.recycle_route, "field 'recycle_route'", RecyclerView.class);
    target.view_route = Utils.findRequiredView(source, R.id.view_route, "field 'view_route'");
    target.view_map = Utils.findRequiredView(source, R.id.view_map, "field 'view_map'");
    view = Utils.findRequiredView(source, R.id.img_toNow, "field 'img_toNow' and method 'clickView'");
    target.img_toNow = Utils.castView(view, R.id.img_toNow, "field 'img_toNow'", ImageView.class);
    view7f080237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // btn_cancel has no field in the activity; only its click is wired.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickView'");
    view7f0803c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusLineRouteDetailActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object is still
    // referenced.
    target.bus_route_type = null;
    target.bus_up_address = null;
    target.tipStr1 = null;
    target.bus_line_change = null;
    target.bus_item_time = null;
    target.bus_route_item_tip = null;
    target.bus_about_time_yuqi = null;
    target.bus_about_time = null;
    target.bus_about_expected_time = null;
    target.bus_about_call = null;
    target.tv_route_navi = null;
    target.tv_bus_map_navi = null;
    target.bus_map = null;
    target.recycle_route = null;
    target.view_route = null;
    target.view_map = null;
    target.img_toNow = null;

    // Listeners are removed before the references are dropped, so the views stop pointing back at
    // the activity through the anonymous listener classes.
    view7f08026c.setOnClickListener(null);
    view7f08026c = null;
    view7f0802b8.setOnClickListener(null);
    view7f0802b8 = null;
    view7f080237.setOnClickListener(null);
    view7f080237 = null;
    view7f0803c1.setOnClickListener(null);
    view7f0803c1 = null;
  }
}
