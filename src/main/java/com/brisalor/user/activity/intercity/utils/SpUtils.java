/*
 * Reads and writes string values in LocationApplication's interCitySP SharedPreferences.
 */
package com.brisalor.user.activity.intercity.utils;

import com.brisalor.user.application.LocationApplication;

/**
 * Strings kept in the application's interCitySP preferences (pay-way defaults, cached modes).
 */
public class SpUtils {

    public static void saveKey(String key, String value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value from memory.
        LocationApplication.getInstance().interCitySP.edit().putString(key, value).apply();
    }

    /** The stored value, or "" when none. */
    public static String getKeyValue(String key) {
        return LocationApplication.getInstance().interCitySP.getString(key, "");
    }
}
