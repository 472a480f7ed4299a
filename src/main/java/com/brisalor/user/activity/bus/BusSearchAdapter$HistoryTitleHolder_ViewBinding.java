/*
 * Connects a BusSearchAdapter.HistoryTitleHolder to its title TextView: the constructor finds the
 * view in the holder's item view and stores it, and unbind drops the holder reference and that
 * field.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusSearchAdapter$HistoryTitleHolder_ViewBinding implements Unbinder {
    private BusSearchAdapter.HistoryTitleHolder target;

    public BusSearchAdapter$HistoryTitleHolder_ViewBinding(BusSearchAdapter.HistoryTitleHolder target, View source) {
        this.target = target;
        target.historyTitle = Utils.findRequiredViewAsType(source, R.id.historyTitle, "field 'historyTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BusSearchAdapter.HistoryTitleHolder target = this.target;
        // Because the first unbind nulls target, any second call ends here with an exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.historyTitle = null;
        }
    }
}
