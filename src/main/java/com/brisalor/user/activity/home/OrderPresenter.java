/*
 * Checks the server for a user's unfinished or unpaid ride order and drives the home screen's
 * order flow from that result. checkUnFinishOrder and checkOrder share a cached CheckOrderWraper
 * and orderEnum, which the two warning dialogs later read to open the matching trip screen. The
 * createOrder and createDispatchOrder methods both build their POST bodies through
 * gainOrderCommonParam. A bus-line flow chains inputLineNum, getAllLines and dialogList, and
 * passes the picked station index to AutoOrderCallback. getOrderInfo parses an order detail
 * response into typed objects, saves two payment preferences and hands everything to an
 * OrderInfoCallBack.
 */
package com.brisalor.user.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.moudle.CxRouteInfo;
import com.amap.moudle.Gps;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.CostRulesActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CarType;
import com.brisalor.user.bean.CheckOrderWraper;
import com.brisalor.user.bean.OrderPayItemList;
import com.brisalor.user.travel.module.PayInfo;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.view.CustomDialog;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OrderPresenter {
    /**
     * Last classification from a successful check. It is written only in checkOrder's success path
     * and is not cleared by reset, so it keeps the last known value.
     */
    private Enum<Order> orderEnum;
    private String tag;
    /**
     * Cached server answer; null means no valid answer is held and the next checkUnFinishOrder
     * must go to the server. The dialog button handlers also read it when clicked.
     */
    private CheckOrderWraper checkOrderWraper;
    /**
     * At most one of these two dialogs is referenced at a time, because each setter nulls both
     * before building its own.
     */
    private CustomDialog dialogUserUnfinish, dialogUserDifine;
    private Callback callback;
    /**
     * Application context used for the create-order requests, so those requests do not hold an
     * Activity.
     */
    private Context context = LocationApplication.getContext();
    /**
     * Set by inputLineNum and read by setDialogGravity and dialogList. The bus-line dialogs
     * therefore depend on inputLineNum having run first.
     */
    private Activity activity;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Drops the cached wrapper so the next checkUnFinishOrder sends a new request. orderEnum is
     * left as it was.
     */
    public void reset() {
        if (checkOrderWraper != null) {
            checkOrderWraper = null;
        }
    }

    /**
     * Posts an empty parameter map and reports back through callback.checkOrderOver with the tag
     * it was given, so the caller can tell which check finished. It is called directly or from
     * checkUnFinishOrder when nothing is cached.
     */
    public void checkOrder(String tag) {
        ILog.p("checkOrder start " + tag + " inCheckingOrder ");
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://app.example/rest/api/user/checkUnfinishedOrder", "",
                new HashMap<String, String>(), new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        ILog.p("checkOrder " + tag + " onMySuccess ");
                        // On success this wrapper is cached until reset(). checkUnFinishOrder answers from it
                        // instead of calling the server again.
                        checkOrderWraper = JsonUtils.fromJsonToO(result.toString(), CheckOrderWraper.class);
                        // A non-zero errorCode is a server-side refusal. Only code 0 leads to a
                        // classification.
                        if (checkOrderWraper.getErrorCode() == 0) {
                            // Unpaid is tested before unfinished, so when check2 and check1 are
                            // both 1 the result is unPay. When both are 0 the result is finish.
                            if (checkOrderWraper.getData().getCheck2() == 1) {//有未支付
                                orderEnum = Order.unPay;
                            } else if (checkOrderWraper.getData().getCheck1() == 1) {//有未完成
                                orderEnum = Order.unFinish;
                            } else {
                                orderEnum = Order.finish;
                            }
                            callback.checkOrderOver(orderEnum, tag);
                        } else {
                            // Shows the server message and clears the cache, so the failed answer
                            // is never reused by checkUnFinishOrder.
                            ToastHelper.showToast(checkOrderWraper.getMessage());
                            checkOrderWraper = null;
                            callback.checkOrderOver(null, tag);
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ILog.p("checkOrder " + tag + " VolleyError  error " + error.getMessage());
                        // On a network error the wrapper is not touched, and checkOrderOver gets a
                        // null order state.
                        ToastHelper.showNetWarn();
                        if (callback != null)
                            callback.checkOrderOver(null, tag);
                    }
                });
    }

    /**
     * The first call, or any call after reset() or a failed check, sends the request and reports
     * inCheckOrder; the
     * result arrives later through checkOrderOver. Later calls answer at once through
     * isHavUnFinishOrder with the cached orderEnum.
     */
    public void checkUnFinishOrder(String tag) {
        // The tag is kept on the instance and also passed through every callback of this call.
        this.tag = tag;
        if (checkOrderWraper == null) {
            ILog.p("获取未完成订单数据中...");
            checkOrder(tag);
            // Reports that a check is in progress. This runs right after the request is queued,
            // whatever its outcome.
            callback.inCheckOrder(tag);
        } else {
            callback.isHavUnFinishOrder(orderEnum, tag);
        }
    }

    /**
     * Returns false before any successful check, because orderEnum is still null then.
     */
    public boolean orderIsUnPay() {
        return this.orderEnum == Order.unPay;
    }

    /**
     * Replaces any earlier dialog with a new unfinished-order prompt. It is shown only while the
     * referenced Activity exists and is not finishing.
     */
    public void setDialogUnfinish(final WeakReference<Activity> activityWeakReference) {
        if (dialogUserUnfinish != null) {
            dialogUserUnfinish.dismiss();
        }
        // Clearing both fields keeps the unfinished and unpaid prompts from both staying
        // referenced.
        dialogUserUnfinish = dialogUserDifine = null;
        if (activityWeakReference.get() != null) {
            dialogUserUnfinish = new CustomDialog(activityWeakReference.get()).builder(true)
                    .setBottomTitle("订单提示", "您有未完成订单，请完成后再进行其他订单")
                    .setPositiveButton("查看", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The handler acts only while the button reports a pressed state.
                            if (v.isPressed()) {
                                Intent intent = null;
                                // The order type picks the screen: "1" opens TravelActivity2_3 and
                                // "3" opens Inter2_4TravelActivity, each with the orderId extra.
                                // Any other type starts nothing, but the dialog is still
                                // dismissed.
                                if ("1".equals(checkOrderWraper.getData().getOrderType())) {
                                    intent = new Intent(activityWeakReference.get(), TravelActivity2_3.class);
                                    intent.putExtra("orderId", checkOrderWraper.getData().getOrderId());
                                } else if ("3".equals(checkOrderWraper.getData().getOrderType())) {
                                    intent = new Intent(activityWeakReference.get(), Inter2_4TravelActivity.class);
                                    intent.putExtra("orderId", checkOrderWraper.getData().getOrderId());
                                }
                                if (intent != null) {
                                    activityWeakReference.get().startActivity(intent);
                                }
                                dialogUserUnfinish.dismiss();
                            }
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogUserUnfinish.dismiss();
                        }
                    });
        }
        // The Activity is read again here because the weak reference may have been cleared since
        // the dialog was built.
        if (activityWeakReference.get() != null && !activityWeakReference.get().isFinishing())
            dialogUserUnfinish.show();
    }

    /**
     * Same structure as setDialogUnfinish, but for an unpaid order. Type "2" falls into an empty
     * branch, so for that type the button only dismisses the dialog.
     */
    public void setDialogUserDifine(final WeakReference<Activity> activityWeakReference) {
        if (dialogUserDifine != null) {
            dialogUserDifine.dismiss();
        }
        dialogUserUnfinish = dialogUserDifine = null;
        if (activityWeakReference.get() != null) {
            dialogUserDifine = new CustomDialog(activityWeakReference.get()).builder(true)
                    .setBottomTitle("订单提示", "您有未支付订单，请支付后再进行其他订单")
                    .setPositiveButton("去支付", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (v.isPressed()) {
                                Intent intent = null;
                                if ("1".equals(checkOrderWraper.getData().getOrderType())) {
                                    intent = new Intent(activityWeakReference.get(), TravelActivity2_3.class);
                                    intent.putExtra("orderId", checkOrderWraper.getData().getOrderId());
                                } else if ("2".equals(checkOrderWraper.getData().getOrderType())) {
                                } else if ("3".equals(checkOrderWraper.getData().getOrderType())) {
                                    intent = new Intent(activityWeakReference.get(), Inter2_4TravelActivity.class);
                                    intent.putExtra("orderId", checkOrderWraper.getData().getOrderId());
                                }
                                if (intent != null) {
                                    activityWeakReference.get().startActivity(intent);
                                }
                                dialogUserDifine.dismiss();
                            }
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogUserDifine.dismiss();
                        }
                    });
        }
        // The dialog is shown only when the Activity is still reachable and not finishing.
        if (activityWeakReference.get() != null && !activityWeakReference.get().isFinishing())
            dialogUserDifine.show();
    }

    /**
     * Opens the fare rules screen. Two similar keys carry different values: valuationId gets
     * getValuation_id() and valuation_id gets getId(). orderType is sent as a string.
     */
    public void toCostRule(Activity activity, CarType carType) {
        Intent intent = new Intent(activity, CostRulesActivity.class);
        intent.putExtra("valuationId", carType.getValuation_id());
        intent.putExtra("orderType", String.valueOf(carType.getOrderType()));
        intent.putExtra("valuation_id", carType.getId());

        activity.startActivity(intent);
    }

    public void toPriceDetail(Activity activity, String sub) {
        // The Intent is built with the application context but started from the passed Activity.
        // The url extra is the caller's string.
        Intent intent = new Intent(LocationApplication.getContext(), CommonWebActivity.class);
        intent.putExtra("msgTitle", "价格详情");
        intent.putExtra("url", sub);
        activity.startActivity(intent);
    }

    /**
     * 下单
     */
    public interface CreateOrderCallback {
        void createOrderSuccess(JSONObject data);
    }

    /**
     * Builds a booking request. It puts appointment_time first, fills the shared fields, replaces
     * an empty endName with "待定", and adds charteredTagId only when carType is "7". carType must
     * be non-null because equals is called on it.
     */
    public void createOrder(String dateTime, String tip, String startName, LatLng startLocation,
                            String endName, LatLng endLocation, CxRouteInfo routeInfo, String temp,
                            String carGropId, String nationName, String substitutionUsername,
                            String substitutionRealname, String carGroupListNames, boolean keyCall, boolean userAliPlay,
                            String carType, String alternateDriverIds, String gaodeCity, String charteredTagId, final CreateOrderCallback callback) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("appointment_time", dateTime);
        param = gainOrderCommonParam(param, tip, startName, startLocation,
                TextUtils.isEmpty(endName) ? "待定" : endName, endLocation,
                routeInfo, temp, carGropId, nationName, substitutionUsername,
                substitutionRealname, carGroupListNames,
                keyCall, userAliPlay, carType, alternateDriverIds, gaodeCity);
        if (carType.equals("7")) {
            param.put("charteredTagId", charteredTagId);
        }
        VolleyRequestUtil.AddRequestPost(this.context, "https://app.example/rest/api/travel/mobile/createOrder", "",
                param, new VolleyListenerInterface(this.context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // optInt returns 0 when errorCode is absent, so a response without that
                        // key goes down the success path.
                        int code = result.optInt("errorCode");
                        if (code == 0) {
                            // The data object is passed as-is. optJSONObject gives null when data
                            // is missing or is not an object.
                            callback.createOrderSuccess(result.optJSONObject("data"));
                        } else {
                            // A refused order only shows the server message; the caller's callback
                            // is not invoked.
                            ToastHelper.showToast(result.optString("message"));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {

                    }
                });
    }

    /**
     * Fills the given map in place and returns that same map, so callers can keep their own keys
     * such as appointment_time or banDriverId. Later puts overwrite earlier ones with the same
     * key, which the carType "7" handling relies on.
     */
    private HashMap<String, String> gainOrderCommonParam(HashMap<String, String> param,
                                         String tip,
                                         String startName,
                                         LatLng startLatLng,
                                         String endName,
                                         LatLng endLatLng,
                                         CxRouteInfo routeInfo,
                                         String temp,
                                         String carGropId,
                                         String nationName,
                                         String substitutionUsername,
                                         String substitutionRealname,
                                         String carGroupListNames,
                                         boolean keyCall,
                                         boolean userAliPlay,
                                         String carType,
                                         String alternateDriverIds,
                                         String gaodeCity) {
        param.put("tipAmount", String.valueOf(tip));
        // The random suffix is (int) (Math.random() * 100000), always in 0..99999; for example a
        // random value of 0.5 gives 50000.
        param.put("order_identification", LocationApplication.uid + System.currentTimeMillis() + (int) (Math.random() * 100000));
        param.put("start_poinit", startName);
        // The start point goes through AMapPresenter.gd2BdLng, and its getWgLat and getWgLon
        // values are what get sent.
        Gps gps = AMapPresenter.gd2BdLng(startLatLng.latitude, startLatLng.longitude);
        param.put("start_poinit_location_lat", String.valueOf(gps.getWgLat()));
        param.put("start_poinit_location_lon", String.valueOf(gps.getWgLon()));

        // In the keyCall branch endLatLng is never read, so it may be null here. The end
        // coordinates copy the start, and mileage and time are fixed at "0". carType "7" sends
        // carGropId and an end of "待定"; other types send an empty carGroupId and the start name as
        // the end.
        if (keyCall) {
            param.put("carGroupId", carType.equals(String.valueOf(7)) ? carGropId : "");
            param.put("exp_mileage", "0");
            param.put("exp_time", "0");
            param.put("order_type2", carType);
            param.put("dabiaoFlag", String.valueOf(temp));
            param.put("end_point", carType.equals(String.valueOf(7)) ? "待定" : startName);
            param.put("end_point_location_lat", String.valueOf(gps.getWgLat()));
            param.put("end_point_location_lon", String.valueOf(gps.getWgLon()));
        } else {
            // This branch dereferences endLatLng, so it must be non-null when keyCall is false.
            Gps gpsEnd = AMapPresenter.gd2BdLng(endLatLng.latitude, endLatLng.longitude);
            param.put("carGroupId", carGropId);
            param.put("order_type2", carType);
            param.put("dabiaoFlag", String.valueOf(temp));
            param.put("end_point", endName);
            param.put("end_point_location_lat", String.valueOf(gpsEnd.getWgLat()));
            param.put("end_point_location_lon", String.valueOf(gpsEnd.getWgLon()));
            // With no routeInfo, exp_mileage and exp_time are left out, unless carType "7" adds
            // them below.
            if (routeInfo != null) {
                param.put("exp_mileage", String.valueOf(routeInfo.getDistance()));
                param.put("exp_time", String.valueOf(routeInfo.getDuration()));
            }
            // This must come after the routeInfo block: for carType "7" it overwrites any route
            // estimates with "0". For example, a distance of 12000 ends up sent as "0".
            if (carType.equals(String.valueOf(7))) {
                param.put("exp_mileage", "0");
                param.put("exp_time", "0");
            }
        }

        param.put("nationName", nationName);
        // Both branches apply the same rule. The substitution names and flag "1" are sent only
        // when both names are non-empty; otherwise only substitutionFlag "0" is sent.
        if (keyCall || userAliPlay) {
            if (!TextUtils.isEmpty(substitutionRealname) && !TextUtils.isEmpty(substitutionUsername)) {
                param.put("substitutionUsername", substitutionUsername);
                param.put("substitutionRealname", substitutionRealname);
                param.put("substitutionFlag", "1");
            } else {
                param.put("substitutionFlag", "0");
            }
        } else {
            if (!TextUtils.isEmpty(substitutionRealname) && !TextUtils.isEmpty(substitutionUsername)) {
                param.put("substitutionUsername", substitutionUsername);
                param.put("substitutionRealname", substitutionRealname);
                param.put("substitutionFlag", "1");
            } else {
                param.put("substitutionFlag", "0");
            }
        }
        // carType "7" always sends "0". Other types send "1" only when keyCall is true.
        if (carType.equals(String.valueOf(7))) {
            param.put("isOneKeyOrder", "0");
        } else {
            param.put("isOneKeyOrder", keyCall ? "1" : "0");
        }
        param.put("carGroupIdList", carGroupListNames);
        // alternateDriverIds is sent only when it is non-empty; otherwise the key is absent rather
        // than blank.
        if (!TextUtils.isEmpty(alternateDriverIds)) {
            param.put("alternateDriverIds", alternateDriverIds);
        }
        param.put("gaodeCity", gaodeCity);
        param.put("deviceCode", LocationApplication.getInstance().gainDeviceId());

        return param;
    }

    /**
     * 创建指派单
     */
    public interface CreateDispatchOrderCallback {
        void createDispatchOrderSuccess(JSONObject data);
    }

    /**
     * Same body as createOrder without appointment_time or charteredTagId, plus banDriverId when
     * driverId is non-empty. driverId must be non-null because isEmpty is called on it. endName is
     * passed through unchanged, with no "待定" replacement.
     */
    public void createDispatchOrder(String driverId,
                                    String tip,
                                    String startName,
                                    LatLng startLatLng,
                                    String endName,
                                    LatLng endLatLng,
                                    CxRouteInfo routeInfo,
                                    String temp,
                                    String carGropId,
                                    String nationName,
                                    String substitutionUsername, String substitutionRealname,
                                    String carGroupListNames,
                                    boolean keyCall, boolean userAliPlay,
                                    String carType, String alternateDriverIds, String gaodeCity, final CreateDispatchOrderCallback callback) {
        HashMap<String, String> param = new HashMap<String, String>();
        // An empty driverId leaves the banDriverId key out of the request entirely.
        if (!driverId.isEmpty()) {
            param.put("banDriverId", driverId);
        }

        param = gainOrderCommonParam(param, tip, startName, startLatLng,
                endName, endLatLng,
                routeInfo, temp, carGropId, nationName, substitutionUsername,
                substitutionRealname, carGroupListNames,
                keyCall, userAliPlay, carType, alternateDriverIds, gaodeCity);
        VolleyRequestUtil.AddRequestPost(this.context, "https://app.example/rest/api/travel/mobile/createDispatchOrder", "",
                param, new VolleyListenerInterface(this.context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // Same success rule as createOrder: a missing errorCode counts as 0.
                        int code = result.optInt("errorCode");
                        if (code == 0) {
                            callback.createDispatchOrderSuccess(result.optJSONObject("data"));
                        } else {
                            ToastHelper.showToast(result.optString("message"));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {

                    }
                });
    }


    public void setAutoOrderCallback(AutoOrderCallback autoOrderCallback) {
        this.autoOrderCallback = autoOrderCallback;
    }

    /**
     * Receives the index of the station picked in dialogList. When it is null, a pick only closes
     * the list.
     */
    private AutoOrderCallback autoOrderCallback;

    public interface AutoOrderCallback {
        void createOrderByAuth(int poisition);
    }

    /**
     * Shows a dialog for a city and a bus line number, prefilled with "天津" and "911". It stores
     * the Activity first, because setDialogGravity and the later station list both use that field.
     */
    public void inputLineNum(Activity activity) {
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_bus_input, null);
        TextView choosepage_cancel = (TextView) layout.findViewById(R.id.choosepage_cancel);
        TextView choosepage_sure = (TextView) layout.findViewById(R.id.choosepage_sure);
        EditText et_city = (EditText) layout.findViewById(R.id.et_city);
        et_city.setText("天津");
        EditText et_lineNum = (EditText) layout.findViewById(R.id.et_lineNum);
        et_lineNum.setText("911");
        final Dialog dialog = builder.create();
        // The layout is set on the window after show(). Setting it afterwards makes the custom
        // view replace the content AlertDialog installs when it is first shown.
        dialog.show();
        setDialogGravity(dialog);
        dialog.getWindow().setContentView(layout);
        // AlertDialog may set FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard from the
        // dialog's EditTexts. Clearing the flag lets them take input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        choosepage_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        choosepage_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search runs asynchronously, so this input dialog closes before any result
                // arrives.
                getAllLines(et_city.getText().toString(), et_lineNum.getText().toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Centers the dialog at 80% of the display width; for example, 1080 px gives 864. It reads the
     * activity field, so it needs inputLineNum to have run.
     */
    private void setDialogGravity(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Searches lines by name within the given city. Only the first returned line is used.
     * errorCode is not checked; a null or empty result just ends silently. An AMapException from
     * building the search is printed, and no list is shown.
     */
    private void getAllLines(String city, String busLineNum) {
        BusLineQuery query = new BusLineQuery(busLineNum, BusLineQuery.SearchType.BY_LINE_NAME, city);
        // "all" asks for the extended result, which is where getBusStations is read from below.
        query.setExtensions("all");
        try {
            BusLineSearch search = new BusLineSearch(LocationApplication.getContext(), query);
            search.setOnBusLineSearchListener(new BusLineSearch.OnBusLineSearchListener() {
                @Override
                public void onBusLineSearched(BusLineResult result, int errorCode) {
                    if (result == null || result.getBusLines() == null || result.getBusLines().isEmpty()) {
                        return;
                    }
                    List<BusLineItem> lineItems = result.getBusLines();
                    // The reverse is done in place on the result's own list.
                    // LocationApplication.busLineitems and the dialog indices therefore use
                    // reversed order: stations A, B, C become C, B, A, and tapping the first row
                    // gives index 0, which is C.
                    Collections.reverse(lineItems.get(0).getBusStations());
                    LocationApplication.busLineitems = lineItems.get(0).getBusStations();
                    dialogList(LocationApplication.busLineitems);
                    ILog.p("---------------------------getAllLines -------------- " + new Gson().toJson(lineItems));
                }
            });
            search.searchBusLineAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one label per station, in the same order as busList, so the clicked index maps
     * straight back to LocationApplication.busLineitems.
     */
    private void dialogList(List<BusStationItem> busList) {

        String[] arr = new String[busList.size()];
        for (int i = 0; i < busList.size(); i++) {
            arr[i] = busList.get(i).getBusStationName();
        }
        android.app.AlertDialog.Builder listDialog = new android.app.AlertDialog.Builder(activity, 3);

        listDialog.setTitle("站点列表");
        listDialog.setItems(arr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Tapping a row closes the list and forwards the row index. The positive button
                // only closes it.
                dialog.dismiss();
                if (autoOrderCallback != null)
                    autoOrderCallback.createOrderByAuth(which);
            }
        });
        listDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final android.app.AlertDialog alertDialog = listDialog.create();
        alertDialog.show();
        // Gravity is applied after show(), once the dialog's window exists.
        setDialogGravity(alertDialog);
    }

    /**
     * Result of checkOrder: unPay when check2 is 1, else unFinish when check1 is 1, else finish.
     */
    public enum Order {
        unPay, unFinish, finish
    }

    /**
     * inCheckOrder fires when checkUnFinishOrder sends a request. checkOrderOver fires when that
     * request ends, with null on a network error or a non-zero code. isHavUnFinishOrder fires at
     * once when a cached answer exists.
     */
    public interface Callback {
        void inCheckOrder(String tag);

        void checkOrderOver(Enum<Order> orderEnum, String tag);

        void isHavUnFinishOrder(Enum<Order> orderEnum, String tag);
    }

    /**
     * 获取订单详情
     */
    public interface OrderInfoCallBack {
        /**
         * 开始请求
         */
        void loading();

        /**
         * 关闭请求
         */
        void dismissLoading();

        /**
         * Receives the raw data JSON string alongside the objects parsed from it.
         */
        void gainOrderStr(String result,
                          int enterpriseUseable,
                          String availableBalance,
                          List<OrderPayItemList> orderPayItems,
                          OrderInfo orderInfo,
                          PayInfo payInfo,
                          List<CouponData.CouponItemBean> couponItemBeans);
    }

    /**
     * Calls loading first. dismissLoading runs as the first step of both the success and the error
     * handler. gainOrderStr is called only when errorCode is 0 and every required field parses.
     */
    public void getOrderInfo(String orderId, String couponId, OrderInfoCallBack callBack) {
        callBack.loading();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("orderId", orderId);
        paramMap.put("couponId", couponId);
        Context context = LocationApplication.getContext();
        VolleyRequestUtil.RequestPost(context,
                "https://app.example/rest/api/travel/mobile/getOrderInfo", "",
                paramMap,
                new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        callBack.dismissLoading();
                        try {
                            // getInt and getString throw when errorCode, tabPay, tabOrder or
                            // orderPayItemList is missing, and a missing data object fails on
                            // first use. The catch below logs these cases, and gainOrderStr is not
                            // called.
                            if (result.getInt("errorCode") == 0) {
                                JSONObject data = result.optJSONObject("data");
                                String tabPay = data.getString("tabPay");
                                String tabOrder = data.getString("tabOrder");
                                String orderPayItemList = data.getString("orderPayItemList");

                                int enterpriseUseable = data.optInt("enterpriseUseable");

                                // An empty or missing enterprisePayAmount gives an empty balance.
                                // Otherwise the value goes through AppUtils.setDouble.
                                String availableBalance = !TextUtils.isEmpty(data.optString("enterprisePayAmount")) ?
                                        AppUtils.setDouble(data.optString("enterprisePayAmount")) : "";

                                List<OrderPayItemList> orderPayItemLists = new Gson().fromJson(orderPayItemList, new TypeToken<List<OrderPayItemList>>() {
                                }.getType());
                                OrderInfo orderInfo = new Gson().fromJson(tabOrder, OrderInfo.class);
                                PayInfo payInfo = new Gson().fromJson(tabPay, PayInfo.class);
                                List<CouponData.CouponItemBean> couponItemBeans = new Gson().fromJson(result.optJSONObject("data").optString("tabCouponList"), new TypeToken<List<CouponData.CouponItemBean>>() {
                                }.getType());

                                String defaultPayWay = data.optString("defaultPayWay");
                                // optString gives "" for a missing key and "null" for a JSON null.
                                // The "null" and "0" cases are stored as "", so a blank stored
                                // value means there is no default.
                                if (defaultPayWay == null || "null".equals(defaultPayWay) || "0".equals(defaultPayWay)) {
                                    SpUtils.saveKey("defaultPayWay", "");
                                } else {
                                    SpUtils.saveKey("defaultPayWay", defaultPayWay);
                                }

                                String showDefaultPayWay = data.optString("showDefaultPayWay");
                                // The same normalisation as defaultPayWay is applied to
                                // showDefaultPayWay.
                                if (showDefaultPayWay == null || "null".equals(showDefaultPayWay) || "0".equals(showDefaultPayWay)) {
                                    SpUtils.saveKey("showDefaultPayWay", "");
                                } else {
                                    SpUtils.saveKey("showDefaultPayWay", showDefaultPayWay);
                                }

                                ILog.p("gainOrderStr ");
                                callBack.gainOrderStr(result.optString("data"),
                                        enterpriseUseable,
                                        availableBalance,
                                        orderPayItemLists,
                                        orderInfo,
                                        payInfo,
                                        couponItemBeans);
                            }
                        } catch (Exception e) {
                            ILog.p("Exception " + e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // A network error only hides the loading state; gainOrderStr is not
                        // called.
                        callBack.dismissLoading();
                    }
                });
    }
}
