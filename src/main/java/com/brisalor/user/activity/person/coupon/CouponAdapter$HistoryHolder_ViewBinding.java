/*
 * Binds the underlined "see history" text of the trailing history row to its holder field, and
 * clears it on unbind.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CouponAdapter$HistoryHolder_ViewBinding implements Unbinder {
  private CouponAdapter.HistoryHolder target;

  public CouponAdapter$HistoryHolder_ViewBinding(CouponAdapter.HistoryHolder target, View source) {
    this.target = target;

    // The lookup is required, so a history layout without this id fails here rather than when the
    // underline is applied.
    target.see_history_coupons = Utils.findRequiredViewAsType(source, R.id.see_history_coupons, "field 'see_history_coupons'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.HistoryHolder target = this.target;
    // Calling unbind twice throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.see_history_coupons = null;
  }
}
