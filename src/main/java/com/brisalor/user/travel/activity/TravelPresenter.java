/*
 * Loads one travel order from the server and keeps it as the state the trip screen reads: order,
 * end-point flag, start and end coordinates, share data and cancel reasons. initData fetches the
 * order, starts or stops the location-upload service from its type and status, converts the start
 * and end points, fits the map around them, and then hands the raw data to the Callback. Other
 * requests (share link, end-address change, driver track, cancellation, cancel tags) reuse the
 * same order id and report back through toasts or callbacks. Most accessors read the stored order,
 * so initData must have succeeded before changeEnd or the drawing checks give order-based answers.
 */
package com.brisalor.user.travel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brisalor.user.activity.intercity.bean.DriverTrackWrapper;
import com.brisalor.user.activity.intercity.bean.PointsBean;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CancelTags;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.service.LocationSendService;
import com.brisalor.user.travel.module.CancelSelector;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.netty.PushClient;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TravelPresenter implements LifecycleObserver {
    /**
     * Fits and redraws the map around the order's points. It is set only by the three-argument
     * constructor.
     */
    private AMapPresenter aMapPresenter;

    /**
     * Receives results and supplies the order kind. Some paths check it for null, but changeEnd
     * with changeNow and gainCancelUrl call it directly.
     */
    private Callback callback;

    /**
     * Replaced by each successful initData response and null until the first one arrives.
     */
    private OrderInfo orderInfo;
    private ShareData shareData;
    /**
     * Whether the order has a destination to draw. judgeHasEnd, changeEnd and the drawHistoryTrack
     * result overwrite it, so the latest of these wins.
     */
    private boolean hasEnd;
    private LatLng endLatlng;
    private LatLng startLatlng;

    private CancelTags cancelTags = null;

    /**
     * Leaves aMapPresenter and callback unset. It is not registered with any lifecycle, so
     * whenResume is never called on an instance built this way.
     */
    public TravelPresenter() {
    }

    TravelPresenter(Lifecycle lifecycle, AMapPresenter aMapPresenter, Callback callback) {
        this.aMapPresenter = aMapPresenter;
        // Registering here makes whenResume run on every ON_RESUME of the owner.
        lifecycle.addObserver(this);
        this.callback = callback;
    }

    /*
    * 获取 order status
    * */
    public int getOrderStatus() {
        // With no order loaded this returns 1, so isWaittingOrder is true and isOrderNotBegin
        // treats the order as waiting.
        if (orderInfo != null) {
            return orderInfo.getOrder_status();
        }
        return 1;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void whenResume() {
        initMsgClient();
    }

    private void initMsgClient() {
        // Starts the push connection only when it is not already open, so repeated resumes do not
        // open a second one.
        if (!PushClient.isOpen()) {
            PushClient.start();
        }
    }

    /**
     * Posts orderId and couponIds, then acts only on a response whose errorCode is 0. tag is used
     * only for logging, and isResumeQuery is passed unchanged to gainOrderData. Network errors are
     * ignored, so state keeps its previous values.
     */
    public void initData(final String orderId, final String tag, final boolean isResumeQuery, final int bottomPadding, String couponIds) {
        ILog.p("TAG " + tag + " orderId " + orderId + " initData");
        Map<String, String> mapNoHead = new HashMap<>();
        final Context context = LocationApplication.getContext();
        mapNoHead.put("orderId", orderId);
        mapNoHead.put("couponId", couponIds);
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/getOrderInfo", "getOrder",
                mapNoHead, new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // optInt yields 0 when errorCode is absent, so a response without that key
                        // takes the success path.
                        if (result.optInt("errorCode") == 0) {
                            JSONObject data = result.optJSONObject("data");
                            String tabOrder = data.optString("tabOrder");

                            String showDefaultPayWay = data.optString("showDefaultPayWay");
                            // optString returns an empty string, not null, for a missing key, so
                            // an absent value is saved as empty.
                            if (showDefaultPayWay != null) {
                                SpUtils.saveKey("showDefaultPayWay", showDefaultPayWay);
                            }
                            String defaultPayWay = data.optString("defaultPayWay");
                            if (defaultPayWay != null) {
                                SpUtils.saveKey("defaultPayWay", defaultPayWay);
                            }
                            orderInfo = new Gson().fromJson(tabOrder, OrderInfo.class);

                            // 根据订单类型与状态启动或关闭定位上传服务
                            if (orderInfo.getOrder_type() == 2) {
                                if ((orderInfo.getOrder_status() == 5 && orderInfo.getGotoPickUp() == 1)
                                        || orderInfo.getOrder_status() == 10) {
                                    startSendLocationService(orderInfo);
                                } else {
                                    stopLocationSendService();
                                }

                            } else {
                                if (orderInfo.getOrder_status() == 5
                                        || orderInfo.getOrder_status() == 10) {
                                    startSendLocationService(orderInfo);
                                } else {
                                    stopLocationSendService();
                                }

                            }


                            // These run before the callback so that isHasEnd, getStartLatlng and
                            // getEndLatlng already reflect this response when gainOrderData reads
                            // them.
                            judgeHasEnd(orderInfo);
                            Log.e("TAG", " order info ---------- : " + orderInfo);
                            getStartAndEnd(orderInfo, bottomPadding);
                            if (callback != null) {
                                callback.gainOrderData(data, isResumeQuery);
                            }
                        }

                    }

                    @Override
                    public void onMyError(VolleyError error) {
                    }
                });
    }

    /**
     * 启动发送定位信息服务
     */
    private void startSendLocationService(OrderInfo order) {
        if (!LocationSendService.isStart) {
            ILog.p("startSendLocationService");
            LocationSendService.orderInfo = order;
            int status = order.getOrder_status();
            // Statuses outside 1 to 19 create no intent. For example, status 20 records the order
            // but starts nothing.
            if (status >= 1 && status < 20) {
                trackServiceIntent = new Intent(LocationApplication.getContext(), LocationSendService.class);
                // From Android O onward a background start must go through startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LocationApplication.getContext().startForegroundService(trackServiceIntent);
                } else {
                    LocationApplication.getContext().startService(trackServiceIntent);
                }
            }
        }
    }

    /**
     * Stays null until this presenter has started the service once, so stopLocationSendService
     * does nothing before that.
     */
    private Intent trackServiceIntent;

    /**
     * 关闭发送定位信息服务
     */
    public void stopLocationSendService() {
        if (trackServiceIntent != null) {
            if (LocationSendService.isStart) {
                LocationSendService.isStart = false;
                LocationApplication.getContext().stopService(trackServiceIntent);
            }
        }

    }

    /**
     * Location arrays hold latitude at index 0 and longitude at index 1. From status 20 onward,
     * except status 30, the real start replaces the planned one when present. For example, status
     * 20 uses the real point and status 30 keeps the planned one. The result is converted with
     * bd2GdLng.
     */
    public LatLng gainOrderStartLng(OrderInfo orderInfo) {

        //获取发起起点
        double startLng = orderInfo.getStart_poinit_location()[1];
        double startLat = orderInfo.getStart_poinit_location()[0];
        if (orderInfo.getOrder_status() >= 20 &&
                orderInfo.getOrder_status() != 30) {
            if (orderInfo.getStart_poinit_location_real() != null) {
                startLng = orderInfo.getStart_poinit_location_real()[1];
                startLat = orderInfo.getStart_poinit_location_real()[0];
            }
        }
        return AMapPresenter.bd2GdLng(startLng, startLat, LocationApplication.getContext());
    }

    /**
     * Uses the same planned-or-real rule as gainOrderStartLng for both ends and stores the
     * converted points in startLatlng and endLatlng.
     */
    private void getStartAndEnd(OrderInfo orderInfo, int bottomPadding) {
        double startLng = orderInfo.getStart_poinit_location()[1];
        double startLat = orderInfo.getStart_poinit_location()[0];
        double endLng = orderInfo.getEnd_point_location()[1];
        double endLat = orderInfo.getEnd_point_location()[0];
        if (orderInfo.getOrder_status() >= 20 &&
                orderInfo.getOrder_status() != 30) {
            if (orderInfo.getStart_poinit_location_real() != null) {
                startLng = orderInfo.getStart_poinit_location_real()[1];
                startLat = orderInfo.getStart_poinit_location_real()[0];
            }
            if (orderInfo.getEnd_point_location_real() != null) {
                endLng = orderInfo.getEnd_point_location_real()[1];
                endLat = orderInfo.getEnd_point_location_real()[0];
            }
        }
        List<LatLng> latLngList = new ArrayList<>();
        startLatlng = AMapPresenter.bd2GdLng(startLng, startLat, LocationApplication.getContext());
        endLatlng = AMapPresenter.bd2GdLng(endLng, endLat, LocationApplication.getContext());
        latLngList.add(startLatlng);
        // Below status 15 the list holds only the start and the map is not moved. From 15 the map
        // fits both points with 200 padding on three sides and bottomPadding at the bottom.
        if (orderInfo.getOrder_status() >= 15) {
            latLngList.add(endLatlng);
            aMapPresenter.setLatLngBounds(latLngList, 200, 200, 200, bottomPadding, 0L, null);
        }

    }


    /**
     * An order with isOneKeyOrder 0 always has an end. A one-key order has one only after
     * isChangeEnd turns nonzero. A null order leaves hasEnd unchanged.
     */
    private void judgeHasEnd(OrderInfo orderInfo) {
        if (orderInfo != null) {
            if (orderInfo.getIsOneKeyOrder() == 0) {
                hasEnd = true;
            } else {
                if (orderInfo.getIsChangeEnd() == 0) {
                    hasEnd = false;
                } else {
                    hasEnd = true;
                }
            }
        }

    }

    /**
     * A type2 value of 7 marks these orders. A null order is never one.
     */
    public boolean isBcOrder() {
        return orderInfo != null && orderInfo.getOrder_type2() == 7;
    }

    public boolean drawCar() {
        return !isOrderNotBegin();
    }

    /**
     * Non-BC orders always draw the line. A BC order draws it only after it has begun, using the
     * same status 5 conditions that start location upload, without the status 10 case.
     */
    public boolean bcDrawLine() {
        if (isBcOrder()) {
            if (isOrderNotBegin()) {
                return false;
            } else if (orderInfo.getOrder_type() == 2) {
                return orderInfo.getOrder_status() == 5 && orderInfo.getGotoPickUp() == 1;
            } else {
                return orderInfo.getOrder_status() == 5;
            }
        } else {
            return true;
        }
    }

    public boolean isHasEnd() {
        return hasEnd;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Sets the new end at once and, with changeNow, redraws the route and notifies the callback.
     * It then refetches the order with an empty coupon id, so orderInfo must already be loaded.
     */
    public void changeEnd(double latitude, double longitude, boolean changeNow, int bottomPadding) {
        hasEnd = true;
        endLatlng = new LatLng(latitude, longitude);
        if (changeNow) {
            aMapPresenter.changeEndOrStart(startLatlng, endLatlng, true);
            callback.changeEndSended();
        }
        // A successful refetch recomputes endLatlng from the server data and overwrites the value
        // set above.
        initData(orderInfo.getId(), "TravelPresenter changeEnd", false, bottomPadding, "");

    }

    public ShareData getShareData() {
        return shareData;
    }

    /**
     * The callback parameter shadows the field, so the share result goes only to the caller's
     * callback. The parsed data is also cached for getShareData.
     */
    public void getShareTripData(final String orderId, final ShareDataCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        final Context context = LocationApplication.getContext();
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/getShareTripUrl", "",
                map, new VolleyListenerInterface(context) {

                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            int errorCode = result.getInt("errorCode");
                            if (errorCode == 0) {
                                String datas = result.getString("data");
                                shareData = new Gson().fromJson(datas, ShareData.class);
                                if (callback != null) {
                                    callback.gainShareData(shareData);
                                }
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
     * Sends lat and lon as given. On errorCode 0 it converts them with bd2GdLng and applies them
     * through changeEnd with changeNow true, which redraws and refetches.
     */
    public void changeEndAddressReq(String orderId, final double lat, final double lon, String address, final int bottomPadding) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("lat", String.valueOf(lat));
        map.put("lon", String.valueOf(lon));
        map.put("endAddress", address);
        map.put("orderId", orderId);
        final Context context = LocationApplication.getContext();
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/changeEndAddress", "",
                map, new VolleyListenerInterface(context) {

                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            int errorCode = result.getInt("errorCode");
                            if (errorCode == 0) {
                                LatLng end = AMapPresenter.bd2GdLng(lat, lon, LocationApplication.getContext());
                                changeEnd(end.latitude, end.longitude, true, bottomPadding);
                                ToastHelper.showToast("更改终点成功");
                            } else {
                                // A nonzero errorCode shows the server's message, and the end
                                // point stays unchanged.
                                ToastHelper.showToast(result.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastHelper.showToast("更改终点失败");
                        }

                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showToast("更改终点失败");

                    }
                });
    }

    /**
     * An empty or null orderId returns before any request is made. Each track point is converted
     * with bd2GdLng in server order, and a missing point list yields an empty list.
     */
    public void getDriverTrack(String orderId) {

        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Context context = LocationApplication.getContext();
        HashMap<String, String> mapNoHead = new HashMap<>();
        mapNoHead.put("orderId", orderId);
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/getOrderTrack", "", mapNoHead, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    DriverTrackWrapper orderTracksBean = JsonUtils.fromJsonToO(result.toString(), DriverTrackWrapper.class);
                    if (orderTracksBean.getErrorCode() == 0) {
                        List<PointsBean> tracksBeans = orderTracksBean.getData().getPoints();
                        ArrayList<LatLng> latLngArrayList = new ArrayList<>();
                        if (tracksBeans != null) {
                            for (PointsBean tracksBean : tracksBeans) {
                                LatLng latLng = AMapPresenter.bd2GdLng(tracksBean.getLatitude(), tracksBean.getLongitude(),
                                        LocationApplication.getContext());
                                latLngArrayList.add(latLng);
                            }
                        }
                        if (callback != null) {
                            // The callback draws the track and returns the new hasEnd, which
                            // replaces the stored flag.
                            hasEnd = callback.drawHistoryTrack(latLngArrayList, hasEnd);
                        }
                    } else {
                        ToastHelper.showToast(orderTracksBean.getMessage());
                    }
                } catch (Exception e) {
                    // A parse failure or an unexpected response shape lands here and shows the
                    // data warning instead of the server message.
                    ToastHelper.showDataWarn();
                    e.printStackTrace();
                }


            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();

            }
        });
    }

    /**
     * Without a selector, reason number 0 and an empty note are sent. cancelOrderCallback is
     * called on every outcome, so it must not be null.
     */
    public void setCancelOrder(final CancelSelector cancelSelector, String orderId, final CancelOrderCallback cancelOrderCallback) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("uid", LocationApplication.uid);
        map.put("orderId", orderId);
        if (cancelSelector != null) {
            map.put("reasonNumber", String.valueOf(cancelSelector.getNumber()));
            map.put("reasonNote", String.valueOf(cancelSelector.getContent()));
        } else {
            map.put("reasonNumber", "0");
            map.put("reasonNote", "");
        }
        final Context context = LocationApplication.getContext();
        VolleyRequestUtil.RequestPost(context, "https://app.example/rest/api/travel/mobile/setCancle", "===",
                map, new VolleyListenerInterface(context) {

                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            int errorCode = result.getInt("errorCode");
                            if (errorCode == 0) {
                                ToastHelper.showToast(result.getString("message"));
                                cancelOrderCallback.cancelOrderSuccess();
                            } else {
                                ToastHelper.showToast(result.getString("message"));
                                cancelOrderCallback.cancelOrderFail();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastHelper.showToast("取消订单失败");
                            cancelOrderCallback.cancelOrderFail();

                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ILog.p("setCancelDriver===error===" + error.toString());
                        ToastHelper.showToast("取消订单失败");
                        cancelOrderCallback.cancelOrderFail();

                    }
                });
    }

    public LatLng getStartLatlng() {
        return startLatlng;
    }

    public LatLng getEndLatlng() {
        return endLatlng;
    }

    public boolean isWaittingOrder() {
        return getOrderStatus() == 1;
    }

    /**
     * True when the order is still waiting (status 1), or when a type 2 order is at status 5 but
     * the driver has not set out (gotoPickUp 0). For example, status 5 with type 2 and gotoPickUp
     * 1 counts as begun.
     */
    public boolean isOrderNotBegin() {
        return getOrderStatus() == 1 || (getOrderStatus() == 5
                && getOrderInfo().getOrder_type() == 2 && getOrderInfo().getGotoPickUp() == 0);
    }

    /**
     * Status 1 and 10 pick fixed texts. Any other status picks the before-start text only for a
     * type 2 order with gotoPickUp 0, and the get-passenger text otherwise. The result is indented
     * with two full-width spaces, and tag must not be null.
     */
    public String gainSaveWords(int status, int orderType, int gotoPickUp, CancelTags.CancelTagBean tag) {
        String words;
        switch (status) {
            case 1:
                words = tag.getSaveWordsTakeOrder();
                break;
            case 10:
                words = tag.getSaveWordsArrived();
                break;
            default:
                if (orderType == 2) {
                    if (gotoPickUp == 0) {
                        words = tag.getSaveWordsBeforeStart();
                    } else {
                        words = tag.getSaveWordsGetPassenger();
                    }
                } else {
                    words = tag.getSaveWordsGetPassenger();
                }

        }
        words = "　　" + words;
        return words;
    }


    public CancelTags getCancelTags() {
        return cancelTags;
    }

    /**
     * Chartered is checked before chauffeur, so an order reporting both gets the chartered tags.
     */
    private String gainCancelUrl() {
        String cancelUrl;

        if (callback.istChartered()) {
            cancelUrl = "travel/mobile/getCharteredCancelTags";
        } else if (callback.isChauffer()) {
            cancelUrl = "travel/mobile/getDesignatedCancelTags";
        } else {
            cancelUrl = "travel/mobile/getCancelTags";
        }
        return cancelUrl;
    }

    /**
     * Sends an empty body to the endpoint chosen by gainCancelUrl and caches the whole response as
     * CancelTags. On an error or a nonzero code, cancelTags keeps its previous value, null at
     * first.
     */
    public void queryCancelTags() {

        Map<String, String> mapNoHead = new HashMap<>();
        String cancelUrl = gainCancelUrl();
        VolleyRequestUtil.RequestPost(LocationApplication.getContext(), "https://app.example/rest/api/" + cancelUrl, "===",
                mapNoHead, new VolleyListenerInterface(LocationApplication.getContext()) {

                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            int errorCode = result.getInt("errorCode");
                            if (errorCode == 0) {
                                cancelTags = JsonUtils.fromJsonToO(result.toString(), CancelTags.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ILog.p("setCancelDriver===error===" + error.toString());

                    }
                });
    }

    /**
     * Implemented by the trip screen. It draws results and tells the presenter which cancel-tag
     * endpoint applies.
     */
    public interface Callback {
        /**
         * Returns the hasEnd value the presenter should keep after drawing.
         */
        boolean drawHistoryTrack(ArrayList<LatLng> latLngArrayList, boolean hasEnd);

        Activity gainActivity();

        /**
         * Receives the order response's data object after the presenter's own state has been
         * updated.
         */
        void gainOrderData(JSONObject result, boolean isResumeQuery);

        boolean istChartered();

        boolean isChauffer();

        /**
         * Called only when changeEnd runs with changeNow, after the route has been redrawn.
         */
        void changeEndSended();

    }

    public interface ShareDataCallback {
        void gainShareData(ShareData result);
    }

    /**
     * Exactly one of these methods is called for each setCancelOrder request.
     */
    public interface CancelOrderCallback {
        void cancelOrderSuccess();

        void cancelOrderFail();
    }
}
