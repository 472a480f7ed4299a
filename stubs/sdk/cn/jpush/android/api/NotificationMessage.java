/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.NotificationMessage: a notification as the SDK
 * hands it to the app's JPushMessageReceiver (e.g. when the user opens it). Only the fields a
 * receiver reads.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
