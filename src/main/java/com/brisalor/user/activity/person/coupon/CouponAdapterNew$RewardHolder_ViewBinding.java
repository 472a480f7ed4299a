/*
 * Binds the two views of a cash-back coupon row, the background image and the amount text, to
 * RewardHolder. unbind nulls both fields and throws if it is called a second time.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CouponAdapterNew$RewardHolder_ViewBinding implements Unbinder {
  private CouponAdapterNew.RewardHolder target;

  public CouponAdapterNew$RewardHolder_ViewBinding(CouponAdapterNew.RewardHolder target,
      View source) {
    this.target = target;

    target.crash_reward_bg = Utils.findRequiredViewAsType(source, R.id.crash_reward_bg, "field 'crash_reward_bg'", ImageView.class);
    target.crash_reward_value = Utils.findRequiredViewAsType(source, R.id.crash_reward_value, "field 'crash_reward_value'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CouponAdapterNew.RewardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crash_reward_bg = null;
    target.crash_reward_value = null;
  }
}
