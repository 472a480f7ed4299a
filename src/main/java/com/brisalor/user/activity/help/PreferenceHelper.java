/*
 * Opens the private SharedPreferences file "app_settings" once, from the LocationApplication given
 * to the constructor, and keeps it for the helper's lifetime.
 */
package com.brisalor.user.activity.help;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisalor.user.application.LocationApplication;

/**
 * The application's settings preferences ("app_settings"), made once by
 * LocationApplication.getPreferenceHelper().
 */
public class PreferenceHelper {
    private final SharedPreferences preferences;

    public PreferenceHelper(LocationApplication application) {
        preferences = application.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }
}
