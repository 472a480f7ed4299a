/*
 * Looks up BusStopHolder's station name text, nested line list and see-more button in the row view
 * and assigns them to the holder's fields. findRequiredViewAsType fails on a missing or wrongly
 * typed view. unbind nulls the same fields and throws IllegalStateException if it is called a
 * second time.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusStopHolder_ViewBinding implements Unbinder {
  private BusStopHolder target;

  public BusStopHolder_ViewBinding(BusStopHolder target, View source) {
    this.target = target;

    target.station_name = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'station_name'", TextView.class);
    target.recycler_bus_near_station = Utils.findRequiredViewAsType(source, R.id.recycler_bus_near_station, "field 'recycler_bus_near_station'", RecyclerView.class);
    target.bus_near_station_see_more = Utils.findRequiredViewAsType(source, R.id.bus_near_station_see_more, "field 'bus_near_station_see_more'", TextView.class);
  }

  @Override
  public void unbind() {
    BusStopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields turns any later unbind into the exception above.
    this.target = null;

    target.station_name = null;
    target.recycler_bus_near_station = null;
    target.bus_near_station_see_more = null;
  }
}
