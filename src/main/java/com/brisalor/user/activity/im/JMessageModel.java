/*
 * A process-wide singleton holding a single MutableLiveData, so whatever posts a message there and
 * every observer share the same latest value. getInstance is synchronized so that concurrent first
 * calls create only one instance.
 */
package com.brisalor.user.activity.im;

import androidx.lifecycle.MutableLiveData;

import cn.jpush.im.android.api.model.Message;

/**
 * Holds the latest IM message received in the background, for the screens that show unread
 * counts (the trip screen observes it).
 */
public class JMessageModel {
    private static JMessageModel instance;
    private final MutableLiveData<Message> msgDataBg = new MutableLiveData<>();

    public static synchronized JMessageModel getInstance() {
        if (instance == null) {
            instance = new JMessageModel();
        }
        return instance;
    }

    public MutableLiveData<Message> getMsgDataBg() {
        return msgDataBg;
    }
}
