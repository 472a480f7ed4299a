/*
 * Generated binding that attaches the five TextView fields of a BusFavoriteHolder to views under a
 * row's root and later clears them. The constructor must run before setData touches the fields,
 * and unbind may run only once.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusFavoriteHolder_ViewBinding implements Unbinder {
  private BusFavoriteHolder target;

  public BusFavoriteHolder_ViewBinding(BusFavoriteHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view is not a
    // TextView, so a layout change fails at bind time, not later in setData.
    target.bus_item_station_name = Utils.findRequiredViewAsType(source, R.id.bus_item_station_name, "field 'bus_item_station_name'", TextView.class);
    target.bus_station_item_line_name = Utils.findRequiredViewAsType(source, R.id.bus_station_item_line_name, "field 'bus_station_item_line_name'", TextView.class);
    target.bus_station_item_to = Utils.findRequiredViewAsType(source, R.id.bus_station_item_to, "field 'bus_station_item_to'", TextView.class);
    target.bus_station_item_all_num = Utils.findRequiredViewAsType(source, R.id.bus_station_item_all_num, "field 'bus_station_item_all_num'", TextView.class);
    target.bus_station_item_next = Utils.findRequiredViewAsType(source, R.id.bus_station_item_next, "field 'bus_station_item_next'", TextView.class);
  }

  @Override
  public void unbind() {
    BusFavoriteHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bus_item_station_name = null;
    target.bus_station_item_line_name = null;
    target.bus_station_item_to = null;
    target.bus_station_item_all_num = null;
    target.bus_station_item_next = null;
  }
}
