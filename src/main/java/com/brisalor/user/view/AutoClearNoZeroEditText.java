/*
 * The clear icon lives in the right compound-drawable slot. updateClearIcon recomputes it after
 * every text change and focus change. onTouchEvent treats a finger lifted inside the icon's strip
 * at the right edge as a tap on it. Each constructor runs init after super, and init loads and
 * sizes the icon.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Input with a clear button at its end. The button shows only while the field has focus and its
 * text is not empty (length zero shows none); tapping it empties the field.
 */
public class AutoClearNoZeroEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public AutoClearNoZeroEditText(Context context) {
        super(context);
        init();
    }

    public AutoClearNoZeroEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoClearNoZeroEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square 1.2 times the text size in pixels; for example, 40 px text gives a
        // 48 px icon.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Called from onTextChanged, which the super constructor can run before init().
        if (clearDrawable == null) return;
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are kept and only the right slot changes.
        // setCompoundDrawables uses the bounds set in init.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            // The hit area runs from the icon's left edge to the view's right edge, and only x is
            // checked. For example, width 600, right padding 20 and a 48 px icon give x from 532
            // to 600.
            if (x >= getWidth() - getPaddingRight() - end.getBounds().width() && x <= getWidth()) {
                // setText goes through onTextChanged, which hides the icon again. Returning true
                // keeps EditText from handling this touch.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
