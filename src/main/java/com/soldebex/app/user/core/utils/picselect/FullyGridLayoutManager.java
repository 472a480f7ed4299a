/*
 * Grid layout manager that turns off vertical scrolling, so the grid lays out all its rows at full
 * height.
 */
package com.soldebex.app.user.core.utils.picselect;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid that never scrolls by itself: a wrap_content list then grows to show every cell, and the
 * page around it scrolls.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // RecyclerView then ignores vertical drags on this grid.
        return false;
    }
}
