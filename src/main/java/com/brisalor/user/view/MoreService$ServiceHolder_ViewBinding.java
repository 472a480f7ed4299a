/*
 * Butter Knife binding for MoreService.ServiceHolder: the constructor finds two image views and
 * one text view under source, each checked against its field's type, and stores them in the
 * holder; unbind() sets them back to null.
 */
package com.brisalor.user.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds the views and listeners of ServiceHolder by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class MoreService$ServiceHolder_ViewBinding implements Unbinder {
    private MoreService.ServiceHolder target;

    @UiThread
    public MoreService$ServiceHolder_ViewBinding(MoreService.ServiceHolder target, View source) {
        this.target = target;

        // The quoted field names only appear in the error message when a lookup fails.
        target.imgService = Utils.findRequiredViewAsType(source, R.id.img_service, "field 'imgService'", ImageView.class);
        target.img_service_choice = Utils.findRequiredViewAsType(source, R.id.img_service_choice, "field 'img_service_choice'", ImageView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", AppCompatTextView.class);
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        MoreService.ServiceHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The stored target is cleared before the holder's fields, and the null check above
            // uses it to reject a second call.
            this.target = null;
            target.imgService = null;
            target.img_service_choice = null;
            target.tvService = null;
        }
    }
}
