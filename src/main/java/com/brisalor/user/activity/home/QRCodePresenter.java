/*
 * Sends scanned QR code text, or chartered-car scan parameters, to the backend through
 * VolleyRequestUtil and reports parsed results through listener interfaces. scanDriverQRCode picks
 * its parsing branch from the code text itself. A code with the activity marker yields a coupon
 * list or a coupon error, and any other code yields a DriverQrCodeBean or null.
 * getCharteredTagListByScan hands back the tag list only on errorCode 0. Every request gets the
 * application context taken in the constructor, not an activity.
 */
package com.brisalor.user.activity.home;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CharteredTag;
import com.brisalor.user.bean.CharteredTagBean;
import com.brisalor.user.bean.DriverQrCodeBean;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRCodePresenter {
    Context context;
    private Callback callback;

    /**
     * Receives scanDriverQRCode results. gainQrCodeBean(null) is the shared failure signal for a
     * server error, a missing coupon list or a network error.
     */
    public interface Callback {
        void gainQrCodeBean(DriverQrCodeBean qrCodeBean);
        void gainCouponSuccess(List<CouponData.CouponItemBean> list);
        void gainCouponError(String str);
    }
    public interface CharteredCallBack {
        void gainTagList(List<CharteredTag> qrCodeBean);
    }

    /**
     * Package-private, so only classes in this package can create a presenter.
     */
    QRCodePresenter() {
        context = LocationApplication.getInstance().getApplicationContext();
    }

    public void scanDriverQRCode(final String qrCode, final Callback callback) {
        ILog.p("qrCode "+ qrCode);
        HashMap<String, String> map = new HashMap<>();
        map.put("qrCode", qrCode);

        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/user/scanQRCode", "scan_qr_code", map, new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // A code containing the activity marker is a coupon redemption. For
                        // example, errorCode 201 or 301 sends the whole response, as text, to
                        // gainCouponError. optInt yields 0 when errorCode is absent, which falls
                        // through to the coupon-list check.
                        if (qrCode.contains("/activity/?exCode")){
                            if (result.optInt("errorCode")==201||result.optInt("errorCode")==301){
                                callback.gainCouponError(result.toString());
                            }else {
                                // The data field is read as a string and only searched for the key
                                // name. When the key is present, each array item is converted with
                                // JsonUtils. A JSONException part-way still delivers the items
                                // parsed so far, which may be an empty list.
                                if (result.optString("data").contains("couponTcpInfoList")){
                                    List<CouponData.CouponItemBean> list = new ArrayList<>();
                                    try {
                                        JSONObject jsonObject = new JSONObject(result.optString("data"));
                                        JSONArray array = jsonObject.getJSONArray("couponTcpInfoList");
                                        for (int i=0;i<array.length();i++){
                                            list.add(JsonUtils.fromJsonToO(array.get(i).toString(), CouponData.CouponItemBean.class));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    callback.gainCouponSuccess(list);
                                }else {
                                    ToastHelper.showToast(result.optString("message"));
                                    callback.gainQrCodeBean(null);
                                }
                            }
                            // Returns here so a coupon response is never also parsed as a
                            // DriverQrCodeBean.
                            return;
                        }
                        DriverQrCodeBean qrCodeBean = JsonUtils.fromJsonToO(result.toString(), DriverQrCodeBean.class);
                        // Only a parsable body with errorCode 0 counts as a driver code. Otherwise
                        // the server message is toasted and null is delivered.
                        if (qrCodeBean != null && qrCodeBean.getErrorCode() == 0) {
                            callback.gainQrCodeBean(qrCodeBean);
                        } else {
                            ToastHelper.showToast(result.optString("message"));
                            callback.gainQrCodeBean(null);
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // A Volley failure also ends in gainQrCodeBean(null), so callers waiting
                        // for a coupon result must handle that method too.
                        ToastHelper.showToast("解析异常");
                        callback.gainQrCodeBean(null);
                    }
                }
        );
    }

    public void getCharteredTagListByScan(String groupId,long timestamp,String cityName,double lat,double lng,CharteredCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("charteredCarGroupId", groupId);
        map.put("nationName", cityName);
        map.put("timestamp",String.valueOf(timestamp));
        map.put("start_point_lat",String.valueOf(lat));
        map.put("start_point_lon",String.valueOf(lng));
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/getCharteredTagListByScan", "", map,
                new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        ILog.p("result "+result);
                        // The tag list is handed over only on errorCode 0. Any other code shows
                        // the server message and never calls callBack.
                        if (result!=null&&result.optInt("errorCode")==0){
                            CharteredTagBean charteredTagBean = JsonUtils.fromJsonToO(String.valueOf(result), CharteredTagBean.class);
                            callBack.gainTagList(charteredTagBean.getData().getTagList());
                        }else{
                            ToastHelper.showToast(result.optString("message"));
                        }

                    }
                    // The error is dropped and the CharteredCallBack is not called, so the caller
                    // hears nothing on network failure.
                    @Override
                    public void onMyError(VolleyError error) {
                    }
                }
        );
    }




}
