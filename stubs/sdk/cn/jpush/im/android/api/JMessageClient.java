/*
 * Stand-in for the JMessage IM SDK's cn.jpush.im.android.api.JMessageClient (the SDK is not served
 * and its IM servers can't be had). A plain in-memory IM: users registered in this process sign in
 * with their password; single conversations and their messages are kept in memory; a sent message
 * goes from send_going to send_success and its send-complete callback runs with code 0 on the main
 * looper. Callbacks always run on the main looper.
 *
 * Incoming messages: there is no other party here, so deliverIncoming(...) is the stand-in's own
 * entry (not an SDK member) through which a run plays the driver's side: the message is stored in
 * the conversation, counted unread and handed to the registered event receivers.
 *
 * Result codes (stand-in's own, nonzero = failure): 801003 user not registered, 801004 wrong
 * password, 898001 user already registered, 871300 not signed in, 871310 avatar file missing,
 * 871311 no avatar.
 */
package cn.jpush.im.android.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.DeviceInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final String TAG = "JMessageClient";

    public static final int CODE_USER_NOT_EXIST = 801003;
    public static final int CODE_WRONG_PASSWORD = 801004;
    public static final int CODE_USER_EXIST = 898001;
    public static final int CODE_NOT_LOGIN = 871300;
    public static final int CODE_FILE_NOT_FOUND = 871310;
    public static final int CODE_NO_AVATAR = 871311;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context appContext;
    private static boolean debugMode;
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    /** key: my user name + "/" + target user name */
    private static final Map<String, Conversation> conversations = new HashMap<>();
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static UserInfo myInfo;
    private static long nextServerMessageId = 1;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * msgRoaming is ignored; with the SDK it turns on syncing of message history across devices.
     */
    public static void init(Context context, boolean msgRoaming) {
        init(context);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** The context init got, else the running application. */
    @SuppressLint("PrivateApi")
    public static Context appContext() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                Log.w(TAG, "no application context", e);
            }
        }
        return appContext;
    }

    // ---- account ----

    public static void register(String userName, String password, BasicCallback callback) {
        int code;
        synchronized (JMessageClient.class) {
            if (passwords.containsKey(userName)) {
                code = CODE_USER_EXIST;
            } else {
                passwords.put(userName, password);
                users.put(userName, new UserInfo(userName));
                code = 0;
            }
        }
        answer(callback, code);
    }

    public static void login(String userName, String password, RequestCallback<List<DeviceInfo>> callback) {
        final int code = doLogin(userName, password);
        final List<DeviceInfo> devices = new ArrayList<>();
        if (code == 0) {
            devices.add(new DeviceInfo(deviceId()));
        }
        MAIN.post(() -> callback.gotResult(code, message(code), code == 0 ? devices : null));
    }

    public static void login(String userName, String password, BasicCallback callback) {
        answer(callback, doLogin(userName, password));
    }

    private static synchronized int doLogin(String userName, String password) {
        String stored = passwords.get(userName);
        if (stored == null) {
            return CODE_USER_NOT_EXIST;
        }
        if (!stored.equals(password)) {
            return CODE_WRONG_PASSWORD;
        }
        myInfo = users.get(userName);
        if (debugMode) {
            Log.d(TAG, "login " + userName);
        }
        return 0;
    }

    public static synchronized void logout() {
        myInfo = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return myInfo;
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        int code = 0;
        synchronized (JMessageClient.class) {
            if (myInfo == null) {
                code = CODE_NOT_LOGIN;
            } else if (field == UserInfo.Field.nickname || field == UserInfo.Field.all) {
                myInfo.setNickname(info.getNickname());
            }
        }
        answer(callback, code);
    }

    /** The file becomes the signed-in user's avatar (UserInfo.getAvatar gives its path). */
    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        int code;
        synchronized (JMessageClient.class) {
            if (myInfo == null) {
                code = CODE_NOT_LOGIN;
            } else if (avatar == null || !avatar.isFile()) {
                code = CODE_FILE_NOT_FOUND;
            } else {
                myInfo.setAvatar(avatar.getAbsolutePath());
                code = 0;
            }
        }
        answer(callback, code);
    }

    // ---- conversations ----

    /** null when there is no conversation with that user (or nobody is signed in). */
    public static synchronized Conversation getSingleConversation(String userName) {
        if (myInfo == null) {
            return null;
        }
        return conversations.get(myInfo.getUserName() + "/" + userName);
    }

    /**
     * appKey is ignored, so a user under another app key maps to the same conversation as one of
     * this app; the SDK looks the user up under that app key.
     */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return getSingleConversation(userName);
    }

    /** The existing conversation with that user, or a new one; null when nobody is signed in. */
    public static synchronized Conversation createSingleConversation(String userName) {
        if (myInfo == null) {
            return null;
        }
        String key = myInfo.getUserName() + "/" + userName;
        Conversation c = conversations.get(key);
        if (c == null) {
            UserInfo target = users.get(userName);
            if (target == null) {
                target = new UserInfo(userName);
                users.put(userName, target);
            }
            c = new Conversation(myInfo, target);
            conversations.put(key, c);
        }
        return c;
    }

    /**
     * appKey is ignored here too, unlike the SDK.
     */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return createSingleConversation(userName);
    }

    public static synchronized List<Conversation> getConversationList() {
        List<Conversation> out = new ArrayList<>();
        if (myInfo != null) {
            String prefix = myInfo.getUserName() + "/";
            for (Map.Entry<String, Conversation> e : conversations.entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    out.add(e.getValue());
                }
            }
        }
        return out;
    }

    public static int getAllUnReadMsgCount() {
        int n = 0;
        for (Conversation c : getConversationList()) {
            n += c.getUnReadMsgCnt();
        }
        return n;
    }

    // ---- messages ----

    public static void sendMessage(Message message) {
        sendMessage(message, null);
    }

    /**
     * Sends a message made by Conversation.createSendMessage: send_going at once, then on the main
     * looper send_success with a server id and the send-complete callback with code 0; when nobody
     * is signed in, send_fail and the callback with 871300.
     */
    public static void sendMessage(final Message message, MessageSendingOptions options) {
        // options are ignored, so settings such as read receipts or notification display have no
        // effect here, unlike the SDK.
        final boolean signedIn;
        final long serverId;
        synchronized (JMessageClient.class) {
            signedIn = myInfo != null;
            serverId = nextServerMessageId++;
        }
        message.setStatus(MessageStatus.send_going);
        MAIN.post(() -> {
            int code;
            if (signedIn) {
                message.setServerMessageId(serverId);
                message.setStatus(MessageStatus.send_success);
                code = 0;
            } else {
                message.setStatus(MessageStatus.send_fail);
                code = CODE_NOT_LOGIN;
            }
            BasicCallback cb = message.getSendCompleteCallback();
            if (cb != null) {
                cb.gotResult(code, message(code));
            }
        });
    }

    // ---- events ----

    public static void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    /**
     * priority is ignored: receivers get events in registration order, where the SDK hands events
     * to higher-priority receivers first.
     */
    public static void registerEventReceiver(Object receiver, int priority) {
        registerEventReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    /**
     * Stand-in only (not an SDK member): a message from fromUserName to the signed-in user arrives.
     * It is stored in their single conversation (created if needed), counted unread, and a
     * MessageEvent goes, on the main looper, to every registered receiver's public
     * onEvent(MessageEvent) and onEventMainThread(MessageEvent). Returns the message, or null when
     * nobody is signed in.
     */
    public static Message deliverIncoming(String fromUserName, MessageContent content) {
        Conversation c = createSingleConversation(fromUserName);
        if (c == null) {
            return null;
        }
        long serverId;
        synchronized (JMessageClient.class) {
            serverId = nextServerMessageId++;
        }
        final Message m = c.addReceived(content, serverId);
        final MessageEvent event = new MessageEvent(m);
        // Both handlers run here on the main looper; with the SDK, onEvent runs on a background
        // thread and only onEventMainThread on the main thread.
        MAIN.post(() -> {
            for (Object r : receivers) {
                for (String name : new String[]{"onEvent", "onEventMainThread"}) {
                    try {
                        Method method = r.getClass().getMethod(name, MessageEvent.class);
                        method.setAccessible(true);
                        method.invoke(r, event);
                    } catch (NoSuchMethodException ignored) {
                        // this receiver does not take message events this way
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
        return m;
    }

    // ---- helpers of the stand-in ----

    /** Runs r on the main looper (the thread every callback of the stand-in uses). */
    public static void runOnMain(Runnable r) {
        MAIN.post(r);
    }

    private static void answer(final BasicCallback callback, final int code) {
        if (callback != null) {
            MAIN.post(() -> callback.gotResult(code, message(code)));
        }
    }

    private static String message(int code) {
        switch (code) {
            case 0: return "Success";
            case CODE_USER_NOT_EXIST: return "user not exist";
            case CODE_WRONG_PASSWORD: return "invalid password";
            case CODE_USER_EXIST: return "user exist";
            case CODE_NOT_LOGIN: return "user not login";
            case CODE_FILE_NOT_FOUND: return "file not found";
            default: return "error " + code;
        }
    }

    private static String deviceId() {
        Context c = appContext();
        String id = c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "android";
    }
}
