/*
 * Assigns BusTextHolder's title field from the row view, which must contain a TextView with id
 * bus_info_title, and clears it on unbind. Calling unbind twice throws IllegalStateException
 * because the first call nulls target.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusTextHolder_ViewBinding implements Unbinder {
  private BusTextHolder target;

  public BusTextHolder_ViewBinding(BusTextHolder target, View source) {
    this.target = target;

    target.bus_info_title = Utils.findRequiredViewAsType(source, R.id.bus_info_title, "field 'bus_info_title'", TextView.class);
  }

  @Override
  public void unbind() {
    BusTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bus_info_title = null;
  }
}
