/*
 * Fetches security records for a service and type from the backend and delivers them to a Callback
 * as a list of SecurityRecord. Each successful raw response is first stored in a static map keyed
 * by service and type, shared across all presenter instances. The presenter also holds an optional
 * ScrollTextView, whose scrolling stopSafeTip halts.
 */
package com.brisalor.user.activity.home;

import com.android.volley.VolleyError;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.SecurityBean;
import com.brisalor.user.bean.SecurityRecord;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.ScrollTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SecurityPresenter {

    public static final String securityParamDj = "designated";
    private Callback callback;
    private ScrollTextView scrollTextView;

    // key: service+"_"+type
    private static HashMap<String, JSONObject> recordSecurityMap = new HashMap<>();

    public interface Callback {
        void gainSecurityRecords(List<SecurityRecord> securityRecords);
    }

    public SecurityPresenter(ScrollTextView stv) {
        scrollTextView = stv;
    }

    public void stopSafeTip(){
        if (scrollTextView!=null){
            scrollTextView.stopScroll();
        }
    }

    /**
     * Turns a raw response into records. A null callback means nothing is delivered. An unparsable
     * body, or one missing data or records, yields an empty list, so a called callback never
     * receives null.
     */
    private void dealJson(JSONObject jsonObject, Callback callback) {
        SecurityBean securityBean = JsonUtils.fromJsonToO(jsonObject.toString(), SecurityBean.class);

        if (callback != null) {
            if (securityBean != null && securityBean.getData() != null &&
                    securityBean.getData().getRecords() != null) {
                callback.gainSecurityRecords(securityBean.getData().getRecords());
            } else {
                callback.gainSecurityRecords(new ArrayList<>());
            }
        }
    }

    public void getSecurityList(final String service, final int type, double lat,double lng,Callback callback){
        ILog.p("getSecurityList lng " + lng + "," + lat + " service " + service);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("service", service);
        // Coordinates are sent only when both are non-zero. For example, lat 31.2 with lng 0 sends
        // neither, and the server gets only service and type.
        if (0!=lat&&0!=lng){ // 仅传入时
            paramsMap.put("lat", String.valueOf(lat));
            paramsMap.put("lon", String.valueOf(lng));
        }
        paramsMap.put("type",String.valueOf(type));
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://app.example/rest/api/user/getSecurityList", "",
                paramsMap, new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            // The response is cached before parsing, so even a body dealJson
                            // cannot use replaces the previous entry for this key. If anything
                            // here throws, a data warning is shown and the callback is not called.
                            SecurityPresenter.recordSecurityMap.put(service+"_"+type, result);
                            dealJson(result, callback);
                        } catch (Exception e) {
                            ToastHelper.showDataWarn();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // On network failure the callback still gets an empty list, so callers can
                        // treat empty as nothing to show.
                        ToastHelper.showNetWarn();
                        if (callback != null) {
                            callback.gainSecurityRecords(new ArrayList<>());
                        }
                    }
                });
    }




}
