/*
 * Stand-in for JMessage's cn.jpush.im.android.api.model.Message (SDK not served): one chat message
 * kept in memory by its Conversation. Sending (JMessageClient.sendMessage) moves it through
 * send_going to send_success and runs its send-complete callback.
 */
package cn.jpush.im.android.api.model;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private static int nextId = 1;

    private final int id;
    private final MessageContent content;
    private final MessageDirect direct;
    private final UserInfo fromUser;
    private final long createTime;
    private final Map<String, Object> extras = new HashMap<>();
    private volatile MessageStatus status;
    private volatile long serverMessageId;
    private volatile BasicCallback sendCompleteCallback;

    Message(Conversation conversation, MessageContent content, MessageDirect direct, UserInfo fromUser,
            MessageStatus status) {
        synchronized (Message.class) {
            this.id = nextId++;
        }
        this.content = content;
        this.direct = direct;
        this.fromUser = fromUser;
        this.status = status;
        this.createTime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public MessageStatus getStatus() {
        return status;
    }

    /** 0 until the message has been sent (or, for a received one, from its arrival). */
    public Long getServerMessageId() {
        return serverMessageId;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Single chats only here: nobody is @-mentioned. */
    public boolean isAtMe() {
        return false;
    }

    public boolean isAtAll() {
        return false;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCompleteCallback = callback;
    }

    public boolean isSendCompleteCallbackExists() {
        return sendCompleteCallback != null;
    }

    /** Stand-in internal, used by JMessageClient. */
    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    /** Stand-in internal, used by JMessageClient. */
    public void setServerMessageId(long serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    /** Stand-in internal, used by JMessageClient. */
    public BasicCallback getSendCompleteCallback() {
        return sendCompleteCallback;
    }

    void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", " + direct + ", " + getContentType() + ", " + status + "}";
    }
}
