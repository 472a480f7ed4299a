/*
 * A lazily created singleton whose private constructor initialises JMessageClient once with the
 * application context. login chains sign-in, registration of a missing account, a retry and a
 * nickname update. While this object is registered as event receiver, it gets each MessageEvent in
 * onEvent and republishes the message through JMessageModel's LiveData.
 */
package com.brisalor.common_app.utils;

import com.brisalor.user.activity.im.JMessageModel;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.ToastHelper;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.DeviceInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * The passenger's IM account (JMessage) for chatting with the driver: signs in with the user's
 * uid, counts a driver's unread messages, and passes messages that arrive to JMessageModel.
 */
public class JMessageUtil {
    /**
     * The code JMessage's login gives for an unknown user name; login answers it by registering.
     */
    private static final int CODE_USER_NOT_EXIST = 801003;
    private static JMessageUtil instance;

    public static synchronized JMessageUtil getInstance() {
        if (instance == null) {
            instance = new JMessageUtil();
        }
        return instance;
    }

    private JMessageUtil() {
        JMessageClient.init(LocationApplication.getContext());
    }

    /**
     * Signs in; an account that does not exist yet is registered first. Once signed in, the IM
     * nickname becomes nickname. callback gets the sign-in result.
     */
    public void login(String userName, String password, String nickname, RequestCallback<List<DeviceInfo>> callback) {
        JMessageClient.login(userName, password, new RequestCallback<List<DeviceInfo>>() {
            @Override
            public void gotResult(int code, String msg, List<DeviceInfo> deviceInfos) {
                if (code == CODE_USER_NOT_EXIST) {
                    // Registers with the same name and password and then runs the whole login
                    // again, so the caller's callback is answered by the retry and not here.
                    JMessageClient.register(userName, password, new BasicCallback() {
                        @Override
                        public void gotResult(int registerCode, String registerMsg) {
                            if (registerCode == 0) {
                                login(userName, password, nickname, callback);
                            } else {
                                // A failed registration is reported as the sign-in result, with no
                                // device list.
                                callback.gotResult(registerCode, registerMsg, null);
                            }
                        }
                    });
                    // Returns so the callback is not also given the user-not-exist result.
                    return;
                }
                if (code == 0) {
                    UserInfo info = new UserInfo(userName);
                    info.setNickname(nickname);
                    // The nickname update's result is ignored and does not delay the callback
                    // below.
                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, info, null);
                }
                // Success and every other failure code reach the caller with JMessage's values
                // unchanged.
                callback.gotResult(code, msg, deviceInfos);
            }
        });
    }

    public void logout() {
        JMessageClient.logout();
    }

    /**
     * Unread messages from the user named userName (a driver id); 0 without a conversation.
     */
    public long getUnReadMsgCnt(String userName) {
        Conversation conversation = JMessageClient.getSingleConversation(userName);
        return conversation == null ? 0 : conversation.getUnReadMsgCnt();
    }

    public void registerEventReceiver() {
        // This stays registered until unRegisterEventReceiver; because it is a singleton, it keeps
        // receiving messages until then.
        JMessageClient.registerEventReceiver(this);
    }

    public void unRegisterEventReceiver() {
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * A message arrived: the screens watching JMessageModel update their unread marks.
     */
    public void onEvent(MessageEvent event) {
        // postValue works from any thread and delivers on the main thread; when several messages
        // arrive before that happens, observers get only the last one.
        JMessageModel.getInstance().getMsgDataBg().postValue(event.getMessage());
    }

    public void updateUserAvatar(File file, BasicCallback callback) {
        JMessageClient.updateUserAvatar(file, callback);
    }

    /**
     * IM diagnostics: always logged, shown as a toast only in test runs (AppConstant.testEmulator).
     */
    public void toastMsg(String msg) {
        ILog.p("JMessageUtil " + msg);
        if (AppConstant.testEmulator) {
            ToastHelper.showToast(msg);
        }
    }
}
