/*
 * Logs messages at three levels under one shared tag; String.valueOf turns a null message into
 * "null" so a call never fails on it.
 */
package com.brisalor.user.util;

import android.util.Log;

/**
 * Request and screen logging under one tag, at debug, info and error level.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
