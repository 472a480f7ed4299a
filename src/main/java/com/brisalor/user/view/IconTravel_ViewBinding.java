/*
 * Butter Knife binding for IconTravel: the constructor finds three views under source and stores
 * them in the target's fields, and unbind() sets those fields back to null. The one-argument
 * constructor passes the view as both target and source.
 */
package com.brisalor.user.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds the views and listeners of IconTravel by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class IconTravel_ViewBinding implements Unbinder {
    private IconTravel target;

    /**
     * The view itself is the lookup root, because it adds the inflated layout as its own child.
     */
    @UiThread
    public IconTravel_ViewBinding(IconTravel target) {
        this(target, target);
    }

    @UiThread
    public IconTravel_ViewBinding(IconTravel target, View source) {
        this.target = target;

        // These are looked up as plain views, with no type given for the field.
        target.rectangle_marker = Utils.findRequiredView(source, R.id.rectangle_marker, "field 'rectangle_marker'");
        target.circle_marker = Utils.findRequiredView(source, R.id.circle_marker, "field 'circle_marker'");
        target.round1 = Utils.findRequiredView(source, R.id.round1, "field 'round1'");
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        IconTravel target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the stored target first is what makes a later unbind() fail instead of
            // clearing twice.
            this.target = null;
            target.rectangle_marker = null;
            target.circle_marker = null;
            target.round1 = null;
        }
    }
}
