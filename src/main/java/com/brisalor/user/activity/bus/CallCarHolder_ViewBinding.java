/*
 * Assigns CallCarHolder's pickup-time text and call button from the row view, and clears both on
 * unbind. The call button is looked up as a plain View, and no click listener is attached here. A
 * second unbind throws IllegalStateException.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CallCarHolder_ViewBinding implements Unbinder {
  private CallCarHolder target;

  public CallCarHolder_ViewBinding(CallCarHolder target, View source) {
    this.target = target;

    target.bus_about_time_yuqi = Utils.findRequiredViewAsType(source, R.id.bus_about_time_yuqi, "field 'bus_about_time_yuqi'", TextView.class);
    target.bus_about_call = Utils.findRequiredView(source, R.id.bus_about_call, "field 'bus_about_call'");
  }

  @Override
  public void unbind() {
    CallCarHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bus_about_time_yuqi = null;
    target.bus_about_call = null;
  }
}
