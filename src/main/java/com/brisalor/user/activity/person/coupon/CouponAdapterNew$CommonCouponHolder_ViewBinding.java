/*
 * Fills a CommonCouponHolder's view fields from its item view and clears them again on unbind. The
 * constructor finds each child view by resource id and assigns it to the holder field of the same
 * name. unbind then sets every one of those fields back to null. The holder reference is kept only
 * so that unbind can reach the fields, and it is dropped after the first unbind so that a second
 * call can be detected.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CouponAdapterNew$CommonCouponHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by the first unbind, which marks the binding
   * as cleared.
   */
  private CouponAdapterNew.CommonCouponHolder target;

  public CouponAdapterNew$CommonCouponHolder_ViewBinding(CouponAdapterNew.CommonCouponHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the item view or has the wrong view type, and
    // the quoted field name is used in that failure message.
    target.coupon_label = Utils.findRequiredViewAsType(source, R.id.coupon_label, "field 'coupon_label'", AppCompatTextView.class);
    target.coupon_name = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'coupon_name'", AppCompatTextView.class);
    target.coupon_date = Utils.findRequiredViewAsType(source, R.id.coupon_date, "field 'coupon_date'", AppCompatTextView.class);
    target.coupon_instructions = Utils.findRequiredViewAsType(source, R.id.coupon_instructions, "field 'coupon_instructions'", AppCompatTextView.class);
    target.coupon_unit = Utils.findRequiredViewAsType(source, R.id.coupon_unit, "field 'coupon_unit'", AppCompatTextView.class);
    target.coupon_data = Utils.findRequiredViewAsType(source, R.id.coupon_data, "field 'coupon_data'", AppCompatTextView.class);
    target.coupon_rule = Utils.findRequiredViewAsType(source, R.id.coupon_rule, "field 'coupon_rule'", AppCompatTextView.class);
    target.coupon_zhe = Utils.findRequiredViewAsType(source, R.id.coupon_zhe, "field 'coupon_zhe'", AppCompatTextView.class);
    target.coupon_nickname = Utils.findRequiredViewAsType(source, R.id.coupon_nickname, "field 'coupon_nickname'", AppCompatTextView.class);
    target.coupon_timeRangeList = Utils.findRequiredViewAsType(source, R.id.coupon_timeRangeList, "field 'coupon_timeRangeList'", AppCompatTextView.class);
    // Background container is bound as a plain View with no cast, because the holder field is
    // typed View.
    target.coupon_item_bg = Utils.findRequiredView(source, R.id.coupon_item_bg, "field 'coupon_item_bg'");
  }

  @Override
  public void unbind() {
    CouponAdapterNew.CommonCouponHolder target = this.target;
    // unbind may run only once per binding; a second call throws instead of clearing fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coupon_label = null;
    target.coupon_name = null;
    target.coupon_date = null;
    target.coupon_instructions = null;
    target.coupon_unit = null;
    target.coupon_data = null;
    target.coupon_rule = null;
    target.coupon_zhe = null;
    target.coupon_nickname = null;
    target.coupon_timeRangeList = null;
    target.coupon_item_bg = null;
  }
}
