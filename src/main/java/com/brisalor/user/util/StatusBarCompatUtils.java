/*
 * Sets the status bar colour and icon tint, and can add a coloured strip in the status bar's
 * place. setStatusBarLightMode sets the colour flags and then calls resetStatusBarIconColor.
 * addWhiteView takes the strip height from AppUtils.
 */
package com.brisalor.user.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Status bar colour and icon colour for screens with a light (white) top.
 */
public class StatusBarCompatUtils {

    /** dark true: dark icons (for a light bar); false: light icons. */
    public static void resetStatusBarIconColor(Activity activity, boolean dark) {
        // The light-status-bar flag exists from Android 6 (API 23); on older versions the icons
        // stay as they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Reading the current flags and changing one bit keeps any other system UI flags already
        // set on the window.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Paints the status bar with color and switches its icons to dark. */
    public static void setStatusBarLightMode(Activity activity, int color) {
        // The bar colour is only drawn when the window draws system bar backgrounds and the bar is
        // not translucent, so both flags change before the colour is set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(color);
        resetStatusBarIconColor(activity, true);
    }

    /**
     * Adds a view of the status bar's height and the given colour at the top of the window, for
     * screens that draw under a transparent status bar.
     */
    public static void addWhiteView(Activity activity, int color) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = new View(activity);
        bar.setBackgroundColor(color);
        // The strip is added last, so it sits above the content at the top of the decor view; each
        // call adds another strip.
        decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.getStatusBarHeight()));
    }
}
