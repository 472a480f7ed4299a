/*
 * Writes debug text to Logcat; String.valueOf prints a null message as "null" instead of failing.
 */
package com.brisalor.user.util;

import android.util.Log;

/**
 * The app's debug log. p(msg) prints one line under the tag "ILog"; p(tag, msg, level) logs
 * under the caller's tag at the given level.
 */
public class ILog {
    private static final String TAG = "ILog";

    public enum LogLevel {
        e
    }

    public static void p(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void p(String tag, String msg, LogLevel level) {
        // Only LogLevel.e logs at error level; any other value, including null, falls back to
        // debug.
        if (level == LogLevel.e) {
            Log.e(tag, String.valueOf(msg));
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
