/* Stand-in for JMessage's cn.jpush.im.android.api.enums.MessageStatus (SDK not served): where a message is in its send/receive life. */
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_going, send_success, send_fail, receive_going, receive_success, receive_fail
}
