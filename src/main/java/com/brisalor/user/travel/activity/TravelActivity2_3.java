/*
 * Shows one ride order on a map and keeps the screen in step with that order's status as it
 * changes. The order id comes from intent extras or a push payload, and TravelPresenter.initData
 * loads the order and answers through gainOrderData. gainOrderData stores the start, end, route
 * info and coupons, then posts GET_ORDER_SUCCESS to the main-thread handler so cancel tags and
 * security tips are fetched afterwards. Broadcast messages either trigger a fresh initData or, for
 * LOCATION, move the car and update the remaining distance and time. Route searches go through
 * AMapPresenter with a DriverSearch listener that draws the polyline and markers, and onDestroy
 * undoes the receivers, observers and map overlays set up in initView.
 */
package com.brisalor.user.travel.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.model.Message;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.moudle.CxRouteInfo;
import com.amap.moudle.Gps;
import com.amap.moudle.LocationBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.orhanobut.logger.Logger;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.OrderFinishActivity;
import com.brisalor.user.activity.appointment.TripBalanceActivity;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.home.SecurityPresenter;
import com.brisalor.user.activity.im.JMessageModel;
import com.brisalor.user.activity.im.JgIMActivity;
import com.brisalor.user.activity.intercity.constant.OrderConstant;
import com.brisalor.user.activity.person.CommandModel;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.activity.person.feedback.FeedBackActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CancelTag;
import com.brisalor.user.bean.DriverLocateResponseBean;
import com.brisalor.user.bean.SecurityRecord;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.bean.StatusBean;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.fragment.main.BaseAMapNaviListener;
import com.brisalor.user.travel.Util.MarkMoveUtil2;
import com.brisalor.user.travel.Util.MarkMoveUtilGd;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.netty.module.Constants;
import com.brisalor.user.travel.netty.module.DriverMissMsg;
import com.brisalor.user.travel.netty.module.LocationMsg;
import com.brisalor.user.travel.netty.module.MsgType;
import com.brisalor.user.travel.netty.module.OrderChangeEndMsg;
import com.brisalor.user.travel.netty.module.OrderDisMissMsg;
import com.brisalor.user.travel.netty.module.OrderRecMsg;
import com.brisalor.user.travel.netty.module.OrderStartMsg;
import com.brisalor.user.travel.view.CustomDialog;
import com.brisalor.user.travel.view.SimpleBottom;
import com.brisalor.user.travel.view.WaitInfoView;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.PerFormUtil;
import com.brisalor.user.util.PermissionUtil;
import com.brisalor.user.util.RequestPermissionHelper;
import com.brisalor.user.util.RxTimerUtil;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.CallTipDialog;
import com.brisalor.user.view.ConnectServer;
import com.brisalor.user.view.MoreService;
import com.brisalor.user.view.ScrollTextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callback interfaces of the presenters and custom views, so they all report back
 * into this one activity. Most callbacks either start another screen or redraw the map from
 * travelPresenter's current order info.
 */
public class TravelActivity2_3 extends BaseActivity implements SecurityPresenter.Callback, ScrollTextView.Callback,
        TravelStateView.Callback, TravelViewPresenter.CommonServiceCallBack, TravelPresenter.Callback, TravelCancelTipView.Callback,
        ServiceCallBack, AMapPresenter.Callback, AMapPresenter.CXCallBack {
    /**
     * Request code that onRequestPermissionsResult maps to dialing tempDriverNameV once the call
     * permission is granted.
     */
    private static final int REQUEST_CALL_DRIVER = 1001;
    /**
     * Request code that onRequestPermissionsResult maps to dialing
     * LocationApplication.server_phone after a grant.
     */
    private static final int REQUEST_CALL_SERVICE = 1002;
    /**
     * Built in initMap, which onCreate runs before initView, because the TravelPresenter
     * constructor in initView receives this presenter.
     */
    private AMapPresenter aMapPresenter;
    @BindView(R.id.travel_back)
    View travel_back;
    @BindView(R.id.travel_title)
    AppCompatTextView travel_title;
    @BindView(R.id.travelStateView)
    TravelStateView travelStateView;
    @BindView(R.id.moreService)
    MoreService moreService;
    @BindView(R.id.travel_bmapView)
    TextureMapView bmapView;
    @BindView(R.id.travel_cancel_tip)
    TravelCancelTipView travel_cancel_tip;
    @BindView(R.id.img_travel_position)
    View img_travel_position;
    @BindView(R.id.scrollTextView)
    ScrollTextView scrollTextView;
    @BindView(R.id.tv_time)
    AppCompatTextView tv_time;
    @BindView(R.id.tv_from)
    AppCompatTextView tv_from;
    @BindView(R.id.bc_tip_bottom)
    SimpleBottom bc_tip_bottom;
    @BindView(R.id.layout_mask)
    View layout_mask;
    @BindView(R.id.layout_jl)
    View layout_jl;
    @BindView(R.id.rl_travel2_bottom)
    View rl_travel2_bottom;
    @BindView(R.id.connectService)
    ConnectServer connectService;
    /**
     * The passenger's last known position, written by getLocation. It is the target when the map
     * is re-centred from a LOCATION message or the locate button.
     */
    private LatLng latLng_now;
    /**
     * Copied from travelPresenter on every gainOrderData. It is read by dispatchRouteGet to seed
     * list_location and by the log line in setShowAtSameTimeState.
     */
    private LatLng startLatlng;
    /**
     * Null means the order has no destination. dispatchRouteGet returns early in that case, and
     * the saved-state key leaves out the end coordinates.
     */
    private LatLng endLatlng;
    private TravelPresenter travelPresenter;
    private PermissionUtil permissionUtil;
    /**
     * Holds the number passed to callDriver so that the REQUEST_CALL_DRIVER permission result can
     * still dial it.
     */
    private String tempDriverNameV;
    private PassengerReceiver receiver;
    private OrderPayReceiver orderPayReceiver;
    /**
     * Runs on the main looper so that GET_ORDER_SUCCESS work touches views on the UI thread
     * whichever thread delivered gainOrderData. onDestroy sets it to null.
     */
    private ThisHandler handler;
    private String orderId;
    private CommonPresenter commonPresenter;
    private SecurityPresenter securityPresenter;
    /**
     * The savedInstanceState from onCreate, handed back to AMapPresenter through gainBundle.
     */
    private Bundle bundle;
    /**
     * Latest driver position after the coordinate conversion in the LOCATION branch of
     * dealBroadcast.
     */
    private LatLng carLatLng;
    /**
     * The "tabOrder" object of the last order response. showCountdownData reads its
     * "updateTimeList" when the waiting info window first appears.
     */
    JSONObject tabOrderObject;
    /**
     * Mirrors the flag of the last load. onWindowFocusChanged passes true, and
     * setShowAtSameTimeState only compares against the saved state key when it is true.
     */
    private boolean isResumeQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base class sees it during its own onCreate;
        // this activity then sets its own content view.
        needSetLayout = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_2_3);
        hideTitleBar();
        // Binding must follow setContentView so the @BindView fields resolve. initMap must follow
        // binding because it passes bmapView to AMapPresenter.
        ButterKnife.bind(this);
        initMap(savedInstanceState);
        initView();
    }

    private void initView() {
        AppManager.getAppManager().addActivity(this);
        // Creates and measures the waiting info view early, so its height is known when
        // DriverSearch places the waiting marker.
        initWaitOrderInfo();
        setNavBtn(R.mipmap.ic_back_black, "", 0, "");
        travelPresenter = new TravelPresenter(getLifecycle(), aMapPresenter, this);
        permissionUtil = new PermissionUtil();
        handler = new ThisHandler(Looper.getMainLooper());
        populateAutoComplete();
        if (LocationApplication.getRequestQueue() != null) {
            // Cancels requests still pending on the shared request queue before this screen starts
            // its own loading.
            LocationApplication.getRequestQueue().cancelAll("");
        }
        // The order id is looked up first as a string extra and then in the extras bundle.
        // handleOpenClick fills it from the push payload only if it is still empty.
        orderId = getIntent().getStringExtra("orderId");
        ILog.p("orderId  is " + orderId);
        if (orderId == null && getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("orderId");
        }
        handleOpenClick();
        ILog.p("orderId now is " + orderId);
        travelStateView.setCallback(this);
        travelStateView.setCommonServiceCallBack(this);
        travelStateView.setServiceCallBack(this);
        moreService.setCommonServiceCallBack(this);
        // Every SERVICE_RECEIVER broadcast goes to dealBroadcast. The not-exported flag limits
        // senders to this app.
        receiver = new PassengerReceiver(new Handler());
        IntentFilter intentFilter = new IntentFilter(AppConstant.SERVICE_RECEIVER);
        registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        securityPresenter = new SecurityPresenter(scrollTextView);
        travel_cancel_tip.setCallback(this);
        // If the application already holds a location fix, it is applied at once instead of
        // waiting for the next fix.
        if (LocationApplication.getInstance().getAMapLocation() != null) {
            getLocation(LocationApplication.getInstance().getAMapLocation());
        }
        orderPayReceiver = new OrderPayReceiver();
        IntentFilter intentFilter1 = new IntentFilter(AppConstant.ORDER_RECEIVERINFO);
        registerReceiver(orderPayReceiver, intentFilter1, Context.RECEIVER_NOT_EXPORTED);
        commonPresenter = new CommonPresenter();
        ILog.p("insertPolice observe ");
        // observeForever is not tied to the lifecycle, so onDestroy must remove commandObserve by
        // hand. The IM message observer below is lifecycle-bound and is also removed there.
        CommandModel.getInstance().getCommand().observeForever(commandObserve);
        JMessageModel.getInstance().getMsgDataBg().observe(this, msgObserver);
    }

    /**
     * Set from travelStateView.isPayPending after each order load, or by a pay-pending result from
     * the balance screen. When true, back finishes the other activities through AppManager instead
     * of this one.
     */
    private boolean needBackToHome = false;

    private void whenBack() {
        if (needBackToHome) {
            AppManager.getAppManager().finishOtherActivity();
        } else {
            finish();
        }
    }

    /**
     * The back key is consumed and routed through whenBack so it honours needBackToHome. Other
     * keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        whenBack();
        return true;
    }

    /**
     * Parsed from the "expTrack" string of the order response and replaced only when that string
     * is non-empty, so an empty value keeps the previous route. It supplies the polyline points
     * and the distance label on the start and end markers.
     */
    CxRouteInfo cxRouteInfo;

    /**
     * Synchronized on the activity, like dealBroadcast, so a load result and a broadcast are not
     * handled at the same time. Loading is dismissed and the shared fields are refreshed before
     * the isFinishing check. View updates, coupon parsing and the GET_ORDER_SUCCESS follow-up only
     * run while the activity is alive.
     */
    @Override
    synchronized public void gainOrderData(JSONObject orderObj, boolean isResumeQuery) {
        dismissLoading();
        // Reads the status from travelPresenter's order info, which must already be set when this
        // callback fires.
        currentState = travelPresenter.getOrderInfo().getOrder_status();
        this.isResumeQuery = isResumeQuery;
        if (travel_cancel_tip != null) {
            travel_cancel_tip.disMissView();
        }
        startLatlng = travelPresenter.getStartLatlng();
        endLatlng = travelPresenter.getEndLatlng();
        tabOrderObject = orderObj.optJSONObject("tabOrder");
        String expTrack = orderObj.optString("expTrack");
        if (!TextUtils.isEmpty(expTrack)) {
            cxRouteInfo = JsonUtils.fromJsonToO(expTrack, CxRouteInfo.class);
        }
        if (isFinishing()) {
            ILog.p("TravelActivity2_3 is finish ");
            return;
        }
        gainCouponList(orderObj.optJSONArray("tabCouponList"));
        travelStateView.setData(orderObj, couponsInfos);
        // The message id is the enum ordinal, and ThisHandler maps it back with values(), so the
        // enum order must not change.
        handler.sendEmptyMessage(HandlerType.GET_ORDER_SUCCESS.ordinal());
        judgeShow();
    }

    /**
     * One list is reused across loads. gainCouponList clears and refills it, so the view that
     * received it in setData sees the latest contents.
     */
    List<CouponData.CouponItemBean> couponsInfos;

    /**
     * A null array leaves the list empty. Otherwise each element is converted through its JSON
     * text into a coupon bean, so an array of three objects gives a list of three beans.
     */
    private List<CouponData.CouponItemBean> gainCouponList(JSONArray jsonArray) {
        if (couponsInfos == null) {
            couponsInfos = new ArrayList<>();
        }
        couponsInfos.clear();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                CouponData.CouponItemBean couponItemBean = JsonUtils.fromJsonToO(jsonArray.optJSONObject(i).toString(), CouponData.CouponItemBean.class);
                couponsInfos.add(couponItemBean);
            }
        }
        return couponsInfos;
    }

    /**
     * A new list holding a single texture asset is built on every call; it is used to draw the
     * history track.
     */
    public List<BitmapDescriptor> getCustomTextureList() {
        List<BitmapDescriptor> customTextureList = new ArrayList<BitmapDescriptor>();
        customTextureList.add(BitmapDescriptorFactory
                .fromAsset("traffic_texture_smooth.png"));
        return customTextureList;
    }

    /**
     * The order counts as finished at status 45, 30 or 40, and the negated flag goes to
     * AMapPresenter. The bottom inset is the bottom panel's measured height plus its bottom
     * padding, so 600 px plus 24 px gives 624.
     */
    @Override
    public boolean drawHistoryTrack(ArrayList<LatLng> latLngList, boolean showStart) {
        boolean finish = travelPresenter.getOrderInfo().getOrder_status() == 45
                || travelPresenter.getOrderInfo().getOrder_status() == 30 || travelPresenter.getOrderInfo().getOrder_status() == 40;
        return aMapPresenter.
                drawHistoryTrack("Travel_activity_drawHistoryTrack", latLngList, showStart,
                        !finish, rl_travel2_bottom.getMeasuredHeight() + rl_travel2_bottom.getPaddingBottom(),
                        getCustomTextureList(), R.mipmap.start_dtz, R.mipmap.end_dtz);
    }

    /**
     * The message kind is read from the "type" extra and the JSON body from "baseMsg". Nothing
     * happens when the type or context is null. ORDER_RECIVE, ORDER_START, DRIVER_MISS,
     * ORDER_DISPATCH_MISS and LOCATION compare the message's order id with this one; the other
     * kinds act without comparing.
     */
    private synchronized void dealBroadcast(Context context, Intent intent) {
        MsgType type = (MsgType) intent.getExtras().get("type");
        String s = intent.getStringExtra("baseMsg");
        LogUtils.e("dealBroadcast====msg===" + s);
        if (type == null || context == null) {
            return;
        }
        if (orderId == null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        switch (type) {
            case ORDER_RECIVE:
                OrderRecMsg orderRec = new Gson().fromJson(s, new TypeToken<OrderRecMsg>() {
                }.getType());
                // Reloads the order only when the accepted order is this one. The label passed to
                // initData names the trigger.
                if (orderRec.getOrderId().equals(orderId)) {
                    travelPresenter.initData(orderId, "ORDER_RECIVE", false, gainBottomMargin(), "");
                }
                break;
            case ORDER_CHANGE_END:
                OrderChangeEndMsg orderChangeEndMsg = new Gson().fromJson(s, new TypeToken<OrderChangeEndMsg>() {
                }.getType());
                // Applies the new destination from the message through the presenter, without an
                // order id check.
                travelPresenter.changeEnd(orderChangeEndMsg.getLat(), orderChangeEndMsg.getLon(), false, gainBottomMargin());
                break;
            case ORDER_DRIVER_PICKUP:
                travelPresenter.initData(orderId, "ORDER_DRIVER_PICKUP", false, gainBottomMargin(), "");
                break;
            case ORDER_DRIVER_ARRIVE:
                travelPresenter.initData(orderId, "ORDER_DRIVER_ARRIVE", false, gainBottomMargin(), "");
                break;
            case ORDER_START:
                OrderStartMsg orderStartMsg = new Gson().fromJson(s, new TypeToken<OrderStartMsg>() {
                }.getType());
                if (orderStartMsg.getOrderId().equals(orderId)) {
                    travelPresenter.initData(orderId, "ORDER_START", false, gainBottomMargin(), "");
                }
                break;
            // Location sending is stopped before the reload. If no order id can be found at all,
            // the method returns without reloading.
            case ORDER_END:
                if (orderId == null) {
                    orderId = getIntent().getStringExtra("orderId");
                }
                if (orderId == null) {
                    return;
                }
                travelPresenter.stopLocationSendService();
                travelPresenter.initData(orderId, "ORDER_END", false, gainBottomMargin(), "");
                break;
            case ORDER_CANCEL:
                ILog.p("cancel 您的订单已经被取消");
                // Both buttons go through whenCanceled, which stops location sending and reloads
                // the order so the screen shows its canceled state.
                new CustomDialog(this).builder(true)
                        .setBottomTitle("提示", "您的订单已经被取消")
                        .setPositiveButton("确定", v -> whenCanceled("cancel 您的订单已经被取消 dismiss"))
                        .setNegativeButton("", v -> whenCanceled("cancel 您的订单已经被取消 dismiss")).show();
                break;
            case DRIVER_MISS:
                DriverMissMsg driverMissMsg = new Gson().fromJson(s, new TypeToken<DriverMissMsg>() {
                }.getType());
                // Returns RESULT_OK to the caller with the driver id under "failDriverId", then
                // closes this screen.
                if (driverMissMsg.getOrderId() != null && driverMissMsg.getOrderId().equals(orderId)) {
                    ToastHelper.showToast("订单失败");
                    Intent failIntent = new Intent();
                    failIntent.putExtra("failDriverId", driverMissMsg.getDriverId());
                    setResult(RESULT_OK, failIntent);
                    finish();
                }
                break;
            case ORDER_DISPATCH_MISS:
                OrderDisMissMsg orderDisMissMsg = new Gson().fromJson(s, new TypeToken<OrderDisMissMsg>() {
                }.getType());
                if (orderDisMissMsg.getOrderId().equals(orderId)) {
                    if (travel_cancel_tip != null) {
                        travel_cancel_tip.disMissView();
                    }
                    ILog.p("cancel 超时未应答，系统自动取消");
                    ToastHelper.showToast("超时未应答，系统自动取消");
                    // The reload waits 2000 ms after the toast and then goes through whenCanceled
                    // like the other cancel paths.
                    new RxTimerUtil().timer(2000, l -> {
                        whenCanceled("cancel 超时未应答，系统自动取消 dismiss");
                    });
                }
                break;
            case LOCATION:
                LocationMsg msg = (LocationMsg) new Gson()
                        .fromJson(s, new TypeToken<LocationMsg>() {
                        }.getType());
                // Positions for another order are dropped. When orderId is still null, every
                // position is accepted.
                if (type == MsgType.LOCATION && orderId != null && !orderId.equals(msg.getOrderId())) {
                    return;
                }
                // The old route polyline is removed for chauffeur orders whenever a position
                // arrives, and for other orders only once the status is 15.
                if (myDrivingRouteOverlay != null) {
                    if (!travelStateView.isChauffeur(travelPresenter.getOrderInfo())) {
                        if (travelPresenter.getOrderInfo().getOrder_status() == 15) {
                            myDrivingRouteOverlay.remove();
                        }
                    } else {
                        if (myDrivingRouteOverlay != null) {
                            myDrivingRouteOverlay.remove();
                        }
                    }
                }
                // The driver coordinates are converted through AMapPresenter.bd2GdLng and written
                // back into msg. drawCarTrack reads msg, so it receives the converted values.
                LatLng buildLocationLatLng = AMapPresenter.bd2GdLng(msg.getLatitude(), msg.getLongitude(), LocationApplication.getContext());
                msg.setLatitude(buildLocationLatLng.latitude);
                msg.setLongitude(buildLocationLatLng.longitude);
                LatLng carLatLng = new LatLng(msg.getLatitude(), msg.getLongitude());
                this.carLatLng = carLatLng;
                // Re-centres on the passenger only while the order has not begun;
                // returnCurrentPotion also requires iCanMoveMap.
                returnCurrentPotion(latLng_now, travelPresenter.isOrderNotBegin());
                int orderStatus = travelPresenter.getOrderStatus();
                // The raw remaining time and mileage are kept for judgeShow, which converts them
                // into minutes and kilometres.
                drivedTimeStr = msg.getRemainingTime();
                total_distance2 = msg.getRemainingMileage();
                // For bc orders the presenter decides whether the line and the car are drawn.
                // Otherwise status 15 draws both, status 5 or 10 stops the waiting timer and draws
                // the car without a line, and any other status draws nothing.
                if (travelPresenter.isBcOrder()) {
                    drawCarTrack(carLatLng, msg, travelPresenter.bcDrawLine(), travelPresenter.drawCar());
                } else {
                    if (orderStatus == 15) {
                        drawCarTrack(carLatLng, msg, true, travelPresenter.drawCar());
                    }
                    if (orderStatus == 5
                            || orderStatus == 10) {
                        cancelWaitTimer("LOCATION");
                        // Returns before judgeShow when there is no order info yet, so the
                        // distance panel is left unchanged.
                        if (travelPresenter.getOrderInfo() == null) {
                            return;
                        }
                        drawCarTrack(carLatLng, msg, false, travelPresenter.drawCar());
                    }
                }
                judgeShow();
                break;
            default:
                break;
        }
    }

    /**
     * Passes a single-point list holding the car position. With showLine the car line is drawn in
     * route green, plus a red circle of radius 5 when Constants.DRAW_LINE_RED_POINT is 1; without
     * it, the car line is removed. Chauffeur orders use the ic_charffeur icon with direction -1
     * and animate it through MarkMoveUtilGd. Other orders use ic_car with the message's direction.
     */
    private void drawCarTrack(LatLng carLatLng, LocationMsg msg, boolean showLine, boolean moveCar) {
        List<LatLng> points = new ArrayList<>();
        points.add(carLatLng);
        if (showLine) {
            aMapPresenter.drawCarInTravelLine(points, R.color.route_green, null, null);
            if (Constants.DRAW_LINE_RED_POINT == 1) {
                aMapPresenter.addCircleOptions(carLatLng, 5, R.color.red, R.color.red);
            }
        } else {
            aMapPresenter.removeCarLine();
        }
        if (travelStateView.isChauffeur(travelPresenter.getOrderInfo())) {
            if (travelStateView.getOrderInfo().getOrder_status() == 10) {
                aMapPresenter.hideCarWindowInfo();
            }
            if (moveCar) {
                //car + 司机位置
                aMapPresenter.drawCarPoint(msg.getLatitude(), msg.getLongitude(), -1, null, R.drawable.ic_charffeur, new AMapPresenter.DJDraw() {
                    @Override
                    public void drawDjMove(List<LatLng> driverPoints, Marker carMarker, MovingPointOverlay carMoveEven) {
                        // The mover is built from the first marker this callback receives and is
                        // reused on later calls, which only feed it new points.
                        if (markMoveUtil == null) {
                            markMoveUtil = new MarkMoveUtilGd(carMarker);
                        }
                        markMoveUtil.setPoints2(driverPoints);
                    }
                }, travelStateView.getOrderInfo().getOrder_status() != 10, !travelPresenter.isOrderNotBegin());
            } else {
                aMapPresenter.removeCar();
            }
        } else {
            if (moveCar) {
                aMapPresenter.drawCarPoint(msg.getLatitude(), msg.getLongitude(), msg.getDirection(), null, R.mipmap.ic_car, null, true, !travelPresenter.isOrderNotBegin());
            } else {
                aMapPresenter.removeCar();
            }
        }
    }

    /**
     * Remaining time from the latest LOCATION message. gainRemainTime divides it by 60 to get
     * minutes, so it is in seconds.
     */
    private String drivedTimeStr;
    /**
     * Remaining mileage from the latest LOCATION message. gainRemainDistance divides it by 1000 to
     * get kilometres, so it is in metres.
     */
    private String total_distance2;

    /**
     * Whole minutes, rounded down. "150" gives "2", and anything under 60 such as "45" gives "0".
     * A non-numeric string throws NumberFormatException.
     */
    private String gainRemainTime(String timeStr) {
        long drivedTime = Long.parseLong(timeStr);
        String times = drivedTime >= 60 ? String.valueOf(drivedTime / 60) : "0";
        ILog.p("remain Time " + times);
        return times;
    }

    /**
     * Keeps one decimal place, so "2340" metres becomes 2.34 and is shown as "2.3".
     */
    private DecimalFormat secondFormat = new DecimalFormat("0.0");

    private String gainRemainDistance(String distanceStr) {
        String distance = secondFormat.format(Double.parseDouble(distanceStr) / 1000);
        ILog.p("remain Distance " + distance);
        return distance;
    }

    /**
     * Chauffeur orders always hide the distance panel. Below status 15 it shows time and distance
     * to the start, and at exactly 15 (the <= 15 test only runs after < 15 failed) it shows them
     * to the end, but only when the order has an end and is not a bc order. Order type 2 hides the
     * panel whenever the order has not begun or is at status 10. Other types apply that check only
     * below 15. For example, status 5 with "2340" and "150" shows 2.3 km and 2 minutes.
     */
    private void judgeShow() {
        OrderInfo orderInfo = travelPresenter.getOrderInfo();
        if (orderInfo == null) {
            return;
        }
        if (travelStateView.isChauffeur(travelPresenter.getOrderInfo())) {
            layout_jl.setVisibility(View.GONE);
        } else {
            int orderStatus = orderInfo.getOrder_status();
            if (orderInfo.getOrder_type() == 2) {
                if (travelPresenter.isOrderNotBegin() || orderStatus == 10) {
                    layout_jl.setVisibility(View.GONE);
                } else {
                    if (orderStatus < 15) {//得出去起点的时间和距离
                        layout_jl.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(total_distance2)) {
                            tv_from.setText(getString(R.string.distance_to_the_start) + gainRemainDistance(total_distance2) + "公里");
                        }
                        if (!TextUtils.isEmpty(drivedTimeStr)) {
                            tv_time.setText(getString(R.string.text_surplus) + gainRemainTime(drivedTimeStr) + "分钟");
                        }
                    } else if (orderStatus <= 15 && travelPresenter.isHasEnd() && !travelPresenter.isBcOrder()) {// 到达去终点的时间和距离
                        layout_jl.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(total_distance2)) {
                            tv_from.setText(getString(R.string.distance_to_the_end) + gainRemainDistance(total_distance2) + "公里");
                        }
                        if (!TextUtils.isEmpty(drivedTimeStr)) {
                            tv_time.setText(getString(R.string.text_surplus) + gainRemainTime(drivedTimeStr) + "分钟");
                        }
                    } else {
                        layout_jl.setVisibility(View.GONE);
                    }
                }
            } else {
                if (orderStatus < 15) {//得出去起点的时间和距离
                    if (travelPresenter.isOrderNotBegin() || orderStatus == 10) {
                        layout_jl.setVisibility(View.GONE);
                    } else {
                        layout_jl.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(total_distance2)) {
                            tv_from.setText(getString(R.string.distance_to_the_start) + gainRemainDistance(total_distance2) + "公里");
                        }
                        if (!TextUtils.isEmpty(drivedTimeStr)) {
                            tv_time.setText(getString(R.string.text_surplus) + gainRemainTime(drivedTimeStr) + "分钟");
                        }
                    }
                } else if (orderStatus <= 15 && travelPresenter.isHasEnd() && !travelPresenter.isBcOrder()) {// 到达去终点的时间和距离
                    layout_jl.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(total_distance2)) {
                        tv_from.setText(getString(R.string.distance_to_the_end) + gainRemainDistance(total_distance2) + "公里");
                    }
                    if (!TextUtils.isEmpty(drivedTimeStr)) {
                        tv_time.setText(getString(R.string.text_surplus) + gainRemainTime(drivedTimeStr) + "分钟");
                    }
                } else {
                    layout_jl.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Set by the locate button and cleared by the next onCameraChangeFinish while the status is 15
     * or lower.
     */
    boolean isClickLocate = false;//点击位置的时候，才调回位置

    /**
     * 将地图移回定位地点
     */
    protected void returnCurrentPotion(final LatLng latLng, boolean showLoation) {
        if (latLng != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (iCanMoveMap && showLoation) {
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(latLng.latitude, latLng.longitude)).zoom(16).build();
                        bmapView.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }
                }
            });
        }
    }

    /**
     * Turns msg.what back into a HandlerType by ordinal. GET_ORDER_SUCCESS loads the cancel tags
     * and the security tips for the order's start point, then refreshes needBackToHome.
     * ORDER_TIMEOUT_CLOSE returns RESULT_OK and finishes.
     */
    private class ThisHandler extends Handler {
        ThisHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            HandlerType handlerType = HandlerType.values()[msg.what];
            switch (handlerType) {
                case GET_ORDER_SUCCESS:
                    OrderInfo orderInfo = travelPresenter.getOrderInfo();
                    travelPresenter.queryCancelTags();
                    LatLng latLng = travelPresenter.gainOrderStartLng(orderInfo);
                    // The first argument is derived from order_type2, the tips are queried around
                    // the start coordinates, and the results come back through
                    // gainSecurityRecords.
                    securityPresenter.getSecurityList(OrderConstant.OrderType2.INSTANCE.gainSafeParamByOrderType2(orderInfo.getOrder_type2()), 2, latLng.latitude, latLng.longitude, TravelActivity2_3.this::gainSecurityRecords);
                    needBackToHome = travelStateView.isPayPending();
                    break;
                case ORDER_TIMEOUT_CLOSE:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private enum HandlerType {
        GET_ORDER_SUCCESS,
        ORDER_TIMEOUT_CLOSE
    }

    /**
     * Acts only at status 1, 5 or 10, and only when the tip view is not already showing, so
     * repeated calls do not stack. At any other status nothing is shown.
     */
    private void showCancelDialog(boolean needCancelReason, String saveWords, List<CancelTag> cancelTags, boolean hasCharge) {
        ILog.p("showCancelDialog " + getOrderStatus() + " needShowCancelReason " + needCancelReason);
        if (getOrderStatus() == 1) {
            if (!travel_cancel_tip.isShown()) {
                travel_cancel_tip.showView(needCancelReason, saveWords, true, hasCharge, cancelTags);
            }
        } else if (5 == getOrderStatus()
                || 10 == getOrderStatus()) {
            if (!travel_cancel_tip.isShown()) {
                travel_cancel_tip.showView(needCancelReason, saveWords, true, hasCharge, cancelTags);
            }
        }
    }

    /**
     * Stays -1 until the first order load sets it.
     */
    private int currentState = -1;

    /**
     * Keeps the saved state for gainBundle and builds the map presenter on the bound
     * TextureMapView.
     */
    private void initMap(Bundle savedInstanceState) {
        bundle = savedInstanceState;
        aMapPresenter = new AMapPresenter(this, bmapView, getLifecycle(), true, this, null);
    }

    /**
     * True between onResume and onPause. The waiting countdown only offers to cancel while the
     * screen is in front.
     */
    private boolean isFront = false;

    /**
     * While the order waits at status 1, every marker's info window is waitInfoView, and its
     * countdown starts the first time it is shown. At other statuses both methods return null, so
     * the map shows its default window.
     */
    private void initWaitInfoManager() {
        bmapView.getMap().setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                if (travelPresenter.getOrderStatus() == 1) {//订单等待时
                    if (!waitInfoView.isStartTimer()) {
                        showCountdownData(tabOrderObject, waitInfoView);
                    }
                    return waitInfoView;
                } else {
                    return null;
                }
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    private int LOCATION_REQUEST = 100;

    /**
     * Asks PermissionUtil to check location permission, showing the given explanation, with
     * request code LOCATION_REQUEST. A grant comes back through onRequestPermissionsResult, which
     * calls this again.
     */
    private void populateAutoComplete() {
        if (!permissionUtil.checkLocationPermission(new WeakReference<>(this), "定位权限使用说明：\n用于获取您当前的位置，以便于司机找到您", LOCATION_REQUEST)) {
            return;
        }
    }

    /**
     * Suppresses the next focus-gain reload in onWindowFocusChanged. It is set by permission
     * results and by some activity results, and cleared on the following focus gain.
     */
    private boolean activityResult = false;

    /**
     * activityResult is set first so the focus returning from the system dialog does not reload
     * the order. Only the first grant result is checked. The request code then picks the action:
     * location re-checks, the driver or service number is dialed, or for the police number the
     * call is recorded with insertPolice before dialing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        activityResult = true;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == LOCATION_REQUEST) {
                populateAutoComplete();
            } else if (requestCode == REQUEST_CALL_DRIVER) {
                PermissionUtil.toCall(tempDriverNameV, TravelActivity2_3.this);
            } else if (requestCode == REQUEST_CALL_SERVICE) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + LocationApplication.server_phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Dialing only goes ahead when CALL_PHONE is actually held at this point.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            } else if (requestCode == PermissionUtil.CALL_PHONE_REQUEST_CODE) {
                if (PermissionUtil.tempCurrentPhone.equals(getString(R.string.text_police_phone))) {//拨打警察电话
                    commonPresenter.insertPolice(orderId);
                    PermissionUtil.toCall(getString(R.string.text_police_phone), TravelActivity2_3.this);
                } else {//拨打用户电话
                    PermissionUtil.toCall(PermissionUtil.tempCurrentPhone, TravelActivity2_3.this);
                }
            }
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar which, View v) {
        switch (which) {
            case LEFT:
                whenBack();
                break;
            default:
                break;
        }
    }


    /**
     * Non-empty records scroll through scrollTextView, and tapping one opens safeToUrl. A null or
     * empty list hides the view.
     */
    @Override
    public void gainSecurityRecords(List<SecurityRecord> records) {
        if (records != null && records.size() > 0) {
            scrollTextView.startScroll(records, this::safeToUrl);
        } else {
            scrollTextView.setVisibility(View.GONE);
        }
    }

    /**
     * PermissionUtil.tel110 handles the dialing. doNext records the police call against the
     * current order.
     */
    private void showAlarmPhoneDialog() {
        permissionUtil.tel110(this, new PermissionUtil.Callback110() {
            @Override
            public void doNext() {
                commonPresenter.insertPolice(orderId);
            }
        });
    }

    /**
     * The dialog shows server_phone, and its call callback dials server_phone rather than the
     * number it is given. Without CALL_PHONE, the permission is requested and dialing happens in
     * onGranted. The dialog is dismissed right after either path starts.
     */
    private void showServicePhoneDialog() {
        final CallBottomDialog dialog = new CallBottomDialog(this);
        dialog.setCallBack(new CallBottomDialog.CallBack() {
            @Override
            public void call(String number) {
                if (RequestPermissionHelper.getInstance().isHasPermission(TravelActivity2_3.this, Manifest.permission.CALL_PHONE)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + LocationApplication.server_phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (ActivityCompat.checkSelfPermission(TravelActivity2_3.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                } else {
                    RequestPermissionHelper.getInstance().requestPermission(TravelActivity2_3.this, Manifest.permission.CALL_PHONE, new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + LocationApplication.server_phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (ActivityCompat.checkSelfPermission(TravelActivity2_3.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(intent);
                        }
                    });
                }
                dialog.dismiss();
            }
        }).builder(true).hideAll();
        dialog.setNumber(LocationApplication.server_phone, true);
        dialog.show();
    }

    @Override
    public boolean isAbleMessage() {
        return moreService.isAbleMessage();
    }

    @Override
    public void setTopTitle(String title) {
        travel_title.setText(title);
    }

    @Override
    public void mapShowWaitOrderUI() {
        showWaitInfo();
    }

    @Override
    public void hideWaitOrderMark() {
        cancelWaitTimer("hideWaitOrderUi");
    }

    /**
     * The route polyline is removed at state 15 for ordinary orders and at any state for chauffeur
     * orders, then the start and end markers are redrawn. For states 2 to 35 on a resume load, a
     * saved key equal to the current one returns early. For example, order "42" at state 15 with
     * end lon 116.4 and lat 39.9 gives the key "42_15_116.4,39.9".
     */
    @Override
    public void setShowAtSameTimeState(int state) {
        if (!travelStateView.isChauffeur(travelPresenter.getOrderInfo())) {
            if (state == 15) {
                checkAndremoveDrivingRouteOverlay(true, false);
            }
        } else {
            checkAndremoveDrivingRouteOverlay(true, false);
        }
        addStartEndMarker();
        if (state > 1 && state <= 35) {
            if (!isInitRouteManager) {
                isInitRouteManager = true;
            }
            if (isResumeQuery) {
                if (recordState != null) {
                    if (endLatlng != null) {
                        if (recordState.equals(orderId + "_" + state + "_" + endLatlng.longitude + "," + endLatlng.latitude)) {
                            ILog.p("~state equal has end  dont set setCxOrderState" + endLatlng.longitude + "," + endLatlng.latitude);
                            return;
                        }
                    } else {
                        if (recordState.equals(orderId + "_" + state)) {
                            ILog.p("~state equal no end  dont set setCxOrderState");
                            return;
                        }
                    }
                }
            }
            // startLatlng must be non-null here, because its longitude is read for the log line.
            ILog.p(" ~state setCxOrderInfo " + orderId + " start " + startLatlng.longitude);
        }
    }

    /**
     * The two marker tags match those used in addStartEndMarker, so the start and end markers
     * drawn there are the ones removed.
     */
    public void checkAndremoveDrivingRouteOverlay(boolean polyLine, boolean marker) {
        if (polyLine) {
            aMapPresenter.removePolyline();
        }
        if (marker) {
            aMapPresenter.checkAndRemoveMarker("TravelActivity2_3_end");
            aMapPresenter.checkAndRemoveMarker("TravelActivity2_3_start");
        }
    }

    //行程结束
    @Override
    public void showDriverEndUi() {
        isShowDriverMarker = false;
        MarkMoveUtil2.getMarkMoveUtil().clean();
        travelPresenter.getOrderStatus();
        img_travel_position.setVisibility(View.VISIBLE);
        aMapPresenter.clearMap("showDriverEndUi");
        travelPresenter.getDriverTrack(orderId);
    }

    //行程中
    @Override
    public void showOnTravelUi() {
        dispatchRouteGet();
    }

    /**
     * Needs an end point. list_location is seeded with the start position, and its last entry is
     * treated as the driver's current place. An entry already marked searched by DriverSearch is
     * skipped. With a single entry the route goes straight to the end; with more, it is
     * recalculated only when the last two points are at least 50 m apart, so a 30 m move keeps the
     * old route and an 80 m move recalculates.
     */
    private void dispatchRouteGet() {
        if (endLatlng == null) {
            return;
        }
        if (list_location == null) {
            list_location = new ArrayList<>();
            list_location.add(new DriverLocateResponseBean(startLatlng, 0, "0.0", "0.0"));
        }
        drivingRouteOverlay = list_location.get(list_location.size() - 1);//当前司机位置
        if (drivingRouteOverlay.isSearched()) {
            return;
        }
        LatLng latLng = drivingRouteOverlay.getLatLng();
        if (travelPresenter.isHasEnd()) {
            if (list_location == null || list_location.size() < 2) {//直接向终点算路
                NaviLatLng start = new NaviLatLng(latLng.latitude, latLng.longitude);
                NaviLatLng end = new NaviLatLng(endLatlng.latitude, endLatlng.longitude);
                aMapPresenter.calculateDriveRoute("dispatchRouteGet",start, end, null, new DriverSearch());
            } else {//两点之间位置变化大于50米才重新画线
                LatLng point1 = list_location.get(list_location.size() - 2).getLatLng();
                LatLng point2 = list_location.get(list_location.size() - 1).getLatLng();
                if (aMapPresenter.getDistance(point1, point2) >= 50) {
                    NaviLatLng start = new NaviLatLng(latLng.latitude, latLng.longitude);
                    NaviLatLng end = new NaviLatLng(endLatlng.latitude, endLatlng.longitude);
                    aMapPresenter.calculateDriveRoute("dispatchRouteGet",start, end, null, new DriverSearch());
                }
            }
        }
    }

    /**
     * Written by isShowDriverMarker and cleared in showDriverEndUi.
     */
    private boolean isShowDriverMarker = false;

    @Override
    public void isShowDriverMarker(boolean is) {
        Logger.e("是否显示Drive Marker ：" + is);
        isShowDriverMarker = is;
    }

    @Override
    public void showOnArrived() {
        dispatchRouteGet();
    }

    //查看抵达账单
    @Override
    public void toFeeDetail() {
        Intent intent = new Intent(this, TripBalanceActivity.class);
        intent.putExtra("orderInfo", travelPresenter.getOrderInfo());
        intent.putExtra("orderId", orderId);
        intent.putExtra("status", travelPresenter.getOrderInfo().getOrder_status());
        startActivity(intent);
        Intent intent1 = new Intent();
        intent1.putExtra("SetFlg", 1);
        setResult(RESULT_OK);
    }

    //去支付
    @Override
    public void toPay() {
        Intent intent = new Intent(this, TripBalanceActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderInfo", travelPresenter.getOrderInfo());
        intent.putExtra("status", travelPresenter.getOrderInfo().getOrder_status());
        startActivityForResult(intent, REQUEST_CODE_FINISH);
        Intent intent1 = new Intent();
        intent1.putExtra("SetFlg", 1);
        setResult(RESULT_OK);
    }

    //去评价
    @Override
    public void toEvaluation() {
        Intent intent = new Intent(this, OrderFinishActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("cancelPay", travelStateView.getOrderInfo().getCancelPay());
        intent.putExtra("order_type2", travelStateView.getOrderInfo().getOrder_type2());
        startActivity(intent);
    }

    /**
     * Posted to the UI thread so the service list can be updated from any caller thread.
     */
    @Override
    public void showMoreService(final List<ServiceType> listMore) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moreService.updateData(listMore);
                moreService.showView();
            }
        });

    }

    @Override
    public void unAbleMessage() {
        if (moreService != null) {
            moreService.unAbleMessage();
        }
    }

    /**
     * isDoCancel is set first so the waiting countdown cannot prompt again. With needDialog the
     * timer stops and the fee list screen opens. Otherwise the order is canceled directly, and
     * both success and failure reload through whenCanceled.
     */
    @Override
    public void whenCancelTipDismiss(boolean needDialog, List<CancelTag> cancelTags) {
        isDoCancel = true;
        if (needDialog) {//显示取消原因
            cancelWaitTimer("needCancelReason");
            toCancelListFeePage(cancelTags);
        } else {
            travelPresenter.setCancelOrder(null, orderId, new TravelPresenter.CancelOrderCallback() {
                @Override
                public void cancelOrderSuccess() {
                    cancelWaitTimer("cancelOrderSuccess");
                    whenCanceled("travelPresenter.setCancelOrder");
                }

                @Override
                public void cancelOrderFail() {
                    cancelWaitTimer("cancelOrderFail");
                    whenCanceled("cancelOrderFail");
                }
            });
        }
    }

    /**
     * A RESULT_OK from this screen arrives under REQUEST_CODE_CANCEL and runs whenCanceled. The
     * cast means the tag list must be Serializable at runtime.
     */
    private void toCancelListFeePage(List<CancelTag> cancelTags) {
        Intent intent = new Intent(this, CancelFeeListActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", travelPresenter.getOrderInfo().getOrder_type());
        intent.putExtra("orderType2", travelPresenter.getOrderInfo().getOrder_type2());
        intent.putExtra("noResponCancelOrderNum", travelPresenter.getOrderInfo().getNoResponCancelOrderNum());
        intent.putExtra("cancelTags", (Serializable) cancelTags);
        startActivityForResult(intent, REQUEST_CODE_CANCEL);
    }

    /**
     * Uses the same REQUEST_CODE_CANCEL, so a RESULT_OK from this screen is handled the same way
     * as the fee list.
     */
    private void toCancelOrderPage(List<CancelTag> cancelTags) {
        Intent intent = new Intent(this, CancelOrderActivity2_3.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("noResponCancelOrderNum", travelPresenter.getOrderInfo().getNoResponCancelOrderNum());
        intent.putExtra("cancelTags", (Serializable) cancelTags);
        startActivityForResult(intent, REQUEST_CODE_CANCEL);
    }

    /**
     * Needs cancel tags, which GET_ORDER_SUCCESS queries; without them nothing happens. A waiting
     * order offers the before-start cancel options, and any other order the started ones.
     */
    @Override
    public void showCancelOrder() {
        if (travelPresenter.getCancelTags() == null || travelPresenter.getCancelTags().getData() == null) {
            return;
        }
        showCancelDialog(true, travelPresenter.gainSaveWords(getOrderStatus(), travelStateView.getOrderInfo().getOrder_type(),
                travelStateView.getOrderInfo().getGotoPickUp(), travelPresenter.getCancelTags().getData()),
                travelPresenter.isWaittingOrder() ? travelPresenter.getCancelTags().getData().getCancelBeforeStart() : travelPresenter.getCancelTags().getData().getCancelStarted(), true);
    }

    /**
     * Returns 0 until the view has order info; onSaveInstanceState uses 0 to skip saving.
     */
    @Override
    public int getOrderStatus() {
        if (travelStateView.getOrderInfo() == null) {
            return 0;
        }
        return travelStateView.getOrderInfo().getOrder_status();
    }


    /**
     * Asks PerFormUtil to perform a click on the title bar's left button, passing
     * AppUtils.random() and a weak reference to this activity; isCanceled calls it.
     */
    private void autoOrder() {
        PerFormUtil.gainInstance().perClickView(AppUtils.random(), layout.leftBtn, new WeakReference<>(this));
    }

    /**
     * Set whenever the waiting timer is canceled or a cancel is chosen, and reset when a new
     * countdown starts. While true, the countdown timeout shows no prompt.
     */
    private boolean isDoCancel = false;

    /**
     * Needs order info and a driver id; without a driver id it shows a toast and stops.
     * order_type2 maps to the IM type: 0 gives "0", 1 or 2 gives "1", 3 or 4 gives "2", 5 gives
     * "5", 6 gives "6", and anything else gives "". The value is also stored in
     * LocationApplication.currentImOrderType.
     */
    @Override
    public void toSendMessage(boolean canChat) {
        if (travelStateView != null && travelStateView.getOrderInfo() != null) {
            Intent intent = new Intent(this, JgIMActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (TextUtils.isEmpty(travelStateView.getOrderInfo().getDriver_id())) {
                ToastHelper.showToast("司机不存在");
                return;
            }
            intent.putExtra("from_username", travelStateView.getOrderInfo().getDriver_id());
            intent.putExtra("from_appkey", "YOUR_JPUSH_APPKEY");
            intent.putExtra("uid", 0);
            intent.putExtra("can_chat", canChat);
            intent.putExtra("orderId", orderId);
            //按订单类型区分IM会话类型
            int type2 = travelStateView.getOrderInfo().getOrder_type2();
            String imOrderType = "";
            if (type2 == 0) {
                imOrderType = "0";
            } else if (type2 == 3 || type2 == 4) {
                imOrderType = "2";
            } else if (type2 == 5) {
                imOrderType = "5";
            } else if (type2 == 6) {
                imOrderType = "6";
            } else if (type2 == 1 || type2 == 2) {
                imOrderType = "1";
            }
            LocationApplication.currentImOrderType = imOrderType;
            intent.putExtra("type", imOrderType);
            startActivity(intent);
        }
    }

    @Override
    public void toCall110() {
        showAlarmPhoneDialog();
    }

    @Override
    public void toShare() {
        travelPresenter.getShareTripData(orderId, new TravelPresenter.ShareDataCallback() {
            @Override
            public void gainShareData(ShareData shareData) {
                commonPresenter.showShareDialog(TravelActivity2_3.this, shareData);
            }
        });
    }

    @Override
    public void contactService() {
        showServicePhoneDialog();
    }

    @Override
    public void toChangeEnd() {
        // When the view asks for the special tip, the user must confirm in bc_tip_bottom first.
        // Both paths end in changeEndJump.
        if (travelStateView.showSpecialTip()) {
            showBcChangeEndTip();
        } else {
            changeEndJump();
        }
    }

    private void showBcChangeEndTip() {
        bc_tip_bottom.setCallback(new SimpleBottom.Callback() {
            @Override
            public void clickSure() {
                changeEndJump();
            }
        }).setContentText("修改目的地后，将会按照普通网约车重新计费，请确认是否修改").setSureBtnStr("确认修改目的地").setTitle("修改目的地提醒").showView();
    }

    /**
     * Opens position selection in change-end mode for REQUEST_CODE_END. The city name gets "市"
     * appended unless it already ends with it, so "X" becomes "X市" and "X市" stays unchanged.
     */
    private void changeEndJump() {
        Intent intent = new Intent(this, SelectPositionActivity.class);
        intent.putExtra("type", 1);//修改终点
        String nationName = travelPresenter.getOrderInfo().getNationName();
        intent.putExtra("city", nationName.endsWith("市") ? nationName : nationName + "市");
        startActivityForResult(intent, REQUEST_CODE_END);
    }

    /**
     * Shares the value 100 with LOCATION_REQUEST, but that code only reaches
     * onRequestPermissionsResult and this one only reaches onActivityResult.
     */
    private int REQUEST_CODE_END = 100;
    private int REQUEST_CODE_CANCEL = 101;
    private int REQUEST_CODE_FINISH = 10001;

    /**
     * Only complaint status 0 opens the feedback screen. Its time field is the start time, or the
     * appointment time when the start time is 0, formatted as "MM月dd日 HH:mm". Statuses 1 to 3 show
     * a toast, and any other value does nothing.
     */
    @Override
    public void toComplaint(boolean isCheck) {
        OrderInfo orderInfo = travelPresenter.getOrderInfo();
        if (orderInfo.getComplaintStatus() == 0) {//未投诉
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("order_id", orderId);
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
            intent.putExtra("startTime", orderInfo.getStart_time() == 0 ? dateFormat1.format(orderInfo.getAppointment_time()) : dateFormat1.format(orderInfo.getStart_time()));
            intent.putExtra("startPoint", orderInfo.getStart_poinit());
            intent.putExtra("endPoint", orderInfo.getEnd_point());
            intent.putExtra("complainDriver", isCheck ? "1" : "0");
            startActivity(intent);
        } else if (orderInfo.getComplaintStatus() == 1) {//已投诉，未处理
            ToastHelper.showToast("您已投诉该订单，正在受理...");
        } else if (orderInfo.getComplaintStatus() == 2) {//投诉已受理
            ToastHelper.showToast("您对该订单的投诉已被受理，请您耐心等待解决结果。");
        } else if (orderInfo.getComplaintStatus() == 3) {//投诉已处理
            ToastHelper.showToast("您对该订单的投诉已解决。");
        }
    }

    private void showCallTipDialog(CallTipDialog.CallBack callBack) {
        new CallTipDialog(this).setPhoneNumValue(LocationApplication.username, callBack);
    }

    /**
     * After confirmation, a virtual number for this order is fetched with type 1 and then handed
     * to callDriver.
     */
    @Override
    public void connectDriver() {
        showCallTipDialog(new CallTipDialog.CallBack() {
            @Override
            public void clickSure() {
                new CommonPresenter().getVirtualNumber(1, travelStateView.getOrderInfo().getId(), 0, new CommonPresenter.VirtualNumberCallBack() {
                    @Override
                    public void gainNumber(String phoneNumber) {
                        callDriver(phoneNumber);
                    }
                });
            }
        });
    }

    /**
     * The number is stored for the permission path in onRequestPermissionsResult. ACTION_DIAL
     * opens the dialer with the number filled in. When CALL_PHONE is missing, dialing waits for
     * the grant in onGranted.
     */
    @Override
    public void callDriver(final String usernameV) {
        tempDriverNameV = usernameV;
        final CallBottomDialog dialog = new CallBottomDialog(this);
        dialog.setCallBack(new CallBottomDialog.CallBack() {
            @Override
            public void call(String number) {
                if (RequestPermissionHelper.getInstance().isHasPermission(TravelActivity2_3.this, Manifest.permission.CALL_PHONE)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + usernameV));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    RequestPermissionHelper.getInstance().requestPermission(TravelActivity2_3.this, Manifest.permission.CALL_PHONE, new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + usernameV));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                }
                dialog.dismiss();
            }
        }).builder(true).hideAll();
        dialog.setNumber(usernameV, false);
        dialog.show();
    }

    /**
     * Does nothing without order info. The share and alarm flags follow travelStateView.canDo.
     * When sharing is allowed, the page starts only after the share data arrives, so it opens with
     * that data attached.
     */
    @Override
    public void safeToUrl(String url, String msgTitle) {
        if (travelStateView.getOrderInfo() == null) {
            return;
        }
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("msgTitle", msgTitle);
        intent.putExtra(CommonWebActivity.EXTRA_HAS_BOTTOM, true);
        boolean canShowShare = travelStateView.canDo("分享");
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_SHARE, canShowShare);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_ALARM, travelStateView.canDo("报警") || travelStateView.canDo("110"));
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_PROTECT, true);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_SERVICE, true);
        if (canShowShare) {
            travelPresenter.getShareTripData(orderId, new TravelPresenter.ShareDataCallback() {
                @Override
                public void gainShareData(ShareData shareData) {
                    intent.putExtra(CommonWebActivity.EXTRA_SHARE_DATA, shareData);
                    startActivity(intent);
                }
            });
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order id is re-read from the intent on every resume, replacing any value restored
        // from saved state. handleOpenClick then fills it from the push payload only if it is
        // still empty.
        orderId = getIntent().getStringExtra("orderId");
        ILog.p("orderId  is " + orderId);
        if (orderId == null && getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("orderId");
        }
        ILog.p("orderId now is " + orderId);
        handleOpenClick();
        isFront = true;
    }

    /**
     * Every focus gain reloads the order as a resume query with couponId, unless activityResult is
     * set. The flag only skips one reload: after returning from a permission dialog the reload is
     * skipped, and the next focus gain reloads.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!activityResult) {
                travelPresenter.initData(orderId, "onResume", true, gainBottomMargin(), couponId);
            }
            activityResult = false;
        }
    }

    @Override
    public Bundle gainBundle() {
        return bundle;
    }

    /**
     * Passed on each focus-gain reload; no shown code changes it.
     */
    private String couponId = "default";
    /**
     * Written to shared preferences in onPause; no shown code changes it from 0.
     */
    private Long contTimeSet = 0L;
    /**
     * Holds the countdown start taken from "status1" in showCountdownData.
     */
    private Long time = contTimeSet;
    private boolean isInitRouteManager = false;

    /**
     * Payload text comes from the intent's data URI or, failing that, the "JMessageExtra" extra.
     * Text that does not parse leaves jsonObject null, and nothing more happens. An order id
     * already set is kept; otherwise "orderId" is taken from "n_extras".
     */
    private void handleOpenClick() {
        String content = null;
        if (getIntent().getData() != null) {
            content = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(content) && getIntent().getExtras() != null) {
            content = getIntent().getExtras().getString("JMessageExtra");
        }
        ILog.p("msg content is " + content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(orderId) && jsonObject != null) {
            JSONObject extras = jsonObject.optJSONObject("n_extras");
            if (extras != null) {
                orderId = extras.optString("orderId");
            }
        }
    }

    /**
     * Key of the form orderId_status or orderId_status_lon,lat, written in onSaveInstanceState.
     * The restore only fills it while it is empty.
     */
    private String recordState = "";

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The restored order id replaces the current one. It can be null when nothing was
            // saved because the status was 0.
            orderId = savedInstanceState.getString("orderId");
        }
        if (TextUtils.isEmpty(recordState) && savedInstanceState != null) {
            recordState = savedInstanceState.getString("state");
            ILog.p("i restore ~state " + recordState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ILog.p("onSaveInstanceState");
        // Nothing is saved until the order status is known. The key matches the one compared in
        // setShowAtSameTimeState.
        if (getOrderStatus() != 0) {
            outState.putString("orderId", orderId);
            if (endLatlng != null) {
                recordState = orderId + "_" + getOrderStatus() + "_" + endLatlng.longitude + "," + endLatlng.latitude;
            } else {
                recordState = orderId + "_" + getOrderStatus();
            }
            ILog.p("~state I save state " + recordState);
            outState.putString("state", recordState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        // Both values go to the "contTimeSet" preferences file, each with its own commit.
        if (contTimeSet != null) {
            SharedPreferences sp = getSharedPreferences("contTimeSet",
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("contTimeSet", contTimeSet);
            editor.commit();
            editor.putString("orderId", orderId);
            editor.commit();
        }
    }

    /**
     * Takes the countdown start from "updateTimeList" status1, and a start of 0 also triggers a
     * reload. On timeout, the cancel prompt appears only while the screen is in front and no
     * cancel is under way. A null object or a missing key ends in the catch, so no countdown
     * starts.
     */
    private void showCountdownData(JSONObject jsonObject, WaitInfoView waitInfoView) {
        JSONObject jsonObjectStatus = null;
        try {
            jsonObjectStatus = jsonObject.getJSONObject("updateTimeList");
            if (jsonObjectStatus == null) {
                return;
            }
            Gson gson = new Gson();
            StatusBean statusBean = gson.fromJson(jsonObjectStatus.toString(), StatusBean.class);
            if (statusBean == null) {
                return;
            }
            time = Long.valueOf(statusBean.getStatus1());
            if (time == 0) {
                travelPresenter.initData(orderId, "showCountdownData", false, gainBottomMargin(), "");
            }
            isDoCancel = false;
            waitInfoView.startCountDown(AppConstant.WAIT_ORDER_DELAY, time, new WaitInfoView.Callback() {
                @Override
                public void timeOut() {
                    ILog.p("!isFront " + !isFront + " isDoCancel " + isDoCancel);
                    if (!isFront || isDoCancel) {
                        return;
                    }
                    showCancelDialog(false, "暂无司机接单，是否取消订单？", null, false);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The locate button sets isClickLocate and re-centres on the passenger regardless of order
     * status.
     */
    @OnClick({R.id.travel_back, R.id.img_travel_position})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.travel_back:
                whenBack();
                break;
            case R.id.img_travel_position:
                isClickLocate = true;
                returnCurrentPotion(latLng_now, true);
                break;
        }
    }

    /**
     * Only the "insertPolice" command acts; it records a police call for the current order.
     */
    private Observer<String> commandObserve = new Observer<String>() {
        @Override
        public void onChanged(String command) {
            ILog.p("insertPolice onChanged " + command);
            if (command.equals("insertPolice")) {
                commonPresenter.insertPolice(orderId);
            }
        }
    };

    /**
     * Teardown undoes initView: the command observer, handler messages, movers, polyline, both
     * receivers, the waiting timer, the safety tips, the IM observer and the route overlay. The
     * handler is set to null afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ILog.p("insertPolice removeObserver ");
        CommandModel.getInstance().getCommand().removeObserver(commandObserve);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        MarkMoveUtil2.getMarkMoveUtil().clean();
        aMapPresenter.removePolyline();
        travelStateView.destory();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        cancelWaitTimer("destroy");
        if (securityPresenter != null) {
            securityPresenter.stopSafeTip();
        }
        if (orderPayReceiver != null) {
            unregisterReceiver(orderPayReceiver);
        }
        JMessageModel.getInstance().getMsgDataBg().removeObserver(msgObserver);
        if (myDrivingRouteOverlay != null) {
            myDrivingRouteOverlay.remove();
            myDrivingRouteOverlay = null;
        }
    }

    /**
     * Marks a cancel as under way even when waitInfoView is null. The waiting marker is removed,
     * but the reference to it is kept.
     */
    private void cancelWaitTimer(String cancelit) {
        isDoCancel = true;
        ILog.p("cancelWaitTimer_" + cancelit + " isDoCancel " + isDoCancel);
        if (waitInfoView != null) {
            waitInfoView.cancelWaitTimer();
            if (waitInfo != null) {
                waitInfo.remove();
            }
        }
    }

    /**
     * From payment, a RESULT_OK with showPayPendingView true enables back-to-home and lets the
     * next focus reload run; true is needed for that, and without the extra the screen finishes.
     * From destination selection, the point is converted through AMapPresenter.gd2BdLng and sent
     * with loading shown. From cancel, a RESULT_OK runs whenCanceled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FINISH) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.hasExtra("showPayPendingView")) {
                    if (data.getBooleanExtra("showPayPendingView", false)) {
                        activityResult = false;
                        needBackToHome = true;
                    }
                } else {
                    finish();
                }
            }
        } else if (requestCode == REQUEST_CODE_END) {//修改终点返回
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                activityResult = true;
                LatLng endLatLng = new LatLng(data.getExtras().getDouble("latitude"), data.getExtras().getDouble("longitude"));
                Gps gps = AMapPresenter.gd2BdLng(endLatLng.latitude, endLatLng.longitude);
                loading();
                travelPresenter.changeEndAddressReq(orderId, gps.getWgLat(), gps.getWgLon(), data.getStringExtra("position"), gainBottomMargin());
            }
        } else if (requestCode == REQUEST_CODE_CANCEL && resultCode == RESULT_OK) {
            activityResult = true;
            whenCanceled("requestCode REQUEST_CODE_CANCEL");
        }
    }

    /**
     * Stops location sending and reloads, passing from to initData as the trigger label.
     */
    private void whenCanceled(String from) {
        travelPresenter.stopLocationSendService();
        travelPresenter.initData(orderId, from, false, gainBottomMargin(), "");
    }

    public class OrderPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MsgType type = (MsgType) intent.getExtras().get("type");
            String s = intent.getStringExtra("baseMsg");
            ILog.p("msg ----------" + s + " type " + type);
            // Only ORDER_PAYOK reloads the order; other types are logged and ignored.
            if (type == MsgType.ORDER_PAYOK) {
                travelPresenter.initData(orderId, "MsgType.ORDER_PAYOK", false, gainBottomMargin(), "");
            }
        }
    }

    /**
     * Registered without a scheduler handler, so onReceive and dealBroadcast run on the main
     * thread.
     */
    class PassengerReceiver extends BroadcastReceiver {
        private final Handler handler;

        public PassengerReceiver(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            dealBroadcast(context, intent);
        }
    }

    /**
     * Marker carrying the waiting info window, added by DriverSearch at status 1 and removed by
     * cancelWaitTimer.
     */
    private Marker waitInfo;
    /**
     * Current route polyline. It is replaced on each successful search and removed in onDestroy.
     */
    private Polyline myDrivingRouteOverlay;
    /**
     * The list_location entry being searched. DriverSearch marks it searched so dispatchRouteGet
     * does not repeat the search.
     */
    private DriverLocateResponseBean drivingRouteOverlay;
    private MarkMoveUtilGd markMoveUtil;

    WaitInfoView waitInfoView;
    /**
     * Gate for every camera move in returnCurrentPotion.
     */
    protected boolean iCanMoveMap = true;

    private void initWaitOrderInfo() {
        if (waitInfoView == null) {
            waitInfoView = new WaitInfoView(getApplicationContext());
            // Measuring with zero specs (unspecified) gives the view a height before it is
            // attached, which the waiting marker offset needs.
            waitInfoView.measure(0, 0);
        }
    }

    /**
     * Only acts at status 1. It needs both start and end points and searches the route between
     * them, and DriverSearch then adds the waiting marker.
     */
    private void showWaitInfo() {
        OrderInfo orderInfo = travelPresenter.getOrderInfo();
        if (orderInfo.getOrder_status() == 1) {
            initWaitInfoManager();
            NaviLatLng end = new NaviLatLng(travelPresenter.getEndLatlng().latitude, travelPresenter.getEndLatlng().longitude);
            NaviLatLng start = new NaviLatLng(travelPresenter.getStartLatlng().latitude, travelPresenter.getStartLatlng().longitude);
            aMapPresenter.calculateDriveRoute("mapShowWaitOrderUI",start, end, null, new DriverSearch());
        }
    }

    private List<DriverLocateResponseBean> list_location;

    /**
     * On success the first route id is looked up in AMapNavi's paths, and only a path with
     * positive length continues. The drawn polyline and bounds come from cxRouteInfo, not from the
     * calculated path. Below status 15, ordinary orders get a polyline, while chauffeur and bc
     * orders only fit the camera to cxRouteInfo's points when those exist.
     */
    private class DriverSearch extends BaseAMapNaviListener {

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            ILog.p("DriverSearch", "onCalculateRouteSuccess "+result.getRouteid().length,ILog.LogLevel.e);
            AMapNaviPath path = null;
            try {
                path = AMapNavi.getInstance(TravelActivity2_3.this).getNaviPaths().get(result.getRouteid()[0]);
            } catch (AMapException e) {
                e.printStackTrace();
            }
            if (path != null && path.getAllLength() > 0) {
                if (list_location != null && drivingRouteOverlay != null) {
                    if (list_location.contains(drivingRouteOverlay)) {
                        list_location.get(list_location.indexOf(drivingRouteOverlay)).setSearched(true);
                    }
                }
                if (myDrivingRouteOverlay != null) {
                    myDrivingRouteOverlay.remove();
                }
                if (travelPresenter.getOrderInfo().getOrder_status() == 1) {
                    if (waitInfoView == null) {
                        waitInfoView = new WaitInfoView(TravelActivity2_3.this.getApplicationContext());
                        waitInfoView.measure(0, 0);
                    }
                    // Anchored at the start point and offset by half the view's measured height.
                    waitInfo = aMapPresenter.addMarker("add_waitInfoView", startLatlng, -1, 0, waitInfoView.getMeasuredHeight() / 2, 0, 0, true, true);
                }

                if (travelPresenter.getOrderInfo().getOrder_status() < 15) {
                    if (!travelStateView.isChauffeur(travelPresenter.getOrderInfo()) && !travelPresenter.isBcOrder()) {
                        myDrivingRouteOverlay = aMapPresenter.addPolylineByNaviPath(cxRouteInfo, R.color.main_theme_color, aMapPresenter.getCustomTextureListGreen(), true, 200, 200, 200, gainBottomMargin());
                    } else if (cxRouteInfo != null) {
                        ArrayList<LatLng> points = aMapPresenter.toLatLngs(cxRouteInfo.getPoints());
                        aMapPresenter.setLatLngBounds(points, 200, 200, 200, gainBottomMargin(), 1000, null);
                    }
                    addStartEndMarker();
                }
            }
        }

        /**
         * A failed search is only logged, so the previous polyline and markers stay.
         */
        @Override
        public void onCalculateRouteFailure(int i) {
            ILog.p("DriverSearch", "onCalculateRouteFailure "+i,ILog.LogLevel.e);
        }
    }

    /**
     * The start marker is added only once the status is above 1, and the end marker only when the
     * order has an end. Both labels carry cxRouteInfo's distance divided by 1000, or "0" without
     * route info. The tags match those removed by checkAndremoveDrivingRouteOverlay.
     */
    private void addStartEndMarker() {
        if (travelPresenter.getOrderInfo().getOrder_status() > 1) {
            aMapPresenter.addMarker("TravelActivity2_3_start", travelPresenter.getStartLatlng().latitude,
                    travelPresenter.getStartLatlng().longitude, "", R.mipmap.start_dtz, false, false, false,
                    cxRouteInfo != null ? String.valueOf(cxRouteInfo.getDistance() / 1000) : "0", "", null, 1);
        }
        if (travelPresenter.isHasEnd()) {//有终点
            String endName = TextUtils.isEmpty(travelPresenter.getOrderInfo().getEnd_point()) ? "" : travelPresenter.getOrderInfo().getEnd_point();
            aMapPresenter.addMarker("TravelActivity2_3_end", travelPresenter.getEndLatlng().latitude,
                    travelPresenter.getEndLatlng().longitude, endName, R.mipmap.end_dtz, false, false, false,
                    cxRouteInfo != null ? String.valueOf(cxRouteInfo.getDistance() / 1000) : "0", "", null, 2);
        }
    }

    /**
     * Stores the fix. The current-location mark shows while there is no order or the status is
     * below 15, and is removed from 15 onward.
     */
    @Override
    public void getLocation(LocationBean locationBean) {
        ILog.p("判定移动 得到了定位位置");
        latLng_now = new LatLng(locationBean.getLatitude(), locationBean.getLongitude());
        if (travelPresenter.getOrderInfo() != null) {
            if (travelPresenter.getOrderInfo().getOrder_status() < 15) {
                aMapPresenter.addCurrentLocationMark();
            } else {
                aMapPresenter.removeCurrentLocationMark();
            }
        } else {
            aMapPresenter.addCurrentLocationMark();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        ILog.p("判定移动 onMapStatusChangeFinish " + cameraPosition);
        // Past status 15 the click flag is left as it is.
        if (travelPresenter.getOrderInfo() != null && travelPresenter.getOrderInfo().getOrder_status() > 15) {
            ILog.p("判定移动 行程结束 " + travelPresenter.getOrderInfo().getOrder_status());
            return;
        }
        if (isClickLocate) {
            isClickLocate = false;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Activity gainActivity() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * Bottom panel height plus its bottom padding plus the mask height, so 600, 24 and 0 give 624.
     * Before layout the measured heights are 0.
     */
    @Override
    public int gainBottomMargin() {
        int margin = rl_travel2_bottom.getMeasuredHeight() + rl_travel2_bottom.getPaddingBottom() + layout_mask.getMeasuredHeight();
        ILog.p("bottomMargin " + margin);
        return margin;
    }

    /**
     * Dismisses the loading started in onActivityResult and shows the server message.
     */
    @Override
    public void changeEndError(int errorCode, String errorMsg) {
        ILog.p("setCxOrderInfo changeEndError " + errorCode + " message " + errorMsg);
        dismissLoading();
        ToastHelper.showToast(errorMsg);
    }

    @Override
    public void changeEndSended() {
    }

    @Override
    public void changeDefaultPayWay() {
    }

    /**
     * Fixed at 200, the same edge padding DriverSearch uses when fitting routes.
     */
    @Override
    public int gainLeftMargin() {
        return 200;
    }

    @Override
    public int gainRightMargin() {
        return 200;
    }

    @Override
    public int gainTopMargin() {
        return 200;
    }

    @Override
    public boolean isChauffer() {
        return travelStateView.isChauffeur(travelStateView.getOrderInfo());
    }

    @Override
    public boolean needNearCar() {
        return false;
    }

    /**
     * Needs the view's order info to be set.
     */
    @Override
    public String getPsgComplaintId() {
        return travelStateView.getOrderInfo().getPsgComplaintId();
    }

    @Override
    public String gainDriverId() {
        return travelPresenter.getOrderInfo().getDriver_id();
    }

    //显示服务选择
    @Override
    public void showServiceChoiceDialog() {
        connectService.setCommonServiceCallBack(this);
        connectService.showView();
    }

    @Override
    public boolean istChartered() {
        return travelPresenter.isBcOrder();
    }

    /**
     * A cancel reported by the view ends in autoOrder.
     */
    @Override
    public void isCanceled() {
        autoOrder();
    }


    /**
     * Any incoming IM message makes both the state view and the service panel re-check their
     * messages.
     */
    private Observer<cn.jpush.im.android.api.model.Message> msgObserver = new Observer<Message>() {
        @Override
        public void onChanged(cn.jpush.im.android.api.model.Message msg) {
            ILog.p("msgObserver receive " + msg);
            travelStateView.checkMsg();
            moreService.checkMsg();
        }
    };

}
