/*
 * Sends two kinds of POST request through VolleyRequestUtil and hands their results to callers.
 * Order creation reports through the CallBack installed by setCallback, so that must be set before
 * a response arrives. Airport lookups report through a FeedAirApi passed with each call. The last
 * successful lookup and its city are cached, so asking again for the same city answers from memory
 * without a request.
 */
package com.brisalor.user.fragment.main;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.AirPortBean;
import com.brisalor.user.bean.TabAirport;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FeedAirPresenter {

    private AirPortBean airPortBean;
    private CallBack callBack;
    private String currentCity;

    public void setCallback(CallBack callback) {
        this.callBack = callback;
    }

    /**
     * isDispatch picks between the two order endpoints. errorCode 0 passes the optional "data"
     * object (possibly null) to createAirOrderSuccess. Any other code calls createAirOrderError
     * and shows the server message. A response lacking errorCode throws inside the try, and no
     * callback runs.
     */
    public void createAirOrder(HashMap<String, String> map, boolean isDispatch) {
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://api.example/rest/api" + (isDispatch ? "/travel/mobile/createDispatchOrder" : "/travel/mobile/createOrder"), "", map, new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMyError(VolleyError error) {
                // A network failure reports the error without showing a toast.
                callBack.createAirOrderError();
            }

            @Override
            public void onMySuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("errorCode") == 0) {
                        callBack.createAirOrderSuccess(jsonObject.optJSONObject("data"));
                    } else {
                        callBack.createAirOrderError();
                        ToastHelper.showToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null until a findAirByCity request has succeeded at least once.
     */
    public AirPortBean getAirPortBean() {
        return airPortBean;
    }


    public interface FeedAirApi {
        void gainAirPortList(ArrayList<TabAirport> data, String tag, boolean isNet);
    }

    /**
     * HighSendLine is passed through unchanged as the tag. isNet is false for a cache hit and true
     * for a fresh result. For example, looking up "A" twice sends one request, and the second call
     * answers from the cache.
     */
    public void findAirByCity(String city, String HighSendLine, FeedAirApi feedAirApi) {
        // currentCity starts as null, so the first lookup always goes to the network; an empty
        // city never counts as a cache hit.
        if (!TextUtils.isEmpty(currentCity) && currentCity.equals(city)) {
            feedAirApi.gainAirPortList(airPortBean.getData().getTabAirports(), HighSendLine, false);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("city", city);
            VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://api.example/rest/api/travel/mobile/findAirByCity", "", map, new VolleyListenerInterface(LocationApplication.getContext()) {
                @Override
                public void onMyError(VolleyError error) {
                    // On network failure only a toast is shown; feedAirApi is not called.
                    ToastHelper.showToast(error.getMessage());
                }

                @Override
                public void onMySuccess(JSONObject result) {
                    AirPortBean bean = JsonUtils.fromJsonToO(result + "", AirPortBean.class);
                    if (bean.getErrorCode() == 0) {
                        // The cache and its city are replaced together, and only on errorCode 0,
                        // so a failed lookup keeps the previous city's data.
                        airPortBean = bean;
                        currentCity = city;
                        feedAirApi.gainAirPortList(airPortBean.getData().getTabAirports(), HighSendLine, true);
                    } else {
                        ToastHelper.showToast(bean.getMessage());
                    }
                }

            });
        }
    }

    public interface CallBack {
        void createAirOrderSuccess(JSONObject data);

        void createAirOrderError();
    }

}
