/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (the SDK is not served and its
 * push servers can't be had). Only the calls the app makes. The registration id is derived from the
 * device (ANDROID_ID, or the package name when the device reports none); the alias and the badge
 * number are kept in memory. deliverCustomMessage / deliverNotificationOpened do what the SDK's service
 * does when a push arrives: an explicit broadcast to the app's manifest-registered JPushMessageReceiver.
 */
package cn.jpush.android.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static String registrationId = "";
    private static String alias;
    private static int badgeNumber;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Nothing is registered. The id is made here from a SHA-1 of the seed: "1" plus its first 18
     * hex digits, 19 characters in all. It is ready as soon as init returns, where the SDK gets it
     * from its servers only after registering.
     */
    public static synchronized void init(Context context) {
        String seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (seed == null || seed.isEmpty()) {
            seed = context.getPackageName();
        }
        registrationId = "1" + sha1Hex(seed).substring(0, 18);
        if (debugMode) {
            Log.d(TAG, "init, registration id " + registrationId);
        }
    }

    /** Empty until init has run, as the SDK does before it has registered. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    public static synchronized void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }

    /**
     * No result reaches the app's receiver, where the SDK reports each alias call by its sequence
     * to JPushMessageReceiver.onAliasOperatorResult.
     */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        if (debugMode) {
            Log.d(TAG, "setAlias " + sequence + " " + newAlias);
        }
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
        if (debugMode) {
            Log.d(TAG, "deleteAlias " + sequence);
        }
    }

    /** A custom message arrived: handed to the app's receiver(s) for ACTION_RECEIVE_MESSAGE. */
    public static void deliverCustomMessage(Context context, CustomMessage message) {
        deliver(context, JPushMessageReceiver.EVENT_CUSTOM_MESSAGE, message);
    }

    /** The user opened a notification: handed to the app's receiver(s) for ACTION_RECEIVE_MESSAGE. */
    public static void deliverNotificationOpened(Context context, NotificationMessage message) {
        deliver(context, JPushMessageReceiver.EVENT_NOTIFICATION_OPENED, message);
    }

    private static void deliver(Context context, String event, java.io.Serializable message) {
        Intent query = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .addCategory(context.getPackageName()).setPackage(context.getPackageName());
        for (ResolveInfo ri : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                    .setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name))
                    .putExtra(JPushMessageReceiver.EXTRA_EVENT, event)
                    .putExtra(JPushMessageReceiver.EXTRA_MESSAGE, message);
            context.sendBroadcast(intent);
        }
    }

    private static String sha1Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
