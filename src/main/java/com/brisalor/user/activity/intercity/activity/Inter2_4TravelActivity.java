/*
 * Shows a running intercity order: a map with pickup and drop-off markers, and for some statuses
 * the driver's track, above a bottom state view whose buttons call back into this activity.
 * Inter2_4TravelPresenter owns the order data and the network calls. The activity is the
 * presenter's Callback and gets results through methods such as setEvaluationDialog and
 * initCancelOrderDialog. orderDetailCallBack keeps the raw orderInfo JSON and hands the parsed
 * detail to the state view. The map is redrawn only when showOrderLineAndMark runs, using that
 * JSON for the points and the presenter's order info for the status.
 */
package com.brisalor.user.activity.intercity.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.im.JMessageModel;
import com.brisalor.user.activity.im.JgIMActivity;
import com.brisalor.user.activity.intercity.bean.DriverTrackWrapper;
import com.brisalor.user.activity.intercity.bean.PointsBean;
import com.brisalor.user.activity.intercity.view.InterTravelPassengerView;
import com.brisalor.user.activity.person.feedback.FeedBackActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CancelTag;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.activity.TravelViewPresenter;
import com.brisalor.user.travel.module.InterOrderInfo;
import com.brisalor.user.travel.module.InterPassengerOrderDetailGen2;
import com.brisalor.user.travel.view.CustomDialog;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.PermissionUtil;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.InterCostView;
import com.brisalor.user.view.MoreService;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 城际行程页：地图（上车点、下车点、司机轨迹）+ 底部行程状态（Inter2_4TravelStateView）。
 * 订单详情、按钮配置、取消、评价、分享都由 Inter2_4TravelPresenter 完成，推送（SERVICE_INTERCITY）到达时它会重新拉取订单。
 * 启动参数：orderId。
 */
public class Inter2_4TravelActivity extends BaseActivity implements Inter2_4TravelPresenter.Callback,
        Inter2_4TravelStateView.Callback, TravelViewPresenter.CommonServiceCallBack {

    /**
     * Used only for the cancel-reason screen; onActivityResult refreshes the order when that
     * screen returns RESULT_OK.
     */
    private static final int REQUEST_CANCEL_ORDER = 1001;
    /**
     * 乘客主动取消（pooling/order/cancelOrder 的 cancelType）。
     */
    private static final String CANCEL_TYPE_PASSENGER = "1";
    /**
     * 城际订单在订单类型、虚拟号、IM 会话里的类型号（首页未完成订单里 orderType "3" 即城际）。
     */
    private static final int INTER_ORDER_TYPE = 3;

    private TextureMapView mapView;
    private AMap aMap;
    private AppCompatTextView tv_title;
    private Inter2_4TravelStateView stateView;
    /**
     * These three panels overlay the page. onKeyDown closes whichever one is visible before the
     * back key leaves the page.
     */
    private MoreService moreService;
    private InterTravelPassengerView passengerView;
    private InterCostView costView;

    private Inter2_4TravelPresenter presenter;
    private CommonPresenter commonPresenter;
    private PermissionUtil permissionUtil;
    private String orderId;
    /**
     * 最近一次订单详情的原始 JSON；上下车点坐标（pickupLat/pickupLng、sendLat/sendLng，百度坐标）从这里读。
     */
    private JSONObject orderInfoJson;
    /**
     * Kept so doEvaluationSuccess can close it. setEvaluationDialog creates a new Dialog every
     * time it runs.
     */
    private Dialog evaluationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needSetLayout = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter2_4_travel);
        hideTitleBar();
        mapView = findViewById(R.id.inter_travel_map);
        tv_title = findViewById(R.id.inter_travel_title);
        stateView = findViewById(R.id.inter_travel_state_view);
        moreService = findViewById(R.id.inter_travel_more_service);
        passengerView = findViewById(R.id.inter_travel_passenger_view);
        costView = findViewById(R.id.inter_travel_cost_view);
        findViewById(R.id.inter_travel_back).setOnClickListener(v -> finish());
        // The locate button redraws the markers and refits the camera from whatever order JSON was
        // last received.
        findViewById(R.id.inter_travel_position).setOnClickListener(v -> showOrderLineAndMark());

        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        orderId = getIntent().getStringExtra("orderId");
        ILog.p("Inter2_4TravelActivity orderId " + orderId);
        commonPresenter = new CommonPresenter();
        permissionUtil = new PermissionUtil();
        // 订单详情在 presenter 的 ON_RESUME 里拉取，推送到达时也会重新拉取。
        presenter = new Inter2_4TravelPresenter(this, getLifecycle());
        // The state view gets both this callback and the presenter, so its buttons can reach
        // either one.
        stateView.setCallback(this, presenter);
        moreService.setCommonServiceCallBack(this);
        // Cancel reasons are requested up front so they are ready when showCancelOrder runs.
        presenter.queryCancelTags();
        // Observed with the activity as lifecycle owner, so updates stop with the activity and
        // there is no explicit removal.
        JMessageModel.getInstance().getMsgDataBg().observe(this, msgObserver);
    }

    /**
     * Declared below onCreate but initialised when the object is constructed, so it is already
     * non-null when onCreate subscribes it.
     */
    private final Observer<cn.jpush.im.android.api.model.Message> msgObserver = msg -> {
        // 新的 IM 消息：刷新"发消息"按钮的未读状态。
        stateView.checkMsg();
        moreService.checkMsg();
    };

    private final Inter2_4TravelPresenter.OrderDetailCallBack orderDetailCallBack = new Inter2_4TravelPresenter.OrderDetailCallBack() {
        @Override
        public void gainOrderDetailData(InterPassengerOrderDetailGen2 dataBean, String result) {
            // A missing detail, missing data or a finishing page is ignored, so the previous JSON
            // and state stay in place.
            if (dataBean == null || dataBean.getData() == null || isFinishing()) {
                return;
            }
            try {
                // optJSONObject gives null when orderInfo is absent, and any parse error also
                // leaves null. In either case showOrderLineAndMark draws no order points.
                orderInfoJson = new JSONObject(result).getJSONObject("data").optJSONObject("orderInfo");
            } catch (Exception e) {
                orderInfoJson = null;
            }
            stateView.setInterBottomData(dataBean);
        }
    };

    // ------------------------------------------------------------------ Inter2_4TravelPresenter.Callback

    @Override
    public void regReceiver(Inter2_4TravelPresenter.IntercityBroadCast intercityBroadCast, IntentFilter intentFilter1) {
        // Registered as not exported, so only broadcasts from inside the app reach the presenter's
        // receiver.
        registerReceiver(intercityBroadCast, intentFilter1, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void unRegReceiver(Inter2_4TravelPresenter.IntercityBroadCast intercityBroadCast) {
        // Must be paired with regReceiver; unregistering a receiver that is not registered throws.
        unregisterReceiver(intercityBroadCast);
    }

    @Override
    public void showProgressDialog() {
        loading();
    }

    @Override
    public void disMissDialog() {
        dismissLoading();
    }

    /**
     * 评价：星级（1-5，作为 evaluation）+ 可多选的评价项（逗号拼接，作为 evaluationTagList）。
     */
    @Override
    public void setEvaluationDialog(List<String> evaluateLists) {
        if (isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_inter_evaluate, null);
        RatingBar ratingBar = view.findViewById(R.id.rb_inter_evaluate);
        LinearLayout ln_items = view.findViewById(R.id.ln_inter_evaluate_items);
        List<CheckBox> checkBoxes = new ArrayList<>();
        // One CheckBox is added per evaluation item, in list order. A null list gives a dialog
        // with only the stars.
        if (evaluateLists != null) {
            for (String item : evaluateLists) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(item);
                ln_items.addView(checkBox);
                checkBoxes.add(checkBox);
            }
        }
        evaluationDialog = new Dialog(this);
        evaluationDialog.setContentView(view);
        view.findViewById(R.id.tv_inter_evaluate_cancel).setOnClickListener(v -> evaluationDialog.dismiss());
        view.findViewById(R.id.tv_inter_evaluate_submit).setOnClickListener(v -> {
            // The rating is cut to an int, so 3.5 stars is sent as 3, and 0.5 becomes 0 and is
            // rejected as no rating.
            int star = (int) ratingBar.getRating();
            if (star <= 0) {
                ToastHelper.showToast("请选择评分");
                return;
            }
            // Checked items are joined with commas in display order: items A and C checked gives
            // "A,C", and none checked sends an empty string.
            StringBuilder tags = new StringBuilder();
            for (CheckBox checkBox : checkBoxes) {
                if (checkBox.isChecked()) {
                    if (tags.length() > 0) {
                        tags.append(",");
                    }
                    tags.append(checkBox.getText());
                }
            }
            // The dialog stays open here; doEvaluationSuccess closes it.
            presenter.doEvaluation(orderId, String.valueOf(star), tags.toString());
        });
        evaluationDialog.show();
    }

    /**
     * 取消前提示不退还的金额和取消规则，确认后去选择取消原因。
     */
    @Override
    public void initCancelOrderDialog(double money, List<CancelTag> cancelTags, String ruleText) {
        if (isFinishing()) {
            return;
        }
        // For example, money 5.0 gives a message that 5.0 yuan will be deducted, while money 0 or
        // below just asks for confirmation. Any rule text goes on a new line.
        String content = money > 0 ? "现在取消将扣除" + money + "元" : "确定取消该订单吗？";
        if (!TextUtils.isEmpty(ruleText)) {
            content = content + "\n" + ruleText;
        }
        CustomDialog dialog = new CustomDialog(this);
        dialog.builder(true).setBottomTitle("取消订单", content)
                .setNegativeButton("暂不取消", v -> dialog.dismiss())
                .setPositiveButton("确定取消", v -> {
                    dialog.dismiss();
                    Intent intent = new Intent(this, Inter2_4CancelOrderReasonActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("cancelType", CANCEL_TYPE_PASSENGER);
                    intent.putExtra("takeOffMoney", money);
                    // The list is cast to Serializable for the extra; showCancelOrder passes an
                    // ArrayList, which satisfies the cast.
                    intent.putExtra("cancelTags", (Serializable) cancelTags);
                    startActivityForResult(intent, REQUEST_CANCEL_ORDER);
                });
        dialog.show();
    }

    @Override
    public void doEvaluationSuccess() {
        if (evaluationDialog != null) {
            evaluationDialog.dismiss();
        }
        ToastHelper.showToast("评价成功");
        // The detail is fetched again so the state view reflects the evaluated order.
        refreshOrder("doEvaluationSuccess");
    }

    @Override
    public String gainOrderId() {
        return orderId;
    }

    @Override
    public Inter2_4TravelPresenter.OrderDetailCallBack gainOrderDetailCallBack() {
        return orderDetailCallBack;
    }

    private void refreshOrder(String tag) {
        presenter.getPassengerOrderDetial(orderId, tag, orderDetailCallBack);
    }

    // ------------------------------------------------------------------ Inter2_4TravelStateView.Callback

    @Override
    public void toEva() {
        presenter.getEvaluationList();
    }

    @Override
    public void toPay() {
        // Does nothing while the presenter has no cost info.
        if (presenter.getCostInfo() == null) {
            return;
        }
        Intent intent = new Intent(this, IntercityPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("money", presenter.getCostInfo().getPayAmount());
        startActivity(intent);
    }

    @Override
    public void callDriver() {
        // 司机电话走虚拟号。
        commonPresenter.getVirtualNumber(INTER_ORDER_TYPE, orderId, 0, number -> {
            if (isFinishing()) {
                return;
            }
            final CallBottomDialog dialog = new CallBottomDialog(this);
            dialog.setCallBack(phone -> {
                // The phone number is stored statically before the permission check, so
                // onRequestPermissionsResult can dial it once permission is granted.
                PermissionUtil.tempCurrentPhone = phone;
                // When permission still has to be requested, this returns and the dialog stays
                // open. The call is then made from onRequestPermissionsResult.
                if (!permissionUtil.checkPhonePermission(this, "拨打电话权限使用说明：\n用于联系司机", PermissionUtil.CALL_PHONE_REQUEST_CODE)) {
                    return;
                }
                PermissionUtil.toCall(phone, this);
                dialog.dismiss();
            }).builder(true).hideAll();
            dialog.setNumber(number, false);
            dialog.show();
        });
    }

    @Override
    public void showCancelOrder() {
        List<CancelTag> tags = new ArrayList<>();
        // With cached reasons, they are passed on. Without them, a new query starts and this
        // cancel goes ahead with an empty list, while the fetched reasons serve a later attempt.
        if (presenter.cancelTags != null && presenter.cancelTags.getData() != null) {
            tags.addAll(presenter.cancelTags.getData());
        } else {
            presenter.queryCancelTags();
        }
        // The presenter answers through initCancelOrderDialog with the deduction and the rule
        // text.
        presenter.getCancelOrderMoney(orderId, tags);
    }

    @Override
    public void showServiceChoiceDialog() {
        PermissionUtil.callPhone(new WeakReference<>(this), "拨打电话权限使用说明：\n用于联系客服", LocationApplication.server_phone);
    }

    @Override
    public void showPassengerView() {
        if (presenter.getOrderInfo() == null) {
            return;
        }
        passengerView.setData(presenter.getOrderInfo());
        passengerView.showView();
    }

    @Override
    public void showGoodsView() {
        // Goods orders reuse the passenger panel.
        showPassengerView();
    }

    @Override
    public void toSendMessage(boolean canChat) {
        // Taken from the presenter's driver info; it is empty until the driver is known.
        String driverId = gainDriverId();
        if (TextUtils.isEmpty(driverId)) {
            ToastHelper.showToast("司机不存在");
            return;
        }
        Intent intent = new Intent(this, JgIMActivity.class);
        intent.putExtra("from_username", driverId);
        intent.putExtra("from_appkey", "YOUR_JPUSH_APPKEY");
        intent.putExtra("uid", 0);
        intent.putExtra("can_chat", canChat);
        intent.putExtra("orderId", orderId);
        String imOrderType = String.valueOf(INTER_ORDER_TYPE);
        // The order type is stored globally as well as in the intent.
        LocationApplication.currentImOrderType = imOrderType;
        intent.putExtra("type", imOrderType);
        startActivity(intent);
    }

    /**
     * toKefuComplate true 为投诉司机，false 为向平台反馈。
     */
    @Override
    public void toComplaint(boolean toKefuComplate) {
        InterOrderInfo orderInfo = presenter.getOrderInfo();
        if (orderInfo == null) {
            return;
        }
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra("type", INTER_ORDER_TYPE);
        intent.putExtra("order_id", orderId);
        intent.putExtra("startTime", orderInfo.getStartTimeStr());
        intent.putExtra("startPoint", orderInfo.getPickupAddress());
        intent.putExtra("endPoint", orderInfo.getSendAddress());
        // Sent as the text "1" or "0".
        intent.putExtra("complainDriver", toKefuComplate ? "1" : "0");
        startActivity(intent);
    }

    @Override
    public void toCall110() {
        // insertPoliceInter is the callback given to tel110. When permission has to be requested
        // first, onRequestPermissionsResult does the same insert for the police number.
        permissionUtil.tel110(this, () -> commonPresenter.insertPoliceInter(orderId));
    }

    @Override
    public void updateTitle(String des) {
        tv_title.setText(des);
    }

    /**
     * 支付方式在支付页选择。
     */
    @Override
    public void changeDefaultPayWay() {
        toPay();
    }

    @Override
    public boolean isAbleMessage() {
        return moreService.isAbleMessage();
    }

    /**
     * 地图上画上车点、下车点；司机已接单/行程中时再画司机轨迹和车辆位置。
     */
    @Override
    public void showOrderLineAndMark() {
        // clear removes every marker and polyline, including an earlier track, so each call
        // redraws from scratch.
        aMap.clear();
        List<LatLng> points = new ArrayList<>();
        if (orderInfoJson != null) {
            // Missing or 0,0 coordinates come back from bdPoint as null and are skipped.
            LatLng start = bdPoint(orderInfoJson.optDouble("pickupLat", 0), orderInfoJson.optDouble("pickupLng", 0));
            LatLng end = bdPoint(orderInfoJson.optDouble("sendLat", 0), orderInfoJson.optDouble("sendLng", 0));
            if (start != null) {
                aMap.addMarker(new MarkerOptions().position(start).title(orderInfoJson.optString("pickupAddress"))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_dtz)));
                points.add(start);
            }
            if (end != null) {
                aMap.addMarker(new MarkerOptions().position(end).title(orderInfoJson.optString("sendAddress"))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_dtz)));
                points.add(end);
            }
        }
        // The camera is fitted to the order points first; the track response may refit it later to
        // include the car.
        moveCamera(points);
        InterOrderInfo orderInfo = presenter.getOrderInfo();
        // The track is requested only for order status 10 or 15; other statuses show just the
        // order points.
        if (orderInfo != null && (orderInfo.getOrderStatus() == 10 || orderInfo.getOrderStatus() == 15)) {
            getDriverTrack(points);
        }
    }

    private LatLng bdPoint(double lat, double lng) {
        if (lat == 0 && lng == 0) {
            return null;
        }
        // Order coordinates are converted by bd2GdLng before they are put on the map.
        return AMapPresenter.bd2GdLng(lat, lng, this);
    }

    private void moveCamera(List<LatLng> points) {
        // One point centres the map at the default zoom. Two or more fit bounds with 100 px of
        // padding. None leaves the camera untouched.
        if (points.size() == 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), AMapPresenter.DEFAULT_MAP_ZOOM));
        } else if (points.size() > 1) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng latLng : points) {
                builder.include(latLng);
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        }
    }

    /**
     * pooling/order/getDriverTrack：data.points[{latitude, longitude}]（百度坐标），最后一个点为车辆当前位置。
     */
    private void getDriverTrack(List<LatLng> orderPoints) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // Posts orderId to the driver-track endpoint. The listener is built with the application
        // context, not the activity.
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://api.example/rest/api" + Urls.URL_GET_DRIVER_TRACK, "", map,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            DriverTrackWrapper wrapper = JsonUtils.fromJsonToO(result.toString(), DriverTrackWrapper.class);
                            // A non-zero error code or a missing points list leaves the map as
                            // already drawn.
                            if (wrapper.getErrorCode() != 0 || wrapper.getData() == null || wrapper.getData().getPoints() == null) {
                                return;
                            }
                            List<LatLng> track = new ArrayList<>();
                            for (PointsBean point : wrapper.getData().getPoints()) {
                                // Each track point is converted the same way as the order points.
                                track.add(AMapPresenter.bd2GdLng(point.getLatitude(), point.getLongitude(), LocationApplication.getContext()));
                            }
                            if (track.isEmpty()) {
                                return;
                            }
                            // A polyline needs at least two points; with only one, just the car
                            // marker is drawn.
                            if (track.size() > 1) {
                                aMap.addPolyline(new PolylineOptions().addAll(track).width(AMapPresenter.LINE_WIDTH)
                                        .color(getResources().getColor(R.color.route_green)));
                            }
                            // The last point of the track is taken as the car.
                            LatLng car = track.get(track.size() - 1);
                            aMap.addMarker(new MarkerOptions().position(car).title("司机位置")
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car)));
                            // A copy, so the caller's list is not changed. For example, pickup,
                            // drop-off and car give three points fitted together.
                            List<LatLng> all = new ArrayList<>(orderPoints);
                            all.add(car);
                            moveCamera(all);
                        } catch (Exception e) {
                            ILog.p("getDriverTrack " + e);
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ILog.p("getDriverTrack error " + error);
                    }
                });
    }

    @Override
    public void unAbleMessage() {
        moreService.unAbleMessage();
    }

    @Override
    public void toShare() {
        presenter.getShareTripData(orderId, new Inter2_4TravelPresenter.ShareDataCallback() {
            @Override
            public void gainShareData(ShareData data) {
                commonPresenter.showShareDialog(Inter2_4TravelActivity.this, data);
            }
        });
    }

    @Override
    public void toPriceDetail(boolean gen) {
        if (presenter.getCostInfo() == null) {
            return;
        }
        costView.showView(presenter.getCostInfo());
    }

    @Override
    public void showMoreService(List<ServiceType> listMore) {
        if (listMore == null || listMore.isEmpty()) {
            return;
        }
        moreService.updateData(listMore);
        moreService.showView();
    }

    // ------------------------------------------------------------------ TravelViewPresenter.CommonServiceCallBack (更多服务面板)

    @Override
    public int getOrderStatus() {
        // Returns 0 before the order is known.
        return presenter.getOrderInfo() == null ? 0 : presenter.getOrderInfo().getOrderStatus();
    }

    @Override
    public String gainDriverId() {
        return presenter.getDriverInfo() == null ? "" : presenter.getDriverInfo().getDriverId();
    }

    /**
     * 城际订单没有改终点，面板里也不会出现这一项。
     */
    @Override
    public void toChangeEnd() {
    }

    @Override
    public void connectDriver() {
        callDriver();
    }

    /**
     * 城际订单详情不带投诉单号，投诉一直可用。
     */
    @Override
    public String getPsgComplaintId() {
        return "";
    }

    // ------------------------------------------------------------------ lifecycle

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CANCEL_ORDER && resultCode == RESULT_OK) {
            refreshOrder("cancelOrder");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtil.CALL_PHONE_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A police number dialled after a permission request also gets the police record, the
            // same as the tel110 callback path.
            if (PermissionUtil.tempCurrentPhone.equals(getString(R.string.text_police_phone))) {
                commonPresenter.insertPoliceInter(orderId);
            }
            // Dials whatever number was stored before the request was made.
            PermissionUtil.toCall(PermissionUtil.tempCurrentPhone, this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 先收起打开着的面板。
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The panels are checked in this order, and only the first visible one closes per back
            // press.
            if (moreService.getVisibility() == View.VISIBLE) {
                moreService.disMissView();
                return true;
            }
            if (passengerView.getVisibility() == View.VISIBLE) {
                passengerView.disMissView();
                return true;
            }
            if (costView.getVisibility() == View.VISIBLE) {
                costView.disMissView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view needs the saved state too, since its onCreate receives the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
