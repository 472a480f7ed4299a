/*
 * Linear layout manager with a switch. While scrollEnabled is false, canScrollVertically and
 * canScrollHorizontally both return false, so the list does not scroll; while true,
 * LinearLayoutManager decides from its orientation.
 */
package com.brisalor.user.activity.base.baseadapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off, so a list inside a scrolling page shows
 * all its rows and lets the page scroll.
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * reverseLayout lays rows out from the end; the switch works the same in either orientation.
     */
    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
