/*
 * Overrides only getItemOffsets; the inherited onDraw reads these offsets back and fills them when
 * a drawable is set. Column, span width and row come from the manager's SpanSizeLookup, so cells
 * that span several columns fit in.
 */
package com.brisalor.user.activity.appointment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.util.AppUtils;

/**
 * Gaps between the cells of a grid: the same gap between columns (all columns keep one width) and
 * between rows, none at the outer edges. Without a drawable the gap is 10dp and left empty; with one
 * it is the drawable's thickness and filled with it. In a plain (linear) list it puts the gap
 * between the rows like MyRecyclerViewDirection.
 */
public class MyRecyclerViewGridDirection extends MyRecyclerViewDirection {

    public MyRecyclerViewGridDirection(Context context) {
        // The cast selects the protected (Drawable, int) constructor; with a null drawable, onDraw
        // has nothing to paint.
        super((Drawable) null, AppUtils.dip2px(context, 10));
    }

    public MyRecyclerViewGridDirection(Context context, int dividerRes) {
        super(context, dividerRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        if (!(manager instanceof GridLayoutManager) || position == RecyclerView.NO_POSITION) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) manager;
        int spanCount = grid.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        int column = lookup.getSpanIndex(position, spanCount);
        int spanSize = lookup.getSpanSize(position);
        int row = lookup.getSpanGroupIndex(position, spanCount);
        // Column c gets c*space/n on its left and space-(c+1)*space/n on its right, so every column
        // loses the same width and neighbours are space apart.
        int left = column * space / spanCount;
        // Example with space 30 and 3 columns: column 0 gets 0 left and 20 right, column 1 gets 10
        // and 10, and column 2 gets 20 and 0; a cell over columns 0-1 gets 0 and 10.
        int right = space - (column + spanSize) * space / spanCount;
        // Only rows after the first get a top gap, so there is none above the first row or below
        // the last.
        outRect.set(left, row > 0 ? space : 0, right, 0);
    }
}
