/*
 * Connects BusStopItemAdapter.Holder's four text views and its separator view to the matching
 * views in a line row, and clears all five on unbind. The four text fields are checked as
 * TextView. A second unbind throws IllegalStateException because the first one nulls target.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusStopItemAdapter$Holder_ViewBinding implements Unbinder {
  private BusStopItemAdapter.Holder target;

  public BusStopItemAdapter$Holder_ViewBinding(BusStopItemAdapter.Holder target, View source) {
    this.target = target;

    target.bus_station_item_line_name = Utils.findRequiredViewAsType(source, R.id.bus_station_item_line_name, "field 'bus_station_item_line_name'", TextView.class);
    target.bus_station_item_to = Utils.findRequiredViewAsType(source, R.id.bus_station_item_to, "field 'bus_station_item_to'", TextView.class);
    target.bus_station_item_all_num = Utils.findRequiredViewAsType(source, R.id.bus_station_item_all_num, "field 'bus_station_item_all_num'", TextView.class);
    target.bus_station_item_next = Utils.findRequiredViewAsType(source, R.id.bus_station_item_next, "field 'bus_station_item_next'", TextView.class);
    // This is the only field looked up without a type check, so the layout may use any view type
    // for the separator.
    target.bus_station_item_line = Utils.findRequiredView(source, R.id.bus_station_item_line, "field 'bus_station_item_line'");
  }

  @Override
  public void unbind() {
    BusStopItemAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bus_station_item_line_name = null;
    target.bus_station_item_to = null;
    target.bus_station_item_all_num = null;
    target.bus_station_item_next = null;
    target.bus_station_item_line = null;
  }
}
