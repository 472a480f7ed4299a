/*
 * Binds the three views of one charge-rule grid cell to its holder's fields and clears them again.
 * The constructor looks each view up by id under the cell's root view. unbind drops the holder
 * reference first, so a second unbind call throws IllegalStateException instead of nulling the
 * fields twice.
 */
package com.brisalor.user.activity.person;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class RechargeActivity$ChargeRuleAdapter$ChargeRuleHolder_ViewBinding implements Unbinder {
    private RechargeActivity.ChargeRuleAdapter.ChargeRuleHolder target;

    public RechargeActivity$ChargeRuleAdapter$ChargeRuleHolder_ViewBinding(RechargeActivity.ChargeRuleAdapter.ChargeRuleHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not an
        // AppCompatTextView, so the item layout must contain both text views.
        target.tv_charge_rule = Utils.findRequiredViewAsType(source, R.id.tv_charge_rule, "field 'tv_charge_rule'", AppCompatTextView.class);
        target.tv_charge_rule_1 = Utils.findRequiredViewAsType(source, R.id.tv_charge_rule_1, "field 'tv_charge_rule_1'", AppCompatTextView.class);
        target.charge_bg = Utils.findRequiredView(source, R.id.charge_bg, "field 'charge_bg'");
    }

    @Override
    public void unbind() {
        RechargeActivity.ChargeRuleAdapter.ChargeRuleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_charge_rule = null;
        target.tv_charge_rule_1 = null;
        target.charge_bg = null;
    }
}
