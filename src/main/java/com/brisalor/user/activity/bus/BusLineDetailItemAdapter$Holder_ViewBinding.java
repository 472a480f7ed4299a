/*
 * Binds the five views of a BusLineDetailItemAdapter.Holder from a stop-row layout through
 * ButterKnife, and clears them on unbind. The two DottedLineView fields are the connectors that
 * the adapter hides at the first and last stop, and the ImageView is the notice marker.
 * findRequiredViewAsType fails on a missing id or a wrong view type. The target is cleared on the
 * first unbind, so a second call throws.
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
import com.brisalor.user.view.DottedLineView;

public class BusLineDetailItemAdapter$Holder_ViewBinding implements Unbinder {
  private BusLineDetailItemAdapter.Holder target;

  @UiThread
  public BusLineDetailItemAdapter$Holder_ViewBinding(BusLineDetailItemAdapter.Holder target,
      View source) {
    this.target = target;

    target.bus_bottom_dot = Utils.findRequiredViewAsType(source, R.id.bus_bottom_dot, "field 'bus_bottom_dot'", DottedLineView.class);
    target.bus_up_dot = Utils.findRequiredViewAsType(source, R.id.bus_up_dot, "field 'bus_up_dot'", DottedLineView.class);
    target.bus_station_item_name = Utils.findRequiredViewAsType(source, R.id.bus_station_item_name, "field 'bus_station_item_name'", TextView.class);
    target.bus_station_item_time = Utils.findRequiredViewAsType(source, R.id.bus_station_item_time, "field 'bus_station_item_time'", TextView.class);
    target.bus_station_item_tip = Utils.findRequiredViewAsType(source, R.id.bus_station_item_tip, "field 'bus_station_item_tip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusLineDetailItemAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields are cleared, so any later unbind hits the check above
    // and throws.
    this.target = null;

    target.bus_bottom_dot = null;
    target.bus_up_dot = null;
    target.bus_station_item_name = null;
    target.bus_station_item_time = null;
    target.bus_station_item_tip = null;
  }
}
