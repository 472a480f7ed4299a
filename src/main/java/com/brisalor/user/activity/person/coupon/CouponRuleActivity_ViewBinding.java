/*
 * Looks up thirteen text views in a CouponRuleActivity layout, stores them in the activity's
 * fields, and clears those fields again. The one-argument constructor uses the window's decor view
 * as the search root and passes it to the two-argument constructor. That constructor looks up each
 * view by id and type. unbind drops the activity reference and nulls the same thirteen fields, and
 * it can succeed only once per binding.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CouponRuleActivity_ViewBinding implements Unbinder {
  private CouponRuleActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below find nothing.
   */
  public CouponRuleActivity_ViewBinding(CouponRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is missing from the source view or the view
   * is not an AppCompatTextView. The quoted field name only appears in that error message.
   */
  public CouponRuleActivity_ViewBinding(CouponRuleActivity target, View source) {
    this.target = target;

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
    target.value_period_of_validity = Utils.findRequiredViewAsType(source, R.id.value_period_of_validity, "field 'value_period_of_validity'", AppCompatTextView.class);
    target.type_coupon = Utils.findRequiredViewAsType(source, R.id.type_coupon, "field 'type_coupon'", AppCompatTextView.class);
    target.rule_of_coupon = Utils.findRequiredViewAsType(source, R.id.rule_of_coupon, "field 'rule_of_coupon'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // Copies the reference into a local so the binding's own field can be cleared before the
    // activity's fields are reset.
    CouponRuleActivity target = this.target;
    // A second call fails here, because the line below has already set target to null after the
    // first call.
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
    target.value_period_of_validity = null;
    target.type_coupon = null;
    target.rule_of_coupon = null;
  }
}
