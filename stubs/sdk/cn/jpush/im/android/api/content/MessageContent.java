/*
 * Stand-in for JMessage's cn.jpush.im.android.api.content.MessageContent (SDK not served): the body
 * of a message, with string extras (the app tags chat texts with their "orderId").
 */
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {
    private final Map<String, String> stringExtras = new HashMap<>();

    public abstract ContentType getContentType();

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public String getStringExtra(String key) {
        return stringExtras.get(key);
    }
}
