/*
 * Overrides dispatchTouchEvent to report the start and end of a hold to a Callback before the
 * Banner handles the event as usual.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youth.banner.Banner;

/**
 * Banner that tells its owner when the user holds it and lets go, so an owner that advances the
 * pages with its own timer (the splash screen) can pause it while a finger is down: stop() on
 * touch down, start() on release or cancel.
 */
@SuppressWarnings({"rawtypes"})
public class MyBanner extends Banner {
    private Callback callback;

    public MyBanner(Context context) {
        super(context);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (callback != null) {
            // The masked action is used, so a second finger going down or up neither starts nor
            // ends the hold.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                callback.stop();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                callback.start();
            }
        }
        // The Callback is told first; the result returned is the Banner's own, unchanged.
        return super.dispatchTouchEvent(ev);
    }

    public interface Callback {
        void start();

        void stop();
    }
}
