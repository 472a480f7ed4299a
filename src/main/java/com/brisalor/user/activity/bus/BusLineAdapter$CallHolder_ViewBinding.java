/*
 * Binds the views of a BusLineAdapter.CallHolder from its pickup-row layout through ButterKnife,
 * and clears them again on unbind. The constructor looks up each id in the source view and stores
 * the result in the matching holder field. findRequiredViewAsType fails at bind time if an id is
 * absent or the view has another type. unbind works once: it drops the target first, so a second
 * call throws.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusLineAdapter$CallHolder_ViewBinding implements Unbinder {
  private BusLineAdapter.CallHolder target;

  @UiThread
  public BusLineAdapter$CallHolder_ViewBinding(BusLineAdapter.CallHolder target, View source) {
    this.target = target;

    target.bus_about_time_yuqi = Utils.findRequiredViewAsType(source, R.id.bus_about_time_yuqi, "field 'bus_about_time_yuqi'", TextView.class);
    target.bus_about_time = Utils.findRequiredViewAsType(source, R.id.bus_about_time, "field 'bus_about_time'", TextView.class);
    target.bus_about_expected_time = Utils.findRequiredViewAsType(source, R.id.bus_about_expected_time, "field 'bus_about_expected_time'", TextView.class);
    target.bus_route_item_tip = Utils.findRequiredViewAsType(source, R.id.bus_route_item_tip, "field 'bus_route_item_tip'", TextView.class);
    // bus_about_call is kept as a plain View because it only needs a click listener, which the
    // adapter attaches on every bind.
    target.bus_about_call = Utils.findRequiredView(source, R.id.bus_about_call, "field 'bus_about_call'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BusLineAdapter.CallHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bus_about_time_yuqi = null;
    target.bus_about_time = null;
    target.bus_about_expected_time = null;
    target.bus_route_item_tip = null;
    target.bus_about_call = null;
  }
}
