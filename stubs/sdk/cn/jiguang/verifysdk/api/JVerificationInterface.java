/*
 * Stand-in for the JVerification SDK's cn.jiguang.verifysdk.api.JVerificationInterface (the SDK is
 * not served; one-tap login needs the carrier network and the vendor's server). It answers from the
 * device state the platform reports:
 * - one-tap login is available only when the TelephonyManager reports a ready SIM
 *   (getSimState() == SIM_STATE_READY) whose line number it knows, and a network is connected.
 *   (Robolectric reports a ready SIM with no number by default, which counts as no usable SIM; a run
 *   gives the device a SIM with ShadowTelephonyManager.setLine1Number.)
 * - loginAuth answers 6000 with a login token made from the SIM's line number:
 *   "JV1." + base64url(line number, no padding) + "." + the time in ms; otherwise 6001 with the
 *   reason, so the app's SMS login runs.
 * No auth page is drawn: the configured page (setCustomUIWithConfig) is kept but loginAuth answers
 * at once, as if the user had accepted. Every answer comes on the main looper.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

public class JVerificationInterface {
    private static final String TAG = "JVerificationInterface";

    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_FAILED = 6001;
    public static final int CODE_PRELOGIN_SUCCESS = 7000;
    public static final int CODE_PRELOGIN_FAILED = 7001;
    public static final int CODE_INIT_SUCCESS = 8000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean debugMode;
    private static boolean initSuccess;
    private static String preLoginNumber;
    private static JVerifyUIConfig uiConfig;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // Init succeeds at once, with no app key check and no server contact, so isInitSuccess is
        // true right after this call; the SDK finishes init asynchronously and can fail.
        initSuccess = true;
    }

    public static void init(Context context, RequestCallback<String> callback) {
        init(context);
        MAIN.post(() -> callback.onResult(CODE_INIT_SUCCESS, "init success"));
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /** True when one-tap login can work on this device now (see the class comment). */
    public static boolean checkVerifyEnable(Context context) {
        return unavailableReason(context) == null;
    }

    /**
     * The timeout is ignored here: the answer is posted at once from the device state, where the
     * SDK waits up to the timeout for the carrier's answer.
     */
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        final String reason = unavailableReason(context);
        preLoginNumber = reason == null ? lineNumber(context) : null;
        MAIN.post(() -> {
            if (reason == null) {
                listener.onResult(CODE_PRELOGIN_SUCCESS, "prelogin success");
            } else {
                listener.onResult(CODE_PRELOGIN_FAILED, reason);
            }
        });
    }

    public static boolean clearPreLoginCache() {
        preLoginNumber = null;
        return true;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        // The landscape config is dropped, so only the portrait look is kept; the SDK uses the
        // second config for the auth page in landscape.
        uiConfig = portrait;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        loginAuth(context, autoFinish, listener, null);
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        loginAuth(context, settings.isAutoFinish(), listener, settings.getAuthPageEventListener());
    }

    /**
     * autoFinish and eventListener are ignored here. The SDK reports auth page events to
     * eventListener and closes the page itself when autoFinish is set, but no page exists in this
     * stub.
     */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        final String reason = unavailableReason(context);
        final String operator = operator(context);
        final String token = reason == null ? token(lineNumber(context)) : null;
        if (debugMode) {
            Log.d(TAG, "loginAuth " + (reason == null ? "token " + token : reason));
        }
        MAIN.post(() -> {
            if (token != null) {
                listener.onResult(CODE_LOGIN_SUCCESS, token, operator);
            } else {
                listener.onResult(CODE_LOGIN_FAILED, "fetch loginToken failed: " + reason, operator);
            }
        });
    }

    /** No auth page is open in the stand-in, so closing always succeeds. */
    public static void dismissLoginAuthActivity() {
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onResult(0, "dismiss success"));
        }
    }

    // ---- device state ----

    private static String unavailableReason(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "no SIM ready";
        }
        if (TextUtils.isEmpty(lineNumber(context))) {
            return "the SIM's number is not known";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "no network";
        }
        return null;
    }

    private static String lineNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            // no phone-state permission: the number can't be read
            return null;
        }
    }

    private static String token(String number) {
        String b64 = Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return "JV1." + b64 + "." + System.currentTimeMillis();
    }

    /** CM / CU / CT from the SIM's MCC+MNC, else the operator name the SIM reports. */
    private static String operator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return "";
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CM";
            case "46001": case "46006": case "46009":
                return "CU";
            case "46003": case "46005": case "46011":
                return "CT";
            default:
                String name = tm.getSimOperatorName();
                return name == null ? "" : name;
        }
    }
}
