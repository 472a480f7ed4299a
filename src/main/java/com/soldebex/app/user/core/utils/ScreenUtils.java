/*
 * Reads the current screen size in pixels from the display metrics, with an alias name for each
 * dimension.
 */
package com.soldebex.app.user.core.utils;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Same as getWidth; getSreenHeight likewise mirrors getHeight.
     */
    public static int getScreenWidth(Context context) {
        return getWidth(context);
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getSreenHeight(Context context) {
        return getHeight(context);
    }
}
