/*
 * Fills and clears the one TextView field of a BusSearchAdapter.LineStopTitleHolder, the holder
 * the adapter uses for both the line and the stop section headers.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusSearchAdapter$LineStopTitleHolder_ViewBinding implements Unbinder {
    private BusSearchAdapter.LineStopTitleHolder target;

    public BusSearchAdapter$LineStopTitleHolder_ViewBinding(BusSearchAdapter.LineStopTitleHolder target, View source) {
        this.target = target;
        // The lookup fails at construction if the item_bus_line_title layout inflated by the
        // adapter has no TextView with this id.
        target.line_bus_title = Utils.findRequiredViewAsType(source, R.id.line_bus_title, "field 'line_bus_title'", TextView.class);
    }

    @Override
    public void unbind() {
        BusSearchAdapter.LineStopTitleHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.line_bus_title = null;
        }
    }
}
