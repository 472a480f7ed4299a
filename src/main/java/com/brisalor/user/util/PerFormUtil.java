/*
 * Schedules delayed clicks on the main thread for emulator runs; one lazily created instance owns
 * the Handler.
 */
package com.brisalor.user.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brisalor.user.travel.config.AppConstant;

import java.lang.ref.WeakReference;

/**
 * Test automation: with AppConstant.testEmulator on, clicks a screen's next-step view by itself
 * after a delay, so an order runs through without a user. With the flag off it does nothing.
 */
public class PerFormUtil {
    private static PerFormUtil perFormUtil;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static PerFormUtil gainInstance() {
        if (perFormUtil == null) {
            perFormUtil = new PerFormUtil();
        }
        return perFormUtil;
    }

    /** Clicks view after delay ms, if the activity is still alive then. */
    public void perClickView(long delay, View view, WeakReference<? extends Activity> activity) {
        // The flag is checked here and again when the click fires, so turning it off stops clicks
        // that are already waiting.
        if (!AppConstant.testEmulator) {
            return;
        }
        // Integer division: a 2500 ms delay is logged as 2 s.
        ILog.p("perClickView after " + delay / 1000 + " s");
        handler.postDelayed(() -> {
            Activity act = activity.get();
            // The WeakReference lets a closed screen be collected while the click waits; a
            // finished or collected activity gets no click.
            if (act != null && !act.isFinishing() && AppConstant.testEmulator) {
                view.performClick();
            }
        }, delay);
    }
}
