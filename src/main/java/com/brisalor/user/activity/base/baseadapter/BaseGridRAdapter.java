/*
 * Works out a grid's cell width from the RecyclerView's width and rebinds all rows if the value
 * changed. It does this at once when the list already has a width, or otherwise at the list's
 * first layout that has one. margin and maxChildWidth are protected so subclasses can pass them to
 * BaseGridHolder's layout setData.
 */
package com.brisalor.user.activity.base.baseadapter;

import android.content.Context;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.util.AppUtils;

import java.util.List;

/**
 * Adapter for a grid of spanCount cells across the list's width. margin is the space on each side
 * of a cell; maxChildWidth is the width left for a cell's content once the list has been laid out
 * (0 until then). The caller sets the layout manager and the adapter on the list.
 */
public abstract class BaseGridRAdapter<T> extends BaseRecyclerAdapter<T> {
    protected int margin;
    protected int maxChildWidth;
    /**
     * Must be above 0, because calcChildWidth divides by it.
     */
    private final int spanCount;

    public BaseGridRAdapter(List<T> infos, Context context, RecyclerView recyclerView, int spanCount) {
        super(infos, context);
        this.spanCount = spanCount;
        this.margin = AppUtils.dip2px(context, 5);
        if (recyclerView.getWidth() > 0) {
            calcChildWidth(recyclerView.getWidth());
        }
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = recyclerView.getWidth();
                if (width <= 0) {
                    return;
                }
                // Removed only once a width is known, so layouts that report width 0 leave the
                // listener waiting.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int old = maxChildWidth;
                calcChildWidth(width);
                // Rows bound before the list had a width are bound again with the real width.
                if (old != maxChildWidth) {
                    // Posted so the rebind runs after the current layout pass rather than inside
                    // it.
                    recyclerView.post(() -> notifyDataSetChanged());
                }
            }
        });
    }

    private void calcChildWidth(int listWidth) {
        // Integer division: a 1080 px list with spanCount 3 and a 15 px margin gives 1080 / 3 − 30
        // = 330.
        maxChildWidth = listWidth / spanCount - 2 * margin;
    }
}
