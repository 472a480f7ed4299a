/*
 * Single entry point for dark status bar icons, passing the work to StatusBarCompatUtils.
 */
package com.brisalor.user.util;

import android.app.Activity;
import android.os.Build;

/**
 * Status bar with dark icons over a light background.
 */
public class StatusBarUtil {

    /** Switches the status bar icons to dark; true when the system supports it (Android 6+). */
    public static boolean StatusBarLightMode(Activity activity) {
        StatusBarCompatUtils.resetStatusBarIconColor(activity, true);
        // The call above already does nothing below Android 6, so false means no change was made.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
