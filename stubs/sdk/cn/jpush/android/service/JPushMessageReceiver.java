/*
 * Stand-in for the JPush SDK's cn.jpush.android.service.JPushMessageReceiver: the base of the
 * app's receiver, registered in the manifest for ACTION_RECEIVE_MESSAGE. The SDK's service (here
 * JPushInterface.deliverCustomMessage / deliverNotificationOpened) sends it an explicit broadcast
 * with the event and its message; onReceive turns that into the matching callback.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EVENT_CUSTOM_MESSAGE = "custom_message";
    public static final String EVENT_NOTIFICATION_OPENED = "notification_opened";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String event = intent.getStringExtra(EXTRA_EVENT);
        // Only custom messages and opened notifications reach a callback; the SDK's receiver also
        // has callbacks such as onRegister and onNotifyMessageArrived, which this base class
        // lacks.
        if (EVENT_CUSTOM_MESSAGE.equals(event)) {
            onMessage(context, (CustomMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
        } else if (EVENT_NOTIFICATION_OPENED.equals(event)) {
            onNotifyMessageOpened(context, (NotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }
}
