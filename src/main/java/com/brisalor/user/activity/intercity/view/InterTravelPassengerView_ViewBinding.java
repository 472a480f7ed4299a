/*
 * Connects InterTravelPassengerView's fields and its close button to the layout that the view
 * inflates into itself. The constructor fills four layout and list fields and routes taps on
 * btn_close to the view's clickView. unbind sets those fields to null and takes the listener off
 * the button, which is why the button is kept here. The binding must be made after the layout is
 * inflated, since every lookup is required.
 */
package com.brisalor.user.activity.intercity.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds the views and listeners of InterTravelPassengerView by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class InterTravelPassengerView_ViewBinding implements Unbinder {
    private InterTravelPassengerView target;

    /**
     * Held only so unbind can remove the click listener; the view has no field for this button.
     */
    private View btnCloseView;

    /**
     * The view itself is the lookup root, because it adds the inflated layout as its own child.
     */
    @UiThread
    public InterTravelPassengerView_ViewBinding(InterTravelPassengerView target) {
        this(target, target);
    }

    @UiThread
    public InterTravelPassengerView_ViewBinding(final InterTravelPassengerView target, View source) {
        this.target = target;

        View view;
        target.ln_bottom_seat = Utils.findRequiredViewAsType(source, R.id.ln_bottom_seat, "field 'ln_bottom_seat'", LinearLayout.class);
        target.ln_bottom = Utils.findRequiredViewAsType(source, R.id.ln_bottom, "field 'ln_bottom'", LinearLayout.class);
        target.ln_bottom_seat_num_show = Utils.findRequiredViewAsType(source, R.id.ln_bottom_seat_num_show, "field 'ln_bottom_seat_num_show'", LinearLayout.class);
        target.recycler_inter_passenger = Utils.findRequiredViewAsType(source, R.id.recycler_inter_passenger, "field 'recycler_inter_passenger'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'clickView'");
        btnCloseView = view;
        // DebouncingOnClickListener drops a tap that comes right after another, so a double tap
        // calls clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on, so clickView can tell by its id which control
                // fired.
                target.clickView(p0);
            }
        });
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        InterTravelPassengerView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ln_bottom_seat = null;
            target.ln_bottom = null;
            target.ln_bottom_seat_num_show = null;
            target.recycler_inter_passenger = null;
            // Removing the listener drops its reference to the target, so a button that is still
            // alive no longer calls into the unbound view.
            btnCloseView.setOnClickListener(null);
            btnCloseView = null;
        }
    }
}
