/*
 * Debounces taps with one timestamp that the whole app shares.
 */
package com.brisalor.user.util;

/**
 * Blocks a second touch that follows the previous one within 500 ms (BaseActivity drops it).
 */
public class FastCheckUtils {
    private static final long MIN_DELAY = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Every call resets the timestamp, even one that is rejected, so taps 300 ms apart keep
        // being rejected after the first.
        boolean fast = now - lastClickTime < MIN_DELAY;
        lastClickTime = now;
        return fast;
    }
}
