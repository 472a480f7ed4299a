/*
 * Wires BusStationInfoActivity's views by looking up the recycler and the pickup-time text in the
 * given root view. It also sends clicks on the cancel and call buttons to clickView. The
 * one-argument constructor uses the window's decor view as the root. unbind undoes all of this and
 * may run only once, since a second call throws IllegalStateException.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusStationInfoActivity_ViewBinding implements Unbinder {
  private BusStationInfoActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View view2131296437;

  private View view2131296455;

  public BusStationInfoActivity_ViewBinding(BusStationInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusStationInfoActivity_ViewBinding(final BusStationInfoActivity target, View source) {
    this.target = target;

    View view;
    target.recycler_bus_station = Utils.findRequiredViewAsType(source, R.id.recycler_bus_station, "field 'recycler_bus_station'", RecyclerView.class);
    target.bus_about_time_yuqi = Utils.findRequiredViewAsType(source, R.id.bus_about_time_yuqi, "field 'bus_about_time_yuqi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickView'");
    view2131296437 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a rapid double
    // tap reaches clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_about_call, "method 'clickView'");
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BusStationInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first lets the check above catch a repeated unbind.
    this.target = null;

    target.recycler_bus_station = null;
    target.bus_about_time_yuqi = null;

    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
  }
}
