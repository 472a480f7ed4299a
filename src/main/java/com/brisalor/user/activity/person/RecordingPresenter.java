/*
 * Keeps server-driven flags for trip recording and recharge in AppCache as strings, and decides
 * whether to show the recording prompt before a caller continues. passengerIndex fetches the flags
 * and stores them, and the boolean getters read them back with defaults. popUpJudge uses the flags
 * to route the caller through RecordAuthorizeCallback, calling setSoundRecordSwitch when the
 * dialog's negative button is pressed. Each getter returns true only when its stored string equals
 * the expected value exactly.
 */
package com.brisalor.user.activity.person;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.view.CustomDialog;
import com.brisalor.user.util.AppCache;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class RecordingPresenter {

    public static final String KEY_RECORDING_AUTHORIZATION = "RecordingAuthorization";
    public static final String KEY_CONFIRM_SOUND_RECORD_SWITCH = "confirmSoundRecordSwitch";
    public static final String KEY_PAY_RECHARGE_SWITCH = "KEY_PAY_RECHARGE_SWITCH";
    public static final String KEY_HAS_RECORD_SERVICE = "KEY_HAS_RECORD_SERVICE";

    public static final int UNAUTHORIZED = 1;
    public static final int AUTHORIZED = 0;
    public static final int SOUND_RECORD_SWITCH_DO_NOT = 0;
    public static final int SOUND_RECORD_SWITCH_NEED = 1;

    /**
     * Reloads uid from the "sp_user" preferences into the static LocationApplication.uid and
     * returns it; the result is null when nothing is stored.
     */
    private String gainUid() {
        SharedPreferences sp = LocationApplication.getInstance().getSharedPreferences("sp_user", Context.MODE_PRIVATE);
        LocationApplication.uid = sp.getString("uid", null);
        return LocationApplication.uid;
    }

    // 录音开关状态
    public boolean needShowRecordDialog() {
        // The stored value defaults to "0", so the dialog is not needed until a fetch stores "1".
        String switchStatus = AppCache.getStringData(KEY_CONFIRM_SOUND_RECORD_SWITCH, String.valueOf(SOUND_RECORD_SWITCH_DO_NOT));
        if (switchStatus.equals(String.valueOf(SOUND_RECORD_SWITCH_NEED))) {
            return true;
        }
        return false;
    }

    // 录音授权状态
    public boolean requireAuthorization() {
        // Defaults to "0" (AUTHORIZED), so authorization is required only after "1" is saved.
        String value = AppCache.getStringData(KEY_RECORDING_AUTHORIZATION, String.valueOf(AUTHORIZED));
        if (value.equals(String.valueOf(UNAUTHORIZED))) {
            return true;
        }
        return false;
    }
    // 充值开关
    public boolean isOpenCharge() {
        // Unlike the recording switches, this one defaults to "1", so recharge counts as open
        // until a fetch stores another value.
        String value = AppCache.getStringData(KEY_PAY_RECHARGE_SWITCH, String.valueOf(1));
        if (value.equals(String.valueOf(1))) {
            return true;
        }
        return false;
    }

    private void saveKeyConfirmSoundRecordSwitch(int value) {
        AppCache.saveStringData(KEY_CONFIRM_SOUND_RECORD_SWITCH, String.valueOf(value));
    }

    private void saveKeyPayRechargeSwitch(int value) {
        AppCache.saveStringData(KEY_PAY_RECHARGE_SWITCH, String.valueOf(value));
    }

    public void saveAuthorizationStatus(int result) {
        AppCache.saveStringData(KEY_RECORDING_AUTHORIZATION, String.valueOf(result));
    }

    public void saveRecordServiceStatus(int result) {
        AppCache.saveStringData(KEY_HAS_RECORD_SERVICE, String.valueOf(result));
    }

    public boolean hasRecordService() {
        // Also defaults to "1": callers see a record service until saveRecordServiceStatus stores
        // another value.
        return AppCache.getStringData(KEY_HAS_RECORD_SERVICE, "1").equals("1");
    }

    /**
     * Without a record service, or when the prompt is not needed, goNext is called at once.
     * Otherwise a dialog is shown that cannot be dismissed by cancelling. Its positive button
     * calls toRecordProtect. Its unlabeled negative button sends SOUND_RECORD_SWITCH_NEED to the
     * server, then calls goNext on success or cancelRecord on a network error.
     */
    public void popUpJudge(Activity activity, RecordAuthorizeCallback callback) {
        if (!hasRecordService()) {
            callback.goNext();
            return;
        }

        if (needShowRecordDialog()) {
            new CustomDialog(activity).builder(true).setDialogCancelAble(false).setBottomTitle("录音保护", "\u3000\u3000为保障司乘合法权益，平台建议开启行程录音功能。")
                    .setPositiveButton("去授权", v -> callback.toRecordProtect())
                    .setNegativeButton("", v -> setSoundRecordSwitch(SOUND_RECORD_SWITCH_NEED, new Callback() {
                        @Override
                        public void setSoundRecordSwitch(boolean success) {
                            if (success) {
                                callback.goNext();
                            } else {
                                callback.cancelRecord();
                            }
                        }
                    }))
                    .show();
        } else {
            callback.goNext();
        }
    }

    public interface Callback {
        void setSoundRecordSwitch(boolean success);
    }

    public interface RecordAuthorizeCallback {
        void toRecordProtect();

        void goNext();

        void cancelRecord();
    }

    /**
     * 设置是否需要录音
     *
     * @param switchStatus 0:不需要 1:需要
     */
    public void setSoundRecordSwitch(int switchStatus, Callback callback) {
        // Posts LocationApplication.uid as it currently is, without reloading it. errorCode 0
        // reports true and a network error reports false. Any other errorCode only shows the
        // server message and leaves the callback uncalled.
        HashMap<String, String> params = new HashMap<String, String>();
        String token = "";
        params.put("uid", LocationApplication.uid);
        params.put("soundRecordSwitch", String.valueOf(switchStatus));
        VolleyRequestUtil.RequestPost(LocationApplication.getContext(), "https://app-rel.example/rest/api" + Urls.SET_SOUND_RECORD_SWITCH, token, params, new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                if (result.optInt("errorCode") == 0) {
                    callback.setSoundRecordSwitch(true);
                } else {
                    ToastHelper.showToast(result.optString("message"));
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                callback.setSoundRecordSwitch(false);
            }
        });

    }

    public void passengerIndex() {
        HashMap<String, String> params = new HashMap<String, String>();
        String token = "";
        VolleyRequestUtil.RequestPost(LocationApplication.getContext(), "https://app-rel.example/rest/api" + Urls.PASSENGER_INDEX, token, params, new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                // optInt returns 0 for a missing field, so an absent confirmSoundRecordSwitch or
                // payRechargeSwitch is stored as "0". That turns the recording prompt off and
                // makes isOpenCharge return false.
                if (result.optInt("errorCode") == 0) {
                    if (result.optJSONObject("data") != null) {
                        saveKeyConfirmSoundRecordSwitch(result.optJSONObject("data").optInt("confirmSoundRecordSwitch"));
                        saveKeyPayRechargeSwitch(result.optJSONObject("data").optInt("payRechargeSwitch"));
                    }
                } else {
                    ToastHelper.showToast(result.optString("message"));
                }
            }

            // Network errors are ignored, leaving the previously stored flags in place.
            @Override
            public void onMyError(VolleyError error) {

            }
        });

    }
}
