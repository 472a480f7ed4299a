/*
 * Stand-in for XXPermissions' com.hjq.permissions.XXPermissions (the library is not served): a small
 * permission request over the platform API. Permissions already granted answer at once (on the main
 * looper). Otherwise, when the context is an Activity, they are asked for with
 * Activity.requestPermissions and answered from the state the platform then reports: when the system
 * dialog paused the activity, at its next resume; when nothing paused it (no dialog was shown, as
 * under Robolectric, where a run grants with ShadowApplication.grantPermissions), right after the
 * request on the main looper. A context that is no Activity answers from the current state.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static final int REQUEST_CODE = 0x5A5A;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    /**
     * Each permission is checked with checkSelfPermission alone. XXPermissions checks special
     * permissions such as SYSTEM_ALERT_WINDOW through their own platform APIs and asks for them on
     * a settings page.
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(final OnPermissionCallback callback) {
        final List<String> asked = new ArrayList<>(permissions);
        final Activity activity = findActivity(context);
        if (isGranted(context, asked.toArray(new String[0])) || activity == null) {
            // Here the callback always comes later, through a post to the main looper, even when
            // every permission is already granted. XXPermissions calls onGranted at once, inside
            // request, in that case.
            MAIN.post(() -> answer(context, null, asked, callback));
            return;
        }
        final Application app = activity.getApplication();
        final boolean[] paused = {false};
        final boolean[] answered = {false};
        final Application.ActivityLifecycleCallbacks watcher = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    paused[0] = true;
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity && paused[0] && !answered[0]) {
                    answered[0] = true;
                    app.unregisterActivityLifecycleCallbacks(this);
                    answer(activity, activity, asked, callback);
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    answered[0] = true;
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        };
        app.registerActivityLifecycleCallbacks(watcher);
        activity.requestPermissions(asked.toArray(new String[0]), REQUEST_CODE);
        MAIN.post(() -> {
            if (!paused[0] && !answered[0]) {
                answered[0] = true;
                app.unregisterActivityLifecycleCallbacks(watcher);
                answer(activity, activity, asked, callback);
            }
        });
    }

    private static void answer(Context context, Activity activity, List<String> asked, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : asked) {
            if (context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            } else {
                denied.add(p);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            if (activity != null) {
                for (String p : denied) {
                    if (!activity.shouldShowRequestPermissionRationale(p)) {
                        never = true;
                    }
                }
            }
            callback.onDenied(denied, never);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
