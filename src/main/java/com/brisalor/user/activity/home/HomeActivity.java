/*
 * Runs the app's home screen: an AMap map view, a grid of travel modes, a promotions bottom sheet,
 * a scrolling security-record banner and a tip line for an unfinished trip. Location updates from
 * LocationViewModel, each settled camera move and each onResume feed a coordinate into
 * HomePresenter, CommonPresenter and SecurityPresenter, which reply through the callback methods
 * implemented here (getModes, gainPromotions, gainSecurityRecords, gainWeater). Shared state ties
 * the flows together: tempPosition holds the last camera target, latLng_now the last accepted
 * device location, and tempUnfinishedOrder decides whether a click is first checked with the
 * server. Clicks that may start an order pass a tag to isHavUnFinishOrder, either directly or
 * after OrderPresenter answers through checkOrderOver. The flags isOnActivityResult,
 * inCheckingPermission and isResume decide whether a resume reloads the home data.
 */
package com.brisalor.user.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.LocationViewModel;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.moudle.LocationBean;
import com.amap.util.InverseLatlngUtil;
import com.amap.util.PoiSearchUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soldebex.app.user.core.utils.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.OrderShowPresenter;
import com.brisalor.user.activity.appointment.TripBalanceActivity;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.BaseScanQrCodeActivity;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.bus.BusHomeActivity;
import com.brisalor.user.activity.home.coupon.CouponsUtil;
import com.brisalor.user.activity.intercity.activity.ConfirmOrderPresenter;
import com.brisalor.user.activity.intercity.activity.Inter2_4ConfirmOrderActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4ConfirmOrderGoodsActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelPresenter;
import com.brisalor.user.activity.intercity.bean.OrderAll;
import com.brisalor.user.activity.intercity.bean.WeatherBean;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.activity.message.FantasyActivity;
import com.brisalor.user.activity.person.CommandModel;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.activity.person.UserCenterActivity;
import com.brisalor.user.activity.person.feedback.FeedBackActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.Advertisement;
import com.brisalor.user.bean.CharteredTag;
import com.brisalor.user.bean.DriverQrCodeBean;
import com.brisalor.user.bean.ModeBean;
import com.brisalor.user.bean.PromotionsBean;
import com.brisalor.user.bean.SecurityRecord;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.businesscar.moudle.city.City;
import com.brisalor.user.fragment.main.AboutCarActivity;
import com.brisalor.user.fragment.main.AboutCarPresenter;
import com.brisalor.user.fragment.main.CarHailingPresenter;
import com.brisalor.user.fragment.main.FeedAirActivity;
import com.brisalor.user.fragment.main.FeedStationActivity;
import com.brisalor.user.fragment.main.Inter2CityCarActivity;
import com.brisalor.user.service.AmapLocationService;
import com.brisalor.user.service.InfoService;
import com.brisalor.user.travel.activity.MapPosSelectActivity;
import com.brisalor.user.travel.activity.PayActivity;
import com.brisalor.user.travel.activity.SelectPositionActivity;
import com.brisalor.user.travel.activity.ServiceCallBack;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.travel.activity.TravelPresenter;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.netty.module.CouponRecMsg;
import com.brisalor.user.travel.netty.module.MsgType;
import com.brisalor.user.travel.view.CustomDialog;
import com.brisalor.user.util.AntiShake;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.BitmapUtil;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.PermissionUtil;
import com.brisalor.user.util.StatusBarUtil;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.UpdateUtil;
import com.brisalor.user.util.city.CityUtils;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.ConnectServerDialog;
import com.brisalor.user.view.CouponDialog;
import com.brisalor.user.view.InterScanOrderView;
import com.brisalor.user.view.MyCircleImageView;
import com.brisalor.user.view.OrderUnfinishTopView;
import com.brisalor.user.view.ScanOrderView;
import com.brisalor.user.view.ScrollTextView;
import com.brisalor.user.view.scrolllayout.content.ContentRecyclerView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/*
* 主页
* */
public class HomeActivity extends BaseActivity implements HomePresenter.Callback, HomeModeAdapter.Callback, SecurityPresenter.Callback, ScrollTextView.Callback, HomePromotionsAdapter.Callback, ScanOrderView.Callback, CarHailingPresenter.TimeCallBack, OrderPresenter.Callback,OrderPresenter.CreateDispatchOrderCallback, OrderPresenter.CreateOrderCallback, CommonPresenter.PromotionCallback, AMap.OnCameraChangeListener, InterScanOrderView.Callback,HomePresenter.GainModesCallback {
    /**
     * Map view bound by ButterKnife; its lifecycle is forwarded by hand from onCreate, onResume,
     * onPause and onDestroy. setHeight later changes its bottom margin so the map stops where the
     * bottom panel begins.
     */
    @BindView(R.id.home_map_view)
    TextureMapView mapView;
    @BindView(R.id.home_recycle)
    RecyclerView home_recycle;

    @BindView(R.id.home_recycle_ad)
    ContentRecyclerView home_recycle_ad;

    @BindView(R.id.bottom_sheet)
    LinearLayout bottom_sheet;

    @BindView(R.id.tv_home_from)
    TextView tv_home_from;
    @BindView(R.id.tv_home_to)
    TextView tv_home_to;
    @BindView(R.id.scrollTextView)
    ScrollTextView scrollTextView;
    @BindView(R.id.img_gift)
    View img_gift;
    @BindView(R.id.img_msg)
    ImageView img_msg;
    @BindView(R.id.img_person)
    MyCircleImageView img_person;
    @BindView(R.id.tv_current_city)
    AppCompatTextView tv_current_city;
    @BindView(R.id.home_weather_icon)
    ImageView home_weather_icon;
    @BindView(R.id.home_weather_temp)
    AppCompatTextView home_weather_temp;
    @BindView(R.id.iv_reloc)
    View iv_reloc;
    @BindView(R.id.rl_map)
    ViewGroup rl_map;
    @BindView(R.id.rl_bottom)
    View rl_bottom;

    @BindView(R.id.home_map_location)
    View home_map_location ;
    private UiSettings mUiSettings;

    /**
     * Request code for the CALL_PHONE request made in mayRequestContacts;
     * onRequestPermissionsResult dials the service number when this code comes back granted.
     */
    private final static int PERMISSION_CALL = 100;
    /**
     * Result code checked in onActivityResult, which tests the overlay permission and starts
     * InfoService when it is granted.
     */
    private final static int OVERLAY_PERMISSION_REQ_CODE = 1525;
    /**
     * Request code used by toSelecMapPos; its result carries the address and coordinates picked on
     * the map and becomes the destination.
     */
    private final static int REQUEST_MAP_END = 1527;

    private HomePresenter homePresenter;
    private SecurityPresenter securityPresenter;
    private CommonPresenter commonPresenter;
    /**
     * Time of the last back press that showed the exit toast; whenWantExit compares the next press
     * against it.
     */
    private long lastClickBackTime;

    private AMap aMap;
    private AppUtils appUtils;
    /**
     * Destination coordinates taken from the REQUEST_CODE_END or REQUEST_MAP_END result;
     * judgePosJump reads it only after one of those results has set it.
     */
    private LatLng endLatLng;
    /**
     * Last device location accepted by the LocationViewModel observer. It stays null until the
     * first update, and the recentre button and the bus mode need it.
     */
    private LatLng latLng_now;
    private RegeocodeAddress mRegeocodeAddress;
    private AboutCarPresenter aboutCarPresenter;

    /**
     * Backing list handed to homeModeAdapter when it is built. getModes clears and refills this
     * same instance, so the adapter always sees the current modes.
     */
    private List<ModeBean> adapterMods;
    /**
     * Last non-empty advertisement list; clicking the gift icon hands it to HomePresenter again.
     */
    private List<Advertisement> tempAdList;
    private List<PromotionsBean> promotions ;
    private List<OrderAll.Order> unfinishOrderList;
    /**
     * Current unfinished order from OrderShowPresenter, or null. When it is non-null, ordering
     * clicks are first checked through orderPresenter.checkUnFinishOrder; otherwise they go
     * straight to isHavUnFinishOrder as finished.
     */
    private OrderAll.Order tempUnfinishedOrder;
    private HomePromotionsAdapter homePromotionsAdapter;
    private HomeModeAdapter homeModeAdapter;

    private QRCodePresenter qrCodePresenter;

    /**
     * Height in pixels given to rl_bottom. Zero means not yet measured: loadView sets it once, and
     * an empty promotions result sets it back to zero so the next loadView measures again.
     */
    private int itemHeight;//item 高度
    /**
     * Column count passed both to HomeModeAdapter and to AppUtils.setRecycler when the mode grid
     * is built.
     */
    private final int spaceCount = 4;
    private ConnectServerDialog connectServerDialog;
    private HomeOrderPayTipDialog homeOrderPayTipDialog;

    private final int REQUEST_CODE_END = 1235;
    private final int REQUEST_CODE_START = 1234;
    private final int REQUEST_CODE_CITY = 1526;
    private final int REQUEST_SCAN = 10002;
    private final int REQUEST_CODE_PAY = 101212;

    /**
     * Set once the first promotions response arrives; hasAd then records whether that response had
     * any items.
     */
    private boolean getPro = false;// 获取到广告
    private boolean hasAd = false;// 是否显示广告

    private CarHailingPresenter carHailingPresenter;
    public final String TAG_SCAN_CODE_ORDER = "TAG_SCAN_CODE_ORDER";
    /**
     * Location snapshot read from AmapLocationService in onResume, or null if the service has none
     * yet.
     */
    private LocationBean locationBean;
    private View ln_center;
    /**
     * Last settled camera position, written by onCameraChangeFinish or, in onResume, built from
     * the selected city with zoom 0. It is null until one of these runs, so each reader checks it
     * before adding lat/lon extras.
     */
    private CameraPosition tempPosition = null;

    private InverseLatlngUtil inverseLatlngUtil;

    private TextView tv_pos_marker;
    /**
     * True until the first location fix with a non-zero latitude has moved the camera; after that,
     * the map's own location updates no longer move it.
     */
    private boolean isMapFirstLocationCall = true;
    /**
     * Observer registered with observeForever, so it keeps receiving values when the activity is
     * not started; onDestroy removes it. It sends an insertPolice request for the unfinished order
     * only when none of the listed trip or booking activities is on the AppManager stack.
     */
    private Observer<String> commandObserve = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String s) {
            ILog.p("insertPolice onChanged "+s);
            // If any of these activities is registered in AppManager, this observer takes no
            // action for the command.
            if(AppManager.getAppManager().has(Inter2_4TravelActivity.class)
                    ||AppManager.getAppManager().has(AboutCarActivity.class)
                    ||AppManager.getAppManager().has(TravelActivity2_3.class)
                    ||AppManager.getAppManager().has(FeedAirActivity.class)
                    ||AppManager.getAppManager().has(FeedStationActivity.class)){

            }else if(s.equals("insertPolice")){
                // The order type decides whether the intercity or the regular request is sent;
                // both use unfinishOrderId, which noUnFinishOrder sets to an empty string.
                if(commonPresenter.isInter(unfinishOrderType)){
                    commonPresenter.insertPoliceInter(unfinishOrderId);
                }else{
                    commonPresenter.insertPolice(unfinishOrderId);
                }
            }
        }
    };
    /**
     * Id, numeric status and type of the unfinished order, copied in hasUnFinishOrder and reset to
     * "" and 0 by noUnFinishOrder; safeToUrl and the command observer read them.
     */
    private String unfinishOrderId;
    private int unfinishOrderStatus;
    private int unfinishOrderType;
    /**
     * Set by onActivityResult and by the call-permission result so the resume that follows skips
     * the full home reload; onResume always clears it.
     */
    private boolean isOnActivityResult = false;
    private OrderPresenter orderPresenter;
    private OrderShowPresenter orderShowPresenter;
    private TravelPresenter travelPresenter;
    private Inter2_4TravelPresenter inter2_4TravelPresenter;
    /**
     * Keeps AmapLocationService.startLocation to one call per activity instance across the
     * permission paths; onDestroy sets it back to false when it stops location.
     */
    private boolean isLocationServiceStart = false;
    private boolean loadUI;

    @BindView(R.id.layout1)
    View layout1;
    @BindView(R.id.layout_mask)
    View layout_mask;
    @BindView(R.id.layout_mask_out)
    View layout_mask_out;
    @BindView(R.id.circle_button)
    ImageView circle_button;
    @BindView(R.id.interScanOrderView)
    InterScanOrderView interScanOrderView;
    @BindView(R.id.scanOrderView)
    ScanOrderView scanOrderView;

    @BindView(R.id.tip)
    TextView tip;
    /**
     * Notification-settings dialog created in onCreate only when notifications are disabled;
     * onDestroy dismisses it if it is still showing.
     */
    private CustomDialog dialogNoticeTip;
    /**
     * True while the location permission request started in checkPermissionResult is pending, so
     * the resume caused by the system dialog does not reload home data; the permission result
     * clears it.
     */
    private boolean inCheckingPermission = false;

    /**
     * Tags sent to orderPresenter.checkUnFinishOrder and returned through checkOrderOver;
     * isHavUnFinishOrder chooses its action by comparing the tag with these values.
     */
    private final String selectPos_start = "selectPos_start";
    private final String selectPos_end = "selectPos_end";
    private final String selectPos_map = "selectPos_map";
    private final String click_location = "click_location";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate, so BaseActivity's own onCreate already sees
        // them.
        needSetLayout = false;
        AppConstant.isToLogin  =false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // The privacy calls come before mapView.onCreate, because the AMap SDK expects privacy
        // consent to be recorded before a map is created.
        MapsInitializer.updatePrivacyShow(this,true,true);
        MapsInitializer.updatePrivacyAgree(this,true);
        mapView.onCreate(savedInstanceState);
        hideTitleBar();
        AppManager.getAppManager().addActivity(this);
        CityUtils.clearCityCache();
        // initView must run before initMapOpt: the map and location listeners registered there
        // call homePresenter, commonPresenter and securityPresenter, which initView creates.
        initView();
        initMapOpt();
        initAdScrollView();
        aboutCarPresenter = new AboutCarPresenter();
        // A local AppUtils, separate from the field set in initView; the positive-button listener
        // below captures this local.
        AppUtils appUtils = new AppUtils();
        if (!appUtils.isNotifyAble()) {
            dialogNoticeTip = new CustomDialog(HomeActivity.this).builder(true).setBottomTitle("推送设置", "为保证您能正常收到消息提醒，请检查消息通知,使其可用")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Acts only when the view is actually pressed, so a click triggered
                            // without a touch does not open the notification settings.
                            if (v.isPressed()) {
                                appUtils.openNotificationSettingsForApp(HomeActivity.this);
                            }
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogNoticeTip.dismiss();
                        }
                    });
            dialogNoticeTip.show();
        }
    }

    /**
     * Builds the presenters and views that the rest of the class relies on. It shows the saved
     * city at once, wires the unfinished-order and unpaid-order callbacks, starts observing
     * commands, and fixes the centre pin's bottom margin after the first layout.
     */
    private void initView() {
        home_recycle_ad.setLayoutManager(new LinearLayoutManager(HomeActivity.this));
        appUtils = new AppUtils();
        Bitmap backGroudBitmap = appUtils.getBitmap(R.mipmap.home_up);
        // Scale that stretches the bitmap to the screen width; for a 1080-pixel screen and a
        // 540-pixel bitmap it is 1080 / 540 = 2.0, applied to both axes.
        float scale = 1.0F * AppUtils.getScreenWidth(LocationApplication.getContext()) / backGroudBitmap.getWidth();
        backGroudBitmap = BitmapUtil.scaleBitmap(backGroudBitmap, scale, scale);
        homePresenter = new HomePresenter(this, new WeakReference<>(this), appUtils,this);
        homePresenter.homeInit();
        // Shows the last saved city before any location arrives; an empty value leaves the
        // layout's default text.
        String city = homePresenter.gainSaveCity();
        if (!TextUtils.isEmpty(city)) {
            tv_current_city.setText(city);
        }
        commonPresenter = new CommonPresenter();
        securityPresenter = new SecurityPresenter(scrollTextView);
        orderShowPresenter = new OrderShowPresenter(new OrderShowPresenter.Callback() {
            @Override
            public void getAllOrder(OrderAll.Order order, List<OrderAll.Order> orderList, Enum order_enum) {
                // A null order means the server reported no unfinished trip, so the tip line
                // returns to the welcome text.
                if (order == null) {
                    noUnFinishOrder();
                } else {
                    tempUnfinishedOrder = order;
                    unfinishOrderList = orderList;
                    // The status string is parsed with Integer.parseInt, so a status that is not
                    // numeric throws here.
                    hasUnFinishOrder(order.getId(), Integer.parseInt(order.getOrderStatus()), order.getOrderType(),order.getOrderStatusStr());
                }
            }

            @Override
            public void showUnPayOrder(OrderAll.Order order) {
                    // The dialog is created once and reused; setData gives it new callbacks and
                    // the current order id on each call.
                    if (homeOrderPayTipDialog == null) {
                        homeOrderPayTipDialog = new HomeOrderPayTipDialog(HomeActivity.this);
                    }
                    if (!HomeActivity.this.isFinishing()) {
                        homeOrderPayTipDialog.setData(new HomeOrderPayTipDialog.Callback() {
                            @Override
                            public void seeDetail(String orderId) {
                                Intent tripBalanceIntent = new Intent(HomeActivity.this, TripBalanceActivity.class);
                                tripBalanceIntent.putExtra("orderId", orderId);
                                startActivity(tripBalanceIntent);
                            }

                            @Override
                            public void toContactServer() {
                                // Created lazily and kept, so repeated requests reuse one dialog
                                // whose callback opens the phone dialog.
                                if (connectServerDialog == null) {
                                    connectServerDialog = new ConnectServerDialog(HomeActivity.this);
                                    connectServerDialog.setCommonServiceCallBack(new ServiceCallBack() {
                                        @Override
                                        public void contactService() {
                                            showServicePhoneDialog();
                                        }
                                    });
                                    connectServerDialog.setTitle("客服咨询");
                                }
                                if (!HomeActivity.this.isFinishing()) {
                                    connectServerDialog.show();
                                }
                            }

                            @Override
                            public void toCompaint(OrderInfo info) {
                                Intent complaintInter = new Intent(HomeActivity.this, FeedBackActivity.class);
                                complaintInter.putExtra("type", 1);
                                complaintInter.putExtra("order_id", info.getId());
                                complaintInter.putExtra("complainDriver", "1");
                                SimpleDateFormat smd = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
                                // A start time of 0 means the trip never started, so the
                                // appointment time is formatted instead, for example as month, day
                                // and HH:mm.
                                complaintInter.putExtra("startTime", info.getStart_time() == 0 ? smd.format(info.getAppointment_time()) : smd.format(info.getStart_time()));
                                complaintInter.putExtra("startPoint", info.getStart_poinit());
                                complaintInter.putExtra("endPoint", info.getEnd_point());
                                complaintInter.putExtra("complainDriver", "1");
                                startActivity(complaintInter);
                            }

                            @Override
                            public void toPayOrder(String payType, String couponId, String tripBalanceTag, double payAmount, double realAmount, OrderInfo orderInfo, int useable, String amount) {
                                toPayPage(realAmount, orderInfo, couponId, useable, amount);
                            }

                            @Override
                            public void showLoading() {
                                loading();
                            }

                            @Override
                            public void dismissLoading() {
                                HomeActivity.this.dismissLoading();
                            }
                        }, order.getId());
                        // The dialog is shown only if it is not already visible and a service
                        // phone number is known.
                        if (!homeOrderPayTipDialog.isShowing()) {
                            if (!TextUtils.isEmpty(LocationApplication.server_phone)) {
                                homeOrderPayTipDialog.show();
                            }
                        }
                    }
            }

            @Override
            public void showUnPayInterOrder(OrderAll.Order order) {
            }
        });
        homePresenter.openApp();
        qrCodePresenter = new QRCodePresenter();
        carHailingPresenter = new CarHailingPresenter(null, OrderStatusConstant.Type.about);

        orderPresenter = new OrderPresenter();
        // The animated button image is loaded with the application context and
        // DiskCacheStrategy.NONE, so Glide does not keep it in its disk cache.
        if(!HomeActivity.this.isFinishing()){
            Glide.with(getApplicationContext())
                    .load("https://cdn.example/ecarPic/static/index/incon_gif.gif")
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(circle_button);
        }
        ILog.p("insertPolice observe ");
        // observeForever is needed so the command arrives even while another screen is on top;
        // onDestroy pairs it with removeObserver.
        CommandModel.getInstance().getCommand().observeForever(commandObserve);

        travelPresenter = new TravelPresenter();

        inter2_4TravelPresenter = new Inter2_4TravelPresenter();

        ln_center = findViewById(R.id.ln_center);

        tv_pos_marker = (TextView) findViewById(R.id.tv_pos_marker);

        // One-shot layout listener: it removes itself on its first call, then sets the centre
        // pin's bottom margin to its own measured height, for example 120 pixels for a 120-pixel
        // pin.
        ln_center.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ln_center.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ln_center.getLayoutParams();
                layoutParams.bottomMargin = ln_center.getMeasuredHeight();
            }
        });
    }

    /**
     * Starts PayActivity with the amount, order identifiers, order status and enterprise payment
     * values; coupon_id is added only when a coupon id was given.
     */
    private void toPayPage(double baseAmount, OrderInfo info, String couponId, int enterpriseUseable, String enterprisePayAmount) {
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, PayActivity.class);
        intent.putExtra("amount", baseAmount);
        intent.putExtra("cancelPay", info.getCancelPay());
        intent.putExtra("orderId", info.getId());
        intent.putExtra("order_type2", info.getOrder_type2());
        if (info != null) {
            intent.putExtra("status", info.getOrder_status());
        }
        if (!TextUtils.isEmpty(couponId)) {
            intent.putExtra("coupon_id", couponId);
        }
        intent.putExtra("enterpriseUseable", enterpriseUseable);
        intent.putExtra("enterprisePayAmount", enterprisePayAmount);
        startActivity(intent);
    }

    /**
     * Waits 2000 ms on the main looper so the bottom panel has its final position, then calls
     * setHeight; the tag is used only in the log line.
     */
    private void calcBottom(String TAG){
        new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                removeCallbacksAndMessages(this);
                setHeight( TAG);
            }

        }.sendEmptyMessageDelayed(0,2000);
    }

    /**
     * Sets the map's bottom margin to the distance from the top of layout1 to the bottom of the
     * screen. With a screen height of 2000 and layout1 at y = 1400, the margin becomes 600, so the
     * map ends at layout1's top edge.
     */
    private void setHeight(String TAG){
        int[] location = new int[2];
        layout1.getLocationOnScreen(location);
        int y = location[1];

        int height = ScreenUtils.getHeight(this);

        ILog.p("title bottom "+(height -y)+" TAG "+TAG);

        ((RelativeLayout.LayoutParams)mapView.getLayoutParams()).bottomMargin = height -y;
    }

    /**
     * Configures the map: the camera listener goes to this activity, the controls and gestures are
     * limited, a transparent location circle is set, and the map-click, first-fix and
     * LocationViewModel observers are registered.
     */
    private void initMapOpt() {
        inverseLatlngUtil = new InverseLatlngUtil(this);
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(HomeActivity.this);
        aMap.setMyLocationEnabled(true);
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        // A negative bottom margin pushes the AMap logo below the visible edge of the map.
        mUiSettings.setLogoBottomMargin(-50);//隐藏logo
        mUiSettings.setRotateGesturesEnabled(false);//设置地图是否可以旋转
        mUiSettings.setTiltGesturesEnabled(false);//设置地图是否可以倾斜
        mUiSettings.setMyLocationButtonEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_icon_blue));
        // The location dot refreshes every 5000 ms; the accuracy circle has a fully transparent
        // stroke and fill and zero stroke width, so only the icon shows.
        myLocationStyle.showMyLocation(true).interval(5000)
                .strokeColor(Color.parseColor("#00000000"))   //设置圆形的边框颜色
                .radiusFillColor(Color.parseColor("#00000000"))    //设置圆形的填充颜色
                .strokeWidth(0F);   //设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);

        // A tap anywhere on the map opens AboutCarActivity at the last settled camera target, or
        // without coordinates if the camera has not settled yet; without location permission it
        // shows the permission prompt instead.
        aMap.setOnMapClickListener(lng ->{
            if (homePresenter.hasLocationPermission()) {
                Intent intent = new Intent(HomeActivity.this, AboutCarActivity.class);
                if(tempPosition !=null) {
                    intent.putExtra("lat", tempPosition.target.latitude);
                    intent.putExtra("lon", tempPosition.target.longitude);
                }
                intent.putExtra("type", OrderStatusConstant.Type.about);
                startActivity(intent);
            } else {
                needPermissionShow();
            }
        } );

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // 首次定位成功时移动到当前位置
                if(location.getLatitude() != 0 && isMapFirstLocationCall){
                    // The flag is cleared before moving the camera, so only this first valid fix
                    // zooms to level 16 and centres on the device.
                    isMapFirstLocationCall = false;
                    aMap.moveCamera( CameraUpdateFactory.zoomTo(16));// 放大至16级
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(),location.getLongitude()), 16, 0, 0)));
                }
            }
        });


        // Tied to this activity's lifecycle. Each location update decides whether the home data
        // must reload, then always refreshes the service phone number for the current latLng_now.
        LocationViewModel.getsInstance().getLocationData().observe(HomeActivity.this, new Observer<LocationBean>() {
            @Override
            public void onChanged(@Nullable LocationBean locationBean) {
                ILog.p("定位同步");
                // Once a location exists and a city has been selected, later updates are ignored
                // and the camera and data stay on the chosen city.
                if (latLng_now != null && SwitchCityUtil.getINSTANCE().getSelectCity() != null) {
                    return;
                }
                boolean needReset;
                // 同一位置（精确到小数点后3位）不重复刷新
                if (latLng_now != null
                        && AppUtils.formatDouble(latLng_now.latitude, 3).equals(AppUtils.formatDouble(locationBean.getLatitude(), 3))
                        && AppUtils.formatDouble(latLng_now.longitude, 3).equals(AppUtils.formatDouble(locationBean.getLongitude(), 3))) {
                    // Per the rule above, 26.0891 and 26.0894 both become 26.089, so such an
                    // update neither replaces latLng_now nor reloads data.
                    needReset = false;
                } else {
                    Log.e("TAG", "设置定位点 : " + locationBean.toString());
                    latLng_now = new LatLng(locationBean.getLatitude(), locationBean.getLongitude());
                    SwitchCityUtil.getINSTANCE().isCityChange(new LatLng(locationBean.getLatitude(), locationBean.getLongitude()), null);
                    needReset = true;
                }

                // The first update after onResume also forces a reload when the camera target
                // differs from the location at the same precision; isResume is then cleared, so
                // this happens at most once per resume.
                if (isResume) {
                    if (tempPosition == null || !(AppUtils.formatDouble(latLng_now.latitude, 3).equals(AppUtils.formatDouble(tempPosition.target.latitude, 3))
                            && AppUtils.formatDouble(latLng_now.longitude, 3).equals(AppUtils.formatDouble(tempPosition.target.longitude, 3)))) {
                        needReset = true;
                    }
                    isResume = false;
                }
                if (needReset) {// 位置改变时重新获取首页数据
                    homePresenter.getModes(locationBean.getLatitude(), locationBean.getLongitude(), HomeActivity.this);
                    commonPresenter.getPromotions(locationBean.getLatitude(), locationBean.getLongitude(), HomeActivity.this);
                    securityPresenter.getSecurityList("all", 2, locationBean.getLatitude(), locationBean.getLongitude(), HomeActivity.this);
                    StatusBarUtil.StatusBarLightMode(HomeActivity.this);
                    ILog.p("~~~~~~ needGetPromotions Position~~~~~~~~");
                    String localCity = locationBean.getCity();
                    // A city name ending in 市 has that last character removed before saving; "X市"
                    // is stored as "X".
                    if (localCity.endsWith("市")) {
                        localCity = localCity.substring(0, localCity.length() - 1);
                    }
                    homePresenter.saveCity(localCity, locationBean.getCityCode());
                    String recentlyCity = homePresenter.gainSaveCity();
                    if (homePresenter.hasLocationPermission()) {
                        // After a 2000 ms delay the camera moves to latLng_now, read when the
                        // runnable runs, so it uses the newest accepted location.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng_now, 16, 0, 0)));
                            }
                        }, 2000);
                    }
                    // The scan-order start point comes from LocationApplication's stored location
                    // rather than from this update's bean.
                    scanOrderView.setStartPlace(LocationApplication.getInstance().getGdLatLng());

                    if (!TextUtils.isEmpty(recentlyCity)) {
                        tv_current_city.setText(recentlyCity);
                    }
                    homePresenter.getWeatherInfo(latLng_now.latitude, latLng_now.longitude);
                }
                // Runs even when no reload was needed; latLng_now is non-null here because either
                // this update set it or an earlier one did.
                commonPresenter.getServerPhone(latLng_now.latitude, latLng_now.longitude);
            }
        });
    }

    private void initAdScrollView() {
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Single entry point used by the click handlers when location permission is missing.
     */
    private void needPermissionShow() {
        showNoLocationPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ILog.p("Home onRequestPermissionsResult "+System.currentTimeMillis() +" isOnActivityResult "+isOnActivityResult);
        // Every result ends the "checking" state, so the next onResume refreshes the home data
        // normally unless a branch below asks to skip it once.
        inCheckingPermission = false;
        if (requestCode == PERMISSION_CALL) {
            // After the call-permission result only the next resume skips the home refresh, the
            // same way a returned activity result does; onResume clears the flag again.
            isOnActivityResult = true;
            if ((grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + LocationApplication.server_phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (requestCode == 0) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!isLocationServiceStart) {
                    if (homePresenter.hasLocationPermission()) {
                        if (!appUtils.isOPenGps()) {
                            appUtils.openGps(this);
                        }
                        isLocationServiceStart = true;
                        AmapLocationService.getInstance().startLocation();
                    }

                }
            } else {
                if (tempPosition != null && tempPosition.target != null)
                    gainManyDataNoPermission(tempPosition.target);
            }
        } else if (requestCode == 4369) {
            boolean permissionOk = true;
            for (String auth : PermissionUtil.Group.STORAGE) {
                if (ActivityCompat.checkSelfPermission(this, auth) != PackageManager.PERMISSION_GRANTED) {
                    permissionOk = false;
                    break;
                }
            }
            if (permissionOk) homePresenter.startDownLoadApk();
        }
    }

    /**
     * Without location permission it starts the permission request through
     * checkPermissionResult(false). With permission but GPS off it shows a dialog whose positive
     * button opens the GPS settings. With both available it does nothing.
     */
    private void showNoLocationPermission() {
        if (!homePresenter.hasLocationPermission()) {
            checkPermissionResult(homePresenter.hasLocationPermission());
        } else {
            if (!appUtils.isOPenGps()){
                AlertDialog dialog = new AlertDialog.Builder(this).setMessage("定位权限不足,请开启gps").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        appUtils.openGps(HomeActivity.this);
                    }
                }).show();
                // AlertDialog creates its buttons only when it is shown, so the colours are set
                // after show().
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Looks up the chosen city name with a POI tip search and moves the camera to the first tip
     * that has coordinates. If the chosen city is the device's current city, the device location
     * is used instead. An empty list or tips without points leave the camera where it is.
     */
    private void changeCity(final City aoaCity, final String cityName) {
        PoiSearchUtil.gainInstance().search(cityName, cityName, new PoiSearchUtil.Callback() {
            @Override
            public void searched(List<Tip> list) {
                LatLonPoint point = null;
                for (int i = 0; i < list.size(); i++) {
                    point = list.get(i).getPoint();
                    if (point != null) {
                        break;
                    }
                }
                if (point != null) {
                    LatLng chooseLatLng = new LatLng(point.getLatitude(), point.getLongitude());

                    if (LocationApplication.getInstance().getAMapLocation() != null && cityName.equals(LocationApplication.getInstance().getAMapLocation().getCity())) {
                        chooseLatLng = LocationApplication.getInstance().getGdLatLng();
                    }

                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(chooseLatLng, 16, 0, 0)));
                }
            }


        }, LocationApplication.getContext());
    }

    // 当在选择界面已经选择好了start和end，即当start和当end都有值时，跳转到约车界面
    private void judgePosJump() {
        // Both address fields must be non-empty. The destination text is cleared after starting
        // AboutCarActivity, so returning to this screen does not start the jump again.
        if (!TextUtils.isEmpty(AppUtils.getTextTrim(tv_home_to)) && !TextUtils.isEmpty(AppUtils.getTextTrim(tv_home_from))) {
            if (homePresenter.hasLocationPermission()) {
                Intent intent = new Intent(HomeActivity.this, AboutCarActivity.class);
                if(tempPosition!= null) {
                    intent.putExtra("lat", tempPosition.target.latitude);
                    intent.putExtra("lon", tempPosition.target.longitude);
                }
                // endLatLng is read here without a check; the callers in onActivityResult assign
                // it just before calling.
                intent.putExtra("endLat", endLatLng.latitude);
                intent.putExtra("endLon", endLatLng.longitude);
                intent.putExtra("endAddressStr", AppUtils.getTextTrim(tv_home_to));
                intent.putExtra("startAddressStr", AppUtils.getTextTrim(tv_home_from));
                intent.putExtra("type", OrderStatusConstant.Type.about);
                startActivity(intent);
                tv_home_to.setText("");
            } else {
                needPermissionShow();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its code, makes the next onResume skip the full home reload.
        isOnActivityResult = true;
        if (requestCode == REQUEST_CODE_START && resultCode == Activity.RESULT_OK) {
            // A chosen start point only moves the camera; onCameraChangeFinish then geocodes it
            // and fills the start-address text.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(data.getExtras().getDouble("latitude")
                    , data.getExtras().getDouble("longitude")), 16, 0, 0)));
        } else if (requestCode == REQUEST_CODE_END && resultCode == Activity.RESULT_OK) {
            endLatLng = new LatLng(data.getExtras().getDouble("latitude")
                    , data.getExtras().getDouble("longitude"));
            String position = data.getExtras().getString("position");
            tv_home_to.setText(position);
            judgePosJump();
        } else if (requestCode == REQUEST_MAP_END && resultCode == Activity.RESULT_OK) {
            String position = data.getStringExtra("currentSelectAddress");
            // Missing extras fall back to 0, which would give a destination at latitude and
            // longitude 0.
            double currentLat = data.getDoubleExtra("currentSelectLat", 0);
            double currentLng = data.getDoubleExtra("currentSelectLng", 0);
            tv_home_to.setText(position);
            endLatLng = new LatLng(currentLat, currentLng);
            judgePosJump();
        } else if (requestCode == REQUEST_CODE_CITY && resultCode == Activity.RESULT_OK) {
            City aoaCity = (City) data.getSerializableExtra("selectCity");
            String cityName = data.getExtras().getString("selectName");
            changeCity(aoaCity, cityName);
        } else if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            // 添加悬浮窗的开关
            if (!Settings.canDrawOverlays(this)) {
                ToastHelper.showToast("权限授予失败，无法开启订单提醒");
            } else {
                ToastHelper.showToast("权限授予成功！");
                Intent intent = new Intent(HomeActivity.this, InfoService.class);
                // From API level 26 a service started from here must be a foreground service, so
                // startForegroundService is used there and startService below it.
                if (Build.VERSION.SDK_INT >= 26) {
                    HomeActivity.this.startForegroundService(intent);
                } else {
                    HomeActivity.this.startService(intent);
                }
            }
        } else if (requestCode == REQUEST_SCAN && data != null) {
            qrCodePresenter.scanDriverQRCode(data.getStringExtra("scanQrCodeResult"), new QRCodePresenter.Callback() {
                @Override
                public void gainQrCodeBean(DriverQrCodeBean qrCodeBean) {
                    if (qrCodeBean != null) {
                        int type = qrCodeBean.getData().getType();
                        // Type 1 shows the ride-hailing scan panel for the scanned driver. Any
                        // other type either opens the passenger's existing intercity trip or, when
                        // the driver order has no passenger order id, shows the intercity scan
                        // panel.
                        if (type == 1) {
                            scanOrderView.setCallback(HomeActivity.this);
                            scanOrderView.setTime("现在出发 >",false);
                            scanOrderView.setData("扫码下单", qrCodeBean.getData().getDriverInfo());
                            scanOrderView.showView();

                        } else {
                            String passengerOrderId = qrCodeBean.getData().getDriverOrder().getPassengerOrderId();
                            if (!TextUtils.isEmpty(passengerOrderId)) {
                                Intent intent = new Intent(HomeActivity.this, Inter2_4TravelActivity.class);
                                intent.putExtra("orderId", passengerOrderId);
                                startActivity(intent);
                            } else {
                                interScanOrderView.setInterScanData(qrCodeBean.getData().getDriverOrder(), qrCodeBean,HomeActivity.this);
                                interScanOrderView.showView();
                            }
                        }
                    }
                }

                @Override
                public void gainCouponError(String result) {
                    showCouponGetErrorTip(result);
                }

                @Override
                public void gainCouponSuccess(List<CouponData.CouponItemBean> list) {
                    CouponsUtil.gainInstance();
                    ILog.p("coupon sendBroadcast");

                    CouponRecMsg couponRecMsg = new CouponRecMsg();
                    couponRecMsg.setNum(list.size());
                    couponRecMsg.setList(list);
                    couponRecMsg.setType(MsgType.GET_COUPON);
                    showHttpCouponDialog(couponRecMsg);

                }
            });
        }
    }

    /**
     * Builds a coupon dialog for coupons received through the scan request. It is shown only when
     * no advertisement, update dialog or forced-download dialog is showing; otherwise it is built
     * and not shown.
     */
    private void showHttpCouponDialog(CouponRecMsg bean) {
        CouponDialog couponDialog = new CouponDialog(new CouponDialog.Callback() {
            @Override
            public void onDouponDismiss() {

            }
        }).builder(HomeActivity.this);
        couponDialog.setData(bean, "http_scan");
        if (!AppConstant.isShowingAdv && !UpdateUtil.isShowingDialog && !AppConstant.isForceDownLoadDialogShow) {
            couponDialog.show();
        }
    }

    private void showCouponGetErrorTip(final String result) {
        CouponGetErrorDialog couponGetErrorDialog = new CouponGetErrorDialog(this, new CouponGetErrorDialog.Callback() {
            @Override
            public String gainData() {
                return result;
            }

            @Override
            public void try_again() {
                // The time selection is reset before scanning again, as in the scan mode entry in
                // toMode.
                carHailingPresenter.resetTime();
                Intent intent = new Intent(HomeActivity.this, BaseScanQrCodeActivity.class);
                startActivityForResult(intent, REQUEST_SCAN);
            }

            @Override
            public void i_know() {

            }
        });
        if (!HomeActivity.this.isFinishing()) {
            couponGetErrorDialog.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ILog.p("onStop");
    }

    /**
     * Starts the location service the first time location permission is available; the flag keeps
     * this to one start per activity instance.
     */
    private void checkLocationService() {
        if (!isLocationServiceStart) {
            if (homePresenter.hasLocationPermission()) {
                isLocationServiceStart = true;
                AmapLocationService.getInstance().startLocation();
            }
        }
    }

    /**
     * True from a resume that reloaded data until the first location update or onPause; it lets
     * the location observer reload once when the device has moved away from the camera target.
     */
    private boolean isResume = false;
    @Override
    protected void onResume() {
        super.onResume();
        // The callback is attached again and the presenter reset on each resume, so order-check
        // results always reach this instance.
        orderPresenter.setCallback(HomeActivity.this);
        orderPresenter.reset();
        if(mapView !=null)
        mapView.onResume();
        checkLocationService();
        ILog.p("Home onResume "+System.currentTimeMillis() +" isOnActivityResult "+isOnActivityResult);
        // Skips the full reload when returning from an activity result or from the location
        // permission dialog.
        if(!isOnActivityResult&&!inCheckingPermission) {
            locationBean = AmapLocationService.getInstance().getLocation();
            if (locationBean != null) {
                SwitchCityUtil.getINSTANCE().isCityChange(new LatLng(locationBean.getLatitude(), locationBean.getLongitude()), null);
                homePresenter.getModes(locationBean.getLatitude(), locationBean.getLongitude(), HomeActivity.this);
                commonPresenter.getPromotions(locationBean.getLatitude(), locationBean.getLongitude(), HomeActivity.this);
            } else {
                // With no known location the modes and promotions are still requested, using 0,0
                // as the coordinate.
                homePresenter.getModes(0d, 0d, HomeActivity.this);
                commonPresenter.getPromotions(0d, 0d, HomeActivity.this);
            }

            LatLng latlng = SwitchCityUtil.getINSTANCE().getSelectCityLatlng();
            if (latlng != null) {
                // Zoom 0 here is a placeholder; only the target is read before the animated move
                // below produces the real position through onCameraChangeFinish.
                tempPosition = new CameraPosition(latlng, 0, 0, 0);
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 16, 0, 0)));
            }
            if (tempPosition != null) {
                // Clears the presenter's stored modes result before requesting modes again for the
                // camera target, which takes precedence over the location-based request above.
                homePresenter.setModsResult(null);
                homePresenter.getModes(tempPosition.target.latitude, tempPosition.target.longitude, HomeActivity.this);
                securityPresenter.getSecurityList("all", 2, tempPosition.target.latitude, tempPosition.target.longitude, HomeActivity.this);
            }
            orderShowPresenter.checkOrder(OrderUnfinishTopView.TYPE.ALL);
            // Leaves only this activity registered in AppManager, so the command observer's stack
            // check starts from a clean state.
            AppManager.getAppManager().clear();
            AppManager.getAppManager().addActivity(this);

            isResume = true;
        }
        // Cleared on every resume, so a skip caused by an activity or permission result lasts
        // exactly one resume.
        isOnActivityResult = false;

        // Coupon messages are checked on every resume, including the ones that skip the reload.
        CouponsUtil.gainInstance().checkCouponMsg();
    }


    /**
     * Two back presses within 2000 ms leave the app. A press at t = 10000 shows the toast; a
     * second at 11500 (difference 1500) stops the timer, finishes and exits; a second at 12500
     * only shows the toast again.
     */
    public  void whenWantExit() {
        if (System.currentTimeMillis() - lastClickBackTime > 2000) {
            ToastHelper.showToast(LocationApplication.getContext().getString(R.string.toast_finish));
            lastClickBackTime = System.currentTimeMillis();
        } else {
            LocationApplication.getInstance().stopTimer();
            finish();
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and returns true, so the default back behaviour never finishes the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            try {
                whenWantExit();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the trip screen for orderId, choosing the screen by the stored unfinished order's
     * type: 21 opens the intercity screen, while 5 and any other type open TravelActivity2_3. With
     * no stored order it does nothing; without permission it shows the location prompt.
     */
    public void toTravelPage(final String orderId) {
        if (homePresenter.hasLocationPermission()) {
            if (tempUnfinishedOrder != null) {
                switch (tempUnfinishedOrder.getOrderType()) {
                    case 5:
                        Intent intent = new Intent(HomeActivity.this, TravelActivity2_3.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        break;
                    case 21:
                        Intent intent1 = new Intent(HomeActivity.this, Inter2_4TravelActivity.class);
                        intent1.putExtra("orderId", orderId);
                        startActivity(intent1);
                        break;
                    default:
                        Intent defaultIntent = new Intent(HomeActivity.this, TravelActivity2_3.class);
                        defaultIntent.putExtra("orderId", orderId);
                        startActivity(defaultIntent);
                        break;
                }
            }
        } else {
            showNoLocationPermission();
        }

    }

    /**
     * Clears every piece of unfinished-order state and replaces the tip with a two-colour welcome
     * text; the tip is disabled, so tapping it does nothing.
     */
    public void noUnFinishOrder() {
        tempUnfinishedOrder = null;
        unfinishOrderList = null;
        unfinishOrderId = "";
        unfinishOrderStatus = 0;
        unfinishOrderType = 0;

        SpannableStringBuilder spannableString = new SpannableStringBuilder("欢迎使用兴义出行");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.black));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.main_theme_color));

        // The first prefix is 4 characters and the whole text is 8, so characters 0 to 3 are black
        // and characters 4 to 7 use the theme colour.
        spannableString.setSpan(colorSpan, 0, "欢迎使用".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan1, "欢迎使用".length(), "欢迎使用兴义出行".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tip.setText(spannableString);
        tip.setEnabled(false);
    }

    /**
     * Stores the order's id, status and type for the command observer and safeToUrl, and enables
     * the tip so tapping it calls toTravelPage.
     */
    public void hasUnFinishOrder(String orderId, int orderStatus, int orderType,String orderStatusStr) {
        this.unfinishOrderId = orderId;
        this.unfinishOrderStatus = orderStatus;
        this.unfinishOrderType = orderType;
        StringBuffer sb = new StringBuffer();
        sb.append("您有1个行程")
        .append(orderStatusStr);

        tip.setText(sb.toString());
        tip.setEnabled(true);
    }


    @Override
    public void getAdList(List<Advertisement> list) {

        // With ads, the list is stored and shown at once and the gift icon becomes clickable. With
        // none, the icon is hidden and disabled and the coupon dialog may appear instead.
        if (list != null && list.size() > 0) {
            tempAdList = list;
            homePresenter.setAdvertisement(tempAdList, new WeakReference<>(HomeActivity.this));
            img_gift.setVisibility(View.VISIBLE);
            img_gift.setEnabled(true);
        } else {
            img_gift.setVisibility(View.INVISIBLE);
            img_gift.setEnabled(false);
            if (needShowneedShowCouponDialog()) {
                showCouponDialog();
            }
        }
    }

    private void toModeBc() {
        if (homePresenter.hasLocationPermission()) {

            Intent m = new Intent(this, CharteredCarActivity.class);
            startActivity(m);
        } else {
            needPermissionShow();
        }
    }

    private void toModeAbout() {
        if (homePresenter.hasLocationPermission()) {
            Intent m = new Intent(this, AboutCarActivity.class);
            if(tempPosition !=null) {
                m.putExtra("lat", tempPosition.target.latitude);
                m.putExtra("lon", tempPosition.target.longitude);
            }
            m.putExtra("type", OrderStatusConstant.Type.about);
            startActivity(m);
        } else {
            needPermissionShow();
        }
    }

    /**
     * Dispatches a tapped mode by comparing its name with string resources; the first match wins.
     * Most entries require location permission and pass the last camera target when it is known.
     * When mineEvent is true, home finishes after the dispatch.
     */
    @Override
    public void toMode(ModeBean modeBean, boolean mineEvent) {


        if (modeBean.getName().equals(getString(R.string.mode_name_bus_station))) {
            toModeBus();
        } else if (modeBean.getName().equals(getString(R.string.mode_name_chartered_car))) {
            toModeBc();
        } else if (modeBean.getName().equals(getString(R.string.mode_name_scan))) {
            // Resets the chosen time before scanning, so the scan panel starts from the current
            // time.
            carHailingPresenter.resetTime();
            Intent intent = new Intent(HomeActivity.this, BaseScanQrCodeActivity.class);
            startActivityForResult(intent, REQUEST_SCAN);
        } else if (modeBean.getName().equals(getString(R.string.mode_name_bus))
                || modeBean.getName().equals(getString(R.string.mode_name_rent))) {

        } else if (modeBean.getName().equals(getString(R.string.mode_name_about))) {
            toModeAbout();
        } else if (modeBean.getName().equals(getString(R.string.mode_name_inter))) {
            if (homePresenter.hasLocationPermission()) {
                Intent m = new Intent(this, Inter2CityCarActivity.class);
                startActivity(m);
            } else {
                needPermissionShow();
            }
        } else if (modeBean.getName().equals(getString(R.string.mode_name_plan))) {
            if (homePresenter.hasLocationPermission()) {
                Intent m = new Intent(this, FeedAirActivity.class);
                startActivity(m);
            } else {
                needPermissionShow();
            }
        } else if (modeBean.getName().equals(getString(R.string.mode_name_station))) {
            if (homePresenter.hasLocationPermission()) {
                Intent feedStationIntent = new Intent(HomeActivity.this, FeedStationActivity.class);
                startActivity(feedStationIntent);
            } else {
                needPermissionShow();
            }
        } else if (modeBean.getName().equals(getString(R.string.mode_name_taxi))) {
            if (homePresenter.hasLocationPermission()) {
                Intent aboutIntent = new Intent(HomeActivity.this, AboutCarActivity.class);
                if(tempPosition !=null) {
                    aboutIntent.putExtra("lat", tempPosition.target.latitude);
                    aboutIntent.putExtra("lon", tempPosition.target.longitude);
                }
                aboutIntent.putExtra("type", OrderStatusConstant.Type.taxi);
                startActivity(aboutIntent);
            } else {
                needPermissionShow();
            }
        } else if (modeBean.getName().equals(getString(R.string.mode_name_chauffeur))) {
            if (homePresenter.hasLocationPermission()) {
                Intent aboutIntent = new Intent(HomeActivity.this, AboutCarActivity.class);
                if(tempPosition !=null) {
                    aboutIntent.putExtra("lat", tempPosition.target.latitude);
                    aboutIntent.putExtra("lon", tempPosition.target.longitude);
                }
                aboutIntent.putExtra("type", OrderStatusConstant.Type.chauffeur);
                startActivity(aboutIntent);
            } else {
                needPermissionShow();
            }
        } else if (modeBean.getName().equals("顺风车")) {
        } else if (modeBean.getName().equals(getString(R.string.one_key_call))) {
            oneKeyJudge();
        }

        if (mineEvent) {
            finish();
        }
    }

    private void toModeBus() {
        // Needs both permission and a known device location; before the first location fix the
        // permission prompt shows even when permission is granted.
        if (homePresenter.hasLocationPermission() && latLng_now != null) {
            Intent bus = new Intent(HomeActivity.this, BusHomeActivity.class);
            bus.putExtra("lat", latLng_now.latitude);
            bus.putExtra("lon", latLng_now.longitude);
            String nation = SwitchCityUtil.getINSTANCE().getSelectCity().getCityName();
            bus.putExtra("nationName", nation);
            startActivity(bus);
        } else {
            needPermissionShow();
        }
    }

    /**
     * Opens AboutCarActivity in one-key-call mode; oneKeyJudge calls it only after the server
     * check allows it.
     */
    private void toOnkey() {
        if (homePresenter.hasLocationPermission()) {
            Intent m = new Intent(this, AboutCarActivity.class);
            if(tempPosition !=null) {
                m.putExtra("lat", tempPosition.target.latitude);
                m.putExtra("lon", tempPosition.target.longitude);
            }
            m.putExtra("type", OrderStatusConstant.Type.onekeycall);
            startActivity(m);

        } else {
            needPermissionShow();
        }
    }


    private ToAboutDialog toAboutDialog;

    /**
     * The dialog is created once; its only action opens the regular booking screen through
     * toModeAbout.
     */
    private void onlyAboutTip() {
        if (toAboutDialog == null) {
            toAboutDialog = new ToAboutDialog(HomeActivity.this);
            toAboutDialog.setCallback(new ToAboutDialog.Callback() {
                @Override
                public void toAbout() {
                    toModeAbout();
                }
            });
        }
        if (!HomeActivity.this.isFinishing()) {
            toAboutDialog.show();
        }
    }

    /**
     * On the first call it builds the adapter around adapterMods and lays out the grid; every call
     * replaces the list contents in place and refreshes the adapter.
     */
    @Override
    public void getModes(List<ModeBean> modeBeans) {
        if (modeBeans.size() >= 0) {
            if (homeModeAdapter == null) {
                adapterMods = new ArrayList<>();
                homeModeAdapter = new HomeModeAdapter(adapterMods, getApplicationContext(), home_recycle, spaceCount);
                appUtils.setRecycler(homeModeAdapter, home_recycle, 3, spaceCount, -1);
                homeModeAdapter.setCallback(this);
            }
            adapterMods.clear();
            adapterMods.addAll(modeBeans);
            homeModeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateReadMsg(boolean hasUnRead) {
        // The message icon shows the unread or read state, and the user's avatar is reloaded on
        // the same call.
        img_msg.setImageResource(hasUnRead ? R.mipmap.home_msg_un_read : R.mipmap.home_msg_read);
        setHead();
    }

    @Override
    public void gainSecurityRecords(List<SecurityRecord> records) {
        ILog.p("gainSecurityRecords " + (records == null ? 0 : records.size()));
        // Records start scrolling and become clickable, each opening its URL through safeToUrl. An
        // empty or null list stops clicks and hides the mask.
        if (records != null && records.size() > 0) {
            scrollTextView.setClickable(true);
            scrollTextView.startScroll(records, HomeActivity.this::safeToUrl);
            layout_mask_out.setVisibility(View.VISIBLE);
        } else {
            scrollTextView.setClickable(false);
            layout_mask_out.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the web page with bottom actions. When sharing is allowed for the unfinished order,
     * the page starts only after the share data arrives, fetched through the intercity presenter
     * for type 21 and the travel presenter otherwise. Without sharing it starts at once.
     */
    @Override
    public void safeToUrl(String url, String msgTitle) {
        Intent intent = new Intent(HomeActivity.this, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("msgTitle", msgTitle);
        intent.putExtra(CommonWebActivity.EXTRA_HAS_BOTTOM,true);
        boolean showShare = commonPresenter.showShare(unfinishOrderStatus,unfinishOrderType);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_SHARE,showShare);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_ALARM,commonPresenter.showAlarm(unfinishOrderStatus,unfinishOrderType));
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_SERVICE,true);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_PROTECT,true);
        if(showShare){
            if(unfinishOrderType == 21){
                inter2_4TravelPresenter.getShareTripData(unfinishOrderId, new Inter2_4TravelPresenter.ShareDataCallback() {
                    @Override
                    public void gainShareData(ShareData shareData) {
                        intent.putExtra(CommonWebActivity.EXTRA_SHARE_DATA,shareData);
                        startActivity(intent);
                    }
                });
            }else{
                travelPresenter.getShareTripData(unfinishOrderId, new TravelPresenter.ShareDataCallback() {
                    @Override
                    public void gainShareData(ShareData shareData) {
                        intent.putExtra(CommonWebActivity.EXTRA_SHARE_DATA,shareData);
                        startActivity(intent);
                    }
                });
            }
        }else {
            startActivity(intent);
        }
    }

    @Override
    public void checkPermissionResult(boolean isOk) {
        // With permission it prompts for GPS if it is off, starts location once, and ends the
        // checking state.
        if (isOk) {
            if (!appUtils.isOPenGps()) {
                appUtils.openGps(this);
            }
            if (!isLocationServiceStart) {
                if (homePresenter.hasLocationPermission()) {
                    isLocationServiceStart = true;
                    AmapLocationService.getInstance().startLocation();
                }
            }
            inCheckingPermission = false;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ILog.p("Home checkPermissionResult "+System.currentTimeMillis());
                // Request code 0 here is the code the location branch of
                // onRequestPermissionsResult expects. The flag stays set until that result
                // arrives; below API 23 nothing is requested.
                inCheckingPermission = true;
                PermissionUtil.
                        toastPermissionAndReqPermission(new WeakReference<>(HomeActivity.this), "定位权限使用说明：\n用于精准定位便于更好的服务", new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Each time the camera settles, tempPosition is stored, the target is geocoded into the pin
     * label and the start field, and the city is checked for a change.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        tempPosition = cameraPosition;
        ILog.p("tempPosition onCameraChangeFinish "+tempPosition.target.longitude+","+tempPosition.target.latitude);

        LatLonPoint searchPos = new LatLonPoint(cameraPosition.target.latitude,cameraPosition.target.longitude);

        inverseLatlngUtil.inverse("onCameraChangeFinish", searchPos, new InverseLatlngUtil.Callback() {
            @Override
            public void reverseAddress(String inverseCursor, List<PoiItem> poiItemList, LatLng newLatLng, RegeocodeResult result) {
                tv_pos_marker.setText(inverseCursor);
                tv_home_from.setText(inverseCursor);
            }
        });

        SwitchCityUtil.getINSTANCE().isCityChange(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude), new SwitchCityUtil.CallBack() {
            @Override
            public boolean needReplace() {
                return true;
            }

            @Override
            public void isChange(boolean hasChange, String newCityStr, LatLng newLatlng, RegeocodeResult result, List<PoiItem> poiItemList) {
                ILog.p("SwitchCityUtil " + hasChange + " " + SwitchCityUtil.getINSTANCE().getSelectCity());
                // If the city label already shows the selected city, nothing reloads. Otherwise
                // the stored modes are cleared and all home data is reloaded for the new city's
                // coordinates.
                if (tv_current_city.getText().toString().equals(SwitchCityUtil.getINSTANCE().getSelectCity().getCityName()))
                    return;
                homePresenter.setModsResult(null);
                gainManyDataNoPermission(SwitchCityUtil.getINSTANCE().getSelectCityLatlng());
                tv_current_city.setText(SwitchCityUtil.getINSTANCE().getSelectCity().getCityName());
            }
        });
    }

    // 按指定位置获取首页数据
    private void gainManyDataNoPermission(LatLng latLng) {
        // Needs no location permission, because it uses only the given point; the denial branch
        // and the city switch both rely on that.
        homePresenter.getModes(latLng.latitude, latLng.longitude, HomeActivity.this);
        commonPresenter.getPromotions(latLng.latitude, latLng.longitude, HomeActivity.this);
        securityPresenter.getSecurityList("all", 2, latLng.latitude, latLng.longitude, HomeActivity.this);
        scanOrderView.setStartPlace(latLng);
        homePresenter.getWeatherInfo(latLng.latitude, latLng.longitude);
    }

    @Override
    public void gainModeBeans(List<ModeBean> carHailBeans) {
        // A null list is dropped here, so getModes never receives null from this path.
        if (carHailBeans != null && carHailBeans.size() >= 0) {
            getModes(carHailBeans);
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar state, View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mapView !=null)
        mapView.onPause();
        // Cleared on pause, so only a location update that arrives while the screen is resumed can
        // use the resume check.
        isResume = false;
    }

    @Override
    public void getCharteredTagListByScan(String key, LatLng latLng, String extra) {
        // Chartered package tags are requested for the scanned key with the chosen start time and
        // location; a null or empty reply leaves the current tags in the scan panel.
        qrCodePresenter.getCharteredTagListByScan(key, getStartTime(), extra, latLng.latitude, latLng.longitude, new QRCodePresenter.CharteredCallBack() {
            @Override
            public void gainTagList(List<CharteredTag> list) {
                if (list != null && list.size() > 0) {
                    scanOrderView.updateTag(list);
                }
            }
        });
    }

    @Override
    public void getTime(String time, boolean checked) {
        // When the "now" option is checked, the time label shows the depart-now text instead of
        // the chosen time; the panel is shown again either way.
        scanOrderView.setTime(checked ? "现在出发 >" : time, true);
        scanOrderView.showView();
    }

    @Override
    public void cancelTime(boolean checked) {
        scanOrderView.showView();
    }

    private void judgeOrder(String tag) {
        switch (tag) {
            case TAG_SCAN_CODE_ORDER:
            case selectPos_end:
            case selectPos_map:
            case click_location:
                if (tempUnfinishedOrder != null) {
                    if (tempUnfinishedOrder.getOrderType() == 21) {
                        if (tempUnfinishedOrder.getOrderStatus().equals(1)) {
                            return;
                        }
                    } else if (tempUnfinishedOrder.getOrderStatus().equals(String.valueOf(20))) {
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Central handler after the optional server check. A null state only dismisses the loading
     * indicator. An unpaid or unfinished order blocks the ordering tags with a dialog, while
     * selectPos_start always continues. With no blocking order the tag picks the action: recentre,
     * choose an end point, choose a start point, pick on the map, or create the scan order.
     */
    @Override
    public void isHavUnFinishOrder(Enum<OrderPresenter.Order> orderEnum, String tag) {
        dismissLoading();
        if(orderEnum == null){return;}
        ILog.p("isHavUnFinishOrder orderEnum "+orderEnum+" tag "+tag);
        // selectPos_start is excluded, so changing the start point stays possible even with an
        // unpaid or unfinished order.
        if (orderEnum == OrderPresenter.Order.unPay  && !tag.equals(selectPos_start)) {
            if (tag.equals(TAG_SCAN_CODE_ORDER) || tag.equals(selectPos_end)||tag.equals(selectPos_map)
                    ||tag.equals(click_location)) {
                scanOrderView.disMissView();
                orderPresenter.setDialogUserDifine(new WeakReference<>(this));
            }
        } else if (orderEnum == OrderPresenter.Order.unFinish  && !tag.equals(selectPos_start)) {
            if (tag.equals(TAG_SCAN_CODE_ORDER) || tag.equals(selectPos_end) || tag.equals(selectPos_map)
                    ||tag.equals(click_location)) {
                scanOrderView.disMissView();
                orderPresenter.setDialogUnfinish(new WeakReference<>(HomeActivity.this));
            }
        } else if (tag.equals(click_location)) {
            // Recentring needs a known device location; before the first fix the tap does nothing
            // further.
            if (latLng_now != null) {
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng_now, 16, 0, 0)));
            }
        } else if (tag.equals(selectPos_end)) {
            Intent posEnd = new Intent(HomeActivity.this, SelectPositionActivity.class);
            posEnd.putExtra("type", 1);
            startActivityForResult(posEnd, REQUEST_CODE_END);
        } else if (tag.equals(selectPos_start)) {
            Intent posStart = new Intent(HomeActivity.this, SelectPositionActivity.class);
            posStart.putExtra("type", 0);
            startActivityForResult(posStart, REQUEST_CODE_START);
        } else if (tag.equals(selectPos_map)) {
            toSelecMapPos();
        } else if (tag.contains(TAG_SCAN_CODE_ORDER)) {
            String sureType =  scanOrderView.getDataBean().getCarGroupId();
            // A chartered order requires a chosen package tag; without one the user is told to
            // choose one and no request is sent.
            if(scanOrderView.isCreateBcOrder()){
                String charteredCarGroupId =  scanOrderView.getDataBean().getCharteredCarGroupId();
                String tagId = scanOrderView.gainCharteredTagId();
                if(!TextUtils.isEmpty(tagId)){
                    orderPresenter.createOrder(String.valueOf(carHailingPresenter.getTime()), "0",
                            scanOrderView.getStart_address(),
                            scanOrderView.getStartLatLng(),
                            "待定", scanOrderView.getStartLatLng(),
                            null, "0", charteredCarGroupId,
                            LocationApplication.getInstance().getAMapLocation().getCity(), "", "", charteredCarGroupId, true,
                            false, "7", scanOrderView.getDataBean().getDriverId(), LocationApplication.getInstance().getAMapLocation().getCityCode(), tagId,HomeActivity.this);
                }else{
                    ToastHelper.showToast("请先选择包车套餐");
                }

            }else{
                // Call type 1 sends a dispatch order without a start time; any other type creates
                // a regular order using the time from carHailingPresenter.
                if (carHailingPresenter.getCallType() == 1) {
                    orderPresenter.createDispatchOrder("", "0",
                            scanOrderView.getStart_address(),
                            scanOrderView.getStartLatLng(),
                            "", null,
                            null, "0", sureType,
                            LocationApplication.getInstance().getAMapLocation().getCity(), "", "", sureType, true,
                            false, "0", scanOrderView.getDataBean().getDriverId(), LocationApplication.getInstance().getAMapLocation().getCityCode(),HomeActivity.this);
                }else{
                    orderPresenter.createOrder(String.valueOf(carHailingPresenter.getTime()), "0",
                            scanOrderView.getStart_address(),
                            scanOrderView.getStartLatLng(),
                            "", null,
                            null, "0", sureType,
                            LocationApplication.getInstance().getAMapLocation().getCity(), "", "", sureType, true,
                            false, "0", scanOrderView.getDataBean().getDriverId(), LocationApplication.getInstance().getAMapLocation().getCityCode(), "",HomeActivity.this);
                }
            }
        }
    }

    /**
     * Both creation callbacks close the scan panel and open TravelActivity2_3 with the returned
     * orderId; optString gives an empty string when the key is missing.
     */
    @Override
    public void createOrderSuccess(JSONObject data) {
        scanOrderView.disMissView();
        String orderId = data.optString("orderId");
        Intent intent = new Intent(HomeActivity.this, TravelActivity2_3.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void createDispatchOrderSuccess(JSONObject data) {
        scanOrderView.disMissView();
        String orderId = data.optString("orderId");
        Intent intent = new Intent(HomeActivity.this, TravelActivity2_3.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void selectPickGoods(int index, InterDriverClassInfo.DataBean data) {
        judgeUnAppointJump(data, "1");
    }

    @Override
    public void selectPickPerson(int index, InterDriverClassInfo.DataBean dataBean) {
        judgeUnAppointJump(dataBean, "0");
    }

    /**
     * Loads the driver's class information for the scanned route, then opens the goods
     * confirmation screen when metaType is "1" and the passenger screen otherwise. The scan panel
     * closes only when the information came back non-null.
     */
    private void judgeUnAppointJump(InterDriverClassInfo.DataBean dataBean, String metaType) {
        ConfirmOrderPresenter getDriverInfo = new ConfirmOrderPresenter(null);
        getDriverInfo.getDriverClassInfo(dataBean.getDriverClassId(), dataBean.getEndStationId(), dataBean.getStartStationId(), "", (bean, timeMsg, startTime) -> {
                if (bean != null) {
                    Intent intent;
                    if (metaType.equals("1")) {
                        intent = new Intent(HomeActivity.this, Inter2_4ConfirmOrderGoodsActivity.class);
                    } else {
                        intent = new Intent(HomeActivity.this, Inter2_4ConfirmOrderActivity.class);
                    }
                    intent.putExtra("KEY_INTER_CONFIRM_DATA", JsonUtils.toJson(bean));
                    intent.putExtra("KEY_IS_APPOINT", "0");
                    intent.putExtra("KEY_LINE_ID", dataBean.getLineId());
                    startActivity(intent);
                    interScanOrderView.disMissView();
                }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the flag and stopping location here lets a new HomeActivity start the location
        // service again.
        isLocationServiceStart = false;
        if(mapView !=null)
        mapView.onDestroy();
        JMessageUtil.getInstance().unRegisterEventReceiver();
        securityPresenter.stopSafeTip();
        AmapLocationService.getInstance().stopLocation();
        CommandModel.getInstance().getCommand().removeObserver(commandObserve);
        if(dialogNoticeTip!=null && dialogNoticeTip.isShowing())
            dialogNoticeTip.dismiss();
    }

    @Override
    public void gainWeater(WeatherBean weatherBean) {
        // Icon and temperature change only for a non-null response with error code 0; any other
        // response keeps the previous values.
        if (weatherBean != null && weatherBean.getErrorCode() == 0) {
            Glide.with(getApplicationContext()).load(AppUtils.gainImgUrl(weatherBean.getData().getPic())).into(home_weather_icon);
            home_weather_temp.setText(weatherBean.getData().getTemperature());
        }
    }

    private void setHead() {
        // A missing header or the literal text "null" leaves the current avatar; a header that
        // fails to load falls back to the default photo.
        if (LocationApplication.userHeader == null || "null".equals(LocationApplication.userHeader))
            return;
        if(isFinishing()) return;
        Glide.with(LocationApplication.getContext())
                .load(AppUtils.gainImgUrl(LocationApplication.userHeader))
                .error(R.mipmap.default_photo).into(img_person);
    }

    /**
     * The first measured item sets the bottom panel height to the item height plus 30 dp. For a
     * 200-pixel item on a density-3 screen that is 200 + 90 = 290 pixels. Later calls are ignored
     * until gainPromotions resets itemHeight to 0.
     */
    @Override
    public void loadView(View view) {
            int newAdapterHeight = view.getHeight() + AppUtils.dip2px(getApplicationContext(), 30);
            ILog.p("height ::: " + newAdapterHeight);
            if (itemHeight == 0) {
                itemHeight = newAdapterHeight;
                rl_bottom.getLayoutParams().height = itemHeight;
                rl_bottom.setVisibility(View.VISIBLE);
                calcBottom("list size >0");

            }
    }

    @Override
    public void gainPromotions(List<PromotionsBean> newPromotions) {
        Log.e("TAG", "gainPromotions");
        // The banner and its mask become visible on every response, even an empty one.
        getPro = true;
        scrollTextView.setVisibility(View.VISIBLE);
        scrollTextView.setEnabled(true);
        layout_mask.setVisibility(View.VISIBLE);
        if (newPromotions != null && newPromotions.size() > 0) {
            // The adapter and its list are created on the first non-empty response; later
            // non-empty responses clear the same list before refilling it.
            if (homePromotionsAdapter == null) {
                promotions = new ArrayList<>();
                homePromotionsAdapter = new HomePromotionsAdapter(promotions, getApplicationContext(), this);
                home_recycle_ad.setAdapter(homePromotionsAdapter);
                homePromotionsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<PromotionsBean>() {
                    @Override
                    public void onItemClick(View view, int position, PromotionsBean promotionsBean, int viewType) {
                        appUtils.toWebPage(promotionsBean.getUrl(), promotionsBean.getTitle(), new WeakReference<>(HomeActivity.this));
                    }
                });
            } else {
                promotions.clear();
            }
        }
        ILog.p(":::judge " + (newPromotions == null ? 0 : newPromotions.size()));
        if (newPromotions != null && newPromotions.size() > 0) {
            promotions.addAll(newPromotions);
            bottom_sheet.setVisibility(View.VISIBLE);
            home_recycle_ad.setVisibility(View.VISIBLE);
            hasAd = true;
            homePromotionsAdapter.reset();
            homePromotionsAdapter.notifyDataSetChanged();
        } else {
            // An empty response hides the sheet, collapses the bottom panel to 0, removes the map
            // container's margin and resets itemHeight so a later loadView measures again. The map
            // margin is then recalculated after the delay in calcBottom.
            hasAd = false;
            bottom_sheet.setVisibility(View.GONE);

            home_recycle_ad.setVisibility(View.GONE);
            rl_bottom.getLayoutParams().height = AppUtils.dip2px(getApplicationContext(), 0);
            rl_bottom.setVisibility(View.VISIBLE);

            ((RelativeLayout.LayoutParams) rl_map.getLayoutParams()).bottomMargin = 0;
            itemHeight = 0;
            calcBottom("list size =0");
        }
    }

    @Override
    public boolean needShowneedShowCouponDialog() {
        ILog.p("coupon needShowneedShowCouponDialog() " + CouponsUtil.gainInstance().isNeedShowCouponDialog());
        return CouponsUtil.gainInstance().isNeedShowCouponDialog();
    }

    @Override
    public void showCouponDialog() {
        // Display of the coupon dialog is left entirely to the CouponsUtil singleton, the same
        // instance that needShowneedShowCouponDialog asks.
        CouponsUtil.gainInstance().showDialog();
    }


    @Override
    public boolean isActivityFinish() {
        return this.isFinishing();
    }

    @Override
    public void choiceTime(boolean tomorrow) {
        // Opens the time picker through carHailingPresenter, with tomorrow selecting the next-day
        // option; the result returns through getTime or cancelTime.
        carHailingPresenter.setAirTimeSelect(new WeakReference<>(this), tomorrow, this);
    }

    /**
     * With a stored unfinished order the server is asked first, with the scan tag; otherwise the
     * scan order goes straight to isHavUnFinishOrder as finished.
     */
    @Override
    public void oneKeyOrderClick() {
        if (tempUnfinishedOrder != null) {
            loading();
            orderPresenter.checkUnFinishOrder(TAG_SCAN_CODE_ORDER);
        } else {
            isHavUnFinishOrder(OrderPresenter.Order.finish, TAG_SCAN_CODE_ORDER);
        }
    }

    @Override
    public long getStartTime() {
        return carHailingPresenter.getTime();
    }

    @Override
    public boolean isAppoint() {
        // An order counts as an appointment whenever "now" is not selected.
        return !carHailingPresenter.isSelectNow();
    }

    private void toSelecMapPos() {
        Intent intent = new Intent(this, MapPosSelectActivity.class);
        // Opens the map picker in destination mode; its REQUEST_MAP_END result becomes the
        // destination and may trigger judgePosJump.
        intent.putExtra("isSelectDown",1);
        startActivityForResult(intent, REQUEST_MAP_END);
    }

    @OnClick({R.id.one_key_layout, R.id.iv_reloc, R.id.tv_home_to, R.id.img_gift, R.id.img_msg, R.id.img_person, R.id.tip,R.id.ln_center, R.id.tv_home_from, R.id.home_map_location,R.id.circle_button})
    public void clickView(View v) {
        // AntiShake rejects repeated taps on the same view id, so a quick double tap starts only
        // one action.
        if(AntiShake.check(v.getId())) {ILog.p("AntiShake check");return;} //判断是否多次点击
        switch (v.getId()) {
            case R.id.circle_button:
                startActivity(new Intent(HomeActivity.this, ShareActivityNew.class));
                break;
            case R.id.home_map_location:
                // Location-dependent buttons follow one pattern: without permission they show the
                // prompt; with a stored unfinished order they show loading and ask the server with
                // their tag; otherwise they call isHavUnFinishOrder directly as finished.
                if (homePresenter.hasLocationPermission()) {
                    if (tempUnfinishedOrder != null) {
                        loading();
                        orderPresenter.checkUnFinishOrder(selectPos_map);
                    } else {
                        isHavUnFinishOrder(OrderPresenter.Order.finish, selectPos_map);
                    }
                } else {
                    needPermissionShow();
                }
                break;
            case R.id.one_key_layout:
                oneKeyJudge();
                break;
            case R.id.iv_reloc:
                if (homePresenter.hasLocationPermission()) {
                    if (tempUnfinishedOrder != null) {
                        loading();
                        orderPresenter.checkUnFinishOrder(click_location);
                    } else {
                        isHavUnFinishOrder(OrderPresenter.Order.finish, click_location);
                    }
                } else {
                    needPermissionShow();
                }
                break;
            case R.id.tv_home_from:
            case R.id.ln_center:
                if (homePresenter.hasLocationPermission()) {
                    if (tempUnfinishedOrder != null) {
                        loading();
                        orderPresenter.checkUnFinishOrder(selectPos_start);
                    } else {
                        isHavUnFinishOrder(OrderPresenter.Order.finish, selectPos_start);
                    }
                } else {
                    needPermissionShow();
                }
                break;
            case R.id.tv_home_to:
                if (homePresenter.hasLocationPermission()) {
                    if (tempUnfinishedOrder != null) {
                        loading();
                        orderPresenter.checkUnFinishOrder(selectPos_end);
                    } else {
                        isHavUnFinishOrder(OrderPresenter.Order.finish, selectPos_end);
                    }
                } else {
                    needPermissionShow();
                }
                break;
            case R.id.img_gift:
                homePresenter.setAdvertisement(tempAdList, new WeakReference<>(HomeActivity.this));
                break;

            case R.id.img_msg:
                Intent skip = new Intent();
                skip.setClass(HomeActivity.this, FantasyActivity.class);
                startActivity(skip);
                break;
            case R.id.img_person:
                skip = new Intent();
                skip.setClass(HomeActivity.this, UserCenterActivity.class);
                startActivity(skip);
                break;
            case R.id.tip:
                // The tip is enabled only while an unfinished order is shown, and this opens that
                // order's trip screen.
                if (tempUnfinishedOrder != null) {
                    toTravelPage(tempUnfinishedOrder.getId());
                }
        }
    }

    /**
     * The one-key call needs a settled camera position. Before the camera has settled, a tap with
     * permission does nothing. The server then either allows the one-key booking or suggests
     * regular booking.
     */
    private void oneKeyJudge() {
        if (homePresenter.hasLocationPermission()) {
            if (tempPosition != null) {

                aboutCarPresenter.checkOrderType(SwitchCityUtil.getINSTANCE().getSelectCity().getCityName(), tempPosition.target.longitude, tempPosition.target.latitude, "1", "0", new AboutCarPresenter.CheckOrderTypListener() {
                    @Override
                    public void doNext() {
                        toOnkey();
                    }

                    @Override
                    public void showOnlyAboutTip() {
                        onlyAboutTip();
                    }
                });

            }
        } else {
            needPermissionShow();
        }
    }


    @Override
    public void toPriceDetailPage(CharteredTag charteredTag) {
        Intent intent = new Intent(LocationApplication.getContext(), CommonWebActivity.class);
        intent.putExtra("msgTitle","价格详情");
        intent.putExtra("url",charteredTag.getDetailRestUrl());
        startActivity(intent);
    }

    private void showServicePhoneDialog() {
        CallBottomDialog dialog = new CallBottomDialog(this);
        // The dial happens only when the phone permission is already granted. Otherwise the dialog
        // closes, the permission is requested with PERMISSION_CALL, and onRequestPermissionsResult
        // dials after a grant.
        dialog.setCallBack(number -> {
                //点击拨打电话
                if (!mayRequestContacts()) {
                    dialog.dismiss();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + LocationApplication.server_phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
        }).builder(true)
                .hideAll();
        dialog.setNumber(LocationApplication.server_phone, true);
        dialog.show();
    }


    /**
     * Despite its name, it checks the CALL_PHONE permission. It returns true below API 23 or when
     * already granted; otherwise it starts the request and returns false.
     */
    protected boolean mayRequestContacts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        PermissionUtil.
                toastPermissionAndReqPermission(new WeakReference<>(HomeActivity.this), "拨打电话权限使用说明：\n用于联系客服", new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_CALL);
        return false;
    }

    /**
     * Server check results come back here with the tag that was sent and go through the same
     * handler as the direct path.
     */
    @Override
    public void checkOrderOver(Enum<OrderPresenter.Order> order_enum, String type_Tag) {
        isHavUnFinishOrder(order_enum, type_Tag);
    }

    @Override
    public void inCheckOrder(String tag) {
    }
}
