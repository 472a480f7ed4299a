/*
 * Decides which feature entries and order-screen buttons to show, and wraps the server calls
 * behind them. Static helpers scan the integer codes in the application's modesArray. Instance
 * checks map an order's status and type codes to button visibility. Every network method builds a
 * HashMap of string parameters, posts it through VolleyRequestUtil with a Context taken from
 * LocationApplication, and reads the JSONObject reply. Results go back through small
 * single-purpose callback interfaces, or are stored in shared fields: server_phone and the device
 * id on the LocationApplication singleton, and the promotion cache on AppConstant. The presenter
 * has no fields of its own, so one instance can be reused or a new one created per call.
 */
package com.brisalor.user.activity.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.moudle.Gps;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.brisalor.user.activity.intercity.bean.ServerPhone;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.MsgListBean;
import com.brisalor.user.bean.PromotionsBean;
import com.brisalor.user.bean.RecommendWrapper;
import com.brisalor.user.bean.ShareBean;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.util.WxShareUtils;
import com.brisalor.user.view.AlertDialogShare;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonPresenter {

    /**
     * Returns true when any entry of modesArray reads as 1 through optInt, and false when the
     * array is null. For example, [0, 2] gives false here, true in hasStation and true in
     * hasAbout.
     */
    public static boolean hasPlan() {
        boolean has = false;
        // The array is fetched from the singleton again on each step; the null check only guards
        // the loop start.
        if (LocationApplication.getInstance().modesArray != null) {
            for (int i = 0; i < LocationApplication.getInstance().modesArray.length(); i++) {
                if (LocationApplication.getInstance().modesArray.optInt(i) == 1) {
                    has = true;
                    break;
                }
            }
        }
        return has;
    }

    /**
     * Same scan as hasPlan, looking for code 2 and stopping at the first match.
     */
    public static boolean hasStation() {
        boolean has = false;
        if (LocationApplication.getInstance().modesArray != null) {
            for (int i = 0; i < LocationApplication.getInstance().modesArray.length(); i++) {
                if (LocationApplication.getInstance().modesArray.optInt(i) == 2) {
                    has = true;
                    break;
                }
            }
        }
        return has;
    }

    /**
     * Same scan, looking for code 0. optInt returns 0 for entries that are not numbers, so such an
     * entry also makes this true.
     */
    public static boolean hasAbout() {
        boolean has = false;
        if (LocationApplication.getInstance().modesArray != null) {
            for (int i = 0; i < LocationApplication.getInstance().modesArray.length(); i++) {
                if (LocationApplication.getInstance().modesArray.optInt(i) == 0) {
                    has = true;
                    break;
                }
            }
        }
        return has;
    }

    /**
     * Same scan, looking for code 3.
     */
    public static boolean hasInter() {
        boolean has = false;
        if (LocationApplication.getInstance().modesArray != null) {
            for (int i = 0; i < LocationApplication.getInstance().modesArray.length(); i++) {
                if (LocationApplication.getInstance().modesArray.optInt(i) == 3) {
                    has = true;
                    break;
                }
            }
        }
        return has;
    }

    public static boolean hasBusiness() {
        return false;
    }

    /**
     * Same scan, looking for code 5; a null array returns false before the loop.
     */
    public static boolean hasTaxi() {
        boolean has = false;
        if (LocationApplication.getInstance().modesArray == null) return false;
        for (int i = 0; i < LocationApplication.getInstance().modesArray.length(); i++) {
            if (5 == LocationApplication.getInstance().modesArray.optInt(i)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Same scan, looking for code 7; a null array returns false before the loop.
     */
    public static boolean hasBus() {
        boolean has = false;
        if (LocationApplication.getInstance().modesArray == null) {
            return false;
        }
        for (int i = 0; i < LocationApplication.getInstance().modesArray.length(); i++) {
            if (7 == LocationApplication.getInstance().modesArray.optInt(i)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Same scan, looking for code 6; a null array returns false before the loop.
     */
    public static boolean hasBc() {
        boolean has = false;
        if (LocationApplication.getInstance().modesArray == null) {
            return false;
        }
        for (int i = 0; i < LocationApplication.getInstance().modesArray.length(); i++) {
            if (6 == LocationApplication.getInstance().modesArray.optInt(i)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Same scan, looking for code 4; a null array returns false before the loop.
     */
    public static boolean hasDj() {
        boolean has = false;
        if (LocationApplication.getInstance().modesArray == null) {
            return false;
        }
        for (int i = 0; i < LocationApplication.getInstance().modesArray.length(); i++) {
            if (4 == LocationApplication.getInstance().modesArray.optInt(i)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * 是否是跨城订单
     *
     * @param busType 订单类型
     * @return
     */
    public boolean isInter(int busType) {
        // Only type code 2 counts; 1 and 21, which the button checks below also use, return false.
        return busType == 2;
    }

    /**
     * 是否显示客服按钮
     *
     * @param busOrderSta 订单状态
     * @param busType     订单类型
     * @return
     */

    public boolean showService(int busOrderSta, int busType) {
        // Type 2 and type 1 each have their own list of accepted status codes, and any other type
        // hides the button. Example: status 5 shows it for type 1 but not type 2, while 20 and 25
        // are accepted only for type 2.
        if (busType == 2) {
            if (busOrderSta == 1 || busOrderSta == 10 || busOrderSta == 15 || busOrderSta == 20 || busOrderSta == 25) {
                return true;
            } else {
                return false;
            }
        } else if (busType == 1) {
            if (busOrderSta == 1 || busOrderSta == 5 || busOrderSta == 10 || busOrderSta == 15 || busOrderSta == 30 || busOrderSta == 40 || busOrderSta == 45) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 是否显示alarm按钮
     */
    public boolean showAlarm(int busOrderSta, int busType) {
        ILog.p("showAlarm orderStatus " + busOrderSta + " orderType " + busType);
        // Both branches compare against 15, so the type does not change the result: true exactly
        // when the status is 15.
        if (busType == 21) {
            return busOrderSta == 15;
        } else {
            return busOrderSta == 15;
        }
    }

    /**
     * 是否显示分享按钮
     *
     * @return
     */
    public boolean showShare(int busOrderSta, int busType) {
        // Type 21 accepts statuses 5, 10, 15 and 20, type 1 accepts 5, 10 and 15, and any other
        // type, including 2, returns false. Example: status 20 shows the button for type 21 only.
        if (busType == 21) {
            return busOrderSta == 5 || busOrderSta == 10 || busOrderSta == 15 || busOrderSta == 20;
        } else if (busType == 1) {
            return busOrderSta == 5 || busOrderSta == 10 || busOrderSta == 15;
        }
        return false;
    }

    /**
     * Sends a request only while LocationApplication.server_phone is empty. Once the field holds
     * text, later calls do nothing, so the number is fetched at most once unless the field is
     * cleared.
     */
    public void getServerPhone(double lat, double lng) {
        if (TextUtils.isEmpty(LocationApplication.getInstance().server_phone)) {
            HashMap<String, String> map = new HashMap<>();
            // Coordinates are stringified by concatenation; the longitude goes under the key lon.
            map.put("lat", lat + "");
            map.put("lon", lng + "");
            VolleyRequestUtil.AddRequestPost(LocationApplication.getInstance().getApplicationContext(), "https://api.travel.example/rest/api/user/getServerPhone", "", map,
                    new VolleyListenerInterface(LocationApplication.getInstance().getApplicationContext()) {
                        @Override
                        public void onMySuccess(JSONObject result) {
                            ILog.p("客服电话 " + result.toString());
                            ServerPhone serverPhone = (ServerPhone) JsonUtils.fromJsonToO(result.toString(), ServerPhone.class);
                            // On errorCode 0 the number from data is stored. Any other code stores
                            // a fixed fallback string, which also makes later calls skip the
                            // request. A network error leaves the field empty, so the next call
                            // retries.
                            if (serverPhone.getErrorCode() == 0) {
                                LocationApplication.getInstance().server_phone = serverPhone.getData().getServerPhone();
                            } else {
                                LocationApplication.getInstance().server_phone = "0000-0000000";
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                        }
                    });
        }

    }


    //设置机器信息

    public interface SetUserOtherInfoCallback {
        /**
         * Called once the request ends, whether it succeeded or failed.
         */
        void over();
    }

    /**
     * Sends the device code from gainDeviceId. callback.over runs on both success and network
     * error, so a caller can chain its next step here without checking the outcome. The callback
     * must not be null.
     */
    public void setUserOtherInfo(SetUserOtherInfoCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceCode", LocationApplication.getInstance().gainDeviceId());
        Context context = LocationApplication.getContext();
        VolleyRequestUtil.AddRequestPost(context, "https://api.travel.example/rest/api/user/setUserOtherInfo", "", map,
                new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        callback.over();
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        callback.over();
                    }
                });
    }


    public interface GetCouponCallBack {
        /**
         * price is the formatted amount to pay, msg is the discount text with a leading minus and
         * the 元 suffix, and aFloat is the raw discount value.
         */
        void gainCouponInfo(String price, String msg, double aFloat);
    }

    //获取优惠券信息
    public void getCouponInfoForPay(String couponId, String traceId, double
            orderPrice, GetCouponCallBack callBack) {
        // traceId is sent under the amount key, and orderPrice is stringified under plusAmount.
        HashMap<String, String> map = new HashMap<>();
        map.put("couponId", couponId);
        map.put("amount", traceId);
        map.put("plusAmount", String.valueOf(orderPrice));
        Context context = LocationApplication.getContext();
        VolleyRequestUtil.RequestPost(context, "https://api.travel.example/rest/api/user/getCouponInfoForPay", "", map,
                new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        int errorCode = result.optInt("errorCode");
                        if (errorCode == 0) {
                            // Example: data {payAmount: 18.5, discount: 5} yields payMoney =
                            // formatMoney(18.5), msg = "-" + formatMoney(5) + "元" and aFloat =
                            // 5.0. optDouble returns NaN for a missing key.
                            double g_price = result.optJSONObject("data").optDouble("payAmount");
                            String payMoney = AppUtils.formatMoney(g_price);
                            String discount = "-" + AppUtils.formatMoney(result.optJSONObject("data").optDouble("discount")) + "元";
                            double aFloat = result.optJSONObject("data").optDouble("discount");
                            callBack.gainCouponInfo(payMoney, discount, aFloat);
                        } else {
                            // A nonzero errorCode only shows the server message as a toast and
                            // does not call callBack; a network error is ignored entirely.
                            ToastHelper.showToast(result.optString("message"));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                    }
                });
    }

    public interface RecommendCallback {
        void gainRecommendWrapper(RecommendWrapper
                                          wrapper);
    }

    //获取我的奖赏信息
    public void getRecommendInfo(RecommendCallback callback) {
        // Requests the first page by sending offset 0. The callback gets the parsed wrapper on
        // errorCode 0 and null on a network error. A nonzero errorCode makes no callback.
        Context context = LocationApplication.getContext();
        HashMap<String, String> map = new HashMap<>();
        map.put("offset", "0");
        VolleyRequestUtil.RequestPost(context, "https://api.travel.example/rest/api/user/getRecommendInfo", "", map,
                new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        int errorCode = result.optInt("errorCode");
                        if (errorCode == 0) {
                            RecommendWrapper wrapper = JsonUtils.fromJsonToO(result.toString(), RecommendWrapper.class);
                            if (callback != null) {
                                callback.gainRecommendWrapper(wrapper);
                            }
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        if (callback != null) {
                            callback.gainRecommendWrapper(null);
                        }
                    }
                });
    }

    //获取分享链接
    public interface ShareCallback {
        /**
         * When the callback is non-null, exactly one of these two methods is called per request.
         */
        void gainShareData(ShareData data);

        void gainShareDataError();
    }

    /**
     * needPoster is passed through unchanged as a request parameter.
     */
    public void getShareUrl(ShareCallback callback, String needPoster) {
        HashMap<String, String> map = new HashMap<>();
        Context context = LocationApplication.getContext();
        map.put("needPoster", needPoster);
        VolleyRequestUtil.RequestPost(context, "https://api.travel.example/rest/api/user/getShareAppUrl", "",
                map, new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        int errorCode = result.optInt("errorCode");
                        if (errorCode == 0) {
                            // data is read with optString and then parsed by Gson. This handles a
                            // nested object, which optString renders as JSON text, and equally a
                            // JSON string embedded in the reply.
                            String dataStr = result.optString("data");
                            Gson gson = new Gson();
                            ShareData data = gson.fromJson(dataStr, ShareData.class);
                            if (callback != null) {
                                callback.gainShareData(data);
                            }
                        } else {
                            // A nonzero errorCode both shows the server message and reports the
                            // error through the callback.
                            ToastHelper.showToast(result.optString("message"));
                            if (callback != null) {
                                callback.gainShareDataError();
                            }
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        if (callback != null) {
                            callback.gainShareDataError();
                        }
                    }
                });

    }

    /**
     * 显示分享页面
     *
     * @param activity
     * @param shareData
     */
    public void showShareDialog(Activity activity, final ShareData shareData) {
        // A null shareData returns before any dialog is built. Each WeChat option first loads the
        // picture URL as a Bitmap through Glide, tied to the activity's lifecycle, and then shares
        // the web page with it as the thumbnail. If the image fails to load, the share still goes
        // out with a null thumbnail.
        ILog.p("showShareDialog");
        if (shareData == null) return;
        AlertDialogShare as = new AlertDialogShare(activity);
        as.setListener(new AlertDialogShare.OnShareListener() {
            @Override
            public void WeiXin() {
                Glide.with(activity).asBitmap().load(shareData.getPicUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // WeiXin and PengYou make the same calls and differ only in this last
                        // argument, 0 here versus 1.
                        WxShareUtils.shareWeb(shareData.getRestUrl(), shareData.getTitle(), shareData.getDescription(), resource, 0, 0, 0);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ILog.p("showShareDialog  onLoadFailed WeiXin");
                        WxShareUtils.shareWeb(shareData.getRestUrl(), shareData.getTitle(), shareData.getDescription(), null, 0, 0, 0);
                    }
                });
            }

            @Override
            public void PengYou() {
                Glide.with(activity).asBitmap().load(shareData.getPicUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        WxShareUtils.shareWeb(shareData.getRestUrl(), shareData.getTitle(), shareData.getDescription(), resource, 0, 0, 1);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ILog.p("showShareDialog  onLoadFailed WeiXin");
                        WxShareUtils.shareWeb(shareData.getRestUrl(), shareData.getTitle(), shareData.getDescription(), null, 0, 0, 1);
                    }
                });
            }

            @Override
            public void Sina() {
            }
        });
        // The listener is attached before the dialog is built and shown, so taps reach the
        // handlers above.
        as.builder().show();

    }


    private void share2WeixinMini(Activity activity, ShareData shareData) {
        Glide.with(activity).asBitmap().load(shareData.getPicUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                WxShareUtils.shareToMini(activity, "YOUR_WECHAT_APP_ID", shareData.getAppUsername(),
                        "http://www.qq.com", shareData.getTitle(), shareData.getDescription(), shareData.getRestUrl(),
                        resource, 0, 0, shareData);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });

    }

    private ShareBean setShareData(ShareData shareData, String logoUrl) {
        ShareBean shareBean = new ShareBean();
        shareBean.setId(1);
        shareBean.setImagePath(shareData.getPicUrl());
        shareBean.setTitle(shareData.getTitle());
        shareBean.setShare_url(shareData.getRestUrl());
        shareBean.setText(shareData.getDescription());
        shareBean.setAlias(logoUrl);
        return shareBean;
    }


    public interface VirtualNumberCallBack {
        void gainNumber(String number);
    }

    /**
     * 获取虚拟号码
     *
     * @param orderType    订单类型
     * @param orderId      订单id
     * @param role
     * @param callBackLint
     */
    public void getVirtualNumber(int orderType, String orderId, int role,
                                 VirtualNumberCallBack callBackLint) {
        // Both ints are stringified by concatenation, and role goes under the substitution key. On
        // errorCode 0 the number from data is passed to callBackLint. A nonzero code only shows a
        // toast and a network error is ignored, so the callback may never run.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderType", orderType + "");
        params.put("orderId", orderId);
        params.put("substitution", role + "");

        VolleyRequestUtil.RequestPost(LocationApplication.getInstance().getApplicationContext(),
                "https://api.travel.example/rest/api/user/getVirtualNumber", "", params,
                new VolleyListenerInterface(LocationApplication.getInstance().getApplicationContext()) {
                    @Override
                    public void onMySuccess(JSONObject jsonObject) {
                        int errorCode = jsonObject.optInt("errorCode");
                        if (errorCode == 0) {
                            String number = jsonObject.optJSONObject("data").optString("number");
                            callBackLint.gainNumber(number);
                        } else {
                            ToastHelper.showToast(jsonObject.optString("message"));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                    }
                });


    }


    /**
     * Reports an alarm for an order with the user's current position. The outcome is only written
     * to the log and the user sees nothing.
     */
    public void insertPolice(String orderId) {
        //报警接口
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);

        // The location fields are read directly, so getGdLatLng must return a non-null value here.
        // The point is converted by AMapPresenter.gd2BdLng, and its getWgLon and getWgLat values
        // are sent.
        LatLng latLng = LocationApplication.getInstance().getGdLatLng();
        Gps gps = AMapPresenter.gd2BdLng(latLng.latitude, latLng.longitude);

        map.put("lon", String.valueOf(gps.getWgLon()));
        map.put("lat", String.valueOf(gps.getWgLat()));

        Context context = LocationApplication.getContext();
        VolleyRequestUtil.AddRequestPost(context, "https://api.travel.example/rest/api/travel/mobile/insertPolice", "", map,
                new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            // getInt throws when errorCode is missing or not a number, and the
                            // catch only prints the stack trace.
                            if (result.getInt("errorCode") == 0) {
                                LogUtils.e("insertPolice===success===" + result.toString());
                            } else {
                                LogUtils.e("insertPolice===message===" + result.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.e("insertPolice===error===" + error.toString());
                    }
                });
    }

    /**
     * Same position report as insertPolice, but sent to a different endpoint and with user
     * feedback. A nonzero errorCode shows the server message, an unreadable reply shows the data
     * warning and a network failure shows the network warning. Success is silent.
     */
    public void insertPoliceInter(String orderId) {
        //报警接口
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        LatLng latLng = LocationApplication.getInstance().getGdLatLng();
        Gps gps = AMapPresenter.gd2BdLng(latLng.latitude, latLng.longitude);

        map.put("lon", gps.getWgLon() + "");
        map.put("lat", gps.getWgLat() + "");
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://api.travel.example/rest/api/pooling/orderExtra/insertPolice", "", map,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            if (result.getInt("errorCode") != 0) {
                                ToastHelper.showToast(result.getString("message"));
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

    /**
     * Reads the device id using the given Activity and stores it on LocationApplication; a null
     * Activity leaves the stored id unchanged.
     */
    public void setDeviceId(Activity cxt) {
        if (cxt != null) {
            String imei = AppUtils.getDeviceId(cxt);
            LocationApplication.getInstance().setDeviceId(imei);
        }
    }


    public interface PromotionCallback {
        /**
         * list is null when no usable reply or data arrived.
         */
        void gainPromotions(List<PromotionsBean> list);
    }

    public void getPromotions(double lat, double lng, PromotionCallback callback) {
        Context context = LocationApplication.getContext();
        long now = System.currentTimeMillis();
        // reuse the cached result for up to one minute
        if (AppConstant.tempPromotMsg != null && (now - AppConstant.gainPromotionTime) < 60 * 1000) {
            ILog.p("getPromotions use history");
            dealMsgResult(AppConstant.tempPromotMsg, callback);
        } else {
            ILog.p("getPromotions use new");
            // The time is recorded when a request starts, not when it succeeds. Example: a fetch
            // at 0 s caches its reply and a call at 40 s reuses it. A call at 70 s starts a new
            // request and resets the time. If that request fails, calls up to 130 s still reuse
            // the reply from 0 s.
            AppConstant.gainPromotionTime = now;
            ILog.p("getPromotions lng " + lng + "," + lat);
            HashMap<String, String> map = new HashMap<>();
            map.put("lon", lng + "");
            map.put("lat", lat + "");
            VolleyRequestUtil.AddRequestPost(context, "https://api.travel.example/rest/api/user/getActivityMsgList", "ads", map,
                    new VolleyListenerInterface(context) {
                        @Override
                        public void onMySuccess(JSONObject result) {
                            try {
                                // Only errorCode 0 replies are cached and delivered. A nonzero
                                // code neither caches nor calls back, while exceptions and network
                                // errors deliver null.
                                if (result.getInt("errorCode") == 0) {
                                    AppConstant.tempPromotMsg = result;
                                    dealMsgResult(result, callback);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.gainPromotions(null);
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            callback.gainPromotions(null);
                        }
                    });
        }
    }

    private void dealMsgResult(JSONObject result, PromotionCallback callback) {
        // Parses the whole reply into MsgListBean and hands over data.records, or null when there
        // is no bean or no data. The cached path and the fresh path both pass through here, so
        // they produce the same list.
        MsgListBean msgListBean = JsonUtils.fromJsonToO(result.toString(), MsgListBean.class);
        if (msgListBean == null || msgListBean.getData() == null) {
            callback.gainPromotions(null);
        } else {
            callback.gainPromotions(msgListBean.getData().getRecords());
        }
    }
}
