/*
 * Lays the letters out in equal rows, each at most 20dp tall, and centres the column in the padded
 * height. onDraw and onTouchEvent use the same itemHeight and columnTop, so a touch maps to the
 * row that was drawn under it. touchedIndex is the state they share: a touch sets it, the draw
 * tints that row, and lifting the finger resets it to -1. The three setters return this, so they
 * can be chained.
 */
package com.brisalor.user.activity.intercity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brisalor.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index beside the city list: the index letters stacked from top to bottom, centred in
 * the bar. Touching or dragging over a letter shows it large in the overlay text view and reports
 * it with its position to the listener; lifting the finger hides the overlay.
 */
public class SideIndexBar extends View {

    private List<String> indexList = new ArrayList<>();
    private AppCompatTextView overlayTextView;
    private OnIndexTouchedChangedListener onIndexChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The cap on row height, in pixels, fixed at construction. At density 2 it is 40px.
     */
    private final float maxItemHeight;
    /**
     * -1 means no row is touched, and no row matches it while drawing.
     */
    private int touchedIndex = -1;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        maxItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
    }

    public SideIndexBar setOverlayTextView(AppCompatTextView overlayTextView) {
        this.overlayTextView = overlayTextView;
        return this;
    }

    public SideIndexBar setList(List<String> indexList) {
        this.indexList = indexList;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.onIndexChangedListener = listener;
        return this;
    }

    /**
     * The padded height is split evenly across the letters, up to the cap. For example, 10 letters
     * in 600px at density 2 give min(60, 40) = 40. With an empty list the count is 1, which avoids
     * dividing by zero.
     */
    private float itemHeight() {
        int count = Math.max(indexList.size(), 1);
        return Math.min((getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count, maxItemHeight);
    }

    /** Top of the first letter: the column is centred vertically. */
    private float columnTop() {
        // Continuing the example, the 10 rows use 400px, so with no padding the column starts at
        // (600 - 400) / 2 = 100.
        float used = itemHeight() * indexList.size();
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - used) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float top = columnTop();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // fm.top is negative, so this places the baseline where the glyph's box sits centred
        // inside its row.
        float baselineOffset = (itemHeight - fm.bottom - fm.top) / 2f;
        for (int i = 0; i < indexList.size(); i++) {
            // The touched row takes the theme colour and the others dark grey. The colour is
            // looked up on every row of every draw.
            paint.setColor(ContextCompat.getColor(getContext(), i == touchedIndex ? R.color.main_theme_color : R.color.black_333333));
            canvas.drawText(indexList.get(i), getWidth() / 2f, top + i * itemHeight + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters there is nothing to map the touch to, so the base view handles the
        // event.
        if (indexList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With top 100 and rows of 40, y = 185 gives (185 - 100) / 40 = 2.125, which
                // becomes row 2. The int cast truncates toward zero, so y = 50 gives -1.25, which
                // becomes -1.
                int index = (int) ((event.getY() - columnTop()) / itemHeight());
                // Clamps touches above or below the column to the first or last letter, so a drag
                // past either end keeps reporting an edge letter.
                index = Math.max(0, Math.min(indexList.size() - 1, index));
                // Only a change of row updates the overlay, calls the listener and redraws. A drag
                // inside one row reports it once.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    String letter = indexList.get(index);
                    if (overlayTextView != null) {
                        overlayTextView.setText(letter);
                        overlayTextView.setVisibility(VISIBLE);
                    }
                    if (onIndexChangedListener != null) {
                        onIndexChangedListener.onIndexChanged(letter, index);
                    }
                    invalidate();
                }
                // Consuming ACTION_DOWN is what makes the later MOVE and UP events arrive here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is treated like UP, so the highlight and the overlay never stay on after
                // the gesture is taken away.
                touchedIndex = -1;
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }
}
