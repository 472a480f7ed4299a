/*
 * RecyclerView that decides, for each touch event, whether its parent may intercept the gesture. A
 * down claims the gesture. Each move hands it back to the parent only while the finger moves down
 * and the list is already at its top. Up or cancel releases the claim. lastY holds the previous
 * event's y, so each move is measured from it.
 */
package com.brisalor.user.view.scrolllayout.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List that sits inside a sliding panel: while it can scroll it keeps the drag for itself; pulled
 * down when already at its top, it hands the drag to the parents so the panel moves instead.
 */
public class ContentRecyclerView extends RecyclerView {
    private float lastY;

    public ContentRecyclerView(Context context) {
        super(context);
    }

    public ContentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // E.g. a move from y 300 to 312 gives dy 12; if the list cannot scroll further up,
                // the parent may take over.
                boolean pullingDownAtTop = dy > 0 && !canScrollVertically(-1);
                if (parent != null) parent.requestDisallowInterceptTouchEvent(!pullingDownAtTop);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The flags only steer the parent's interception; every event still goes through the
        // list's own handling.
        return super.dispatchTouchEvent(ev);
    }
}
