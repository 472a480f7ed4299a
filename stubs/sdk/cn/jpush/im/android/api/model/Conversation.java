/*
 * Stand-in for JMessage's cn.jpush.im.android.api.model.Conversation (SDK not served): a single chat
 * with one target user, keeping its messages in memory (oldest first) and counting the unread ones.
 */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;

public class Conversation {
    private final UserInfo owner;
    private final UserInfo target;
    private final List<Message> messages = new ArrayList<>();
    private int unReadMsgCnt;

    /** Made by JMessageClient.createSingleConversation. */
    public Conversation(UserInfo owner, UserInfo target) {
        this.owner = owner;
        this.target = target;
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    /** The target's UserInfo (a single conversation). */
    public Object getTargetInfo() {
        return target;
    }

    public String getTargetId() {
        return target.getUserName();
    }

    public synchronized int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public synchronized boolean resetUnreadCount() {
        unReadMsgCnt = 0;
        return true;
    }

    /** Newest first: skips offset messages from the newest end and returns at most limit. */
    public synchronized List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> out = new ArrayList<>();
        for (int i = messages.size() - 1 - offset; i >= 0 && out.size() < limit; i--) {
            out.add(messages.get(i));
        }
        return out;
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** A message from me to the target, stored at once with status created. */
    public synchronized Message createSendMessage(MessageContent content) {
        Message m = new Message(this, content, MessageDirect.send, owner, MessageStatus.created);
        messages.add(m);
        return m;
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    public synchronized boolean updateMessageExtra(Message message, String key, Boolean value) {
        if (!messages.contains(message)) {
            return false;
        }
        message.putExtra(key, value);
        return true;
    }

    /** Stand-in internal, used by JMessageClient when a message from the target arrives: stored and counted unread. */
    public synchronized Message addReceived(MessageContent content, long serverMessageId) {
        Message m = new Message(this, content, MessageDirect.receive, target, MessageStatus.receive_success);
        m.setServerMessageId(serverMessageId);
        messages.add(m);
        unReadMsgCnt++;
        return m;
    }
}
