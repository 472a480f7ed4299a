/*
 * Looks up the coupon list and the no-coupon panel and stores them on SelectCouponActivity, then
 * nulls them on unbind. The one-argument constructor is for a live activity. The two-argument one
 * binds against any view that holds both ids.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds the views and listeners of SelectCouponActivity by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class SelectCouponActivity_ViewBinding implements Unbinder {
    private SelectCouponActivity target;

    /**
     * Binds against the window's decor view, so setContentView must already have run.
     */
    @UiThread
    public SelectCouponActivity_ViewBinding(SelectCouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCouponActivity_ViewBinding(SelectCouponActivity target, View source) {
        this.target = target;

        target.list_coupon = Utils.findRequiredViewAsType(source, R.id.list_coupon, "field 'list_coupon'", RecyclerView.class);
        // The field ln_msg is filled from the view with id ll_have_not, so the field name and the
        // id differ.
        target.ln_msg = Utils.findRequiredViewAsType(source, R.id.ll_have_not, "field 'ln_msg'", LinearLayout.class);
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        SelectCouponActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any second unbind hit the null check.
            this.target = null;
            target.list_coupon = null;
            target.ln_msg = null;
        }
    }
}
