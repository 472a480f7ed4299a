/*
 * Binds the icon ImageView and the label TextView of a BusSearchAdapter.ListHolder, the row holder
 * shared by history, line and stop results, and releases them in unbind.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusSearchAdapter$ListHolder_ViewBinding implements Unbinder {
    private BusSearchAdapter.ListHolder target;

    public BusSearchAdapter$ListHolder_ViewBinding(BusSearchAdapter.ListHolder target, View source) {
        this.target = target;
        target.img_bus_search = Utils.findRequiredViewAsType(source, R.id.img_bus_search, "field 'img_bus_search'", ImageView.class);
        target.tv_bus_text = Utils.findRequiredViewAsType(source, R.id.tv_bus_text, "field 'tv_bus_text'", TextView.class);
    }

    @Override
    public void unbind() {
        BusSearchAdapter.ListHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the fields, so a repeated unbind throws above instead of
            // running a second time.
            this.target = null;
            target.img_bus_search = null;
            target.tv_bus_text = null;
        }
    }
}
