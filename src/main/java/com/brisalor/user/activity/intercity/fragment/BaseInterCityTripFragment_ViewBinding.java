/*
 * Connects BaseInterCityTripFragment's view fields to its layout. The constructor looks up four
 * views under source and writes them into the fragment's fields, and unbind sets those fields to
 * null again. The binding must be made after the layout exists, because every lookup is required.
 * unbind must run only once, when the views go away; otherwise the fields keep stale views.
 */
package com.brisalor.user.activity.intercity.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Binds the views and listeners of BaseInterCityTripFragment by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class BaseInterCityTripFragment_ViewBinding implements Unbinder {
    private BaseInterCityTripFragment target;

    @UiThread
    public BaseInterCityTripFragment_ViewBinding(BaseInterCityTripFragment target, View source) {
        // Kept so unbind knows which fragment to clear; null marks the binding as spent.
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_trip, "field 'recyclerView'", RecyclerView.class);
        target.lay_msg = Utils.findRequiredViewAsType(source, R.id.lay_msg, "field 'lay_msg'", ViewGroup.class);
        target.text_msg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'text_msg'", AppCompatTextView.class);
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseInterCityTripFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so a second call sees null and throws instead of clearing twice.
            this.target = null;
            target.refreshLayout = null;
            target.recyclerView = null;
            target.lay_msg = null;
            target.text_msg = null;
        }
    }
}
