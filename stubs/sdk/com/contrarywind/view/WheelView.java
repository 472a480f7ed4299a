/*
 * Stand-in for WheelView's com.contrarywind.view.WheelView (the library is not served): a vertical
 * wheel holding its adapter's items and a current index. It draws the visible items around the
 * current one (the current one between two divider lines, in the centre colour); dragging moves the
 * index one item per item height (wrapping when cyclic), a tap above or below the centre moves to
 * the tapped item, and when the finger lifts on another index the OnItemSelectedListener is told.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic = true;
    private int itemsVisibleCount = 7;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The item spacing is fixed at 2 in this stub, while the library's WheelView lets
     * setLineSpacingMultiplier change it.
     */
    private final float lineSpacingMultiplier = 2.0f;
    private final int touchSlop;

    private float downY;
    private int downItem;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextSize(textSize * 0.9f);
        outPaint.setColor(0xFFA8A8A8);
        outPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(2);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = count();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Sets the index without telling the listener. */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setItemsVisibleCount(int count) {
        // an odd count keeps the current item in the middle
        this.itemsVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    private String label(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    /** index moved by steps, wrapped when cyclic, else kept inside the items; -1 when empty. */
    private int moved(int index, int steps) {
        int count = count();
        if (count == 0) {
            return -1;
        }
        int i = index + steps;
        if (cyclic) {
            i = ((i % count) + count) % count;
        } else {
            i = Math.max(0, Math.min(count - 1, i));
        }
        return i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * itemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        float w = 0;
        for (int i = 0; i < count(); i++) {
            w = Math.max(w, centerPaint.measureText(label(i)));
        }
        int width = resolveSize((int) w + getPaddingLeft() + getPaddingRight() + (int) itemHeight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ih = itemHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, dividerPaint);
        canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, dividerPaint);
        int count = count();
        if (count == 0) {
            return;
        }
        int half = itemsVisibleCount / 2;
        for (int k = -half; k <= half; k++) {
            int i = currentItem + k;
            if (cyclic) {
                i = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            Paint p = k == 0 ? centerPaint : outPaint;
            float baseline = cy + k * ih - (p.descent() + p.ascent()) / 2;
            canvas.drawText(label(i), cx, baseline, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        float ih = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getY();
                if (Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // In this stub a drag jumps by whole items and stops where the finger lifts,
                    // with no inertia or smooth settling. The library's WheelView scrolls
                    // smoothly, flings, and tells the listener once the wheel has come to rest.
                    currentItem = moved(downItem, Math.round(dy / ih));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    currentItem = moved(downItem, Math.round((event.getY() - getHeight() / 2f) / ih));
                    invalidate();
                }
                if (currentItem != downItem && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
