/* Stand-in for JMessage's cn.jpush.im.android.api.enums.MessageDirect (SDK not served): sent by me or received. */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
