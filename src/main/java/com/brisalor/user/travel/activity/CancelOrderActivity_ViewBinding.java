/*
 * Ties five fields of CancelOrderActivity to views. The constructor looks up four RadioButtons and
 * a RadioGroup in a source view and writes them into the activity's fields, and unbind writes null
 * back into the same fields and drops the target. The fields cannot be private, and the layout
 * must hold each id with the matching view type.
 */
package com.brisalor.user.travel.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds the views and listeners of CancelOrderActivity by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class CancelOrderActivity_ViewBinding implements Unbinder {
    private CancelOrderActivity target;

    /**
     * Binds against the window's decor view, so setContentView must already have run.
     */
    @UiThread
    public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
        // Passes the decor view as the source to the two-argument constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelOrderActivity_ViewBinding(CancelOrderActivity target, View source) {
        // Kept so unbind knows which activity to clear; it also serves as the flag that shows
        // whether unbind has already run.
        this.target = target;

        // The description text is what appears in the error when a lookup fails.
        target.rbtnCancelTime = Utils.findRequiredViewAsType(source, R.id.rbtn_cancel_time, "field 'rbtnCancelTime'", RadioButton.class);
        target.rbtnCancelUser = Utils.findRequiredViewAsType(source, R.id.rbtn_cancel_user, "field 'rbtnCancelUser'", RadioButton.class);
        target.rbtnCancelDriver = Utils.findRequiredViewAsType(source, R.id.rbtn_cancel_driver, "field 'rbtnCancelDriver'", RadioButton.class);
        target.rbtnCancelOthers = Utils.findRequiredViewAsType(source, R.id.rbtn_cancel_others, "field 'rbtnCancelOthers'", RadioButton.class);
        // The group is looked up on its own; nothing here links it to the buttons.
        target.rgCancel = Utils.findRequiredViewAsType(source, R.id.rg_cancel, "field 'rgCancel'", RadioGroup.class);
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        CancelOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so a second unbind reaches the throw above.
            this.target = null;
            // Nulling the fields means the activity no longer holds these views.
            target.rbtnCancelTime = null;
            target.rbtnCancelUser = null;
            target.rbtnCancelDriver = null;
            target.rbtnCancelOthers = null;
            target.rgCancel = null;
        }
    }
}
