/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.CustomMessage: a custom (in-app) message as the
 * SDK hands it to the app's JPushMessageReceiver. Only the fields a receiver reads.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String messageId;
    public String message;
    public String contentType;
    public String title;
    public String extra;
}
