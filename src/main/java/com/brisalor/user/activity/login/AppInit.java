/*
 * Keeps the consent flag in its own private preferences file behind a process-wide singleton.
 * appInit writes the flag first. It then fills LocationApplication's static user fields and
 * preferences, but only when the current application instance differs from the one set up last.
 * isAgree reads the flag back through the application context, so LocationApplication must already
 * have its context.
 */
package com.brisalor.user.activity.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.toolbox.Volley;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.netty.module.Constants;
import com.brisalor.user.util.CitySetPreference;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.SelectDotSetPreference;

/**
 * The start-up work that may only run once the user has agreed to the privacy terms.
 * LocationApplication runs appInit on start when isAgree() is true; the consent screen runs it
 * when the user agrees, which records the consent for later starts.
 */
public class AppInit {
    /**
     * This file holds only the consent flag, apart from the user's data in "sp_user".
     */
    private static final String SP_NAME = "app_init";
    private static final String KEY_AGREE = "agree";
    private static AppInit instance;
    /** The application instance set up last (one per process on a device; a new one per test under Robolectric). */
    private LocationApplication inited;

    /**
     * Lazily creates the single instance. Synchronising keeps two threads from creating two of
     * them.
     */
    public static synchronized AppInit getInstance() {
        if (instance == null) {
            instance = new AppInit();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return LocationApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** True once the user has agreed to the privacy terms. */
    public boolean isAgree() {
        return sp().getBoolean(KEY_AGREE, false);
    }

    /**
     * Records the consent and, once per process, sets up what the app needs: the request queue,
     * the signed-in user from "sp_user" (token, uid, names, device id; also for the push login),
     * the city and place history, the intercity preferences and the version info.
     *
     * @param from who asked, for the log
     */
    public synchronized void appInit(String from) {
        ILog.p("appInit from " + from + " inited " + inited);
        // The flag is written before the early return, so every call records consent, even when
        // setup has already been done.
        sp().edit().putBoolean(KEY_AGREE, true).apply();
        LocationApplication app = LocationApplication.getInstance();
        // Comparing application instances, not a boolean, makes a new application instance run the
        // setup again, while a repeat call in the same process does nothing.
        if (inited == app) {
            return;
        }
        inited = app;
        // The request queue is built against the application, not an activity, so it lives as long
        // as the process.
        LocationApplication.queue = Volley.newRequestQueue(app);

        // A missing key leaves its static field null, which is the signed-out state, for example
        // on a first start before any login.
        SharedPreferences user = app.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
        LocationApplication.userToken = user.getString("userToken", null);
        LocationApplication.refreshToken = user.getString("refreshToken", null);
        LocationApplication.uid = user.getString("uid", null);
        LocationApplication.username = user.getString("username", null);
        LocationApplication.nickname = user.getString("nickName", null);
        LocationApplication.userHeader = user.getString("userHeader", null);
        LocationApplication.deviceId = user.getString("deviceId", null);
        // The push client identity comes from the values just read, so these two lines must follow
        // the reads. Both are null when no user is saved.
        Constants.setClientId(LocationApplication.uid);
        Constants.setAccessToken(LocationApplication.userToken);

        // The two preference helpers are created before initCities and initDots run, and this
        // order is kept.
        app.citySetPreference = new CitySetPreference(app);
        app.selectDotSetPreference = new SelectDotSetPreference(app);
        app.initCities();
        app.initDots();
        app.interCitySP = app.getSharedPreferences("interCity", Context.MODE_PRIVATE);
        app.getAppInfo();
    }
}
