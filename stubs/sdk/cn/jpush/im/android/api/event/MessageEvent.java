/*
 * Stand-in for JMessage's cn.jpush.im.android.api.event.MessageEvent (SDK not served): handed to the
 * onEvent/onEventMainThread(MessageEvent) methods of the registered event receivers when a message
 * arrives.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
