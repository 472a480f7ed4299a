/*
 * Holds app-wide settings: the broadcast action names that link push handling to screens, the push
 * server address, the login-free request keys and the speech key. It also holds mutable static
 * flags and cached values that screens read and write directly. A broadcast action must be the
 * same string on the sending side and the receiving side. The mutable fields are plain statics
 * with no locking. They hold only in-process state, so they return to their initial values
 * whenever the process restarts.
 */
package com.brisalor.user.travel.config;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * App-wide constants and a few shared flags that screens read and write.
 */
public class AppConstant {

    /** Broadcast of order pushes (type + raw message), see NettyUtil.dealIntent. */
    public static final String SERVICE_RECEIVER = "com.brisalor.user.SERVICE_RECEIVER";
    /** Broadcast of ORDER_PAYOK. */
    public static final String ORDER_RECEIVERINFO = "com.brisalor.user.ORDER_RECEIVERINFO";
    /** Broadcast of GET_COUPON, taken by CouponsUtil. */
    public static final String COUPON_RECEIVER = "com.brisalor.user.COUPON_RECEIVER";
    /** Broadcast of the intercity (PL_ORDER_*) pushes. */
    public static final String SERVICE_INTERCITY = "com.brisalor.user.SERVICE_INTERCITY";
    /** Broadcast of a PUSH message. */
    public static final String MAIN_RECEIVER = "com.brisalor.user.MAIN_RECEIVER";

    /** Push server (NettyClientBootstrap); a host name, resolved through the hosts file. */
    public static final String TCP_ip = "push.app.example";
    /**
     * The TCP port used with TCP_ip for the push connection.
     */
    public static final int TCP_port = 9099;

    /**
     * Request keys that may be sent without a token. VolleyRequestUtil compares
     * requestUrl.substring(25) with these, so each entry is a URL that runs before login with its
     * first 25 characters cut: on https://api.example/rest/ and https://app.example/rest/ that is
     * the path after /rest/; https://app-rel.example/rest/... leaves "est/..." and
     * https://app.rides.example/rest/... leaves "/rest/...".
     */
    public static final List<String> DONT_NEED_TOKEN_URLS = Arrays.asList(
            "api/getLoginCode",                 // UserLoginActivity (api.example)
            "est/api/getLoginCode",             // LoginPresenter.gainPhoneCode (app-rel.example)
            "auth/login",                       // UserLoginActivity (api.example), Urls.PATH_LOGIN
            "est/auth/login",                   // LoginPresenter.login (app-rel.example)
            "/rest/auth/login",                 // JLoginPresenter one-tap login (app.rides.example)
            "api/user/getLaunchScreenList"      // AppStartActivity before login (api.example)
    );

    /** Device ids sent as request headers when set. */
    public static String IMEI;
    /**
     * Left null until something assigns it, like IMEI.
     */
    public static String IMSI;

    /** Alibaba speech app key used by SpeechUtils. */
    public static final String SPEECH_APP_ID = "SPEECH_APP_KEY_PLACEHOLDER";

    /** How long (ms) a new order waits for a driver before the "no driver yet" prompt. */
    public static final long WAIT_ORDER_DELAY = 3 * 60 * 1000L;

    /** Test automation: when on, screens click through orders by themselves. Off in the app. */
    public static boolean testEmulator = false;
    /** UnionPay (ChinaUMS) instead of the plain pay SDKs. */
    public static boolean isUseUnionPay = false;

    /** Last network state seen by BaseActivity (NetUtil: -1 none, 0 mobile, 1 wifi). */
    public static int netWorkState = 0;

    /** Set while the login flow is shown, so a WRONG_TOKEN push does not open it again. */
    public static boolean isToLogin = false;
    /** Speech of push messages (user setting voiceSwitchMobile). */
    public static boolean isOpenSpeak = false;
    /** Set while the home advertisement dialog is up. */
    public static boolean isShowingAdv = false;
    /** Set while the forced-update download dialog is up. */
    public static boolean isForceDownLoadDialogShow = false;

    /** Promotions reply kept for a minute (CommonPresenter.getPromotions). */
    public static JSONObject tempPromotMsg;
    /**
     * The time in ms when tempPromotMsg was stored. It is 0 until the first store.
     */
    public static long gainPromotionTime;
}
