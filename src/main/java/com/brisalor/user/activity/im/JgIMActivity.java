/*
 * Chat screen for one order with one driver over JMessage. onCreate opens or creates the single
 * conversation and binds MsgListAdapter to it, filtered by order id; it also wires the send button
 * and the quick-phrase panel and registers for IM events. Outgoing text goes through sendMsg, used
 * by the send button and by JGBottomDialog through its Callback. Incoming messages reach
 * onEventMainThread, where they are filtered by type, sender and order before being added to the
 * list. The unread count is reset on resume and on each accepted message, and the event receiver
 * is removed in onDestroy.
 */
package com.brisalor.user.activity.im;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.util.ToastHelper;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * Chat with the driver of an order over JMessage. The extras name the driver ("from_username",
 * "from_appkey"), the order ("orderId": only this order's messages are shown, and every message
 * sent carries it), the IM session type for the canned phrases ("type"), and whether sending is
 * allowed now ("can_chat").
 */
public class JgIMActivity extends BaseActivity implements View.OnClickListener, JGBottomDialog.Callback {

    private Conversation conversation;
    private MsgListAdapter adapter;
    private RecyclerView im_msg_list;
    private EditText im_input;
    private View im_empty;
    private JGBottomDialog im_phrase_panel;
    private String fromUsername;
    private String orderId;
    private String imType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jg_im);
        setNavBtn(R.mipmap.ic_back_black, "");
        setTitle("联系司机");
        fromUsername = getIntent().getStringExtra("from_username");
        String appKey = getIntent().getStringExtra("from_appkey");
        orderId = getIntent().getStringExtra("orderId");
        imType = getIntent().getStringExtra("type");
        boolean canChat = getIntent().getBooleanExtra("can_chat", false);

        // An existing conversation is reused; a new one is created only when none is found.
        conversation = JMessageClient.getSingleConversation(fromUsername, appKey);
        if (conversation == null) {
            conversation = JMessageClient.createSingleConversation(fromUsername, appKey);
        }
        // No conversation means the IM account is not signed in: nothing can be shown or sent.
        if (conversation == null) {
            ToastHelper.showToast("消息服务未登录，请稍后再试");
            finish();
            // Returning here stops the rest of setup, so no views are looked up for a finishing
            // screen.
            return;
        }
        im_msg_list = findViewById(R.id.im_msg_list);
        im_input = findViewById(R.id.im_input);
        im_empty = findViewById(R.id.im_empty);
        im_phrase_panel = findViewById(R.id.im_phrase_panel);
        findViewById(R.id.im_send).setOnClickListener(this);
        findViewById(R.id.im_quick_phrase).setOnClickListener(this);
        // Without can_chat, the history is still listed but the input bar is hidden, the tip is
        // shown and the phrase panel is never initialised.
        findViewById(R.id.im_input_bar).setVisibility(canChat ? View.VISIBLE : View.GONE);
        findViewById(R.id.im_unable_tip).setVisibility(canChat ? View.GONE : View.VISIBLE);

        adapter = new MsgListAdapter(conversation, new MsgListAdapter.ContentLongClickListener() {
            @Override
            public void onContentLongClick(int position, View view) {
                // The adapter reports the long-pressed position; copyMessage ignores null and
                // non-text messages.
                copyMessage(adapter.getMessage(position));
            }

            @Override
            public void hasMessage(boolean flag) {
                // The adapter reports whether any message is listed, and the empty view shows only
                // when none is.
                im_empty.setVisibility(flag ? View.GONE : View.VISIBLE);
            }
        }, this, orderId);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest message at the bottom, even when the list is
        // shorter than the screen.
        manager.setStackFromEnd(true);
        im_msg_list.setLayoutManager(manager);
        im_msg_list.setAdapter(adapter);
        if (canChat) {
            im_phrase_panel.initData(this);
        }
        // Needed for onEventMainThread to be called at all; the matching unregister is in
        // onDestroy.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (conversation != null) {
            // Everything in the conversation counts as read whenever the screen comes back to the
            // front.
            conversation.resetUnreadCount();
        }
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_send) {
            // Trimmed, so input that is only whitespace sends nothing and stays in the box.
            String text = im_input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            sendMsg(text);
            // The box is cleared only after a send.
            im_input.setText("");
        } else if (v.getId() == R.id.im_quick_phrase) {
            // The keyboard is hidden before the phrase panel opens.
            hideSoftInput(im_input);
            im_phrase_panel.showView();
        }
    }

    /**
     * The IM session type the canned phrases are fetched for.
     */
    @Override
    public String getType() {
        return imType;
    }

    /**
     * Sends text to the driver, tagged with this order; the row shows once the send completes.
     */
    @Override
    public void sendMsg(String msg) {
        TextContent content = new TextContent(msg);
        // orderId is the same extra that onEventMainThread checks on incoming messages.
        content.setStringExtra("orderId", orderId);
        Message message = conversation.createSendMessage(content);
        adapter.addMsgFromReceiptToList(message);
        JMessageClient.sendMessage(message);
        // getItemCount() - 1 is the newest row, which the message just added.
        im_msg_list.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * A message arrived: the driver's text messages about this order join the list.
     */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        // Non-text messages are dropped here, before the cast to TextContent further down.
        if (msg.getContentType() != ContentType.text) {
            return;
        }
        UserInfo from = msg.getFromUser();
        // Messages with no sender, or from anyone other than this driver, are ignored.
        if (from == null || !TextUtils.equals(from.getUserName(), fromUsername)) {
            return;
        }
        // A message with no orderId extra gives null, which matches only if this screen was also
        // opened without an orderId.
        if (!TextUtils.equals(((TextContent) msg.getContent()).getStringExtra("orderId"), orderId)) {
            return;
        }
        adapter.addMsgToList(msg);
        // The screen is open, so an accepted message counts as read at once.
        conversation.resetUnreadCount();
        im_msg_list.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void copyMessage(Message message) {
        if (message == null || message.getContentType() != ContentType.text) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "message" is only the clip's label; the copied text is the message body.
        clipboard.setPrimaryClip(ClipData.newPlainText("message", ((TextContent) message.getContent()).getText()));
        ToastHelper.showToast("已复制");
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
