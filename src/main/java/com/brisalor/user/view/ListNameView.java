/*
 * Keeps a copy of the entry texts, sizes itself to the widest text plus side padding and one
 * fixed-height row per entry, and draws each text centered in its row. Touches map a y position to
 * a row by integer division. touchedIndex remembers the last reported row so that a slide reports
 * each row once, and it is cleared on release so the same row can be reported again on the next
 * touch.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar ("历史", "热门", "A", "B", ...): one entry per row, top to bottom. Touching or
 * sliding over an entry reports its position and text once per entry reached.
 */
public class ListNameView extends View {
    private final List<String> stringList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    /**
     * Row height of 20 dp, e.g. 60 px at density 3; both drawing and touch mapping use it.
     */
    private final int itemHeight = (int) (20 * density);
    private final int sidePadding = (int) (8 * density);
    private int this_width;
    /**
     * -1 means no row has been reported in the current gesture.
     */
    private int touchedIndex = -1;
    private onClickItem listener;

    public ListNameView(Context context) {
        super(context);
        init();
    }

    public ListNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0xFF2095D8);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStringList(ArrayList<String> list) {
        stringList.clear();
        // Copies the entries, so later changes to the caller's list do not reach the bar; then
        // asks for a new size and a redraw.
        stringList.addAll(list);
        requestLayout();
        invalidate();
    }

    public void setListener(onClickItem listener) {
        this.listener = listener;
    }

    /**
     * Width taken by the bar, from the last measure.
     */
    public int getThis_width() {
        return this_width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String s : stringList) {
            textWidth = Math.max(textWidth, paint.measureText(s));
        }
        // Example: a widest text of 30 px and a sidePadding of 24 px at density 3, with no view
        // padding, give 78 px; resolveSize then lets the parent's spec override or cap it.
        int wantWidth = (int) textWidth + 2 * sidePadding + getPaddingLeft() + getPaddingRight();
        int wantHeight = stringList.size() * itemHeight + getPaddingTop() + getPaddingBottom();
        int width = resolveSize(wantWidth, widthMeasureSpec);
        int height = resolveSize(wantHeight, heightMeasureSpec);
        this_width = width;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < stringList.size(); i++) {
            float centerY = getPaddingTop() + i * itemHeight + itemHeight / 2f;
            // Shifts the baseline by half of ascent plus descent so that the text's vertical
            // middle sits on the row center.
            canvas.drawText(stringList.get(i), x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: with itemHeight 60 and top padding 10, y = 130 gives (130 - 10) / 60 =
                // 2, the third entry; positions past the last row are ignored.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                if (index >= 0 && index < stringList.size() && index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) listener.click(index, stringList.get(index));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface onClickItem {
        void click(int position, String text);
    }
}
