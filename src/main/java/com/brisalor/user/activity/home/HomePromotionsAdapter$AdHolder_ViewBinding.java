/*
 * Connects an AdHolder's view fields to the views with the matching ids under the row's root view.
 * The constructor fills each field once, cast to the field's declared type. unbind then nulls
 * those fields and drops the holder reference, after which the binding cannot be used again.
 */
package com.brisalor.user.activity.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.RoundCornerImageView;

/**
 * Binds the views and listeners of AdHolder by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class HomePromotionsAdapter$AdHolder_ViewBinding implements Unbinder {
    private HomePromotionsAdapter.AdHolder target;

    @UiThread
    public HomePromotionsAdapter$AdHolder_ViewBinding(HomePromotionsAdapter.AdHolder target, View source) {
        // Kept only so unbind knows which holder to clear; it becomes null afterwards, which is
        // how a second unbind is detected.
        this.target = target;

        // The description string names the field in the exception message when the view is missing
        // or of the wrong type.
        target.ad_title = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'ad_title'", AppCompatTextView.class);
        target.ad_img = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'ad_img'", ImageView.class);
        // ad_img_new must be a RoundCornerImageView in the layout; a plain ImageView fails the
        // type check.
        target.ad_img_new = Utils.findRequiredViewAsType(source, R.id.ad_img_new, "field 'ad_img_new'", RoundCornerImageView.class);
        target.ad_msg = Utils.findRequiredViewAsType(source, R.id.ad_msg, "field 'ad_msg'", AppCompatTextView.class);
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first so the field can be nulled before the holder's fields are
        // cleared.
        HomePromotionsAdapter.AdHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ad_title = null;
            target.ad_img = null;
            target.ad_img_new = null;
            target.ad_msg = null;
        }
    }
}
