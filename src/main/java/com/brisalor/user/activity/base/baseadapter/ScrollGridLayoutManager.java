/*
 * Grid layout manager with a switch. When scrollEnabled is false, both canScroll methods answer
 * false, so the RecyclerView scrolls in neither direction; when true, GridLayoutManager's own
 * answer for its orientation stands.
 */
package com.brisalor.user.activity.base.baseadapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager whose scrolling can be switched off, so a grid inside a scrolling page shows
 * all its cells and lets the page scroll.
 */
public class ScrollGridLayoutManager extends GridLayoutManager {
    /**
     * Starts true, so the manager behaves like a plain GridLayoutManager until it is switched off.
     */
    private boolean scrollEnabled = true;

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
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
