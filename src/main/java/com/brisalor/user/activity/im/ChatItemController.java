/*
 * Binds chat message rows for the message list adapter, text messages here, and drives each row's
 * sending spinner and resend button from the message's send status. The constructor keeps the
 * adapter, activity, conversation and list, keeps the target user for single chats, loads the
 * rotating sending animation, and sets up the audio mode and a MediaPlayer. handleTextMsg reads
 * the text from custom or plain text content and tags the view with its row position for the
 * shared long-click listener. For a message still being sent, it attaches a one-time completion
 * callback that refreshes the whole adapter and handles failure codes. Incoming group messages
 * show the sender's name and mark @ mentions as read in the message extras.
 */
package com.brisalor.user.activity.im;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.soldebex.app.user.jg.jmessage.util.HandleResponseCode;
import com.brisalor.user.R;
import com.brisalor.user.util.ToastHelper;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 负责管理每个消息item的展示
 */

@SuppressWarnings("deprecation")
public class ChatItemController {

    private MsgListAdapter mAdapter;
    private Activity mContext;
    private Conversation mConv;
    private UserInfo mUserInfo;
    private List<Message> mMsgList;
    private boolean mSetData = false;
    private FileInputStream mFIS;
    private FileDescriptor mFD;
    private boolean mIsEarPhoneOn;
    private int mSendMsgId;
    private AnimationDrawable mVoiceAnimation;

    //语音
    private final MediaPlayer mp = new MediaPlayer();
    private int mPosition = -1;
    private List<Integer> mIndexList = new ArrayList<>();
    private boolean autoPlay = false;
    private int nextPlayPosition = 0;
    private Queue<Message> mMsgQueue = new LinkedList<>();
    private Map<Integer, UserInfo> mUserInfoMap = new HashMap<>();

    public Animation mSendingAnim;//消息发送进度条动画
    private MsgListAdapter.ContentLongClickListener mLongClickListener;
    private float mDensity;

    public ChatItemController(MsgListAdapter adapter,
                              Activity context, Conversation conv, List<Message> msgList,
                              float density, MsgListAdapter.ContentLongClickListener listener) {
        mAdapter = adapter;
        mContext = context;
        mConv = conv;
        // Target info is cast to UserInfo only for single chats; in group chats mUserInfo stays
        // null, which handleTextMsg uses to treat created messages differently.
        if (mConv.getType() == ConversationType.single) {
            mUserInfo = (UserInfo) mConv.getTargetInfo();
        }
        mMsgList = msgList;
        mLongClickListener = listener;
        mDensity = density;
        // One Animation instance is shared by every row's sending spinner; the linear interpolator
        // keeps the rotation at a constant speed.
        mSendingAnim = AnimationUtils.loadAnimation(mContext, R.anim.jmui_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        mSendingAnim.setInterpolator(lir);
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (audioManager.isSpeakerphoneOn()) {  //打开扬声器
            audioManager.setSpeakerphoneOn(true);
        } else {              //关闭扬声器
            audioManager.setSpeakerphoneOn(false);
        }
        // Playback goes through the ring stream rather than the music stream.
        mp.setAudioStreamType(AudioManager.STREAM_RING);
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                return false;
            }
        });


    }

    /**
     * 处理文本消息
     *
     * @param isCustom 是否是自定义消息，存放黑名单信息和事件信息
     * @param msg      文本消息内容
     * @param holder   ViewHolder
     */
    public void handleTextMsg(boolean isCustom, final Message msg,
                              final MsgListAdapter.MessageHolder holder,
                              final int position) {
        String text;
        // Custom content keeps its text under the "text" key; any other content must be
        // TextContent or the cast fails.
        if (isCustom) {
            CustomContent content = (CustomContent) msg.getContent();
            text = content.getStringValue("text");
        } else {
            text = ((TextContent) msg.getContent()).getText();
        }
        holder.txtContent.setText(text);
        // The row position is stored as the tag so the shared long-click listener can tell which
        // message was pressed.
        holder.txtContent.setTag(position);
        holder.txtContent.setOnLongClickListener(mLongClickListener);
        if (msg.getDirect() == MessageDirect.send) {//消息发出，根据发送状态重置view
            switch (msg.getStatus()) {
                // In a single chat a created message shows resend without the spinner; in a group
                // chat mUserInfo is null, so the views keep whatever state the recycled row last
                // had.
                case created:
                    if (null != mUserInfo) {
                        holder.sendingIv.setVisibility(View.GONE);
                        holder.resend.setVisibility(View.VISIBLE);
                    }
                    break;
                case send_success:
                    holder.sendingIv.clearAnimation();
                    holder.sendingIv.setVisibility(View.GONE);
                    holder.resend.setVisibility(View.GONE);
                    break;
                case send_fail:
                    if (holder.sendingIv != null) {
                        holder.sendingIv.clearAnimation();
                        holder.sendingIv.setVisibility(View.GONE);
                    }
                    if (holder.resend != null) {
                        holder.resend.setVisibility(View.VISIBLE);
                    }
                    break;
                case send_going:
                    // Shows the spinner and hooks the completion callback that later triggers a
                    // refresh of the row.
                    sendingTextOrVoice(holder, msg);
                    break;
                default:
                    break;
            }
        } else {//收到消息
            if (mConv.getType() == ConversationType.group) {
                // Mentions are marked read in the message extras as soon as the row is bound, that
                // is when it comes into view.
                if(msg.isAtMe()){
                    mConv.updateMessageExtra(msg, "isRead", true);
                }
                if(msg.isAtAll()){
                    mConv.updateMessageExtra(msg, "isReadAtAll", true);
                }
                holder.displayName.setVisibility(View.VISIBLE);
                // Falls back to the user name when the nickname is null or empty.
                if(TextUtils.isEmpty(msg.getFromUser().getNickname())) {
                    holder.displayName.setText(msg.getFromUser().getUserName());
                } else {
                    holder.displayName.setText(msg.getFromUser().getNickname());
                }
            }
        }
        if (holder.resend != null) {
            // The listener is set on every bind, so a recycled row always resends the message it
            // currently shows.
            holder.resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.showResendDialog(holder, msg);
                }
            });
        }
    }

    /**
     * 发送文字消息和语音消息时的回调，根据回调结果刷新界面
     *
     * @param holder
     * @param message
     */
    private void sendingTextOrVoice(final MsgListAdapter.MessageHolder holder, Message message) {
        holder.resend.setVisibility(View.GONE);
        holder.sendingIv.setVisibility(View.VISIBLE);
        holder.sendingIv.startAnimation(mSendingAnim);
        // The callback is attached only once per message, so rebinding the same row while it sends
        // does not stack callbacks or refreshes.
        if (!message.isSendCompleteCallbackExists()) {
            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    mAdapter.notifyDataSetChanged();
                    // On 803008, a local custom message with blackList=true is appended. On
                    // 803005, a toast is shown. Any other nonzero code goes to
                    // HandleResponseCode. Rows rebind from the message status after the refresh.
                    if (803008 == responseCode) {
                        CustomContent content = new CustomContent();
                        content.setBooleanValue("blackList", true);
                        // The marker message is only created in this conversation and added to the
                        // adapter's list; nothing here sends it.
                        Message blackMsg = mConv.createSendMessage(content);
                        mAdapter.addMsgToList(blackMsg);
                    } else if (803005 == responseCode) {
                        ToastHelper.showToast("发送失败, 你不在该群组中");
                    } else if (0 != responseCode) {
                        HandleResponseCode.onHandle(mContext, responseCode, false);
                    }
                }
            });
        }
    }


}
