/*
 * Each call fetches the preferences through the application context, so callers need no Context of
 * their own; writes use apply(), which stores in the background and returns at once, and
 * getStringData() returns defValue for a missing key.
 */
package com.brisalor.user.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisalor.user.application.LocationApplication;

/**
 * Small string cache kept in the "app_cache" preferences (home city, search history, flags).
 */
public class AppCache {
    private static final String NAME = "app_cache";

    private static SharedPreferences sp() {
        return LocationApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringData(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getStringData(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void removeKey(String key) {
        sp().edit().remove(key).apply();
    }
}
