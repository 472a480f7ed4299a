/*
 * ButterKnife binding for ListActivityAdapter's Holder. The constructor fills six view fields from
 * the row view: one ImageView and five AppCompatTextViews. unbind nulls the same six and drops the
 * holder reference; the two calls are meant to be paired once per holder.
 */
package com.brisalor.user.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds the views and listeners of Holder by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class ListActivityAdapter$Holder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor; null afterwards marks the bindings as cleared.
     */
    private ListActivityAdapter.Holder target;

    @UiThread
    public ListActivityAdapter$Holder_ViewBinding(ListActivityAdapter.Holder target, View source) {
        this.target = target;

        // type_icon is the only ImageView, so a layout that gives this id another view type fails
        // here at lookup, not later.
        target.type_icon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'type_icon'", ImageView.class);
        target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", AppCompatTextView.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", AppCompatTextView.class);
        target.text_title2 = Utils.findRequiredViewAsType(source, R.id.text_title2, "field 'text_title2'", AppCompatTextView.class);
        target.text_link = Utils.findRequiredViewAsType(source, R.id.text_link, "field 'text_link'", AppCompatTextView.class);
        // Any id missing from the layout throws at its own line and leaves the fields after it
        // unset.
        target.text_type = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'text_type'", AppCompatTextView.class);
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        ListActivityAdapter.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared before the fields, so any second unbind reaches the guard
            // and throws.
            this.target = null;
            target.type_icon = null;
            target.text_time = null;
            target.text_title = null;
            target.text_title2 = null;
            target.text_link = null;
            target.text_type = null;
        }
    }
}
