/*
 * Shows the chat messages tied to one order in a RecyclerView, using JMessage. The constructor
 * reads the newest messages from a Conversation. It keeps only text messages whose "orderId" extra
 * equals the given order id, then reverses them so index 0 is the oldest. The same list object
 * goes to a ChatItemController, which fills in each row's content. MessageHolder picks a send or
 * receive layout from the message direction and sets the time labels and avatars. Most list
 * changes end with notifyDataSetChanged followed by judgeMessage, which tells the listener whether
 * any messages remain.
 */
package com.brisalor.user.activity.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.soldebex.app.user.jg.jmessage.ui.DialogCreator;
import com.soldebex.app.user.jg.jmessage.util.HandleResponseCode;
import com.soldebex.app.user.jg.jmessage.util.IdHelper;
import com.soldebex.app.user.jg.jmessage.util.TimeFormatUtil;
import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.DateUtils;
import com.brisalor.user.util.ILog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgListAdapter extends RecyclerView.Adapter //聊天消息列表适配器
{
    /**
     * View type 0 uses the receive layout and 1 uses the send layout; onCreateViewHolder sends
     * every value other than 1, including -1, to the receive layout.
     */
    private final int TYPE_RECEIVE_TXT = 0; //消息类型
    private final int TYPE_SEND_TXT = 1;
    /**
     * Kept oldest-first after the constructor's reverse, so appends go after the newest message;
     * this same object is passed to ChatItemController.
     */
    private List<Message> mMsgList;//消息存储集
    private LayoutInflater mInflater; //布局加载器
    private ChatItemController mController; //聊天项控制器(聊天框)
    private Context mContext; //场景对象
    /**
     * Holds the same listener object as mLongClickListener; judgeMessage reports through this
     * field.
     */
    private ContentLongClickListener contentLongClickListener;//信息列表长按监听器
    private Dialog mDialog; //重新发送对话框
    private ContentLongClickListener mLongClickListener;//聊天内容长按响应
    private int mWidth; //屏幕宽度
    public static final int PAGE_MESSAGE_COUNT = 18;//每页显示的聊天数据
    /**
     * Starts equal to the page size; it sets the fetch size in the constructor, and setData shows
     * time labels only while it still equals PAGE_MESSAGE_COUNT.
     */
    private int mOffset = PAGE_MESSAGE_COUNT;
    /**
     * Filled by removeMessage with the entries whose server id matches the message to remove.
     */
    List<Message> del = new ArrayList<>();//新建一个集合用于存放消息
    /**
     * Set by delMsgRetract; forDel holds the replaced entries and insertIndex their position, and
     * clearForDel empties forDel.
     */
    List<Message> forDel;
    int insertIndex;

    MsgListAdapter(Conversation mConv, ContentLongClickListener longClickListener, Activity context, String orderId) { //聊天内容适配器

        this.contentLongClickListener = longClickListener;
        mMsgList = new ArrayList<>();
        mContext = context; //场景（活动界面）
        mWidth = AppUtils.getScreenWidth(context); //当前窗口宽度
        DisplayMetrics metrics = new DisplayMetrics();//信息项显示方式
        mInflater = LayoutInflater.from(mContext); //聊天记录布局加载器
        mMsgList.clear();//清空消息列表

        // When more than a page is unread, every unread message is fetched: 25 unread gives
        // getMessagesFromNewest(0, 25), while 5 unread fetches the default 18.
        int count = (int) mConv.getUnReadMsgCnt(); //未读聊天记录数
        if (count > PAGE_MESSAGE_COUNT) { //如果数量大于18
            filterMessage(orderId, mConv.getMessagesFromNewest(0, count)); //第一个参数起始处，第二个参数偏移量
        } else {
            filterMessage(orderId, mConv.getMessagesFromNewest(0, mOffset));
        }
        // getMessagesFromNewest returns newest first, so reversing puts the list in chronological
        // order for display and for appends at the tail.
        reverse(mMsgList);
        // Filtering happens before this call and before the controller is built, so both see the
        // filtered, ordered list.
        longClickListener.hasMessage(mMsgList.size() > 0);

        mController = new ChatItemController(MsgListAdapter.this, (Activity) mContext, mConv, mMsgList, metrics.density, longClickListener);
        mLongClickListener = longClickListener;

        // 获取会话对象头像，成功后刷新列表
        if (mConv.getType() == ConversationType.single) {
            // The cast is made only for single conversations, where the target is read as a
            // UserInfo.
            UserInfo info = (UserInfo) mConv.getTargetInfo();
            if (!TextUtils.isEmpty(info.getAvatar())) {
                // Refreshes the list only after the avatar bitmap loads; a failed load leaves the
                // rows as they are.
                info.getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int status, String desc, Bitmap bitmap) {
                        if (status == 0) {
                            notifyDataSetChanged();
                            judgeMessage();
                        }
                    }
                });
            }
        }

    }

    /**
     * Takes messages in the order given (newest first here) and appends matches to mMsgList.
     * Non-text messages, and text messages with no "orderId" extra, are skipped. The string
     * comparison is exact, so a null orderId keeps nothing.
     */
    private void filterMessage(String orderId, List<Message> messagesFromNewest) {
        for (int i = 0; i < messagesFromNewest.size(); i++) {
            Message message = messagesFromNewest.get(i);
            if (message.getContentType() == ContentType.text) {
                TextContent textContent = (TextContent) message.getContent();
                String orderIdHistory = textContent.getStringExtra("orderId");
                // Logs every text message checked, whether or not it matches.
                ILog.p("orderIdHistory " + orderIdHistory + " orderId " + orderId + "  getDirect " + message.getDirect() + " message " +
                        textContent.getText() + " messageTime " + DateUtils.formatTime(message.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                if (orderIdHistory != null) {
                    if (orderIdHistory.equals(orderId)) {
                        mMsgList.add(message);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { //创建视图版式
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            default:
                viewHolder = new MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.jmui_chat_item_receive_text, parent, false), viewType); //填充视图内容
                break;
            case 1:
                viewHolder = new MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.jmui_chat_item_send_text, parent, false), viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {//绑定视图持有者
        MessageHolder msgHolder = (MessageHolder) holder;
        // Passes the sender's UserInfo so the holder can load that user's avatar.
        msgHolder.setData(mMsgList.get(position), position, mMsgList.get(position).getFromUser());
    }

    @Override
    public int getItemCount() {
        return mMsgList.size();
    }

    /**
     * 更新列表消息，用于添加历史 message
     *
     * @param listMessage
     */
    public void addMsgListToList(List<Message> listMessage) {
        mMsgList.addAll(listMessage);
        notifyDataSetChanged();
        judgeMessage();
    }

    @Override
    public int getItemViewType(int position) {
        Message msg = mMsgList.get(position);
        int type;
        switch (msg.getContentType()) {
            case text:
            case custom:
                type = msg.getDirect() == MessageDirect.send ? TYPE_SEND_TXT : TYPE_RECEIVE_TXT;
                break;
            default:
                type = -1;
                break;
        }
        return type;
    }

    //将消息集合反转
    private void reverse(List<Message> msgList) {
        if (msgList.size() > 0) {
            Collections.reverse(msgList);
        }
    }

    /**
     * 判断有没有消息，并通知监听器
     */
    public void judgeMessage() {
        contentLongClickListener.hasMessage(mMsgList.size() > 0);
    }

    // 添加一条消息
    public void addMsgToList(Message msg) {
        // A null message is not added, but the list still refreshes and the listener is still
        // notified.
        if (msg != null) {
            mMsgList.add(msg);
        }
        notifyDataSetChanged();
        judgeMessage();
    }

    /**
     * Adds the message without refreshing. The send-complete callback refreshes the list on both
     * success and failure; on failure HandleResponseCode first reports the response code.
     */
    public void addMsgFromReceiptToList(Message msg) {
        mMsgList.add(msg);
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    notifyDataSetChanged();
                } else {
                    HandleResponseCode.onHandle(mContext, responseCode, false);
                    notifyDataSetChanged();
                }
                judgeMessage();
            }
        });
    }

    /**
     * Picks the send or receive text layout by asking getItemViewType at the position firstMsgId;
     * content types other than text return null. Layouts are inflated with no parent.
     */
    private View createViewByType(Message msg, int firstMsgId) { //创建视图项
        switch (msg.getContentType()) {
            case text:
                if (getItemViewType(firstMsgId) == TYPE_SEND_TXT) {
                    return mInflater.inflate(IdHelper.getLayout(mContext, "jmui_chat_item_send_text"), null);
                } else {
                    return mInflater.inflate(IdHelper.getLayout(mContext, "jmui_chat_item_receive_text"), null);
                }
            default:
                return null;
        }
    }
    //清空消息列表
    public void clearMsgList() {
        mMsgList.clear();
        notifyDataSetChanged();
        judgeMessage();
    }

    /**
     * Finds every entry with the recalled message's server id and records the index of the last
     * match, found through indexOf. The matches are removed after the loop, and msg is inserted at
     * that index. For [a, b, c] with b matching, b is removed and msg goes in at 1. With no match,
     * insertIndex stays 0 and msg is put at the top.
     */
    public void delMsgRetract(Message msg) { //用撤回后的消息替换原消息

        forDel = new ArrayList<>();
        insertIndex = 0;
        for (Message message : mMsgList) {
            if (msg.getServerMessageId().equals(message.getServerMessageId())) {
                insertIndex = mMsgList.indexOf(message);
                forDel.add(message);
            }
        }
        mMsgList.removeAll(forDel);
        mMsgList.add(insertIndex, msg);
        notifyDataSetChanged();
        judgeMessage();
    }

    //获取最新消息
    public Message getLastMsg() {
        // The list is oldest-first, so the tail is the newest message; an empty list gives null.
        if (mMsgList.size() > 0) {
            return mMsgList.get(mMsgList.size() - 1);
        } else {
            return null;
        }
    }

    //获取指定位置消息
    public Message getMessage(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from the list.
        return mMsgList.get(position);
    }

    //通过id删除消息
    public void removeMessage(Message message) {
        // Matches are collected first and removed after the loop, because removing while iterating
        // with for-each would throw ConcurrentModificationException.
        for (Message m : mMsgList) {
            if (m.getServerMessageId().equals(message.getServerMessageId())) { //搜索所有消息，如果匹配id则添加到删除集合
                del.add(m);              //查找列表中是否有所要删除的项
            }
        }
        mMsgList.removeAll(del); //删除之
        notifyDataSetChanged();
        judgeMessage();
    }

    /**
     * Content 点击弹出重新发送
     *
     * @param msgHolder 当前点击的 MessageHolder
     * @param msg       消息 Message
     */
    public void showResendDialog(final MessageHolder msgHolder, final Message msg) {
        // Both buttons dismiss the dialog. Only the non-cancel button resends, and only for text
        // or voice messages; other content types are just dismissed.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.jmui_cancel_btn) {
                    mDialog.dismiss(); //哪个按键被点了，（重发消息或取消）
                } else {
                    mDialog.dismiss();
                    switch (msg.getContentType()) {
                        case text:
                        case voice:
                            resendTextOrVoice(msgHolder, msg);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        mDialog = DialogCreator.createResendDialog(mContext, listener);
        // The dialog is 80% of the screen width, e.g. 1080 px gives 864 px, with its height
        // wrapping the content.
        mDialog.getWindow().setLayout((int) (0.8 * mWidth), WindowManager.LayoutParams.WRAP_CONTENT);  //设置尺寸
        mDialog.show();
    }

    /**
     * 重发文本和语音
     */
    private void resendTextOrVoice(final MessageHolder holder, Message msg) {
        // Swaps the failed-send button for the animated sending icon; these views exist only in
        // send-layout holders.
        holder.resend.setVisibility(View.GONE);
        holder.sendingIv.setVisibility(View.VISIBLE);
        holder.sendingIv.startAnimation(mController.mSendingAnim);
        // A callback already attached, such as the one from addMsgFromReceiptToList, is kept. A
        // new one is added only when none exists, and it stops the spinner and shows the resend
        // button again only on a nonzero response code.
        if (!msg.isSendCompleteCallbackExists()) {
            msg.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    holder.sendingIv.clearAnimation();
                    holder.sendingIv.setVisibility(View.GONE);
                    if (responseCode != 0) {
                        HandleResponseCode.onHandle(mContext, responseCode, false);
                        holder.resend.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        MessageSendingOptions options = new MessageSendingOptions();
        // The resent message asks for a read receipt.
        options.setNeedReadReceipt(true);
        JMessageClient.sendMessage(msg, options);   //重发消息
    }
    //消息保持者类
    public class MessageHolder extends RecyclerView.ViewHolder { //消息控制器
        //声明基本元素
        public TextView msgTime;//消息时间
        public TextView displayName;//显示用户名
        public ImageView headIcon;//头像
        public TextView txtContent;//消息内容
        // For send,发送中图标
        public ImageView sendingIv;
        // 发送失败叉号图标
        public ImageButton resend;
        /**
         * sendingIv and resend are looked up only for send-type holders, and displayName only for
         * receive-type holders, so the others stay null.
         */
        public TextView location;

        //获取消息数据
        public void setData(final Message msg, final int position, final UserInfo userInfo) {
            // A time label appears at position 0 and every 18th position. Otherwise it appears
            // when the gap from the previous message is over 300000 ms (5 minutes). With the
            // previous message at 10:00, a message at 10:06 (360000 ms later) gets a label, while
            // one at 10:04 does not.
            long msgTime = msg.getCreateTime();//发送时间
            if (mOffset == PAGE_MESSAGE_COUNT) {//最大显示条目,每页显示条目数
                if (position == 0 || position % PAGE_MESSAGE_COUNT == 0) {
                    TimeFormatUtil messageTime = new TimeFormatUtil(mContext, msgTime);
                    this.msgTime.setText(messageTime.getDetailTime());
                    this.msgTime.setVisibility(View.VISIBLE);
                } else {
                    long lastTime = mMsgList.get(position - 1).getCreateTime();
                    if (msgTime - lastTime > 300000) {//共5分钟
                        TimeFormatUtil messageTime = new TimeFormatUtil(mContext, msgTime);
                        this.msgTime.setText(messageTime.getDetailTime());
                        this.msgTime.setVisibility(View.VISIBLE);
                    } else {
                        this.msgTime.setVisibility(View.GONE);
                    }
                }
            }

            //用户头像item
            if (headIcon != null) {
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                    // Inside the callback, getItemViewType() is the holder's own view type. Send
                    // rows show the loaded bitmap, or the passenger default if loading failed.
                    // Receive rows always use setDriverDefaultHead, even when the bitmap loads.
                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int status, String desc, Bitmap bitmap) {
                            if (status == 0 && TYPE_SEND_TXT == getItemViewType()) {
                                headIcon.setImageBitmap(bitmap);
                            } else if (TYPE_SEND_TXT == getItemViewType()) {
                                headIcon.setImageResource(R.mipmap.jmui_head_icon_passenger);
                            } else {
                                setDriverDefaultHead(headIcon);
                            }
                        }
                    });
                } else if (TYPE_SEND_TXT == getItemViewType()) {
                    headIcon.setImageResource(R.mipmap.jmui_head_icon_passenger);
                } else {
                    setDriverDefaultHead(headIcon);
                }
            }

            // Text and custom messages both go to handleTextMsg; the boolean flag is true only for
            // custom. Other content types leave the content view unchanged.
            switch (msg.getContentType()) {
                case text:
                    TextContent textContent = (TextContent) msg.getContent();
                    mController.handleTextMsg(false, msg, this, position); //文本处理
                    break;
                case custom:
                    mController.handleTextMsg(true, msg, this, position); //文本处理
                    break;
                default:
                    break;
            }
        }

        /**
         * Type 1 rows use white text and receive rows a dark color; findViewById runs once here,
         * so setData can reuse the views.
         */
        public MessageHolder(View itemView, int itemViewType) {
            super(itemView);
            msgTime = (TextView) itemView.findViewById(R.id.jmui_send_time_txt);
            headIcon = (ImageView) itemView.findViewById(R.id.jmui_avatar_iv);
            txtContent = (TextView) itemView.findViewById(R.id.jmui_msg_content);
            //设置发送按钮
            if (1 == itemViewType) {
                sendingIv = (ImageView) itemView.findViewById(R.id.jmui_sending_iv);
                resend = (ImageButton) itemView.findViewById(R.id.jmui_fail_resend_ib);
                txtContent.setTextColor(Color.parseColor("#ffffff"));//文字颜色
            } else {
                displayName = (TextView) itemView.findViewById(R.id.jmui_display_name_tv);
                txtContent.setTextColor(Color.parseColor("#49493d"));
            }

        }

        /**
         * Glide runs on the application's base context. When the application holds a driverHead
         * value, it loads AppUtils.gainImgUrl of that value, falling back to the driver default
         * drawable on error; otherwise it loads the default directly.
         */
        private void setDriverDefaultHead(ImageView headIcon) {
            Context mContext = LocationApplication.getInstance().getBaseContext();
            if (!TextUtils.isEmpty(LocationApplication.getInstance().driverHead)) {
                Glide.with(mContext).load(AppUtils.gainImgUrl(LocationApplication.getInstance().driverHead))
                        .error(ContextCompat.getDrawable(mContext, R.mipmap.jmui_head_icon_driver)).into(headIcon);
            } else {
                Glide.with(mContext).load(R.mipmap.jmui_head_icon_driver).into(headIcon);
            }
        }
    }

    /**
     * 设置监听用户定义的消息长按事件
     */
    public static abstract class ContentLongClickListener implements View.OnLongClickListener {
        /**
         * The position comes from the view's tag cast to int, so the tag must hold an Integer;
         * returning true consumes the long click.
         */
        @Override
        public boolean onLongClick(View v) {
            onContentLongClick((int) v.getTag(), v);
            return true;
        }

        public abstract void onContentLongClick(int position, View view); //内容长按调用

        public abstract void hasMessage(boolean flag); //是否有消息
    }

    /**
     * Does nothing when delMsgRetract has not yet run and forDel is still null.
     */
    public void clearForDel() {
        if (forDel != null) {
            forDel.clear();
        }
    }

}
