/*
 * Attaches the five row views of a BusHomeStationAdapter.BusHolder to its fields and detaches them
 * again. The constructor looks up each view by id under the given root and assigns it to the
 * holder. unbind nulls the same fields and may run only once.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusHomeStationAdapter$BusHolder_ViewBinding implements Unbinder {
  private BusHomeStationAdapter.BusHolder target;

  @UiThread
  public BusHomeStationAdapter$BusHolder_ViewBinding(BusHomeStationAdapter.BusHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted field name is used only in that error message.
    target.item_station_line_name = Utils.findRequiredViewAsType(source, R.id.item_station_line_name, "field 'item_station_line_name'", TextView.class);
    target.item_status = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'item_status'", TextView.class);
    target.item_end_station = Utils.findRequiredViewAsType(source, R.id.item_end_station, "field 'item_end_station'", TextView.class);
    target.item_station_collect = Utils.findRequiredViewAsType(source, R.id.item_station_collect, "field 'item_station_collect'", ImageView.class);
    target.item_station_name = Utils.findRequiredViewAsType(source, R.id.item_station_name, "field 'item_station_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusHomeStationAdapter.BusHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call hit the exception above.
    this.target = null;

    target.item_station_line_name = null;
    target.item_status = null;
    target.item_end_station = null;
    target.item_station_collect = null;
    target.item_station_name = null;
  }
}
