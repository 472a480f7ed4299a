/*
 * Drives phone-number login against a REST backend and the resend countdown for the
 * verification-code button. gainPhoneCode posts the number to request an SMS code, and login posts
 * number plus code. On success, login stores the user profile, loads extra user data through
 * CommonPresenter, then opens HomeActivity and finishes the caller. startCount and cancelCountDown
 * share the count field and one reusable timer. Each new countdown therefore first stops any
 * running one and restarts from zero. All results reach the caller through the small callback
 * interfaces declared here.
 */
package com.brisalor.user.activity.login;

import android.app.Activity;
import android.content.Intent;

import cn.jiguang.verifysdk.api.RequestCallback;

import com.android.volley.VolleyError;
import com.brisalor.common_app.utils.JLoginUtil;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.RxTimerUtil;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginPresenter {


    /**
     * Number of one-second ticks the code button is locked for after a code is sent.
     */
    public static final int CODE_COUNTDOWN_SUM = 60;
    /**
     * Ticks elapsed in the current countdown; reset to 0 by cancelCountDown, including at the
     * start of every startCount.
     */
    private int count = 0;
    /**
     * Created lazily on the first startCount and reused afterwards, so cancelCountDown can stop
     * whichever interval is running.
     */
    private RxTimerUtil rxTimerUtil;


    public interface LoginCallBack {

        void loginSuccess();

        void loginError(String errorMsg);
    }


    public void login(String vcode, String tel, final Activity activity, final LoginCallBack backCall) {

        HashMap<String, String> map = new HashMap<>();
        map.put("username", tel);
        map.put("VCode", vcode);
        // Sends username and VCode as form fields; both outcomes are delivered back through
        // backCall.
        VolleyRequestUtil.RequestPost(LocationApplication.getContext(), "https://app-rel.example/rest/auth/login", "", map, new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMySuccess(final JSONObject result) {
                // optInt yields 0 when errorCode is absent, so only a present non-zero code takes
                // the error branch.
                if (result.optInt("errorCode") == 0) {
                    // The profile is stored before loginSuccess fires, so the callback and the
                    // home screen can already read the logged-in user.
                    LocationApplication.setUserInfo(tel, result.optJSONObject("data").opt("uid").toString(),
                            result.optJSONObject("data").opt("nickName").toString(),
                            result.optJSONObject("data").opt("userHeader").toString());
                    ToastHelper.showToast(result.optString("message"));
                    backCall.loginSuccess();
                    CommonPresenter commonPresenter = new CommonPresenter();
                    // Navigation waits for setUserOtherInfo to call back, so HomeActivity opens
                    // only after that extra user data step.
                    commonPresenter.setUserOtherInfo(() -> {
                        ILog.p("login s toHomeActivity");
                        activity.startActivity(new Intent(context, HomeActivity.class));
                        // close the auth page and this page after a one second delay
                        RxTimerUtil rxTimerUtil = new RxTimerUtil();
                        // The auth page is closed and this activity finished 1000 ms after
                        // HomeActivity is started.
                        rxTimerUtil.timer(1000, aLong -> {
                            JLoginUtil.getINSTANCE().closeAuthPage(new RequestCallback() {
                                @Override
                                public void onResult(int code, Object result) {
                                }
                            });
                            activity.finish();
                        });
                    });


                } else {
                    backCall.loginError(result.optString("message"));
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // A network failure reports an empty message; the activity then substitutes its
                // default login-error text.
                backCall.loginError("");
                JLoginUtil.getINSTANCE().closeAuthPage(new RequestCallback() {
                    @Override
                    public void onResult(int code, Object result) {

                    }
                });

            }
        });
    }

    public interface CountDownCallback {

        boolean isCountDown();

        void count(int count);

        void timeOut();
    }

    /**
     * Each tick reports a value to the callback. With sum 60 in countdown mode, ticks 0 to 59
     * report 60 down to 1, and tick 60 cancels the timer and calls timeOut. In count-up mode the
     * same ticks report 0 to 59.
     */
    public void startCount(int startTime, int intervalTime, int sum, CountDownCallback countDownCallback) {
        // Stopping the previous interval and zeroing count here keeps a second tap from running
        // two timers against one counter.
        cancelCountDown();
        if (this.rxTimerUtil == null) {
            rxTimerUtil = new RxTimerUtil();
        }
        rxTimerUtil.interval(startTime, intervalTime, number -> {
            if (count >= sum) {
                rxTimerUtil.cancel();
                countDownCallback.timeOut();
            } else {
                ILog.p(" count " + count + " sum " + sum);
                if (countDownCallback.isCountDown()) {
                    countDownCallback.count(sum - count);
                } else {
                    countDownCallback.count(count);
                }
            }
            // Runs on the timeout tick too, so count ends at sum + 1 until the next
            // cancelCountDown.
            count++;
        });

    }

    public void cancelCountDown() {
        if (rxTimerUtil != null) {
            rxTimerUtil.cancel();
        }
        count = 0;
    }


    public interface PhoneCodeCallBack {

        void gainPhoneCodeSuccess(String msg);

        void gainPhoneCodeError(String msg);
    }

    public void gainPhoneCode(String tel, PhoneCodeCallBack phoneCodeCallBack) {


        // Only an 11-character number is sent; any other length returns without calling either
        // callback.
        if (tel != null && tel.length() == 11) {

            HashMap<String, String> mapthr = new HashMap<>();

            //参数
            mapthr.put("username", tel);
            VolleyRequestUtil.RequestPost(LocationApplication.getInstance().
                            getApplicationContext(),
                    "https://app-rel.example/rest/api" + Urls.GET_VCODE, "", mapthr, new VolleyListenerInterface(
                            LocationApplication.getInstance().
                                    getApplicationContext()) {
                        @Override
                        public void onMySuccess(JSONObject result) {
                            try {
                                // Unlike login, getInt throws when errorCode is missing; the catch
                                // below reports that as an empty-message error.
                                if (result.getInt("errorCode") == 0) {
                                    phoneCodeCallBack.gainPhoneCodeSuccess(result.optString("message"));
                                } else {
                                    phoneCodeCallBack.gainPhoneCodeError(result.optString("message"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                phoneCodeCallBack.gainPhoneCodeError("");
                            }

                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            LogUtils.i("getLoginCode===error===" + error.toString());
                            // An empty message tells the activity to skip the toast and only
                            // re-enable the code button.
                            phoneCodeCallBack.gainPhoneCodeError("");

                        }
                    });
        }
    }

}
