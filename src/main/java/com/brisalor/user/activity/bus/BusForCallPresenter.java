/*
 * Estimates the driving distance and time from a given point to the nearest car. queryNearCar
 * records the caller's callback and start point and asks an AboutCarPresenter for nearby cars.
 * That presenter answers through getNearCarResult, which takes the first car, requests a driving
 * route from the AMap web direction service with Volley, and reports the first path's distance and
 * duration through Callback.gainNaviInfo. The no-car, bad-status, empty-path, success and
 * network-error branches each end in one gainNaviInfo call. The callback and start point are
 * shared fields, so a second query replaces them for any result still pending.
 */
package com.brisalor.user.activity.bus;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.moudle.CxRouteInfo;
import com.amap.util.ILog;
import com.android.volley.VolleyError;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CarPointInfo;
import com.brisalor.user.bean.CarType;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.fragment.main.AboutCarPresenter;
import com.brisalor.user.fragment.main.BaseAMapNaviListener;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusForCallPresenter implements AboutCarPresenter.Callback {

    private com.brisalor.user.activity.bus.BusForCallPresenter.Callback callback;
    /**
     * Both values are -1 until the first query. queryNearCar resets them to 0, so a query whose
     * route lookup fails reports 0 and 0.
     */
    private long naviPathM = -1L;
    private long naviSecond = -1L;
    private AboutCarPresenter aboutCarPresenter;
    LatLng startLatlng;

    BusForCallPresenter() {
        aboutCarPresenter = new AboutCarPresenter(this);
    }

    //查询附近车辆
    public void queryNearCar(double lat, double lon, String cityCode, com.brisalor.user.activity.bus.BusForCallPresenter.Callback callback) {
        this.callback = callback;
        naviPathM = 0L;
        naviSecond = 0L;
        // This is kept as a field because getNearCarResult later reads it as the route origin, so
        // it must be set before the nearby-car result arrives.
        startLatlng = new LatLng(lat, lon);
        aboutCarPresenter.getNearCar(startLatlng, "0", "0", cityCode, "99");
    }

    @Override
    public void getCarTypes(List<CarType> list, String typeId, CxRouteInfo cxRouteInfo) {

    }

    public void destroy() {
    }


    //获取附近车辆信息
    @Override
    public void getNearCarResult(List<CarPointInfo> list, List<CarType> list1) {
        // When no car is found, no route request is made and the values set by queryNearCar are
        // reported at once.
        if (list != null && list.size() > 0) {
            NaviLatLng start = new NaviLatLng(startLatlng.latitude, startLatlng.longitude);

            // Only the first car in the list becomes the destination. Its coordinates pass through
            // AMapPresenter.bd2GdLng, while the start point is used as given.
            LatLng endLatLng = AMapPresenter.bd2GdLng(list.get(0).getLatitude(), list.get(0).getLongitude(), LocationApplication.getContext());
            NaviLatLng end = new NaviLatLng(endLatLng.latitude, endLatLng.longitude);
            // The direction service takes each point as longitude,latitude, so every pair is
            // written with longitude first.
            String url = "https://restapi.amap.com/v3/direction/driving?origin=" + start.getLongitude() + "," + start.getLatitude() + "" +
                    "&destination=" + endLatLng.longitude + "," + endLatLng.latitude + "&strategy=2&output=json&key=YOUR_AMAP_WEB_KEY";
            VolleyRequestUtil.RequestGet(LocationApplication.getContext(), url, "", new JSONObject(), new VolleyListenerInterface(LocationApplication.getContext()) {
                @Override
                public void onMySuccess(JSONObject result) {
                    // status is read with optInt, so a missing field gives 0. That case is handled
                    // like any status other than 1, by reporting the stored values.
                    int state = result.optInt("status");
                    if (state == 1) {
                        JSONObject json1 = result.optJSONObject("route");
                        JSONArray jsonArray2 = json1.optJSONArray("paths");
                        if (jsonArray2.length() > 0) {
                            // Both values are stored before reporting. For example, a path with
                            // distance 3200 and duration 540 reaches the callback as 3200, 540
                            // (meters and seconds in this service's response).
                            naviPathM = jsonArray2.optJSONObject(0).optLong("distance");
                            naviSecond = jsonArray2.optJSONObject(0).optLong("duration");
                            callback.gainNaviInfo(naviPathM, naviSecond);
                        } else {
                            callback.gainNaviInfo(naviPathM, naviSecond);
                        }
                    } else {
                        callback.gainNaviInfo(naviPathM, naviSecond);
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    // A network or HTTP failure also reports the stored values, which are the
                    // zeros from queryNearCar.
                    callback.gainNaviInfo(naviPathM, naviSecond);
                }
            });
        } else {
            callback.gainNaviInfo(naviPathM, naviSecond);
        }
    }


    private void calculateDriveRoute(String tag, NaviLatLng start, NaviLatLng end, List<NaviLatLng> wayPoint, BaseAMapNaviListener listener) {
        ILog.p("calculateDriveRoute " + tag + " start " + start.getLongitude() + "," + start.getLatitude() + " end " + end.getLongitude() + "," + end.getLatitude());
        try {
            AMapNavi aMapNavi = AMapNavi.getInstance(LocationApplication.getInstance().getApplicationContext());

            aMapNavi.addAMapNaviListener(listener);
            List<NaviLatLng> startPoints = new ArrayList<>();
            startPoints.add(start);
            List<NaviLatLng> endPoints = new ArrayList<>();
            endPoints.add(end);
            try {
                aMapNavi.strategyConvert(true, false, false, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            aMapNavi.calculateDriveRoute(startPoints, endPoints, wayPoint, 10);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }


    public interface Callback {
        void gainNaviInfo(long pathNum, long second);
    }
}
