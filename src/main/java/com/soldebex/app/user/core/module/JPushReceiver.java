/*
 * JPush receiver that forwards two callbacks to the handler stored on CommonModule: custom
 * messages with their text and content type, and opened notifications with their extras string. It
 * holds no state, and the handler must be set before any push arrives.
 */
package com.soldebex.app.user.core.module;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Receives JPush's custom messages and opened notifications and hands them to the app's push
 * handling set on CommonModule.
 */
public class JPushReceiver extends JPushMessageReceiver {
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        CommonModule.getInstance().getJpushModuleInterface().onMessage(customMessage.message, customMessage.contentType);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        CommonModule.getInstance().getJpushModuleInterface().onNotifyMessageOpened(notificationMessage.notificationExtras);
    }
}
