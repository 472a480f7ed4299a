/*
 * Connects an EmptyHolder's view fields to the views with the matching ids under the row's root
 * view. The constructor does every lookup once, and unbind nulls the fields and forgets the
 * holder. After that, any further unbind throws.
 */
package com.brisalor.user.activity.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.RoundCornerImageView;

/**
 * Binds the views and listeners of EmptyHolder by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class HomePromotionsAdapter$EmptyHolder_ViewBinding implements Unbinder {
    private HomePromotionsAdapter.EmptyHolder target;

    @UiThread
    public HomePromotionsAdapter$EmptyHolder_ViewBinding(HomePromotionsAdapter.EmptyHolder target, View source) {
        // The holder is remembered only so unbind can clear it.
        this.target = target;

        // ad_img is taken as a plain View with no type check, unlike the two lookups that follow.
        target.ad_img = Utils.findRequiredView(source, R.id.ad_img, "field 'ad_img'");
        target.ad_img_new = Utils.findRequiredViewAsType(source, R.id.ad_img_new, "field 'ad_img_new'", RoundCornerImageView.class);
        // Any ViewGroup subclass in the layout satisfies this lookup.
        target.ln_promot = Utils.findRequiredViewAsType(source, R.id.ln_promot, "field 'ln_promot'", ViewGroup.class);
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomePromotionsAdapter.EmptyHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is dropped first, so a repeated unbind hits the null check above.
            this.target = null;
            target.ad_img = null;
            target.ad_img_new = null;
            target.ln_promot = null;
        }
    }
}
