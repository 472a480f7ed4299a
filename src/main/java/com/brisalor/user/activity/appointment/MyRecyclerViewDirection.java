/*
 * getItemOffsets reserves the gap after a row, and onDraw asks getItemOffsets again for every
 * visible child and paints whatever was reserved on any of its four sides. Because onDraw reads
 * the offsets back instead of working them out itself, a subclass that overrides getItemOffsets,
 * as the grid version does, gets its own gaps filled too.
 */
package com.brisalor.user.activity.appointment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;

/**
 * Divider between the rows of a list: the drawable (list_divider_default unless given) is put after
 * every row but the last, below it in a vertical list and to its right in a horizontal one. Its
 * thickness is the drawable's height (or its width, where it has one, in a horizontal list).
 */
public class MyRecyclerViewDirection extends RecyclerView.ItemDecoration {

    /** Drawn into the gaps; null leaves them empty. */
    protected final Drawable divider;
    /** Gap size in px. */
    protected final int space;

    public MyRecyclerViewDirection(Context context) {
        this(context, R.drawable.list_divider_default);
    }

    public MyRecyclerViewDirection(Context context, int dividerRes) {
        this(ContextCompat.getDrawable(context, dividerRes));
    }

    /**
     * The only constructor that takes a null drawable, for subclasses that want empty gaps of a
     * set size.
     */
    protected MyRecyclerViewDirection(Drawable divider, int space) {
        this.divider = divider;
        this.space = space;
    }

    private MyRecyclerViewDirection(Drawable divider) {
        // getIntrinsicHeight is -1 for a drawable with no size of its own, and that is clamped
        // here to a zero gap; this path needs a non-null drawable.
        this(divider, Math.max(divider.getIntrinsicHeight(), 0));
    }

    /**
     * Vertical lists always use space; horizontal ones use the drawable's width when it is
     * positive and otherwise fall back to space, its height.
     */
    private int thickness(boolean horizontal) {
        if (horizontal && divider != null && divider.getIntrinsicWidth() > 0) {
            return divider.getIntrinsicWidth();
        }
        return space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // No gap after the last item, nor for a view without an adapter position, such as one
        // being removed.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so its orientation counts too; any other
        // manager is treated as vertical.
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) {
            outRect.set(0, 0, thickness(true), 0);
        } else {
            outRect.set(0, 0, 0, thickness(false));
        }
    }

    /**
     * Fills the gaps this decoration left around each row with the drawable.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            // left and right span the child plus its side gaps, so the strips above and below also
            // cover the corners.
            int left = child.getLeft() - offsets.left;
            int right = child.getRight() + offsets.right;
            drawGap(c, left, child.getTop() - offsets.top, right, child.getTop());
            drawGap(c, left, child.getBottom(), right, child.getBottom() + offsets.bottom);
            // The side strips cover only the child's height. Example: a vertical row with bottom
            // 200 and a 2 px gap paints just 200 to 202, and drawGap skips the other three empty
            // strips.
            drawGap(c, left, child.getTop(), child.getLeft(), child.getBottom());
            drawGap(c, child.getRight(), child.getTop(), right, child.getBottom());
        }
    }

    private void drawGap(Canvas c, int left, int top, int right, int bottom) {
        if (right > left && bottom > top) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
