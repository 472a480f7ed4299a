/*
 * Extends the common coupon binding with the stamp image used by ExpCouponHolder. The parent
 * constructor binds all shared fields first, then img_coupon is added. unbind clears this field,
 * then hands over to the parent.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CouponAdapterNew$ExpCouponHolder_ViewBinding extends CouponAdapterNew$CommonCouponHolder_ViewBinding {
  /**
   * Own typed reference, separate from the parent's, so this class can reach img_coupon.
   */
  private CouponAdapterNew.ExpCouponHolder target;

  public CouponAdapterNew$ExpCouponHolder_ViewBinding(CouponAdapterNew.ExpCouponHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.img_coupon = Utils.findRequiredViewAsType(source, R.id.img_coupon, "field 'img_coupon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CouponAdapterNew.ExpCouponHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_coupon = null;

    // Parent then runs its own once-only check and clears the shared fields.
    super.unbind();
  }
}
