/*
 * Posts business-car trip requests for one order (track, destination change, evaluation,
 * complaint, the insertPolice call, share link, order info, cancellation, cost detail, charging
 * rule, trip end) and passes parsed replies to listener interfaces. Each method builds a map of
 * form fields, sends it asynchronously and returns at once; results come later in the request
 * callback, where most handlers treat errorCode 0 as success. Track, cancel and balance listeners
 * must be registered through the setters before the matching request, while evaluation and
 * complaint listeners come with each call. Order info from passengerGerOrderInfo is cached with
 * converted start and end points.
 */
package com.brisalor.user.businesscar.activity;

import android.content.Context;
import android.util.ArrayMap;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brisalor.user.activity.intercity.bean.BaseStatus;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.businesscar.moudle.BusinessCarChargingRuleUrl;
import com.brisalor.user.businesscar.moudle.BusinessCarOrderDetailData;
import com.brisalor.user.businesscar.moudle.BusinessOrderInfo;
import com.brisalor.user.businesscar.moudle.BusinessOrderInfoData;
import com.brisalor.user.businesscar.moudle.BusinessShareData;
import com.brisalor.user.businesscar.moudle.BusinessTrackData;
import com.brisalor.user.businesscar.moudle.CancelReason;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.util.HttpUtil;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessTravelPresenter {
    private HttpUtil httpUtil;
    /**
     * Set through setTravelCallback; getOrderTrack, getShareTripUrl and passengerGerOrderInfo skip
     * delivery while it is null.
     */
    private TravelCallback travelCallback;
    /**
     * Set through setCancelCallback; cancelOrder replies are ignored while it is null.
     */
    private CancelCallback cancelCallback;
    /**
     * Set through setTripBalanceCallback; used by getOrderDetail, getChargingRuleUrl and
     * confirmTravelEnd, which skip delivery while it is null.
     */
    private TripBalanceCallback tripBalanceCallback;
    private List<CancelReason> calReasonList = new ArrayList<>();
    /**
     * Last order loaded successfully by passengerGerOrderInfo; null until then and replaced on
     * each later success.
     */
    private BusinessOrderInfo businessOrderInfo;
    /**
     * Start and end points derived from businessOrderInfo by getStartAndEnd; both stay null until
     * order info has been loaded once.
     */
    private LatLng startLatlng;
    private LatLng endLatlng;


    /**
     * Every request except changeEnd goes through this httpUtil; changeEnd uses VolleyRequestUtil
     * with the application context instead.
     */
    public BusinessTravelPresenter(HttpUtil httpUtil) {
        this.httpUtil = httpUtil;

    }

    /**
     * 获取订单轨迹
     *
     * @param orderId
     */
    public void getOrderTrack(String orderId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderId", orderId);
        httpUtil.post("https://app.example/rest/api/travel/business/getOrderTrack", map, "",
                new HttpUtil.CallBack() {
                    @Override
                    public void success(String result, String msg) {

                        // The whole reply body is parsed into BusinessTrackData, and the listener
                        // only hears about it when the parse gives an object whose errorCode is 0;
                        // any other code produces no callback at all.
                        BusinessTrackData bean = new Gson().fromJson(result, BusinessTrackData.class);

                        if (travelCallback != null && bean != null && bean.getErrorCode() == 0) {

                            travelCallback.gainOrderTrack(bean);
                        }
                    }

                    @Override
                    public void error(String code, String msg) {
                        // Transport failures only show the network warning toast; no listener is
                        // told, so the caller sees neither success nor failure.
                        ToastHelper.showNetWarn();
                    }
                });
    }

    /**
     * Sends the new destination as lat, lon and endAddress fields; on errorCode 0 the listener
     * gets the point after AMapPresenter.bd2GdLng conversion, not the raw lat and lon passed in.
     */
    public void changeEnd(String orderId, double lat, double lon, String endAddr) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("lat", String.valueOf(lat));
        map.put("lon", String.valueOf(lon));
        map.put("endAddress", endAddr);
        map.put("orderId", orderId);

        Context context = LocationApplication.getContext();

        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/business/changeEndAddress", "", map, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // getInt throws when errorCode is absent or not a number; the catch below
                    // swallows that, so no success is reported.
                    int errorCode = result.getInt("errorCode");

                    if (errorCode == 0) {
                        // lat and lon are the method arguments captured by this listener, so the
                        // reported point matches the request that succeeded.
                        LatLng gcj02 = AMapPresenter.bd2GdLng(lat, lon, LocationApplication.getContext());

                        travelCallback.changeEndSuccess(gcj02.latitude, gcj02.longitude);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {

            }
        });
    }

    /**
     * 用户评价
     *
     * @param map
     * @param evaluationCallback
     */
    public void setUserEvaluation(Map map, EvaluationCallback evaluationCallback) {
        // The caller supplies the complete form map; the reply body is read with org.json and
        // mapped to a true or false result.
        httpUtil.post("https://app.example/rest/api/travel/business/setUserEvaluation", map, "",
                new HttpUtil.CallBack() {
                    @Override
                    public void success(String result, String msg) {

                        if (evaluationCallback != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(result);

                                // optInt yields 0 when errorCode is absent, so a reply without
                                // that field counts as success; a body that is not valid JSON
                                // throws and the listener is not called.
                                if (jsonObject.optInt("errorCode") == 0) {

                                    evaluationCallback.setUserEvaluation(true);
                                } else {

                                    evaluationCallback.setUserEvaluation(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void error(String code, String msg) {

                        ToastHelper.showNetWarn();
                    }
                });
    }

    /**
     * Sends the caller's complaint form and reports true only when errorCode reads as 0, which
     * through optInt includes a reply without that field.
     */
    public void saveComplaint(Map map, ComplaintCallBack complaintCallBack) {
        httpUtil.post("https://app.example/rest/api/travel/business/saveComplaint", map, "",
                new HttpUtil.CallBack() {
                    @Override
                    public void success(String result, String msg) {

                        if (complaintCallBack != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(result);

                                if (jsonObject.optInt("errorCode") == 0) {
                                    complaintCallBack.saveComplaint(true);
                                } else {
                                    complaintCallBack.saveComplaint(false);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void error(String code, String msg) {

                        ToastHelper.showNetWarn();
                        // Unlike the other requests, a transport failure also reports false here,
                        // so the complaint listener hears back on both paths unless the body is
                        // not valid JSON.
                        if (complaintCallBack != null) {
                            complaintCallBack.saveComplaint(false);
                        }

                    }
                });
    }

    /**
     * Posts the order id and position, with coordinates already formatted as strings; the only
     * feedback is a toast of the server message, with no listener involved.
     */
    public void insertPolice(String orderId, String lat, String lon) {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderId", orderId);
        map.put("lat", lat);
        map.put("lon", lon);
        httpUtil.post("https://app.example/rest/api/travel/business/insertPolice", map, "",
                new HttpUtil.CallBack() {
                    @Override
                    public void success(String result, String msg) {

                        BaseStatus baseStatus = JsonUtils.fromJsonToO(result, BaseStatus.class);
                        ToastHelper.showToast(baseStatus.getMessage());
                    }

                    @Override
                    public void error(String code, String msg) {

                        ToastHelper.showNetWarn();
                    }
                });
    }

    public void getShareTripUrl(String orderId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderId", orderId);

        httpUtil.post("https://app.example/rest/api/travel/business/getShareTripUrl", map, "",
                new HttpUtil.CallBack() {
                    @Override
                    public void success(String result, String msg) {
                        // No errorCode check is made here: whatever getData returns is forwarded
                        // to the listener.
                        BusinessShareData businessShareData = new Gson().fromJson(result, BusinessShareData.class);
                        if (travelCallback != null) {
                            travelCallback.gainBusinessCarShareTripUrl(businessShareData.getData());
                        }

                    }

                    @Override
                    public void error(String code, String msg) {

                        ToastHelper.showNetWarn();
                    }
                });
    }

    /**
     * Listener for the ride screen; each method matches one request above, and
     * getBusinessOrderInfo is given false and null when the order lookup fails.
     */
    public interface TravelCallback {

        void gainOrderTrack(BusinessTrackData beans);

        void getBusinessOrderInfo(boolean b, BusinessOrderInfo businessOrderInfo);

        void changeEndSuccess(double latitude, double longitude);

        void gainBusinessCarShareTripUrl(ShareData businessShareData);
    }

    /**
     * Per-call listener for setUserEvaluation; true means errorCode was 0.
     */
    public interface EvaluationCallback {

        void setUserEvaluation(boolean b);
    }

    /**
     * Per-call listener for saveComplaint; false covers both a non-zero errorCode and a transport
     * failure.
     */
    public interface ComplaintCallBack {
        void saveComplaint(boolean b);

    }

    public void setTravelCallback(TravelCallback travelCallback) {

        this.travelCallback = travelCallback;
    }

    /**
     * Loads the order, caches it and derives its converted start and end points before telling the
     * listener.
     */
    public void passengerGerOrderInfo(String orderId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderId", orderId);

        httpUtil.post("https://app.example/rest/api/travel/business/passengerGerOrderInfo", map, "",
                new HttpUtil.CallBack() {
                    @Override
                    public void success(String result, String msg) {
                        BusinessOrderInfoData businessOrderInfoData = JsonUtils.fromJsonToO(result
                                .toString(), BusinessOrderInfoData.class);

                        // The caching sits inside this check, so nothing is stored when no
                        // TravelCallback is set and getBusinessOrderInfo and the point getters
                        // keep their old values.
                        if (travelCallback != null) {
                            if (businessOrderInfoData.getErrorCode() == 0) {
                                businessOrderInfo = businessOrderInfoData.getData();
                                // getStartAndEnd runs before the listener call so that
                                // getStartLatlng and getEndLatlng already hold this order's points
                                // inside getBusinessOrderInfo(true, ...).
                                getStartAndEnd(businessOrderInfo);
                                travelCallback.getBusinessOrderInfo(true, businessOrderInfo);

                            } else {
                                // On failure the cached order is left as it was, and the server
                                // message is toasted after the listener is told.
                                travelCallback.getBusinessOrderInfo(false, null);
                                ToastHelper.showToast(businessOrderInfoData.getMessage());
                            }
                        }
                    }

                    @Override
                    public void error(String code, String msg) {

                        ToastHelper.showNetWarn();
                    }
                });
    }

    /**
     * Location arrays hold longitude at index 0 and latitude at index 1, so each pair is swapped
     * into latitude-then-longitude order for AMapPresenter.bd2GdLng; for example a start location
     * of {116.40, 39.91} is passed as latitude 39.91 and longitude 116.40.
     */
    private void getStartAndEnd(BusinessOrderInfo businessOrderInfo) {

        double startlan = businessOrderInfo.getStartLocation()[1];                  // 起始位置纬度
        double startlon = businessOrderInfo.getStartLocation()[0];                  // 起始位置经度
        double endlan = businessOrderInfo.getEndLocation()[1];                      // 目标位置纬度
        double endlon = businessOrderInfo.getEndLocation()[0];                      // 目标位置经度

         // Both points are replaced together on every successful order load, so they follow the
         // latest cached order.
         startLatlng = AMapPresenter.bd2GdLng(startlan, startlon, LocationApplication.getContext());
         endLatlng = AMapPresenter.bd2GdLng(endlan, endlon, LocationApplication.getContext());
    }


    /**
     * Receives the cancel result together with the server message for both outcomes, so the screen
     * can show why a cancel was refused.
     */
    public interface CancelCallback {
        void cancelOrder(boolean success, String msg);
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    /**
     * reasonNote and reasonNumber are sent as given; the reply's errorCode 0 decides the success
     * flag.
     */
    public void cancelOrder(String orderId, String reasonNote, String reasonNumber) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderId", orderId);
        map.put("reasonNote", reasonNote);
        map.put("reasonNumber", reasonNumber);

        httpUtil.post("https://app.example/rest/api/travel/business/cancelOrder", map, "",
                new HttpUtil.CallBack() {
                    @Override
                    public void success(String result, String msg) {
                        BaseStatus baseStatus = JsonUtils.fromJsonToO(result
                                .toString(), BaseStatus.class);
                        if (cancelCallback != null) {
                            if (baseStatus.getErrorCode() == 0) {
                                cancelCallback.cancelOrder(true, baseStatus.getMessage());
                            } else
                                cancelCallback.cancelOrder(false, baseStatus.getMessage());
                        }
                    }

                    @Override
                    public void error(String code, String msg) {

                        ToastHelper.showNetWarn();
                    }
                });
    }

    /**
     * Listener for the cost and trip-end screen; order detail and charging rule each have a
     * separate error method called on a non-zero errorCode, while transport failures reach none of
     * these methods.
     */
    public interface TripBalanceCallback {
        void getBusinessCarOrderDetail(BusinessCarOrderDetailData businessCarOrderDetailData);

        void getBusinessCarOrderDetailError();


        void getChargingRuleUrl(String restUrl);

        void getChargingRuleUrlError();


        void confirmTravelEnd(boolean result);
    }

    public void setTripBalanceCallback(TripBalanceCallback tripBalanceCallback) {
        this.tripBalanceCallback = tripBalanceCallback;
    }

    /**
     * 获取订单详情
     *
     * @param orderId
     */
    public void getOrderDetail(String orderId) {
        // On errorCode 0 the whole parsed reply, not only its data part, is handed to the
        // listener.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderId", orderId);

        httpUtil.post("https://app.example/rest/api/travel/business/getOrderCostDetail", map, "",
                new HttpUtil.CallBack() {
                    @Override
                    public void success(String result, String msg) {
                        BusinessCarOrderDetailData businessOrderInfoData = JsonUtils.fromJsonToO(result
                                .toString(), BusinessCarOrderDetailData.class);
                        if (tripBalanceCallback != null) {
                            if (businessOrderInfoData.getErrorCode() == 0) {
                                tripBalanceCallback.getBusinessCarOrderDetail(businessOrderInfoData);
                            } else
                                tripBalanceCallback.getBusinessCarOrderDetailError();
                        }
                    }

                    @Override
                    public void error(String code, String msg) {

                        ToastHelper.showNetWarn();
                    }
                });
    }

    /**
     * groupId and valuaionId are sent under the field names carGroupId and valuationId.
     */
    public void getChargingRuleUrl(String groupId, String valuaionId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("carGroupId", groupId);
        map.put("valuationId", valuaionId);

        httpUtil.post("https://app.example/rest/api/travel/business/getChargingRuleUrl", map, "",
                new HttpUtil.CallBack() {
                    @Override
                    public void success(String result, String msg) {
                        BusinessCarChargingRuleUrl businessOrderInfoData = JsonUtils.fromJsonToO(result
                                .toString(), BusinessCarChargingRuleUrl.class);
                        if (tripBalanceCallback != null) {
                            if (businessOrderInfoData.getErrorCode() == 0) {
                                // Only the rest URL inside the reply's data is passed on.
                                tripBalanceCallback.getChargingRuleUrl(businessOrderInfoData.getData().getRestUrl());
                            } else
                                tripBalanceCallback.getChargingRuleUrlError();
                        }
                    }

                    @Override
                    public void error(String code, String msg) {

                        ToastHelper.showNetWarn();

                    }
                });

    }

    /**
     * Confirms the end of the trip; the listener gets true only for errorCode 0 and nothing on a
     * transport failure.
     */
    public void confirmTravelEnd(String orderId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderId", orderId);

        httpUtil.post("https://app.example/rest/api/travel/business/confirmTravelEnd", map, "",
                new HttpUtil.CallBack() {
                    @Override
                    public void success(String result, String msg) {
                        BaseStatus baseStatus = JsonUtils.fromJsonToO(result, BaseStatus.class);

                        if (tripBalanceCallback != null) {
                            if (baseStatus.getErrorCode() == 0) {
                                tripBalanceCallback.confirmTravelEnd(true);
                            } else
                                tripBalanceCallback.confirmTravelEnd(false);
                        }
                    }

                    @Override
                    public void error(String code, String msg) {

                        ToastHelper.showNetWarn();

                    }
                });
    }

    /**
     * Null until passengerGerOrderInfo has succeeded while a TravelCallback was set.
     */
    public LatLng getStartLatlng() {
        return startLatlng;
    }

    public LatLng getEndLatlng() {
        return endLatlng;
    }
    /**
     * Same object handed to getBusinessOrderInfo(true, ...) on the last successful load.
     */
    public BusinessOrderInfo getBusinessOrderInfo() {
        return businessOrderInfo;
    }
}
