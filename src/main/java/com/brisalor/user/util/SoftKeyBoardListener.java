/*
 * On every global layout of the decor view, compares the visible window height with the last saved
 * height. A drop of more than 200 px reports keyBoardShow and a rise reports keyBoardHide, each
 * with the size of the change. The layout listener is attached in the constructor, so tracking
 * starts at once; changes seen before a callback is set still move the saved height.
 */
package com.brisalor.user.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches the activity's visible height to tell when the soft keyboard opens or closes, and hides
 * the keyboard on request.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /** A height change smaller than this is not a keyboard (e.g. a suggestion strip). */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final Activity activity;
    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        this.activity = activity;
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // The first layout only records the starting height and reports nothing.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            // Example: with 1800 saved and 1100 visible now, the drop of 700 is above 200, so
            // keyBoardShow(700) fires and 1100 becomes the new base; going back to 1800 then
            // reports keyBoardHide(700).
            if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) {
                    listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                // The base moves only on a reported change, so small shifts add up against the old
                // base: 1800 to 1700 is ignored, then 1550 reports 250.
                rootViewVisibleHeight = visibleHeight;
            } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) {
                    listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public void hideSoftKeyBoard(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was opened; the token has to belong to a window
            // of this activity.
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
