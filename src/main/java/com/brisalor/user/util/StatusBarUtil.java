package com.brisalor.user.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar with dark icons over a light background.
 */
public class StatusBarUtil {

    /** Switches the status bar icons to dark; true when the system supports it (Android 6+). */
    public static boolean StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
