/*
 * Connects CouponActivityNew to its tab bar and pager. The constructors find both by id and store
 * them in the activity's fields, and unbind sets those fields back to null.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brisalor.user.R;

public class CouponActivityNew_ViewBinding implements Unbinder {
    private CouponActivityNew target;

    public CouponActivityNew_ViewBinding(CouponActivityNew target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public CouponActivityNew_ViewBinding(CouponActivityNew target, View source) {
        this.target = target;

        target.lay_tab = Utils.findRequiredViewAsType(source, R.id.lay_tab, "field 'lay_tab'", TabLayout.class);
        target.pager_coupon_fragments = Utils.findRequiredViewAsType(source, R.id.pager_coupon_fragments, "field 'pager_coupon_fragments'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CouponActivityNew target = this.target;
        // Clearing target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lay_tab = null;
        target.pager_coupon_fragments = null;
    }
}
