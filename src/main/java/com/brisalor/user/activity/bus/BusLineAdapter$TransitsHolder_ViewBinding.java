/*
 * Binds the five views of a BusLineAdapter.TransitsHolder from its route-row layout through
 * ButterKnife, and clears them on unbind. Each id is looked up in the source view and stored in
 * the holder's field. A missing id or a view of the wrong type fails at bind time. The target is
 * dropped on the first unbind, so calling it again throws.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.wolfspider.autowraplinelayout.AutoWrapLineLayout;

import com.brisalor.user.R;

public class BusLineAdapter$TransitsHolder_ViewBinding implements Unbinder {
  private BusLineAdapter.TransitsHolder target;

  @UiThread
  public BusLineAdapter$TransitsHolder_ViewBinding(BusLineAdapter.TransitsHolder target,
      View source) {
    this.target = target;

    target.bus_route_type = Utils.findRequiredViewAsType(source, R.id.bus_route_type, "field 'bus_route_type'", TextView.class);
    target.bus_up_address = Utils.findRequiredViewAsType(source, R.id.bus_up_address, "field 'bus_up_address'", TextView.class);
    // bus_line_change must be an AutoWrapLineLayout, because TransitsHolder rebuilds its children
    // on every bind.
    target.bus_line_change = Utils.findRequiredViewAsType(source, R.id.bus_line_change, "field 'bus_line_change'", AutoWrapLineLayout.class);
    target.bus_item_time = Utils.findRequiredViewAsType(source, R.id.bus_item_time, "field 'bus_item_time'", TextView.class);
    target.tipStr1 = Utils.findRequiredViewAsType(source, R.id.tipStr1, "field 'tipStr1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusLineAdapter.TransitsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bus_route_type = null;
    target.bus_up_address = null;
    target.bus_line_change = null;
    target.bus_item_time = null;
    target.tipStr1 = null;
  }
}
