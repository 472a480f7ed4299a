/*
 * Connects CouponActivity1_2 to its views. The constructors find the empty-tip text, refresh
 * layout, coupon list and empty panel by id and store them in the activity's fields, and unbind
 * sets those fields back to null.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brisalor.user.R;

public class CouponActivity1_2_ViewBinding implements Unbinder
{
    private CouponActivity1_2 target;

    public CouponActivity1_2_ViewBinding(CouponActivity1_2 target)
    {
        // With no root given, the search runs over the window's decor view, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    public CouponActivity1_2_ViewBinding(CouponActivity1_2 target, View source)
    {
        this.target = target;

        // Each lookup fails with the quoted field description if the id is missing or the view has
        // another type.
        target.coupon_empty_tip =
                Utils.findRequiredViewAsType(source, R.id.coupon_empty_tip, "field 'coupon_empty_tip'",
                        AppCompatTextView.class);
        target.smartRefreshLayout =
                Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'",
                        SmartRefreshLayout.class);
        target.rl_coupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rl_coupon'",
                RecyclerView.class);
        target.ln_no_coupon = Utils.findRequiredView(source, R.id.ln_no_coupon, "field 'ln_no_coupon'");
    }

    @Override
    public void unbind()
    {
        CouponActivity1_2 target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coupon_empty_tip = null;
        target.smartRefreshLayout = null;
        target.rl_coupon = null;
        target.ln_no_coupon = null;
    }
}
