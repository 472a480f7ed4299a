/*
 * Connects CouponAbleFragment to its inflated layout. The constructor finds the refresh layout,
 * coupon list, empty panel and empty-tip text by id and stores them in the fragment's fields, and
 * unbind sets those fields back to null.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brisalor.user.R;

public class CouponAbleFragment_ViewBinding implements Unbinder {
    private CouponAbleFragment target;

    public CouponAbleFragment_ViewBinding(CouponAbleFragment target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted field description if the id is missing from
        // source or the view has another type.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rl_coupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rl_coupon'", RecyclerView.class);
        target.ln_no_coupon = Utils.findRequiredView(source, R.id.ln_no_coupon, "field 'ln_no_coupon'");
        target.coupon_empty_tip = Utils.findRequiredViewAsType(source, R.id.coupon_empty_tip, "field 'coupon_empty_tip'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        CouponAbleFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.rl_coupon = null;
        target.ln_no_coupon = null;
        target.coupon_empty_tip = null;
    }
}
