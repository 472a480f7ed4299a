/*
 * Binds each widget field of a coupon row holder to its view inside the row layout, and clears
 * those fields again on unbind. The constructor looks every view up by id in the row passed as
 * source, so it must run after that row is inflated. Fourteen fields are filled, and unbind nulls
 * the same fourteen.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.CouponItemBg1_2;

public class CouponAdapter$CouponHolder_ViewBinding implements Unbinder {
  private CouponAdapter.CouponHolder target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong class fails at once with a
   * message naming the field, instead of leaving a null field that would crash later in setData.
   */
  public CouponAdapter$CouponHolder_ViewBinding(CouponAdapter.CouponHolder target, View source) {
    this.target = target;

    target.coupon_label = Utils.findRequiredViewAsType(source, R.id.coupon_label, "field 'coupon_label'", AppCompatTextView.class);
    target.coupon_name = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'coupon_name'", AppCompatTextView.class);
    target.coupon_date = Utils.findRequiredViewAsType(source, R.id.coupon_date, "field 'coupon_date'", AppCompatTextView.class);
    target.coupon_instructions = Utils.findRequiredViewAsType(source, R.id.coupon_instructions, "field 'coupon_instructions'", AppCompatTextView.class);
    target.coupon_unit = Utils.findRequiredViewAsType(source, R.id.coupon_unit, "field 'coupon_unit'", AppCompatTextView.class);
    target.coupon_data = Utils.findRequiredViewAsType(source, R.id.coupon_data, "field 'coupon_data'", AppCompatTextView.class);
    target.coupon_rule = Utils.findRequiredViewAsType(source, R.id.coupon_rule, "field 'coupon_rule'", AppCompatTextView.class);
    // These lookups return a plain View without a cast, because the holder declares these fields
    // as View and only changes their visibility or background.
    target.image_coupon_expire = Utils.findRequiredView(source, R.id.image_coupon_expire, "field 'image_coupon_expire'");
    target.image_coupon_use = Utils.findRequiredView(source, R.id.image_coupon_use, "field 'image_coupon_use'");
    target.coupon_zhe = Utils.findRequiredViewAsType(source, R.id.coupon_zhe, "field 'coupon_zhe'", AppCompatTextView.class);
    target.coupon_line = Utils.findRequiredViewAsType(source, R.id.coupon_line, "field 'coupon_line'", ImageView.class);
    target.item_coupon_bg = Utils.findRequiredViewAsType(source, R.id.item_coupon_bg, "field 'item_coupon_bg'", CouponItemBg1_2.class);
    target.cl_coupon_left = Utils.findRequiredView(source, R.id.cl_coupon_left, "field 'cl_coupon_left'");
    target.cl_coupon_right = Utils.findRequiredView(source, R.id.cl_coupon_right, "field 'cl_coupon_right'");
  }

  @Override
  public void unbind() {
    CouponAdapter.CouponHolder target = this.target;
    // A second unbind is rejected, since the target reference was already dropped by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the holder is released even though it keeps
    // its own field values until the lines below run.
    this.target = null;

    target.coupon_label = null;
    target.coupon_name = null;
    target.coupon_date = null;
    target.coupon_instructions = null;
    target.coupon_unit = null;
    target.coupon_data = null;
    target.coupon_rule = null;
    target.image_coupon_expire = null;
    target.image_coupon_use = null;
    target.coupon_zhe = null;
    target.coupon_line = null;
    target.item_coupon_bg = null;
    target.cl_coupon_left = null;
    target.cl_coupon_right = null;
  }
}
