/*
 * Fetches the user's profile and spreads it into app-wide state, then passes the data object to
 * InfoCallback. getUserInfo reuses the cached personInfoResult when the last successful fetch was
 * under five seconds ago. Otherwise it posts the uid, plus the location when one is known.
 * setUserInfoByData writes cash to LocationApplication and SharedPreferences and the recharge
 * switch to AppCache. It also updates the coupon count and new-message flag, passes the recording
 * switch to RecordingPresenter, and finally calls the callback.
 */
package com.brisalor.user.activity.person;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.amap.moudle.LocationBean;
import com.android.volley.VolleyError;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.service.AmapLocationService;
import com.brisalor.user.util.AppCache;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonPresenter {
    /**
     * The application context is used, so the presenter keeps no reference to an activity.
     */
    private Context mContext = LocationApplication.getContext();
    private InfoCallback infoCallback;
    /**
     * Last successful response, reread by setUserInfoByData on every throttled call.
     */
    JSONObject personInfoResult;
    private RecordingPresenter recordingPresenter;
    /**
     * Zero means no successful response yet, so the first call always goes to the network.
     */
    long lastTimeGetInfo = 0;

    public PersonPresenter(InfoCallback infoCallback) {
        this.infoCallback = infoCallback;
        recordingPresenter = new RecordingPresenter();
    }

    private void saveKeyPayRechargeSwitch(int payRechargeSwitch) {
        AppCache.saveStringData("KEY_PAY_RECHARGE_SWITCH", String.valueOf(payRechargeSwitch));
    }

    private void setUserInfoByData() {
        // Before the first successful response this does nothing, so the callback is not called.
        if (personInfoResult != null) {
            JSONObject data = personInfoResult.optJSONObject("data");
            LocationApplication.cash = data.optDouble("cash");
            SharedPreferences spUtil = mContext.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
            // commit() writes the preference synchronously on the calling thread.
            spUtil.edit().putString("userCash", String.valueOf(LocationApplication.cash)).commit();
            int tshareCouponSize = data.optInt("tshareCouponSize");
            int tabCouponSize = data.optInt("tabCouponSize");
            int poolingCouponSize = data.optInt("poolingCouponSize");
            int payRechargeSwitch = data.optInt("payRechargeSwitch");
            saveKeyPayRechargeSwitch(payRechargeSwitch);
            //设置有效的优惠卷
            if (LocationApplication.getInstance().modesArray != null && LocationApplication.getInstance().modesArray.length() > 0) {
                ILog.p("优惠卷 tshareCouponSize" + tshareCouponSize + ",tabCouponSize " + tabCouponSize + ",poolingCouponSize " + poolingCouponSize);
                if (CommonPresenter.hasAbout() && CommonPresenter.hasInter()) {//2 个都有
                    LocationApplication.couponNum = tabCouponSize + poolingCouponSize;
                } else if (CommonPresenter.hasAbout()) {
                    LocationApplication.couponNum = tabCouponSize;
                } else if (CommonPresenter.hasAbout() && CommonPresenter.hasPlan() && CommonPresenter.hasStation()) {
                    LocationApplication.couponNum = tabCouponSize;
                } else if (CommonPresenter.hasInter()) {
                    LocationApplication.couponNum = poolingCouponSize;
                }

            }
            LocationApplication.hasNewMessage = data.optInt("hasNewMessage");
            recordingPresenter.saveAuthorizationStatus(data.optInt("soundRecordSwitch"));
            infoCallback.getUserInfo(personInfoResult.optJSONObject("data"));
        }
    }

    public void getUserInfo() {
        long cTime = System.currentTimeMillis();
        // For example, a last success at 10,000 ms and a call at 14,000 ms gives a 4,000 ms gap,
        // so cached data is used. At 15,000 ms the gap is 5,000, which is not below the limit, so
        // a new request goes out.
        if (0 != lastTimeGetInfo && (cTime - lastTimeGetInfo) < 5 * 1000) {//5秒内不请求
            setUserInfoByData();
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("uid", LocationApplication.uid);

        LocationBean locationBean = AmapLocationService.getInstance().getLocation();
        // Latitude and longitude are sent only when the location service has a fix; otherwise the
        // request carries just the uid.
        if (locationBean != null) {
            param.put("lat", String.valueOf(locationBean.getLatitude()));
            param.put("lon", String.valueOf(locationBean.getLongitude()));
        }

        String getUserInfo = "https://api.mobility.example/rest/api" + Urls.GET_USER_INFO;

        VolleyRequestUtil.AddRequestPost(mContext, getUserInfo, "", param, new VolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                // Stamped and cached only for errorCode 0, so a call after an error asks again.
                if (result.optInt("errorCode") == 0) {
                    lastTimeGetInfo = System.currentTimeMillis();
                    personInfoResult = result;
                    setUserInfoByData();
                } else {
                    Toast.makeText(LocationApplication.getContext(), result.optString("message"), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.e("getUserInfo===onErrorResponse===" + error.toString());
                // On network failure the cache and timestamp stay as they were, so the next call
                // sends a new request if no earlier success is under five seconds old.
                Toast.makeText(LocationApplication.getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * Receives the response's "data" object after the app-wide fields have been updated from it.
     */
    public interface InfoCallback {
        public void getUserInfo(JSONObject info);
    }

}
