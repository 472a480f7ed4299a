/*
 * Binds tv_time and tv_status of a BusLineDetailUpHolder from its cell layout through ButterKnife,
 * and clears both on unbind. A missing id or a view that is not a TextView fails at bind time.
 * Calling unbind a second time throws, because the first call drops the target.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusLineDetailUpAdapter$BusLineDetailUpHolder_ViewBinding implements Unbinder {
  private BusLineDetailUpAdapter.BusLineDetailUpHolder target;

  @UiThread
  public BusLineDetailUpAdapter$BusLineDetailUpHolder_ViewBinding(
      BusLineDetailUpAdapter.BusLineDetailUpHolder target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusLineDetailUpAdapter.BusLineDetailUpHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_status = null;
  }
}
