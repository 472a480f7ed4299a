/*
 * Posts a line id, direction type and starting station number to the line-station endpoint through
 * VolleyRequestUtil, parses the JSON reply into a StationBean and hands its data to the caller's
 * StationsByLineCallback. Only a reply with error code 0 reaches the callback. Server errors,
 * parse failures and network failures end in a toast instead, so the callback may never fire.
 */
package com.brisalor.user.activity.intercity.activity;

import com.android.volley.VolleyError;
import com.brisalor.user.activity.intercity.bean.StationBean;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class StationPresenter {

    /**
     * All three arguments go out as form fields under their own names. The callback is not called
     * at all when the request fails.
     */
    public void getStationsByLine(String lineId, String type, String startStationNum, StationsByLineCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("type", type);
        map.put("startStationNum", startStationNum);

        VolleyRequestUtil.AddRequestPost(
                LocationApplication.getContext(),
                "https://app-rel.example/rest/api/pooling/line/getStationsByLine",
                "", map, new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMySuccess(JSONObject object) {
                try {
                    StationBean bean = JsonUtils.fromJsonToO(object.toString(), StationBean.class);
                    if (bean.getErrorCode() == 0) {
                        StationBean.DataBean data = bean.getData();
                        // Passes both the parsed data and the raw reply text, so a caller can keep
                        // or re-parse the JSON.
                        callback.gainStationsByLine(data, String.valueOf(object));
                    } else {
                        ILog.p(bean.getMessage() + "type=" + "0" + " lineId " + lineId + " startStationNum " + "0");
                        ToastHelper.showToast(bean.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }

    public interface StationsByLineCallback {
        void gainStationsByLine(StationBean.DataBean data, String jsonData);
    }
}
