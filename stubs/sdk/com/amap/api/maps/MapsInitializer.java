// Stand-in for the AMap SDK class com.amap.api.maps.MapsInitializer: records the privacy
// consent calls (shared by map, navigation and location stand-ins) and the application context
// the SDK stand-ins use to load images.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static Context context;
    private static boolean privacyContains;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context ctx, boolean isContains, boolean isShow) {
        remember(ctx);
        privacyContains = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context ctx, boolean isAgree) {
        remember(ctx);
        privacyAgreed = isAgree;
    }

    public static boolean isPrivacyAgreed() {
        return privacyContains && privacyShown && privacyAgreed;
    }

    static void remember(Context ctx) {
        if (ctx != null && context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** Application context: the one seen first, else the process's current Application. */
    public static Context appContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return context;
    }
}
