/*
 * Fills CouponGetErrorDialog's annotated view fields from the dialog's view tree. A missing view
 * or a view of the wrong type throws an exception that names the field. The button gets a
 * debouncing click listener that forwards to clickView. unbind clears the fields and the listener,
 * and a second unbind throws IllegalStateException.
 */
package com.brisalor.user.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CouponGetErrorDialog_ViewBinding implements Unbinder {
    private CouponGetErrorDialog target;

    private View couponTipBtnView;

    public CouponGetErrorDialog_ViewBinding(CouponGetErrorDialog target) {
        // The one-argument form searches the dialog window's decor view, so the window must exist
        // and have its content set.
        this(target, target.getWindow().getDecorView());
    }

    public CouponGetErrorDialog_ViewBinding(
            final CouponGetErrorDialog target,
            View source) {
        this.target = target;

        View view;
        target.coupon_result_icon = Utils.findRequiredViewAsType(source, R.id.coupon_result_icon, "field 'coupon_result_icon'", ImageView.class);
        target.tv_coupon_tip = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tip, "field 'tv_coupon_tip'", TextView.class);
        // The button view is looked up once and serves both the field and the click binding.
        view = Utils.findRequiredView(source, R.id.coupon_tip_btn, "field 'coupon_tip_btn' and method 'clickView'");
        target.coupon_tip_btn = Utils.castView(view, R.id.coupon_tip_btn, "field 'coupon_tip_btn'", TextView.class);
        // Kept so unbind can remove the listener after the target's field has been cleared.
        couponTipBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CouponGetErrorDialog target = this.target;
        // A null target marks bindings already cleared, so unbind succeeds only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coupon_result_icon = null;
        target.tv_coupon_tip = null;
        target.coupon_tip_btn = null;

        couponTipBtnView.setOnClickListener(null);
        couponTipBtnView = null;
    }
}
