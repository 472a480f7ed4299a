/*
 * Runs the map screen where a passenger books a ride: picking a pickup point by dragging the map,
 * choosing a destination, picking car types and time, and submitting the order. Camera moves end
 * in reverse geocoding, and the `state` field decides whether a move still edits the pickup point.
 * That geocoding also sets the city and loads the service-area fences that near-car checks and
 * route markers depend on. A start/end pair goes to AboutCarPresenter, whose getCarTypes callback
 * opens the car-type dialog, the one-key panel, the taxi view or the chauffeur panel, and then
 * draws the route. Every order path runs through the recording-consent check in beforeCreateOrder,
 * posts a parameter map with Volley, and on success opens the trip screen and resets this screen
 * through cancelOrder.
 */
package com.brisalor.user.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.moudle.CxRouteInfo;
import com.amap.moudle.CxRoutePoint;
import com.amap.moudle.Gps;
import com.amap.moudle.LocationBean;
import com.amap.util.InverseLatlngUtil;
import com.android.volley.VolleyError;
import com.soldebex.app.user.core.utils.ScreenUtils;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.CallAnotherActivity;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.home.OrderPresenter;
import com.brisalor.user.activity.home.SecurityPresenter;
import com.brisalor.user.activity.home.SwitchCityUtil;
import com.brisalor.user.activity.intercity.activity.ThankFeeUtil;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.activity.person.CommandModel;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.activity.person.RecordingPresenter;
import com.brisalor.user.activity.person.RecordingProtectActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CarPointInfo;
import com.brisalor.user.bean.CarType;
import com.brisalor.user.bean.DJEstimateCostBean;
import com.brisalor.user.bean.Numbers;
import com.brisalor.user.bean.RailsBean;
import com.brisalor.user.bean.SecurityRecord;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.businesscar.activity.CommonCostRulesActivity;
import com.brisalor.user.fragment.main.chauffeur.AboutChauffeurView;
import com.brisalor.user.travel.activity.MapPosSelectActivity;
import com.brisalor.user.travel.activity.SelectPositionActivity;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.travel.activity.TravelPresenter;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.netty.PushClient;
import com.brisalor.user.travel.netty.module.OrderCancelMsg;
import com.brisalor.user.travel.view.CustomDialog;
import com.brisalor.user.travel.view.DynamicHintView;
import com.brisalor.user.travel.view.FlightNoBottom;
import com.brisalor.user.util.AppCache;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.PerFormUtil;
import com.brisalor.user.util.RxTimerUtil;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.CarTypeAdapter;
import com.brisalor.user.view.OneKeyCarTypeListView;
import com.brisalor.user.view.OrderUnfinishTopView;
import com.brisalor.user.view.ScrollTextView;
import com.brisalor.user.view.SelectAppointCarTypeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One object acts as the callback for every presenter and child view it creates, so the replies
 * from map, order, security and car-type presenters all land in methods of this class and share
 * its fields. The host activity is cast to AboutCarActivity throughout, so the fragment only works
 * inside that activity.
 */
public class AboutCarFragment extends Fragment implements View.OnClickListener,
        CallTaxiView.Callback,
        CarHailingPresenter.CallBack,
        OneKeyCarTypeListView.CallBack,
        OrderUnfinishTopView.Callback,
        InverseLatlngUtil.Callback,
        AboutCarPresenter.Callback,
        OrderPresenter.Callback,
        SecurityPresenter.Callback,
        ScrollTextView.Callback,
        AMapPresenter.RailCallback,
        SelectAppointCarTypeView.Callback,
        CarHailingPresenter.TimeCallBack,
        AMapPresenter.Callback,
        AboutCarPresenter.RailsCallback{
    @BindView(R.id.tv_one_key_taxi_thanks)
    AppCompatTextView tv_one_key_taxi_thanks;
    @BindView(R.id.ln_choice_time)
    View ln_choice_time;
    @BindView(R.id.layout_taxi_thanks)
    ViewGroup layout_taxi_thanks;
    @BindView(R.id.tv_one_key_time)
    TextView tv_one_key_time;
    @BindView(R.id.about_map_location)
    View about_map_location;
    /**
     * Created in onCreate. Its unfinished-order checks report back through isHavUnFinishOrder,
     * hasUnFinishOrder and noUnFinishOrder, and its order-state checks report back through
     * checkOrderOver.
     */
    private OrderPresenter orderPresenter;
    FlightNoBottom flightNoBottom;
    private SecurityPresenter securityPresenter;
    @BindView(R.id.scrollTextView)
    ScrollTextView scrollTextView;
    private AppCompatTextView tv_one_key_call_type;
    @BindView(R.id.layout_about_chauffeur)
    AboutChauffeurView layout_about_chauffeur;
    @BindView(R.id.layout_about)
    View layout_about;
    @BindView(R.id.ll_location)
    View ll_location;
    /**
     * Last GPS fix, stored by getLocation. startLatlng is the pickup point, which moves away from
     * this value once the user drags the map or picks a place.
     */
    private LatLng locationLatlng;
    @BindView(R.id.onekey_TaxiView)
    CallTaxiView callTaxiView;
    @BindView(R.id.rl_common_module_title)
    RelativeLayout rl_module_title;

    private AMapPresenter aMapPresenter;
    /**
     * Start and end route markers added by drawWay. hideAllView, cancelOrder and the next drawWay
     * remove them, so a screen never shows two sets.
     */
    private Marker aboutCarFragment_add_start_point;
    private Marker aboutCarFragment_add_end_point;
    /**
     * In pickup mode this is read from the "pick-up-params" intent extra. It supplies the
     * coordinates and city, and the car-type dialog's OK handler later adds to it and sends it as
     * the airport order body.
     */
    private HashMap<String, String> feedMapParams;
    /**
     * Rebuilt by updateBtnShowType from the types flagged as selected. The order builders send the
     * first entry's id as carGroupId and every id as carGroupIdList.
     */
    private List<CarType> currentSelectTypes;
    SelectAppointCarTypeView dialog_select_type;
    @BindView(R.id.tv_one_key_instead)
    TextView tv_one_key_instead;
    @BindView(R.id.layout_instead)
    View layout_instead;
    @BindView(R.id.layout_change_car)
    ViewGroup layout_change_car;
    @BindView(R.id.common_module_title)
    AppCompatTextView common_module_title;
    @BindView(R.id.tv_onekeybtn)
    AppCompatTextView tv_onekeybtn;
    private LinearLayout llParams;
    private Bundle bundle;
    private View vv;

    private View tv_one_key_call;
    private ViewGroup layout_one_key;
    private RelativeLayout rl_up;
    private RelativeLayout lay_base;
    private View centerMarker;
    private ViewGroup ll_one_key_call;
    private ImageView relocMarker;
    /**
     * Stored by beforeCreateOrder and called later by afterProtect. That call can come after a
     * round trip to the recording-protect screen, so the field must still hold the pending action
     * when that result arrives.
     */
    Callback callback;

    /**
     * Time of the last errorCode 1 toast from the dispatch endpoint. That toast is shown at most
     * once per 6000 ms.
     */
    private long startTimestamp;
    private LatLng endLatlng;
    private LatLng startLatlng;
    private ImageView iv_one_key_delete;
    private OneKeyCarTypeListView oneKeyCarListView;

    private TextureMapView mMapView = null;
    private OrderUnfinishTopView orderUnfinishTopView;
    /**
     * Screen states. SELECT means the map centre is the pickup. CONFIRM means car types and a
     * route were requested. ROUTED means the route is drawn. SEARCH means an order is being
     * submitted. Camera and location handlers check these so a drawn route is not disturbed by map
     * moves.
     */
    protected final int STATE_ROUTED = 100;
    private final int STATE_SELECT = 0;
    private final int STATE_CONFIRM = 1;
    protected final int STATE_SEARCH = 2;
    private int state;
    /**
     * Request codes used with the host activity's startActivityForResult and matched in
     * activityResult. The call-another screen uses the literal 9999.
     */
    private final int REQUEST_CODE_START = 1234;
    private final int REQUEST_CODE_END = 1235;
    private final int REQUEST_MAP_END = 1527;
    protected final int REQUEST_CODE_CANCEL = 1237;
    private final int REQUEST_CODE_CALL_IMMEDIATE = 1239;
    private final int REQUEST_CODE_RECORD_AUTHORIZE = 1240;
    private final int GO_TRIP = 1241;
    private AppUtils appUtils;
    /**
     * True once the first fix has centred the map. onPause and onDestroyView clear it, so locate
     * centres the map again after the fragment comes back.
     */
    protected boolean has_locate = false;
    private AboutCarPresenter aboutCarPresenter;
    private CarHailingPresenter carHailingPresenter;
    /**
     * Set just before the unfinished-order check for position selection. isHavUnFinishOrder then
     * uses it to choose the "type" extra and as the request code, which sends the result to the
     * start branch or the end branch.
     */
    private int current_to_pos_code;
    private AppCompatTextView etStartPos;
    private AppCompatTextView etEndPos;
    private AppCompatTextView tv_start_position;
    /**
     * Latest reverse-geocode result that had a non-empty city. Its city code is sent as gaodeCity,
     * and the located city code is only used while this is null.
     */
    private RegeocodeResult startRegeocodeResult;
    private String centerAddress;
    /**
     * Name and number returned by the call-another screen. The order builders read them for the
     * substitution fields whenever the call-another label or dialog state is set, so the two must
     * stay in step. cancelOrder clears it.
     */
    private Numbers select_user_number = null;
    /**
     * True while an order request is in flight. Every success and error callback sets it back to
     * false.
     */
    protected boolean status_order_create = false;
    /**
     * Indexes of the car types chosen in the dialog. They survive a fresh car-type list and the
     * trip through the call-another screen, and goTrip and cancelOrder reset them.
     */
    private ArrayList<Integer> poisions = new ArrayList<Integer>();
    private String unfinishOrderId;
    private int unfinishOrderStatus;
    private int unfinishOrderType;
    private boolean isChangePlace = false;
    /**
     * Ids of drivers who turned down a dispatch, each followed by a comma, for example "a,b,".
     * createDispatchOrder sends them as banDriverId, and resetMap clears them.
     */
    private String failDriverIds = "";//拒绝的司机
    /**
     * Thank-you fee picked in the ThankFeeUtil dialog. Zero means none, and the label then shows
     * the default text. The one-key switch and goTrip reset it.
     */
    private double tipAmount = 0;
    /**
     * Tags passed to checkUnFinishOrder. isHavUnFinishOrder matches on them to decide which user
     * action to continue once no unpaid or unfinished order is in the way.
     */
    private final String UN_Finish_TAG_NEAR_CAR = "TAG_CHECK_NEAR_CAR";
    private final String UN_FINISH_TAG_ONE_KEY_CREATE_ORDER = "UN_FINISH_TAG_ONE_KEY_CREATE_ORDER";
    private final String UN_FINISH_TAG_ONE_KEY_SELECT_TIME = "UN_FINISH_TAG_SELECT_TIME";
    private final String UN_FINISH_TAG_UN_FINISH_TAG_SELECT_POSITION = "UN_FINISH_TAG_SELECT_POSITION";
    private final String UN_FINISH_TAG_UN_FINISH_TAG_SELECT_MAP = "UN_FINISH_TAG_UN_FINISH_TAG_SELECT_MAP";
    private RxTimerUtil rxTimerUtil;
    /**
     * Registered with observeForever, which ignores lifecycle, so onDestroy must remove it. It
     * does nothing while the trip screen is in the activity stack. Otherwise "insertPolice" is
     * sent for the cached unfinished order, through the intercity call when
     * commonPresenter.isInter matches the cached type.
     */
    private Observer<String> commandObserve = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            ILog.p("insertPolice onChanged "+s);
            if (AppManager.getAppManager().has(TravelActivity2_3.class)){
                return;
            }
            if(s.equals("insertPolice")){
                if(commonPresenter.isInter(unfinishOrderType)) {
                    commonPresenter.insertPoliceInter(unfinishOrderId);
                }else {
                    commonPresenter.insertPolice(unfinishOrderId);
                }
            }
        }
    };
    private DynamicHintView dynamicHintView;
    /**
     * Last route drawn by drawWay. While drawWay is true, its distance and duration go into the
     * near-car query instead of "0".
     */
    private CxRouteInfo tempCxRouteInfo;
    private String tempEndAddress;
    private List<SecurityRecord> records;
    private boolean isInitSameTime = false;
    /**
     * Set when a result comes in, so the onResume that follows skips refreshData. onResume then
     * clears it.
     */
    private boolean isActivityResult = false;
    /**
     * Name of a place picked on the start-selection screen. setStartAddress shows it once in place
     * of the reverse-geocoded name and then empties it. clickLocation and cancelOrder also empty
     * it.
     */
    private String tempStartPosFF = "";//地图中点该地点直接不用反解析
    /**
     * drawWay only adds start and end markers while this is false.
     */
    private boolean hasError = false;
    /**
     * Markers for nearby cars. removeRecordCarPoints removes them from the map before each redraw
     * and whenever the screen leaves selection.
     */
    private List<Marker> carPointsRecord = new ArrayList<>();
    String endMarkTime = "";//预计行程用时
    private boolean reseletTime = false;
    /**
     * Last time label handled by getTime. A repeated label does not trigger another car-type
     * request.
     */
    private String choiceTimeStr = "现在出发";
    /**
     * In chauffeur mode this is set once the time changes, so chauffeurAfterCalcWay keeps the
     * panel instead of resetting it. cancelOrder clears it.
     */
    boolean isDjChangeTime = false;
    /**
     * True once a route has been drawn. checkNearCar then sends that route's distance and
     * duration.
     */
    private boolean drawWay = false;//当前是否画过路径
    private boolean queryCarGroup = false;
    private boolean gainUnfinishOrderData = false;
    /**
     * Set by setRailUi and cleared before each rail request. checkCar only queries near cars while
     * it is true, so fences are loaded before judgePolyContains runs.
     */
    private boolean gainRailData = false;
    private CommonPresenter commonPresenter;


    private TravelPresenter travelPresenter;

    /**
     * Passed to CarHailingPresenter's constructor in onCreateView, so setConstantType must be
     * called before the view is created to have any effect.
     */
    private OrderStatusConstant.Type constantType;
    private ThankFeeUtil thankFeeUtil;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = savedInstanceState;
        orderPresenter = new OrderPresenter();
        orderPresenter.setCallback(this);
        securityPresenter = new SecurityPresenter(scrollTextView);
        appUtils = new AppUtils();
        commonPresenter = new CommonPresenter();
        // The observer is removed in onDestroy, which keeps it tied to the fragment's life.
        CommandModel.getInstance().getCommand().observeForever(commandObserve);
        travelPresenter = new TravelPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of setup matters. Views are bound and found first, then presenters are built.
        // initMap creates aMapPresenter, which resetMap and forPickUp use, and forPickUp needs
        // carHailingPresenter to exist.
        View inflate = inflater.inflate(R.layout.fragment_about_car,container,false);
        ButterKnife.bind(this,inflate);
        callTaxiView.setCallback(this);
        initView(inflate);
        carHailingPresenter = new CarHailingPresenter(this,constantType);
        aboutCarPresenter = new AboutCarPresenter(this);
        // Returning true consumes touches on the parameter panel itself, so they do not reach the
        // map behind it.
        llParams.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        initViewListener();
        initMap(inflate,savedInstanceState);
        resetMap();
        forPickUp();
        // Chauffeur mode hides the one-key entry and changes the destination hint.
        if(isFromChauffeur()) {
            tv_one_key_call.setVisibility(View.GONE);
            etEndPos.setHint("请输入代驾目的地");
        }
        // Applies a cached application fix straight away instead of waiting for the next location
        // callback.
        if(LocationApplication.getInstance().getAMapLocation()!=null){
            getLocation(LocationApplication.getInstance().getAMapLocation());
        }
        // judgePolyContains loops over this list, so it must be non-null before any rail, near-car
        // or route-marker check runs. setRailUi clears and refills it.
        allFences = new ArrayList<>();
        // Switches to the one-key layout when the host activity was opened for a one-key call.
        checkOneKey();
        // Runs once, because the listener removes itself. After the first layout, the hint view's
        // bottom margin is set to its own measured height, which lifts it by its own height above
        // its anchor.
        dynamicHintView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dynamicHintView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 底边距设为控件自身高度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dynamicHintView.getLayoutParams();
                layoutParams.bottomMargin = dynamicHintView.getMeasuredHeight();
            }
        });

        showTitleRl();
        common_module_title.setText(((AboutCarActivity)getActivity()).getTitleStr());
        return inflate;
    }

    /**
     * Once fences are loaded, this restores a start and end handed over by the host activity, if
     * both exist, and recalculates the route. setRailUi calls it on every rail result, so it fires
     * again while the activity still holds both points; cancelOrder clears them through
     * clearBeforeLatLng.
     */
    private void checkAboutEnd() {
        if(getActivity()!=null){
            if((((AboutCarActivity)getActivity()).gainBeforeLatLng()!=null)&&
                    (((AboutCarActivity)getActivity()).gainBeforeEndLatLng()!=null)){
                startLatlng = ((AboutCarActivity)getActivity()).gainBeforeLatLng();
                endLatlng = ((AboutCarActivity)getActivity()).gainBeforeEndLatLng();
                selectCity = SwitchCityUtil.getINSTANCE().getSelectCity().getCityName();
                tv_start_position.setText(((AboutCarActivity)getActivity()).gainBeforeStartStr());
                etStartPos.setText(((AboutCarActivity)getActivity()).gainBeforeStartStr());
                etEndPos.setText(((AboutCarActivity)getActivity()).gainBeforeEndStr());
                calcWay();
            }
        }
    }

    /**
     * Enters one-key mode and requests its car types when the host activity's order type is
     * onekeycall.
     */
    private void checkOneKey() {
        OrderStatusConstant.Type orderType = ((AboutCarActivity) getActivity()).getOrderType();
        if(orderType == OrderStatusConstant.Type.onekeycall){
            changeToOnkeyCall();
            getOneKeyCallCarType();
        }
    }

    /**
     * Automatic test ordering that only runs when AppConstant.testEmulator is set and the activity
     * is not finishing. It goes between two bus stations five stops apart. With 12 stations and a
     * count of 8, 8+5 > 12 resets the count to 0, so stations 0 and 5 are used.
     */
    private void createOrderByAuth(int busStationCount) {
        if(LocationApplication.busLineitems.size()>0) {
            long l = AppUtils.random();
            if (getActivity().isFinishing() || !AppConstant.testEmulator) {
                return;
            }
            if (busStationCount + 5 > LocationApplication.busLineitems.size()) {
                busStationCount = 0;
            }
            // The count is stored globally so autoOrder can continue from it plus five after the
            // order finishes.
            LocationApplication.busStationCount = busStationCount;
            ILog.p((l / 1000L) + "s后,从 " + LocationApplication.busLineitems.get(busStationCount).getBusStationName() + "开始到" + LocationApplication.busLineitems.get(busStationCount + 5).getBusStationName() + "自动发单");
            Toast.makeText(getActivity(), (l / 1000L) + "s后,从 " + LocationApplication.busLineitems.get(busStationCount).getBusStationName() + "开始到" + LocationApplication.busLineitems.get(busStationCount + 5).getBusStationName() + "自动发单", Toast.LENGTH_SHORT).show();

            BusStationItem item = LocationApplication.busLineitems.get(busStationCount);
            BusStationItem item1 = LocationApplication.busLineitems.get(busStationCount + 5);
            etStartPos.setText(item.getBusStationName());
            tv_start_position.setText(item.getBusStationName());
            etEndPos.setText(item1.getBusStationName());
            startLatlng = aMapPresenter.point2LatLng(item.getLatLonPoint());
            endLatlng = aMapPresenter.point2LatLng(item1.getLatLonPoint());
            ILog.p("isAutoOrder 1 startLatlng " + item.getBusStationName() + " " + startLatlng.longitude + "," + startLatlng.latitude + " endLatLng " + item1.getBusStationName() + " " + endLatlng.longitude + "," + endLatlng.latitude);
            calcWay();
            if (null == rxTimerUtil) {
                rxTimerUtil = new RxTimerUtil();
            }
            // Cancels any pending auto-order timer before setting a new one, so only one auto
            // click is ever queued.
            rxTimerUtil.cancel("before start");
            // When the timer fires, it clicks the car-type dialog's OK view, which sends the
            // automatic order through the normal submission path.
            rxTimerUtil.timer(l, aLong -> {
                ILog.p("timer getActivity().isFinishing() " + getActivity().isFinishing());
                if (!getActivity().isFinishing() && AppConstant.testEmulator) {
                    dialog_select_type.getClickOkView().performClick();
                }
            });
        }
    }

    /**
     * Test mode for automatic ordering. It also stops GPS recentring from overwriting startLatlng.
     */
    private boolean isAutoOrder(){
        return AppConstant.testEmulator;
    }
    /**
     * Finds the views not bound by ButterKnife and wires the one-key car list. That list's rule
     * and price links open the same screens as the car-type dialog.
     */
    private void initView(View view) {
        orderUnfinishTopView = (OrderUnfinishTopView) view.findViewById(R.id.orderUnfinishTopView);
        vv = view.findViewById(R.id.vv);
        iv_one_key_delete = (ImageView) view.findViewById(R.id.iv_one_key_delete);
        oneKeyCarListView = (OneKeyCarTypeListView) view.findViewById(R.id.selectCarListView);
        oneKeyCarListView.setCallBack(this);
        oneKeyCarListView.setCarTypeCallback(new CarTypeAdapter.CarTypeCallback() {
            @Override
            public void toCarRule(CarType carType) {
                orderPresenter.toCostRule(getActivity(),carType);
            }

            @Override
            public void toPriceDetail(CarType carType) {
                orderPresenter.toPriceDetail(getActivity(),carType.getDetailRestUrl());
            }

            @Override
            public void choiceCarTypes(List<CarType> list) {

            }

            @Override
            public boolean isOneKeyCall() {
                return true;
            }
        });
        rl_up = (RelativeLayout) view.findViewById(R.id.rl_up);
        tv_one_key_call = view.findViewById(R.id.tv_one_key_call);
        layout_one_key = (ViewGroup) view.findViewById(R.id.layout_one_key);
        // Consumes touches on the one-key panel so they do not fall through to the map.
        layout_one_key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        tv_start_position = (AppCompatTextView) view.findViewById(R.id.tv_one_key_start_position);
        lay_base = (RelativeLayout) view.findViewById(R.id.lay_base);
        etStartPos = (AppCompatTextView) view.findViewById(R.id.et_start_position);
        etEndPos = (AppCompatTextView) view.findViewById(R.id.et_end_position);
        centerMarker = view.findViewById(R.id.iv_center_marker);
        relocMarker = (ImageView) view.findViewById(R.id.iv_reloc);
        llParams = (LinearLayout) view.findViewById(R.id.ll_params_options);
        dynamicHintView = (DynamicHintView) view.findViewById(R.id.current_position);
        tv_one_key_call_type = (AppCompatTextView) view.findViewById(R.id.tv_one_key_call_type);
        ll_one_key_call = (ViewGroup) view.findViewById(R.id.ll_one_key_call);
    }

    /**
     * Requests one-key car types. The city comes from selectCity or else the located city. With no
     * destination the pickup is sent as both ends, and the pickup falls back to the host
     * activity's previous point. If no pickup can be found, no request is made.
     */
    private void getOneKeyCallCarType() {
        String city = "";
        if(!TextUtils.isEmpty(selectCity)) {
            city = selectCity;
        }else if(LocationApplication.getInstance().getAMapLocation()!=null&&
                !TextUtils.isEmpty(LocationApplication.getInstance().getAMapLocation().getCity())){
            city = LocationApplication.getInstance().getAMapLocation().getCity();
        }
        if(endLatlng!=null){
            aboutCarPresenter.getCarTypes("0","0",
                    city,
                    System.currentTimeMillis(),"99",
                    startLatlng.latitude, startLatlng.longitude,
                    endLatlng.latitude, endLatlng.longitude,
                    "TAG_ONE_KEY_CALL");
        }else {
            if(startLatlng == null) {
                startLatlng = ((AboutCarActivity)getActivity()).gainBeforeLatLng();
            }
            if(null!=startLatlng){
                aboutCarPresenter.getCarTypes("0","0",
                        city,
                        System.currentTimeMillis(),"99",
                        startLatlng.latitude, startLatlng.longitude,
                        startLatlng.latitude, startLatlng.longitude,
                        "TAG_ONE_KEY_CALL");
            }
        }
    }

    /**
     * Every listener is this fragment, so all taps are handled in onClick.
     */
    private void initViewListener() {
        iv_one_key_delete.setOnClickListener(this);
        tv_one_key_call.setOnClickListener(this);
        tv_start_position.setOnClickListener(this);
        tv_one_key_time.setOnClickListener(this);
        tv_one_key_instead.setOnClickListener(this);
        ll_one_key_call.setOnClickListener(this);
        relocMarker.setOnClickListener(this);
        etStartPos.setOnClickListener(this);
        etEndPos.setOnClickListener(this);
        layout_taxi_thanks.setOnClickListener(this);
        about_map_location.setOnClickListener(this);
        ln_choice_time.setOnClickListener(this);
        layout_change_car.setOnClickListener(this);
        layout_instead.setOnClickListener(this);
    }

    /**
     * Starts the push client when it is not open and marks it started in the application.
     */
    private void initMsgClient(){
        if(!PushClient.isOpen()){
            PushClient.start();
            LocationApplication.isClientStart = true;
        }
    }
    /**
     * True after the user moved the map or picked a place. getLocation then stops moving the
     * camera to new GPS fixes.
     */
    public boolean isChangePlace(){
        return isChangePlace;
    }
    /**
     * Stores queryCarGroup for the later near-car query and checks for unfinished orders with the
     * near-car tag. isHavUnFinishOrder then only sets gainUnfinishOrderData.
     */
    private void getUnfinishOrder(final String tag, boolean queryCarGroup){//给AboutFragment判断当前是否有未完成订单用的
        ILog.p("getUnfinishOrder tag "+tag);
        this.queryCarGroup = queryCarGroup;
        gainUnfinishOrderData = false;
        orderPresenter.checkUnFinishOrder(UN_Finish_TAG_NEAR_CAR);
    }

    /**
     * Queries nearby cars for the pickup, only in STATE_SELECT, with a known pickup and a city
     * name. A pickup outside every fence marks the hint view as out of range and skips the query.
     * The chauffeur mode sends "6" as the type parameter.
     */
    private void checkNearCar(boolean queryCarGroup){
        if(startLatlng==null){
            return;
        }
        String nationStr = "";
        if(!TextUtils.isEmpty(selectCity)){
            nationStr = selectCity;
        }else if(!TextUtils.isEmpty(LocationApplication.getInstance().getAMapLocation().getCity())){
            nationStr = LocationApplication.getInstance().getAMapLocation().getCity();
        }
        ILog.p("getNearCar  selectCity "+selectCity+" city "+LocationApplication.getInstance().getAMapLocation().getCity()+" nationStr "+nationStr);
        if (TextUtils.isEmpty(nationStr)){
            return;
        }
        if (state==STATE_SELECT){
            if(!judgePolyContains(startLatlng)){
                dynamicHintView.setIsOut();
                return;
            }
            String finalNationStr = nationStr;
            aMapPresenter.inverseLatLng("checkNearCar", startLatlng, new InverseLatlngUtil.Callback() {
                @Override
                public void reverseAddress(String from, List<PoiItem> result, LatLng resultPoint, RegeocodeResult regeocodeResult) {
                    // Route figures are only sent after a route was drawn; before that both are
                    // "0".
                    String distanstr = drawWay ? String.valueOf(tempCxRouteInfo.getDistance()) : "0";
                    String durtionStr = drawWay ? String.valueOf(tempCxRouteInfo.getDuration()) : "0";
                    aboutCarPresenter.getNearCar(startLatlng,
                            distanstr,
                            durtionStr,
                            finalNationStr,
                            isFromChauffeur() ? String.valueOf(6) : carHailingPresenter.getNearCarParam(queryCarGroup));
                }
            });
        }
    }

    /**
     * Builds the map presenter with this fragment as its callback and lifecycle, then centres the
     * map on the cached fix when there is one.
     */
    private void initMap(View view, Bundle savedInstanceState) {
        mMapView = (TextureMapView) view.findViewById(R.id.about_bmapView);
        aMapPresenter = new AMapPresenter(getContext(),mMapView,getLifecycle(),true,this,null);
        if(LocationApplication.getInstance().getAMapLocation()!=null){
            aMapPresenter.toPosition(new LatLng(LocationApplication.getInstance().getAMapLocation().getLatitude(),
                    LocationApplication.getInstance().getAMapLocation().getLongitude()),true,"AboutCarFragment_initmap");
        }
        initSameTime();
    }

    /**
     * Replaces the car markers: old ones are removed first, then one 12×25 dp marker is added per
     * point. Coordinates pass through bd2GdLng before they reach the map.
     */
    protected void drawCarTrack(List<CarPointInfo> carTack, int carLayoutType, int dellTime, String from) {
        ILog.p("drawCarTrack "+from+" "+carTack.size());
        removeRecordCarPoints();
        for (int i = 0; i < carTack.size(); i++) {
            CarPointInfo carPointInfo = carTack.get(i);
            LatLng gdPoint = AMapPresenter.bd2GdLng(carPointInfo.getLatitude(), carPointInfo.getLongitude(),LocationApplication.getContext());
            int w = AppUtils.dip2px(LocationApplication.getContext(),12);
            int h = AppUtils.dip2px(LocationApplication.getContext(),25);
            Marker marker = aMapPresenter.addMarker("drawCarTrack_add_car",gdPoint,carLayoutType,0,0,w,h,false,true);

            carPointsRecord.add(marker);
            carPointInfo.setMarker(marker);
            // A null marker means it could not be added, and the user gets the "no cars nearby"
            // toast.
            if(carPointInfo.getMarker() == null){
                ToastHelper.showToast("附近暂无车辆");
            }
        }
    }
    @Override
    public void getNearCarResult(List<CarPointInfo> points, List<CarType> carTypes) {
        if(points!=null&&points.size()>0) {
            NaviLatLng mEndPoint = new NaviLatLng(startLatlng.latitude, startLatlng.longitude);
            LatLng pf = AMapPresenter.bd2GdLng(points.get(0).getLatitude(),points.get(0).getLongitude(),LocationApplication.getContext());
            NaviLatLng mStartPoint = new NaviLatLng(pf.latitude, pf.longitude);
            if (state == STATE_SELECT) {
                // 从最近车辆到上车点规划路线，用于显示预计到达时间
                aMapPresenter.calculateDriveRoute("getNearCarResult", mStartPoint, mEndPoint, null, new BaseAMapNaviListener() {
                    @Override
                    public void onCalculateRouteSuccess(AMapCalcRouteResult p0) {
                        ILog.p("calculateDriveRoute getNearCarResult  getNearCarResult getNearCarResult "+state);
                        AMapNaviPath path = null;
                        try {
                            // Uses the first route id of the result. A failed lookup only prints
                            // the exception and leaves path null.
                            path = AMapNavi.getInstance(getContext()).getNaviPaths().get(p0.getRouteid()[0]);
                        } catch (AMapException e) {
                            e.printStackTrace();
                        }
                        RouteOverLay routeOxverlay = new RouteOverLay(mMapView.getMap(), path, mMapView.getContext());
                        int allTime = routeOxverlay.getAMapNaviPath().getAllTime();
                        dynamicHintView.setTime(allTime,!isFromChauffeur()?"":"从这里出发");
                    }
                });
                drawCarTrack(points, isFromChauffeur()?R.drawable.ic_charffeur:R.mipmap.ic_car, 0,"getNearCarResult");
            } else {
                removeRecordCarPoints();
            }
        }else {
            dynamicHintView.setTime(-1,!isFromChauffeur()?"":"从这里出发");
        }

    }

    private void initSameTime() {
        if(!isInitSameTime){
            isInitSameTime = true;
        }
    }

    /**
     * Reads the "type" extra on every call. A detached fragment returns false.
     */
    private boolean isFromChauffeur() {
        if(getActivity()!=null) {
            Intent intent = getActivity().getIntent();
            OrderStatusConstant.Type type = (OrderStatusConstant.Type) intent.getSerializableExtra("type");
            if (type == OrderStatusConstant.Type.chauffeur) {
                return true;
            }
        }
        return false;
    }


    /**
     * Pickup (airport or other feed) mode is on when the "pick-up" extra is present and true.
     */
    private boolean isFromFeed() {
        Intent intent = getActivity().getIntent();
        return intent.hasExtra("pick-up") && intent.getExtras().getBoolean("pick-up");
    }


    /**
     * Handles a location update. It does nothing once a route is drawn. In pickup mode it only
     * registers the rail callback, because the coordinates came from the intent.
     */
    private void locate(LocationBean news) {
        if(state == STATE_ROUTED){
            ILog.p("locate state == STATE_ROUTED return");
            return;
        }
        aMapPresenter.addCurrentLocationMark();
        if(isFromFeed() == true){
            aMapPresenter.setRailCallback(this);
            return;
        }
        if (news == null) {
            return;
        }

        centerAddress = news.getDistrict();
        // The label drops a leading country name and the located city name, so a district string
        // of country + city + district shows only the district part.
        if(centerAddress.startsWith("中国")){
            centerAddress = centerAddress.replace("中国","");
        }
        centerAddress = centerAddress.replace(LocationApplication.getInstance().getAMapLocation().getCity(),"");
        // Only the first fix after resume moves the camera. A point handed over by the host
        // activity wins and is reverse geocoded; otherwise the GPS fix is used.
        if (!has_locate) {
            has_locate = true;
            if(((AboutCarActivity)getActivity()).gainBeforeLatLng()!=null) {
                LatLng b4LatLng = ((AboutCarActivity) getActivity()).gainBeforeLatLng();
                startLatlng = b4LatLng;
                aMapPresenter.toPosition(b4LatLng, true, "locate1");
                aMapPresenter.inverseLatLng("first time gainBeforeLatLng ",b4LatLng,this);
            }else {
                aMapPresenter.toPosition(locationLatlng, true, "locate2");
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        //判断是否产生未支付维度的订单和未完成的订单
        if(!isActivityResult){
            if (state == STATE_SELECT&&!centerMarker.isShown()){
                ILog.p("resume select show centerMarker");
                centerMarker.setVisibility(View.VISIBLE);
            }
            refreshData();
        }
        isActivityResult = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        has_locate = false;
        if (null != rxTimerUtil){
            rxTimerUtil.cancel("destory view");
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        has_locate = false;
    }

    /**
     * Puts the screen back into pickup selection. The map is recentred on the GPS fix only when
     * both an address and a fix are known, and in auto-order mode startLatlng is left alone. The
     * destination text is emptied.
     */
    private void resetMap(){
        failDriverIds = "";
        state = STATE_SELECT;
        ILog.p("resetMap state = STATE_SELECT");
        aMapPresenter.setCenterMarkerVisibility(View.VISIBLE);
        if (centerAddress!=null&&null!=locationLatlng){
            setStartAddress(centerAddress,"resetMap",true);
            if(!isAutoOrder()){
                startLatlng = locationLatlng;
            }
            if(startLatlng!=null) aMapPresenter.toPosition(startLatlng,true,"resetMap");
            centerMarker.setVisibility(View.VISIBLE);
            dynamicHintView.setCurrentaddresstext(centerAddress);
        }
        hideAllView("resetMap");
        llParams.setVisibility(View.VISIBLE);
        etEndPos.setText("");
    }

    /**
     * Switches the panel to one-key layout: the route is cleared, the thank-you fee is reset, the
     * host activity is told, and orders are refreshed.
     */
    private void changeToOnkeyCall() {
        removeRoute(false);
        carHailingPresenter.clickOneKey(true);
        tv_one_key_call.setVisibility(View.GONE);
        layout_one_key.setVisibility(View.VISIBLE);
        layout_change_car.setVisibility(View.VISIBLE);
        layout_taxi_thanks.setVisibility(View.VISIBLE);
        callTaxiView.setVisibility(View.GONE);
        layout_about.setVisibility(View.VISIBLE);
        tipAmount = 0;
        tv_one_key_taxi_thanks.setText("感谢费");
        llParams.setVisibility(View.GONE);
        ((AboutCarActivity)getActivity()).changeToOneKey();
        refreshData();
    }

    /**
     * An empty or null name clears the call-another label and hides its delete icon.
     */
    public void setCallAnother(String name){
        if (name == null || name.equals("")) {
            tv_one_key_instead.setText("");
            iv_one_key_delete.setVisibility(View.GONE);
        } else {
            tv_one_key_instead.setText(name);
            iv_one_key_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the map-based destination picker. Its result comes back under REQUEST_MAP_END.
     */
    private void toSelecMapPos() {
        Intent intent = new Intent(getActivity(), MapPosSelectActivity.class);
        intent.putExtra("isSelectDown",1);
        getActivity().startActivityForResult(intent,REQUEST_MAP_END);
    }
    @OnClick({R.id.module_iv_back})
    public void clickView(View view) {
        if(view.getId() == R.id.module_iv_back){
            ((AboutCarActivity)getActivity()).goBack();
        }
    }
    @Override
    public void onClick(View view) {
        if(view == about_map_location){
            orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_UN_FINISH_TAG_SELECT_MAP);
        }else if(view == ll_one_key_call){
            // A null car-type list shows a data error. An empty list in one-key mode means the
            // service is not offered in this city.
            if(aboutCarPresenter.getCarTypes()!=null) {

                if(carHailingPresenter.isClickOneKeyCall()&&aboutCarPresenter.getCarTypes().size() == 0){
                    ToastHelper.showToast("该城市暂未开通此服务");
                }else {
                    orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_ONE_KEY_CREATE_ORDER);
                }
            }else {
                ToastHelper.showToast("数据异常");
            }
        }else if(view == tv_one_key_call){
            changeToOnkeyCall();
            getOneKeyCallCarType();
        }  else if(view.getId() == R.id.layout_change_car){
            if(aboutCarPresenter.getCarTypes().size() == 0){
                ToastHelper.showToast("该城市暂未开通此服务");
            }else {
                oneKeyCarListView.setVisibility(View.VISIBLE);
            }
        }  else if(view.getId() == R.id.iv_one_key_delete){
            setCallAnother("");
        } else if(view.getId() == R.id.layout_instead||view.getId() == R.id.tv_one_key_instead){
            toCallOther();
        } else if(view.getId() == R.id.ln_choice_time||view.getId() == R.id.tv_one_key_time){
            orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_ONE_KEY_SELECT_TIME);
        } else if(view.getId() == R.id.iv_reloc){
            clickLocation();
        }else if(view.getId() == R.id.et_start_position||view.getId() == R.id.tv_one_key_start_position){
            // The request code is stored before the check, because the position screen is only
            // opened later from isHavUnFinishOrder.
            current_to_pos_code = REQUEST_CODE_START;
            orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_UN_FINISH_TAG_SELECT_POSITION);
        }  else if(view.getId() == R.id.et_end_position){
            current_to_pos_code = REQUEST_CODE_END;
            orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_UN_FINISH_TAG_SELECT_POSITION);
        } else if(view.getId() == R.id.layout_taxi_thanks){
            showThankFeeDialog(tv_one_key_taxi_thanks);
        }
    }

    @Override
    public void showThankFeeDialog(AppCompatTextView textView) {
        if(null == thankFeeUtil) {
            thankFeeUtil = new ThankFeeUtil(getActivity(), (type, money) -> {
                tipAmount = money.doubleValue();
                if (tipAmount==0){
                    textView.setText("感谢费");
                }else {
                    textView.setText(AppUtils.formatMoney(money.doubleValue())+"元");
                }
            });
        }
        thankFeeUtil.addThankFee();
    }

    //定位
    @Override
    public void clickLocation(){
        tempStartPosFF = "";
        needInverseLatLng = true;
        returnCurrentPotion(false,"iv_reloc");
    }

    /**
     * Does nothing until a fix exists. In auto-order mode the camera moves but startLatlng keeps
     * the test station.
     */
    private void returnCurrentPotion(boolean notifyListener,String from) {
        ILog.p("returnCurrent postion "+from+" "+(locationLatlng!=null?(locationLatlng.longitude+","+locationLatlng.latitude):" null "+startLatlng));
        if (locationLatlng != null) {
            if (!isAutoOrder()) {
                startLatlng = locationLatlng;
            }
            aMapPresenter.toPosition(locationLatlng, notifyListener,"returnCurrentPotion");
        }

    }

    /**
     * Resets the chauffeur layout to its initial selection look.
     */
    private void chauffeurToInit(){
        if(isFromChauffeur()){
            ll_location.setVisibility(View.VISIBLE);
            tv_one_key_call.setVisibility(View.GONE);
            etEndPos.setHint("请输入代驾目的地");
            llParams.setVisibility(View.VISIBLE);
            layout_about_chauffeur.resetOrder();
            layout_about_chauffeur.setVisibility(View.GONE);
        }
    }

    /**
     * After a route exists in chauffeur mode, this shows the chauffeur panel. Unless only the time
     * changed, the panel is reset and its callbacks are rewired. "Order now" creates a dispatch
     * order; any other choice creates an appointment order. Both read the addresses from the
     * labels rather than the callback arguments.
     */
    private void chauffeurAfterCalcWay(){
        if(isFromChauffeur()){
            ll_location.setVisibility(View.VISIBLE);
            llParams.setVisibility(View.GONE);
            layout_one_key.setVisibility(View.GONE);
            tv_one_key_call.setVisibility(View.GONE);
            if(!isDjChangeTime) {
                layout_about_chauffeur.resetOrder();
                orderUnfinishTopView.setVisibility(View.GONE);
                layout_about_chauffeur.setVisibility(View.VISIBLE);
                layout_about_chauffeur.setCallback(new AboutChauffeurView.Callback() {
                    @Override
                    public void clickChauffeurTime() {
                        orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_ONE_KEY_SELECT_TIME);
                    }

                    @Override
                    public void clickChauffeurInstead() {
                        toCallOther();
                    }

                    @Override
                    public void chauffeurCall(boolean orderNow) {
                        if (orderNow) {
                            beforeCreateOrder(new Callback() {
                                @Override
                                public void gainStartEnd(String start,
                                                         String end) {
                                    createDispatchOrder(AppUtils.getTextTrim(tv_start_position), AppUtils.getTextTrim(etEndPos));
                                }
                            });
                        } else {
                            beforeCreateOrder(new Callback() {
                                @Override
                                public void gainStartEnd(String start,
                                                         String end) {
                                    createOrder(AppUtils.getTextTrim(tv_start_position), AppUtils.getTextTrim(etEndPos));
                                }
                            });
                        }
                    }

                    @Override
                    public void toCostRule(DJEstimateCostBean djEstimateCostBean) {
                        Intent intent = new Intent(getActivity(), CommonCostRulesActivity.class);
                        intent.putExtra("TYPE", 3);
                        // Without an estimate there is no rule URL, so nothing is opened.
                        if(djEstimateCostBean!=null) {
                            intent.putExtra("restUrl", djEstimateCostBean.getData().getRestUrl());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void showThankFeeDialog(AppCompatTextView textView) {
                        AboutCarFragment.this.showThankFeeDialog(textView);
                    }
                });
            }
        }
    }

    /**
     * Pickup mode takes both endpoints and the city from the intent's params map and goes straight
     * to route calculation. "air" sets call type 4 and any other value sets 5, which sends the
     * dialog's OK to the airport order path. The return value tells whether pickup mode was used.
     */
    private boolean forPickUp(){
        if(isFromFeed() == true){
            Intent intent = getActivity().getIntent();
            hideAllView("forPickUp");
            feedMapParams = (HashMap<String, String>) intent.getSerializableExtra("pick-up-params");
            selectCity = feedMapParams.get("nationName");
            ILog.p("forPickUp selectCity  "+selectCity);
            String fuType = intent.getStringExtra("feed-up-type");
            int pickUpType = -1;
            if(fuType.equals("air")){
                pickUpType = 4;
            }else {
                pickUpType = 5;
            }
            carHailingPresenter.setCallType(pickUpType);
            double slat = Double.parseDouble(feedMapParams.get("start_poinit_location_lat"));
            double slon = Double.parseDouble(feedMapParams.get("start_poinit_location_lon"));
            double elat = Double.parseDouble(feedMapParams.get("end_point_location_lat"));
            double elon = Double.parseDouble(feedMapParams.get("end_point_location_lon"));
            //直接设置起始点坐标计算距离
            startLatlng = new LatLng(slat,slon);
            endLatlng = new LatLng(elat,elon);
            etStartPos.setText(feedMapParams.get("start_poinit"));
            etEndPos.setText(feedMapParams.get("end_point"));
            calcWay();
            return true;
        }else {
            return false;
        }
    }

    /**
     * Only RESULT_OK results are handled. Every branch sits inside one catch that prints the
     * exception, so a bad extra stops that branch without crashing.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        ILog.p("requestCode "+requestCode+" resultCode "+resultCode);
        if (resultCode == Activity.RESULT_OK) {
            try {
                isActivityResult = true;
                if(requestCode == REQUEST_MAP_END){
                    isChangePlace = true;
                    // Turns off the next full reverse geocode, so moving the camera for the route
                    // does not overwrite the pickup label.
                    needInverseLatLng = false;
                    String address = data.getStringExtra("currentSelectAddress");
                    double lat = data.getDoubleExtra("currentSelectLat",0);
                    double lng = data.getDoubleExtra("currentSelectLng",0);
                    etEndPos.setText(address);
                    endLatlng = new LatLng(lat,lng);
                    // A route is only calculated when both address labels have text.
                    if ((!etStartPos.getText().toString().equals("")) && (!etEndPos.getText().toString().equals(""))) {
                        calcWay();
                    }
                }else if(requestCode == GO_TRIP){
                    returnCurrentPotion(false,"GO_TRIP return ");
                    refreshData();
                } else if (requestCode == REQUEST_CODE_RECORD_AUTHORIZE) {
                    afterProtect();

                } else if (requestCode == REQUEST_CODE_START) {
                    if (data != null && data.getExtras() != null) {
                        // The picked name is kept in tempStartPosFF, so setStartAddress shows it
                        // instead of the geocoded name on the next camera settle.
                        needInverseLatLng = true;
                        isChangePlace = true;
                        String position = data.getExtras().getString("position");
                        tempStartPosFF = position;
                        setStartAddress(position,"activityResult",false);
                        selectCity = data.getExtras().getString("city");
                        ILog.p("REQUEST_CODE_START selectCity "+selectCity);
                        Double plat = data.getExtras().getDouble("latitude");
                        Double plon = data.getExtras().getDouble("longitude");
                        startLatlng = new LatLng(plat, plon);
                        dynamicHintView.setCurrentaddresstext(position);
                        // In one-key mode there is no destination, so the map only recentres on
                        // the new pickup. Otherwise a route is calculated when both ends have
                        // text, and without an end the map recentres for more selection.
                        if(!carHailingPresenter.isClickOneKeyCall()) {
                            if ((!etStartPos.getText().toString().equals("")) && (!etEndPos.getText().toString().equals(""))) {
                                calcWay();
                            } else {
                                reSelectStart();
                            }
                        }else {
                            aMapPresenter.toPosition(startLatlng,true,"REQUEST_CODE_START");
                        }
                    }
                } else if (requestCode == REQUEST_CODE_END) {
                    if (data != null && data.getExtras() != null) {
                        isChangePlace = true;
                        needInverseLatLng = false;
                        Double plat = data.getExtras().getDouble("latitude");
                        Double plon = data.getExtras().getDouble("longitude");
                        endLatlng = new LatLng(plat, plon);
                        String position = data.getExtras().getString("position");
                        etEndPos.setText(position);
                        if ((!etStartPos.getText().toString().equals("")) && (!etEndPos.getText().toString().equals(""))) {
                            calcWay();
                        }
                    }
                } else if (REQUEST_CODE_CANCEL == requestCode) {
                    // Sends the cancellation reason with the user and address details through the
                    // push client.
                    if (data != null && data.getExtras() != null) {
                        OrderCancelMsg msg = new OrderCancelMsg();
                        msg.setReason(data.getExtras().getString("reason"));
                        msg.setCu_phone(LocationApplication.username);
                        msg.setNickname(LocationApplication.nickname);
                        msg.setStartAdd(etStartPos.getText().toString());
                        msg.setEndAdd(etEndPos.getText().toString());
                        msg.setTime(System.currentTimeMillis());
                        PushClient.orderCancel(msg);
                    }
                } else if (REQUEST_CODE_CALL_IMMEDIATE == requestCode) {// 重新发单
                    // Redispatch happens only when the intent carries a failing driver id and
                    // SetFlg is 0. The id is added to the banned list, and the user chooses
                    // between searching again and resetting.
                    if (getActivity().getIntent().getIntExtra("SetFlg", 0) == 0 && (getActivity().getIntent().getStringExtra("failDriverId") != null)) {
                        hideAllView("activityResult");
                        failDriverIds = failDriverIds + getActivity().getIntent().getStringExtra("failDriverId") + ",";
                        new CustomDialog(getContext())
                                .builder(true).setBottomTitle("订单提示", "司机当前正忙，是否重新发单")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        searchCar();
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetMap();
                                ((AboutCarActivity)getActivity()).changeToAbout();
                            }
                        }).show();
                    }
                }else if(requestCode == 9999 && data != null){
                    // The label shows the name when there is one and the number otherwise; with
                    // neither it is empty. The chauffeur panel, the one-key/taxi label, or the
                    // car-type dialog gets it, and the dialog case also takes back the car-type
                    // positions passed out.
                    String name = data.getStringExtra("name") != null ? data.getStringExtra("name") : "";
                    String number = data.getStringExtra("number") != null ? data.getStringExtra("number") : "";
                    // 有姓名显示姓名，否则显示号码
                    String instead = "";
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)) {
                        instead = name;
                    } else if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)) {
                        instead = number;
                    } else if (TextUtils.isEmpty(number) && !TextUtils.isEmpty(name)) {
                        instead = name;
                    }
                    if(isFromChauffeur()){
                        layout_about_chauffeur.setCallAnother(instead);
                    }else {
                        if (carHailingPresenter.isClickOneKeyCall()) {
                            setCallAnother(instead);
                        } else if (carHailingPresenter.isTaxi()) {
                            setCallAnother(instead);
                        } else {
                            if (dialog_select_type != null) {
                                dialog_select_type.setCallAnother(instead);
                                if(data.hasExtra("poision")) {
                                    poisions = data.getIntegerArrayListExtra("poision");
                                    ILog.p("卡机的poisions " + poisions);
                                }
                            }
                        }
                    }

                    // Stored from the raw extras so the order builders can send both fields.
                    select_user_number = new Numbers(data.getStringExtra("name"), data.getStringExtra("number"));
                    ILog.p("I get " + select_user_number.getName() + " " + select_user_number.getNumber());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Shows the centre marker and recentres the map, leaving the user to pick the pickup again.
     */
    private void reSelectStart() {
        aMapPresenter.setCenterMarkerVisibility(View.VISIBLE);
        aMapPresenter.toPosition(startLatlng,true,"reSelectStart");
    }

    /**
     * Hides the parameter and one-key panels. Every caller except selectCarType also removes the
     * route markers and clears the map.
     */
    private void hideAllView(String from) {
        llParams.setVisibility(View.GONE);
        if(!from.equals("selectCarType")) {
            if (null != aboutCarFragment_add_end_point) {
                aboutCarFragment_add_end_point.remove();
            }
            if (null != aboutCarFragment_add_start_point) {
                aboutCarFragment_add_start_point.remove();
            }
            aMapPresenter.clearMap("hideAllView " + from);

        }
        layout_one_key.setVisibility(View.GONE);
    }

    /**
     * When the dialog is open, its current selections are read first, so choices survive a new
     * car-type list. Those indexes are flagged on the new list. Nothing is shown unless both
     * address labels have text. Taxi mode uses the taxi view and every other mode uses the dialog.
     */
    private void selectCarType(final List<CarType> carTypes) {
        if(dialog_select_type!=null && dialog_select_type.isShow()){
            poisions = dialog_select_type.getSelectCarTypePoisions();
            LogUtils.d("poision--------0-------poision="+poisions.toString());
        }
        if (carTypes != null&&carTypes.size()>0) {
            for (int i = 0; i < poisions.size(); i++) {
                int pos = (int) poisions.get(i);
                LogUtils.d("poision-------1--------poision="+pos+"  carTypes.get(pos) "+carTypes.get(pos).isIs_selected());
                carTypes.get(pos).setIs_selected(true);
            }
        }
        if ((!etStartPos.getText().toString().equals(""))&&(!etEndPos.getText().toString().equals(""))) {
            hideAllView("selectCarType");
            if(carHailingPresenter.isTaxi()) {
                changeToTaxi();
                callTaxiView.updateData(carTypes);
            }else {
                setSelectCarType(carTypes,poisions.size() > 0);
            }
        }

    }

    /**
     * City name for requests: selectCity first, then the located city, then the cached home city
     * with "市" added when it is missing (so "X" becomes "X市"). Empty if none is known.
     */
    private String gainNationName(){
        String nationStr = "";
        if(!TextUtils.isEmpty(selectCity)){
            nationStr = selectCity;
        }else if(!TextUtils.isEmpty(LocationApplication.getInstance().getAMapLocation().getCity())){
            nationStr = LocationApplication.getInstance().getAMapLocation().getCity();
        }else if(!TextUtils.isEmpty(AppCache.getStringData("KEY_HOME_CITY",""))){
            nationStr = AppCache.getStringData("KEY_HOME_CITY","");
            if(nationStr.endsWith("市")){
                nationStr = AppCache.getStringData("KEY_HOME_CITY","");
            }else {
                nationStr = AppCache.getStringData("KEY_HOME_CITY","")+"市";
            }
        }
        return nationStr;
    }
    /**
     * Moves to CONFIRM and hides the centre marker, then requests car types for the start–end pair
     * with TAG_NORMAL. Both points must be set. The reply comes back in getCarTypes, which draws
     * the route.
     */
    private void calcWay() {
        state = STATE_CONFIRM;
        ILog.p("calcWay state = STATE_CONFIRM startLatlng "+startLatlng.longitude+","+startLatlng.latitude+" ");
        centerMarker.setVisibility(View.GONE);
        aboutCarPresenter.getCarTypes("0","0",
                gainNationName(),
                carHailingPresenter.getTime(),isFromChauffeur()?"6":carHailingPresenter.getType2Param(),
                startLatlng.latitude,startLatlng.longitude,
                endLatlng.latitude,endLatlng.longitude,
                "TAG_NORMAL");
    }

    /**
     * Call type 2 cannot be sent as "now", and the user is asked to pick a time. Type 1 makes a
     * dispatch order and every other type makes an appointment order, both after the recording
     * check.
     */
    private void searchCar() {
        state = STATE_SEARCH;
        ILog.p("state = STATE_SEARCH");
        if(carHailingPresenter.getCallType()==2&&carHailingPresenter.isSelectNow()){
            ToastHelper.showToast(getString(R.string.select_time));
            return;
        }
        if(carHailingPresenter.getCallType() == 1){
            beforeCreateOrder(new Callback() {
                @Override
                public void gainStartEnd(String start, String end) {
                    createDispatchOrder(start,end);
                }
            });

        }else {
            beforeCreateOrder(new Callback() {
                @Override
                public void gainStartEnd(String start, String end) {
                    createOrder(start,end);
                }
            });

        }
    }


    /**
     * Shows the trip duration in the hint only when the distance is positive and the screen is in
     * selection. A non-positive distance passes -1.
     */
    private void setNearCarTip(LatLng startPoint, LatLng endPoint,int distane,int duration) {
        ILog.p("thread~~~  "+Thread.currentThread());
        String start_at_this = "从这里出发";
        if(distane>0) {
            if(state == STATE_SELECT) {
                dynamicHintView.setTime(duration,!isFromChauffeur()?"":start_at_this);
            }
        }else {
            dynamicHintView.setTime(-1,!isFromChauffeur()?"":start_at_this);
        }
    }

    private void removeRecordCarPoints(){
        if(carPointsRecord!=null&&carPointsRecord.size()>0) {
            for (Marker marker : carPointsRecord){
                if(marker!=null){
                    marker.remove();
                }
            }
        }
    }

    @Override
    public void gainSecurityRecords(List<SecurityRecord> records) {
        ILog.p("gainSecurityRecords "+records+" !carHailingPresenter.isClickOneKeyCall() "+!carHailingPresenter.isClickOneKeyCall()+" !isFromFeed() "+!isFromFeed());
        this.records = records;
        if(dialog_select_type!=null&&dialog_select_type.isShow()){
            dialog_select_type.gainSecurityRecords(records);
        }
        if(!carHailingPresenter.isClickOneKeyCall()&&!isFromFeed()){
            appUtils.dismissLoading();
        }
        if(null == records||records.size()==0){
            scrollTextView.setVisibility(View.GONE);
        }else {
            scrollTextView.startScroll(records,this::safeToUrl);
        }
    }

    @Override
    public void showAirNoInput(String flightNo) {
        if(null == flightNoBottom){
            flightNoBottom = new FlightNoBottom(getActivity());
            flightNoBottom.builder(true).setTitle("航班号")
                    .setNegativeButton("", view -> flightNoBottom.dismiss()).setPositiveButton("确定", view -> {
                        dialog_select_type.setFlightNoStr(flightNoBottom.getNo());
                        flightNoBottom.dismiss();
            });
        }
        flightNoBottom.setNoStr(flightNo);
        if(null!=getActivity()&&!getActivity().isFinishing()) {
            flightNoBottom.show();
        }

    }

    @Override
    public void inCheckOrder(String status) {

    }

    /**
     * Must be called before onCreateView, where the value is passed to CarHailingPresenter.
     */
    public void setConstantType(OrderStatusConstant.Type orderType) {
        this.constantType = orderType;
    }

    @Override
    public void toCoastRule(CarType carTypes) {
        orderPresenter.toCostRule(getActivity(),carTypes);
    }

    /**
     * With isCenterOrE the given text is shown as is. Otherwise, when the map presenter holds a
     * geocode address, a remembered picked name wins and is used once. Failing that, the first
     * suggested POI both names the label and moves startLatlng onto that POI. In any other case
     * the given text is shown.
     */
    private void setStartAddress(String inType,String tag,boolean isCenterOrE) {
        if(isCenterOrE){
            ILog.p("tag "+tag+" start address 我反解析: "+inType);
            tv_start_position.setText(inType);
            etStartPos.setText(inType);
        }else if(aMapPresenter.getmRegeocodeAddress() != null){
            if(!TextUtils.isEmpty(tempStartPosFF)){
                ILog.p("tag "+tag+" start address 用户选择的地点直接非解析 "+tempStartPosFF+" startLatlng  "+startLatlng.longitude+","+startLatlng.latitude);
                tv_start_position.setText(tempStartPosFF);
                etStartPos.setText(tempStartPosFF);
                tempStartPosFF = "";
            } else if (aMapPresenter.getmRegeocodeAddress().getPois() != null && aMapPresenter.getmRegeocodeAddress().getPois().size() > 0) {
                //根据反解析结果推荐的POI点
                startLatlng = new LatLng(aMapPresenter.getmRegeocodeAddress().getPois().get(0).getLatLonPoint().getLatitude(),aMapPresenter.getmRegeocodeAddress().getPois().get(0).getLatLonPoint().getLongitude());
                ILog.p("tag "+tag+" start address 推荐上车地点反解析 "+aMapPresenter.getmRegeocodeAddress().getPois().get(0).getTitle()+" startLatlng  "+startLatlng.longitude+","+startLatlng.latitude);
                tv_start_position.setText(aMapPresenter.getmRegeocodeAddress().getPois().get(0).getTitle());
                etStartPos.setText(aMapPresenter.getmRegeocodeAddress().getPois().get(0).getTitle());
            } else {
                ILog.p("tag "+tag+" start address 我反解析0 "+inType+" startLatlng  "+startLatlng.longitude+","+startLatlng.latitude);
                tv_start_position.setText(inType);
                etStartPos.setText(inType);
            }
        } else {
            ILog.p("tag "+tag+" start address 我反解析 "+inType+" startLatlng  "+startLatlng.longitude+","+startLatlng.latitude);
            tv_start_position.setText(inType);
            etStartPos.setText(inType);
        }
        aMapPresenter.resetRecommendInfo();
    }

    @Override
    public void getTime(String timeStr,boolean isSelectNow) {
        if(!TextUtils.equals(choiceTimeStr, timeStr)) {
            if(isSelectNow){
                if(isFromChauffeur()) {
                    isDjChangeTime = true;
                    layout_about_chauffeur.setTime("现在出发");
                }else if(!carHailingPresenter.isClickOneKeyCall()&&!carHailingPresenter.isTaxi()) {
                    dialog_select_type.setTime("现在出发", true);
                }else {
                    tv_one_key_time.setText("现在出发");
                }
            }else {
                if(isFromChauffeur()) {
                    isDjChangeTime = true;
                    layout_about_chauffeur.setTime(timeStr);
                }else if(!carHailingPresenter.isClickOneKeyCall()&&!carHailingPresenter.isTaxi()) {
                    if(carHailingPresenter.isTaxi()) {
                        tv_one_key_time.setText(timeStr);
                    }else {
                        dialog_select_type.setTime(timeStr, true);
                    }
                }else {
                    tv_one_key_time.setText(timeStr);
                }

            }
            reseletTime = true;
            if(((AboutCarActivity)getActivity()).getOrderType()== OrderStatusConstant.Type.onekeycall){
                // A one-key order has no destination, so the pickup doubles as the end.
                endLatlng = startLatlng;
            }
            // Without a destination the start is sent as both ends.
            LatLng end = endLatlng != null ? endLatlng : startLatlng;
            String type = carHailingPresenter.isClickOneKeyCall() ? "TAG_ONE_KEY_CALL" : "TAG_NORMAL";
            aboutCarPresenter.getCarTypes("0","0",
                    gainNationName(),
                    carHailingPresenter.getTime(), isFromChauffeur()?"6":carHailingPresenter.getType2Param(),
                    startLatlng.latitude,startLatlng.longitude,
                    end.latitude,end.longitude,
                    type);

        }
        this.choiceTimeStr = timeStr;
    }

    @Override
    public void sureType(List<CarType> types) {
        updateBtnShowType(types, tv_one_key_call_type);
    }

    @Override
    public void noUnFinishOrder() {
        unfinishOrderId = "";
        unfinishOrderStatus = 0;
        unfinishOrderType = 0;
    }

    /**
     * Makes sure the push client runs, then, if the fragment is attached, refreshes the
     * unfinished-order banner (skipped while the car-type dialog is open) and the order status.
     * The security list is refreshed only with a pickup, in selection or confirm state.
     */
    public void refreshData() {
        initMsgClient();
        if(isAdded()) {
            if(dialog_select_type == null
                    || !dialog_select_type.isShow()) {//选车型弹框显示时不刷新
                orderUnfinishTopView.checkOrder(OrderUnfinishTopView.TYPE.ALL_ABOUT, this);
            }
            orderPresenter.checkOrder("about car refreshData");
            if (state == STATE_SELECT&&startLatlng!=null) {
                getSecurityList();
            } else if (state == STATE_CONFIRM&&null!=startLatlng){
                ILog.p("state == STATE_CONFIRM&&null!=startLatlng");
                getSecurityList();
            }
        }
    }

    /**
     * Chauffeur mode asks for "designated" records and every other mode for "driver". A pickup
     * must be set.
     */
    private void getSecurityList() {
        securityPresenter.getSecurityList(isFromChauffeur()?"designated":"driver",2,startLatlng.latitude,startLatlng.longitude,this::gainSecurityRecords);
    }

    @Override
    public void toTravelPage(String orderId) {
        this.orderId = orderId;
        goTrip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        securityPresenter.stopSafeTip();
        tempMapStatus = null;
        isChangePlace = false;
        CommandModel.getInstance().getCommand().removeObserver(commandObserve);
        if(null!=orderUnfinishTopView){
            orderUnfinishTopView.destroy();
        }
    }

    @Override
    public void hasUnFinishOrder(String orderId, int status,int type) {
        unfinishOrderId = orderId;
        unfinishOrderStatus = status;
        unfinishOrderType = type;
    }

    /**
     * Formats metres: 0 gives "100米", 850 gives "850米", and 2500 gives "2公里" because the division
     * truncates.
     */
    public static String getDistance(int distance){
        if(distance == 0){
            return  "100米";
        }else if(distance<1000){//1公里
            return distance+"米";
        }else {
            return distance/1000+"公里";
        }
    }
    /**
     * Formats seconds: 0 gives "20秒" and 45 gives "45秒". 150 gives "2分", because 150/60 truncates
     * to 2 before Math.round.
     */
    public static String getDuration(int duration){
        if(duration == 0){
            return "20秒";
        }else if(duration<60){//1分钟
            return duration +"秒";
        }else if(duration<60*60){//1小时
            return Math.round(duration/60)+"分";
        }else {
            return Math.round(duration/60)+"分";
        }
    }

    private String orderId;

    /**
     * A missing orderId becomes an empty string through optString, and the trip screen still
     * opens.
     */
    final void getOrderSucess(JSONObject data) {
        orderId = data.optString("orderId");
        goTrip();
    }


    private List<List<LatLng>> allFences;

    /**
     * Opens the trip screen with GO_TRIP, then resets this screen through cancelOrder. In pickup
     * mode the host activity is finished.
     */
    private void goTrip() {
        //直接进入行程页面
        poisions = new ArrayList<Integer>();
        isChangePlace = false;
        tipAmount = 0;
        tv_one_key_taxi_thanks.setText("感谢费");
        Intent intent = new Intent(getActivity(), TravelActivity2_3.class);
        intent.putExtra("orderId", orderId);
        getActivity().startActivityForResult(intent, GO_TRIP);
        cancelOrder();
        if (isFromFeed()) {
            getActivity().finish();
        }
    }


    /**
     * Unlike getOrderSucess, a missing orderId throws, because JSONObject.getString does.
     */
    private void getDriverSucess(JSONObject data) throws Exception {
        orderId = data.getString("orderId");
        goTrip();
    }

    /**
     * Resets the time to "now" and reopens the time picker after an appointment time turned out to
     * be in the past.
     */
    private void restTimeDialog(){
        ToastHelper.showToast("预约时间应晚于当前时间");
        getTime("",true);
        carHailingPresenter.setAirTimeSelect(new WeakReference<>(getActivity()),true,this);
    }
    /**
     * Builds and posts an appointment or immediate order. Normal mode needs at least one selected
     * type, read from the taxi view or the dialog. A trailing ">" on an address label is cut off.
     * One-key orders repeat the start as the end and send zero mileage and time. The city falls
     * back to the cached home city, and the order is refused when none is known.
     */
    final void createOrder(String start,String end) {
        if (!carHailingPresenter.canCreateAppointmentOrder()){
            restTimeDialog();
            return;
        }
        if (!carHailingPresenter.isClickOneKeyCall() && !isFromChauffeur()) {
            if(carHailingPresenter.isTaxi()) {
                currentSelectTypes = callTaxiView.getCarTypes();
            }else {
                currentSelectTypes = dialog_select_type.getSelected();
                if(currentSelectTypes.size() == 0){
                    ToastHelper.showToast("请至少选择一种车型");
                    return;
                }
            }
        }
        if(start.endsWith(">")){
            start = start.substring(0,start.length()-1).trim();
        }
        if(end.endsWith(">")){
            end = end.substring(0,end.length()-1).trim();
        }
        Map<String, String> map = new HashMap<>();
        map.put("tipAmount",String.valueOf(tipAmount));
        // A client-side id made of uid, the current millisecond time and a random number in [0,
        // 100000).
        map.put("order_identification",LocationApplication.uid+""+System.currentTimeMillis()+((int)(Math.random()*100000)));
        map.put("start_poinit", start);
        // Coordinates pass through gd2BdLng before sending, while the map keeps the unconverted
        // values.
        Gps gps = AMapPresenter.gd2BdLng(startLatlng.latitude,startLatlng.longitude);
        map.put("start_poinit_location_lat", String.valueOf(gps.getWgLat()));
        map.put("start_poinit_location_lon", String.valueOf(gps.getWgLon()));
        if (carHailingPresenter.isClickOneKeyCall()) {
            map.put("end_point", start);
            map.put("end_point_location_lat", String.valueOf(gps.getWgLat()));
            map.put("end_point_location_lon", String.valueOf(gps.getWgLon()));
        } else {
            Gps gps1 = AMapPresenter.gd2BdLng(endLatlng.latitude,endLatlng.longitude);
            map.put("end_point", end);
            map.put("end_point_location_lat", String.valueOf(gps1.getWgLat()));
            map.put("end_point_location_lon", String.valueOf(gps1.getWgLon()));
        }
        map.put("appointment_time", String.valueOf(carHailingPresenter.getTime()));
        // One-key and chauffeur orders send an empty carGroupId. Other orders send the first
        // selected type's id.
        if(carHailingPresenter.isClickOneKeyCall()||isFromChauffeur()){
            map.put("carGroupId", "");
        }else {
            map.put("carGroupId", currentSelectTypes.get(0).getId());
        }
        if(!TextUtils.isEmpty(selectCity)) {
            map.put("nationName", selectCity);
        }else if(LocationApplication.getInstance().getAMapLocation().getCity() == null || LocationApplication.getInstance().getAMapLocation().getCity().equals("")){
            String city = AppCache.getStringData("KEY_HOME_CITY","");
            if (TextUtils.isEmpty(city)){
                ToastHelper.showToast("无法获取定位城市,请您稍后下单");
                return;
            }else {
                if(!city.endsWith("市")){
                    city = city+"市";
                }
                map.put("nationName", city);
            }
        }else {
            map.put("nationName", (LocationApplication.getInstance().getAMapLocation(). getCity() ));
        }

        if(carHailingPresenter.isClickOneKeyCall()) {
            map.put("exp_mileage", "0");
            map.put("exp_time", "0");
            map.put("order_type2", "0");
            map.put("dabiaoFlag", String.valueOf(oneKeyCarListView.getDabiaoFlag()));//设置一键叫车正表标记
        }else {
            map.put("order_type2", isFromChauffeur()?"6":carHailingPresenter.getCreateOrderType2());
            if(carHailingPresenter.isTaxi()) {
                map.put("dabiaoFlag", String.valueOf(callTaxiView.getDabiaoFlag()));
            }else {
                map.put("dabiaoFlag", String.valueOf(dialog_select_type.getDabiaoFlag()));
            }
            if (aboutCarPresenter.getCxRouteInfo() != null) {
                map.put("exp_mileage", String.valueOf(aboutCarPresenter.getCxRouteInfo().getDistance()));
                map.put("exp_time", String.valueOf(aboutCarPresenter.getCxRouteInfo().getDuration()));
            }
        }
        // Substitution fields go out when a call-another name is set in the active mode, and they
        // take their values from select_user_number.
        if(isFromChauffeur()){
            if (!TextUtils.isEmpty(layout_about_chauffeur.getInsteadText())) {
                map.put("substitutionUsername", select_user_number.getNumber());
                map.put("substitutionRealname", select_user_number.getName());
                map.put("substitutionFlag", "1");
            } else {
                map.put("substitutionFlag", "0");
            }
        }else {

            if (!carHailingPresenter.isClickOneKeyCall()&&!carHailingPresenter.isTaxi()) {
                if (dialog_select_type != null && dialog_select_type.isCallAnother()) {
                    map.put("substitutionUsername", select_user_number.getNumber());
                    map.put("substitutionRealname", select_user_number.getName());
                    map.put("substitutionFlag", "1");
                } else {
                    map.put("substitutionFlag", "0");
                }
            } else {
                if (TextUtils.isEmpty(String.valueOf(tv_one_key_instead.getText()).trim())) {
                    map.put("substitutionFlag", "0");
                } else {
                    map.put("substitutionUsername", select_user_number.getNumber());
                    map.put("substitutionRealname", select_user_number.getName());
                    map.put("substitutionFlag", "1");
                }
            }
        }
        map.put("isOneKeyOrder",carHailingPresenter.isClickOneKeyCall()?"1":"0");

        // Joins the ids and drops the trailing comma, so ids 1 and 2 become "1,2".
        if(currentSelectTypes != null) {
            StringBuffer buffer = new StringBuffer();
            for (CarType carType : currentSelectTypes) {
                buffer.append(carType.getId());
                buffer.append(",");
            }
            map.put("carGroupIdList", buffer.substring(0, buffer.length() - 1));
        }
        // Uses the city code of the last reverse geocode, else the located city code, else the
        // cached home city code.
        if(startRegeocodeResult!=null) {
            map.put("gaodeCity", startRegeocodeResult.getRegeocodeAddress().getCityCode());
        }else {
            String cityCode = LocationApplication.getInstance().getAMapLocation().getCityCode();
            map.put("gaodeCity", TextUtils.isEmpty(cityCode)?AppCache.getStringData("KEY_HOME_CITY_CODE",""):cityCode);
        }
        map.put("deviceCode", LocationApplication.getInstance().gainDeviceId());
        status_order_create = true;
        VolleyRequestUtil.AddRequestPost(LocationApplication.getInstance().getApplicationContext(),
                "https://app.travel-service.example/rest/api/travel/mobile/createOrder", "",
                map, new VolleyListenerInterface(LocationApplication.getInstance().getApplicationContext()) {
                    @Override
                    public void onMySuccess(JSONObject response) {
                        try {
                            status_order_create = false;
                            if(dialog_select_type!=null){
                                dialog_select_type.setCallAnother("");
                            }

                            // errorCode 0 opens the trip screen. Any other code shows the server's
                            // message.
                            if (response.getInt("errorCode") == 0) {
                                getOrderSucess(response.getJSONObject("data"));
                            } else {
                                ToastHelper.showToast(response.optString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        status_order_create = false;
                        ToastHelper.showToast("当前网络不可用，请检查网络连接");
                    }
                });

    }

    /**
     * Safe to call before onCreate, because it checks appUtils for null.
     */
    public void disMissLoading(){
        if(null!= appUtils){
            appUtils.dismissLoading();
        }
    }

    /**
     * Every order path passes through here. The action is stored, and the recording-consent check
     * decides what comes next. Cancelling or passing the check continues at once. Choosing
     * protection opens the recording screen, and the stored action resumes when
     * REQUEST_CODE_RECORD_AUTHORIZE comes back in activityResult.
     */
    private void beforeCreateOrder(Callback callback){
        this.callback = callback;
        new RecordingPresenter().popUpJudge(getActivity(), new RecordingPresenter.RecordAuthorizeCallback() {
            @Override
            public void toRecordProtect() {
                Intent intentData = new Intent(getActivity(),RecordingProtectActivity.class);
                intentData.putExtra("KEY_RECORD_AUTHORIZE_FROM_SETTING",0);
                getActivity().startActivityForResult(intentData,REQUEST_CODE_RECORD_AUTHORIZE);
            }

            @Override
            public void cancelRecord() {
                afterProtect();
            }

            @Override
            public void goNext() {
                afterProtect();
            }
        });
    }

    /**
     * Runs the stored order action with the trimmed address labels. One-key mode passes an empty
     * end.
     */
    private void afterProtect(){
        if (!carHailingPresenter.isClickOneKeyCall()) {
            callback.gainStartEnd(AppUtils.getTextTrim(tv_start_position), AppUtils.getTextTrim(etEndPos));
        } else {
            callback.gainStartEnd(AppUtils.getTextTrim(tv_start_position), "");
        }
    }

    /**
     * Carries the start and end labels to whichever order method was chosen.
     */
    interface Callback{
        void gainStartEnd(String start,String end);
    }

    /**
     * Builds and posts an order that is dispatched straight to a driver. Unlike createOrder, it
     * refuses to submit without route figures outside one-key mode, and it sends the banned driver
     * ids. The city is chosen as in createOrder.
     */
    final void createDispatchOrder(String start,String end) {
        if (!carHailingPresenter.isClickOneKeyCall() && !isFromChauffeur()) {
            if (!carHailingPresenter.isTaxi()) {
                currentSelectTypes = dialog_select_type.getSelected();
                if (currentSelectTypes.size() == 0) {
                    ToastHelper.showToast("请至少选择一种车型");
                    return;
                }
            }else {
                currentSelectTypes = callTaxiView.getCarTypes();
            }
        }
        if(start.endsWith(">")){
            start = start.substring(0,start.length()-1).trim();
        }
        if(end.endsWith(">")){
            end = end.substring(0,end.length()-1).trim();
        }
        Map<String, String> map = new HashMap<>();
        map.put("tipAmount",String.valueOf(tipAmount));
        map.put("order_identification",LocationApplication.uid+""+System.currentTimeMillis()+((int)(Math.random()*100000)));
        if(isAutoOrder()){
            ILog.p("isAutoOrder 2 startLatlng "+start+" "+startLatlng.longitude+","+startLatlng.latitude+" endLatLng "+end+" "+endLatlng.longitude+","+endLatlng.latitude);
        }
        Gps gps = AMapPresenter.gd2BdLng(startLatlng.latitude,startLatlng.longitude);

        map.put("start_poinit", start);
        map.put("start_poinit_location_lat", String.valueOf(gps.getWgLat()));
        map.put("start_poinit_location_lon", String.valueOf(gps.getWgLon()));

        if (carHailingPresenter.isClickOneKeyCall()) {
            map.put("end_point", start);
            map.put("end_point_location_lat", String.valueOf(gps.getWgLat()));
            map.put("end_point_location_lon", String.valueOf(gps.getWgLon()));
        } else {
            map.put("end_point",end);
            Gps gps1 = AMapPresenter.gd2BdLng(endLatlng.latitude,endLatlng.longitude);
            map.put("end_point_location_lat", String.valueOf(gps1.getWgLat()));
            map.put("end_point_location_lon", String.valueOf(gps1.getWgLon()));
        }
        // Drivers who refused earlier, still comma-terminated, are excluded from this dispatch.
        if(!failDriverIds.isEmpty()) {
            map.put("banDriverId", failDriverIds);
        }

        if (carHailingPresenter.isClickOneKeyCall()) {
            map.put("exp_mileage", "0");
            map.put("exp_time", "0");
        } else {
            if(aboutCarPresenter.getCxRouteInfo()==null) {
                ToastHelper.showToast("无法获取行程公里数,暂时无法下单");
                return;
            }
            map.put("exp_mileage", String.valueOf(aboutCarPresenter.getCxRouteInfo().getDistance()));
            map.put("exp_time", String.valueOf(aboutCarPresenter.getCxRouteInfo().getDuration()));
        }
        if(isFromChauffeur()){
            map.put("carGroupId", "");
            map.put("order_type2", "6");
        }else if(carHailingPresenter.isClickOneKeyCall()) {
            map.put("carGroupId", "");
            map.put("order_type2", "0");
            map.put("dabiaoFlag", String.valueOf(oneKeyCarListView.getDabiaoFlag()));//设置一键叫车正表标记
        }else {
            map.put("order_type2",isFromChauffeur()?"6": carHailingPresenter.getCreateOrderType2());
            if(carHailingPresenter.isTaxi()) {
                map.put("dabiaoFlag", String.valueOf(callTaxiView.getDabiaoFlag()));
            }else {
                map.put("dabiaoFlag", String.valueOf(dialog_select_type.getDabiaoFlag()));
            }
            map.put("carGroupId", currentSelectTypes.get(0).getId());
        }
        if(!TextUtils.isEmpty(selectCity)) {
            map.put("nationName", selectCity);
        }else {
            String city = AppCache.getStringData("KEY_HOME_CITY","");
            if(!TextUtils.isEmpty(LocationApplication.getInstance().getAMapLocation().getCity())) {
                map.put("nationName", (LocationApplication.getInstance().getAMapLocation().getCity()));
            }else {
                if (TextUtils.isEmpty(city)){
                    ToastHelper.showToast("无法获取定位城市,请您稍后下单");
                    return;
                }else {
                    if(!city.endsWith("市")){
                        city = city+"市";
                    }
                    map.put("nationName", city);
                }
            }
        }
        if(isFromChauffeur()){
            if (!TextUtils.isEmpty(layout_about_chauffeur.getInsteadText())) {
                map.put("substitutionUsername", select_user_number.getNumber());
                map.put("substitutionRealname", select_user_number.getName());
                map.put("substitutionFlag", "1");
            } else {
                map.put("substitutionFlag", "0");
            }
        }else {
            if (!carHailingPresenter.isClickOneKeyCall() && !carHailingPresenter.isTaxi()) {
                if (dialog_select_type != null && dialog_select_type.isCallAnother()) {
                    map.put("substitutionUsername", select_user_number.getNumber());
                    map.put("substitutionRealname", select_user_number.getName());
                    map.put("substitutionFlag", "1");
                } else {
                    map.put("substitutionFlag", "0");
                }
            } else {
                if (TextUtils.isEmpty(String.valueOf(tv_one_key_instead.getText()).trim())) {
                    map.put("substitutionFlag", "0");
                } else {
                    map.put("substitutionUsername", select_user_number.getNumber());
                    map.put("substitutionRealname", select_user_number.getName());
                    map.put("substitutionFlag", "1");
                }
            }
        }
        map.put("isOneKeyOrder",carHailingPresenter.isClickOneKeyCall()?"1":"0");

        if(currentSelectTypes != null) {
            StringBuffer buffer = new StringBuffer();
            for (CarType carType : currentSelectTypes) {
                buffer.append(carType.getId());
                buffer.append(",");
            }
            map.put("carGroupIdList", buffer.substring(0, buffer.length() - 1));
        }
        if(startRegeocodeResult!=null) {
            map.put("gaodeCity", startRegeocodeResult.getRegeocodeAddress().getCityCode());
        }else {
            String cityCode = LocationApplication.getInstance().getAMapLocation().getCityCode();
            map.put("gaodeCity", TextUtils.isEmpty(cityCode)?AppCache.getStringData("KEY_HOME_CITY_CODE",""):cityCode);
        }
        map.put("deviceCode", LocationApplication.getInstance().gainDeviceId());
        status_order_create = true;
        VolleyRequestUtil.AddRequestPost(LocationApplication.getInstance().getApplicationContext(),
                "https://app.travel-service.example/rest/api/travel/mobile/createDispatchOrder", "",
                map, new VolleyListenerInterface(LocationApplication.getInstance().getApplicationContext()) {
                    @Override
                    public void onMySuccess(JSONObject response) {
                        status_order_create = false;
                        try {
                            if (response.getInt("errorCode") == 0) {
                                if(dialog_select_type!=null){
                                    dialog_select_type.setCallAnother("");
                                }
                                getDriverSucess(response.getJSONObject("data"));
                            } else if (response.getInt("errorCode") == 1) {
                                // 6秒内不重复提示
                                long l = System.currentTimeMillis();
                                if(l-startTimestamp>6000) {
                                    startTimestamp = l;
                                    ToastHelper.showToast(response.getString("message"));
                                }
                            } else {
                                ToastHelper.showToast(response.optString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        status_order_create = false;
                    }
                });
    }

    /**
     * Hides the top views and, the first time only, builds the car-type dialog and wires its OK
     * button, call-another link and car-type callbacks. Each later call only refreshes the types,
     * the button text, and its visibility.
     */
    private void setSelectCarType(List<CarType> carTypes, boolean hasSelected) {
        rl_up.setVisibility(View.GONE);
        orderUnfinishTopView.setVisibility(View.GONE);
        if (dialog_select_type == null && getActivity() != null) {
            dialog_select_type = new SelectAppointCarTypeView(getActivity(), lay_base, carHailingPresenter, this)
                    .build(carTypes, getActivity())
                    .clickSelectCarTypeOk(v -> {
                        // Call types 4 and 5 come from pickup mode and use FeedAirPresenter with
                        // the intent's params. The other types go through the normal dispatch or
                        // appointment path.
                        if (carHailingPresenter.getCallType() != 4 && carHailingPresenter.getCallType() != 5) {
                            if (carHailingPresenter.getCallType() == 1) {
                                beforeCreateOrder(new Callback() {
                                    @Override
                                    public void gainStartEnd(String start, String end) {
                                        createDispatchOrder(start, end);
                                    }
                                });
                            } else {
                                beforeCreateOrder(new Callback() {
                                    @Override
                                    public void gainStartEnd(String start, String end) {
                                        createOrder(start, end);
                                    }
                                });
                            }
                        } else {
                            // 接送机下单
                            if (!carHailingPresenter.canCreateAppointmentOrder()) {
                                restTimeDialog();
                                return;
                            }
                            boolean selectNow = carHailingPresenter.isSelectNow();
                            feedMapParams.put("tipAmount", String.valueOf(tipAmount));
                            feedMapParams.put("dabiaoFlag", String.valueOf(dialog_select_type.getDabiaoFlag()));
                            FeedAirPresenter presenter = new FeedAirPresenter();
                            presenter.setCallback(new FeedAirPresenter.CallBack() {
                                @Override
                                public void createAirOrderSuccess(JSONObject data) {
                                    status_order_create = false;
                                    getOrderSucess(data);
                                }

                                @Override
                                public void createAirOrderError() {
                                    status_order_create = false;
                                }
                            });
                            feedMapParams.put("isOneKeyOrder", "0");
                            if (currentSelectTypes != null) {
                                StringBuffer buffer = new StringBuffer();
                                for (CarType carType : currentSelectTypes) {
                                    buffer.append(carType.getId());
                                    buffer.append(",");
                                }
                                if (currentSelectTypes.size() > 0) {
                                    feedMapParams.put("carGroupId", currentSelectTypes.get(0).getId());
                                }
                                feedMapParams.put("carGroupIdList", buffer.substring(0, buffer.length() - 1));
                            }
                            feedMapParams.put("order_identification", LocationApplication.uid + "" + System.currentTimeMillis() + ((int) (Math.random() * 100000)));
                            if (aboutCarPresenter.getCxRouteInfo() != null) {
                                feedMapParams.put("exp_mileage", String.valueOf(aboutCarPresenter.getCxRouteInfo().getDistance()));
                                feedMapParams.put("exp_time", String.valueOf(aboutCarPresenter.getCxRouteInfo().getDuration()));
                            }
                            if (dialog_select_type != null && dialog_select_type.isCallAnother()) {
                                feedMapParams.put("substitutionUsername", select_user_number.getNumber());
                                feedMapParams.put("substitutionRealname", select_user_number.getName());
                                feedMapParams.put("substitutionFlag", "1");
                            } else {
                                feedMapParams.put("substitutionFlag", "0");
                            }
                            feedMapParams.put("appointment_time", String.valueOf(carHailingPresenter.getTime()));
                            status_order_create = true;
                            if (!TextUtils.isEmpty(dialog_select_type.getFlightNo())) {
                                feedMapParams.put("flightNo", dialog_select_type.getFlightNo());
                            }
                            feedMapParams.put("tipAmount", String.valueOf(tipAmount));
                            presenter.createAirOrder(feedMapParams, selectNow);
                        }
                    });
            carHailingPresenter.isTaxi();
            dialog_select_type.setCallBtnText("确认呼叫");
            dialog_select_type.callAnother(v -> toCallOther());
            dialog_select_type.setCallback(this);
            dialog_select_type.setCarTypeCallback(new CarTypeAdapter.CarTypeCallback() {
                @Override
                public void toCarRule(CarType carType) {
                    orderPresenter.toCostRule(getActivity(), carType);
                }

                @Override
                public void toPriceDetail(CarType carType) {
                    orderPresenter.toPriceDetail(getActivity(), carType.getDetailRestUrl());
                }

                @Override
                public void choiceCarTypes(List<CarType> list) {
                    updateBtnShowType(list, dialog_select_type.getTv_select_car_call_type());
                }

                @Override
                public boolean isOneKeyCall() {
                    return false;
                }
            });
            // Airport call type 4 shows the flight field unless the intent's "isSend" flag is
            // true. Other types never show it.
            if (carHailingPresenter.getCallType() == 4) {
                boolean isSend = getActivity().getIntent().getBooleanExtra("isSend", false);
                dialog_select_type.setAirShow(!isSend);
            } else {
                dialog_select_type.setAirShow(false);
            }
        }
        // 未保留选择时默认选中前两种车型
        if (!hasSelected) {
            if (carTypes.size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    carTypes.get(i).setIs_selected(true);
                }
            } else {
                for (int i = 0; i < carTypes.size(); i++) {
                    carTypes.get(i).setIs_selected(true);
                }
            }
        }
        dialog_select_type.resetTypes(carTypes);
        updateBtnShowType(carTypes, dialog_select_type.getTv_select_car_call_type());
        // The dialog is shown only when hidden, and the map's centre marker is hidden behind it.
        if (!dialog_select_type.isShow()) {
            dialog_select_type.show(records);
            aMapPresenter.setCenterMarkerVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void toCallOther() {
        Intent intent = new Intent(getContext(), CallAnotherActivity.class);
        if (isFromChauffeur()) {
            String insteadName = layout_about_chauffeur.getInsteadName();
            intent.putExtra("title", "代人叫代驾");
            if (!insteadName.isEmpty()) {
                intent.putExtra("isBack", insteadName);
                intent.putExtra("name", select_user_number != null ? select_user_number.getName() : "");
                intent.putExtra("number", select_user_number != null ? select_user_number.getNumber() : "");
            }
        } else if (!carHailingPresenter.isClickOneKeyCall()) {
            if (dialog_select_type != null) {
                if (dialog_select_type.isCallAnother()) {
                    intent.putExtra("isBack", dialog_select_type.getCallAnother());
                    intent.putExtra("name", select_user_number != null ? select_user_number.getName() : "");
                    intent.putExtra("number", select_user_number != null ? select_user_number.getNumber() : "");
                }
                Log.d("Position", "intentposition=" + poisions);
                poisions = dialog_select_type.getSelectCarTypePoisions();
            }
            intent.putExtra("title", "代人叫车");
            intent.putIntegerArrayListExtra("poision", poisions);
        } else {
            if (!String.valueOf(tv_one_key_instead.getText()).trim().equals("")) {
                intent.putExtra("isBack", String.valueOf(tv_one_key_instead.getText()).trim());
                intent.putExtra("name", select_user_number != null ? select_user_number.getName() : "");
                intent.putExtra("number", select_user_number != null ? select_user_number.getNumber() : "");
            }
            intent.putExtra("title", "代人叫车");
        }
        getActivity().startActivityForResult(intent, 9999);
    }

    /**
     * Removes the drawn route. With changePos the map also goes back to the GPS fix.
     */
    protected void removeRoute(boolean changePos) {
        aMapPresenter.removePolyline();
        if (changePos) {
            returnCurrentPotion(false, "removeRoute changePos");
        }
    }

    /**
     * Resets everything for a new booking: flags, route, markers, time label, call-another data,
     * the dialog (dismissed and dropped, so the next car-type list builds a new one) and chosen
     * positions. The state goes back to STATE_SELECT. It ends with checkOneKey, so a one-key
     * activity goes back into one-key mode.
     */
    public void cancelOrder() {
        ILog.p("cancelOrder");
        isDjChangeTime = false;
        ((AboutCarActivity) getActivity()).clearBeforeLatLng();
        tempStartPosFF = "";
        isActivityResult = false;
        reseletTime = false;
        isInitSameTime = false;
        aMapPresenter.resetNearCar();
        drawWay = false;
        removeRecordCarPoints();
        needInverseLatLng = true;
        aMapPresenter.clearMap("cancelOrder");
        removeRoute(true);
        carHailingPresenter.clickOneKey(false);
        carHailingPresenter.resetOrder();
        status_order_create = false;
        relocMarker.setVisibility(View.VISIBLE);
        state = STATE_SELECT;
        ILog.p("cancelOrder state = STATE_CONFIRM");
        aMapPresenter.setCenterMarkerVisibility(View.VISIBLE);
        if (null != aboutCarFragment_add_end_point) {
            aboutCarFragment_add_end_point.remove();
            ILog.p("aboutCarFragment_add_end_point.remove");
        }
        if (null != aboutCarFragment_add_start_point) {
            aboutCarFragment_add_start_point.remove();
            ILog.p("aboutCarFragment_add_start_point.remove");
        }
        hideAllView("cancelOrder");
        rl_up.setVisibility(View.VISIBLE);
        tv_one_key_call.setVisibility(View.GONE);
        etEndPos.setText("");
        tv_one_key_time.setText("现在出发");
        oneKeyCarListView.setVisibility(View.GONE);
        llParams.setVisibility(View.VISIBLE);
        setCallAnother("");
        if (dialog_select_type != null) {
            dialog_select_type.setCallAnother("");
            dialog_select_type.dismiss();
            dialog_select_type = null;
        }
        poisions = new ArrayList<Integer>();
        select_user_number = null;
        if (isFromChauffeur()) {
            layout_about_chauffeur.setVisibility(View.GONE);
            tv_one_key_call.setVisibility(View.GONE);
            etEndPos.setHint("请输入代驾目的地");
            layout_about_chauffeur.resetOrder();
        }
        checkOneKey();
    }

    /**
     * One-key mode never draws a route. A route with a negative id, or none at all, clears the map
     * and shows "no result". Otherwise the state becomes ROUTED, markers and the time label are
     * placed, and the chauffeur panel or the route line is added.
     */
    private void drawWay(CxRouteInfo cxRouteInfo) {
        if (carHailingPresenter.isClickOneKeyCall()) {
            return;
        }
        if (cxRouteInfo != null && cxRouteInfo.getRouteId() >= 0) {
            removeRecordCarPoints();
            tempCxRouteInfo = cxRouteInfo;
            drawWay = true;
            ILog.p("bottom " + (ScreenUtils.getSreenHeight(LocationApplication.getInstance().getApplicationContext()) / 2 + 200));
            // Returns here if the activity is gone, because the steps that follow cast it.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            ((AboutCarActivity) getActivity()).changeToAbout();
            state = STATE_ROUTED;
            ILog.p("calcWay state = STATE_ROUTED");
            String startStr = AppUtils.getTextTrim(etStartPos);
            String endStr = AppUtils.getTextTrim(etEndPos);
            aMapPresenter.inverseRouteOverlayByRoute("drawWay", cxRouteInfo, startStr, endStr, false,
                    new AMapPresenter.RouteOverlayCallback() {
                        @Override
                        public void gainRouteValue(String startAddress, LatLng startPoint, String endAddress, LatLng endPoint) {
                            if (aboutCarFragment_add_start_point != null && aboutCarFragment_add_end_point != null) {
                                aboutCarFragment_add_start_point.remove();
                                aboutCarFragment_add_end_point.remove();
                            }
                            if (!hasError) {
                                // Each marker is flagged as out of range when its point lies
                                // outside every loaded fence.
                                boolean startOut = !judgePolyContains(startPoint);
                                boolean endOut = !judgePolyContains(endPoint);
                                tempEndAddress = endAddress;
                                // Example: 5400 seconds gives hours 1 and minutes 90 - 60 = 30, so
                                // "1小时30分钟". 600 seconds gives "10分钟".
                                float duration = cxRouteInfo.getDuration() * 1.0F;
                                int hours = (int) (duration / 3600.0F);
                                endMarkTime = (hours > 0 ? hours + "小时" : "") + ((int) (duration / 60.0F) - hours * 60) + "分钟";
                                aboutCarFragment_add_start_point = aMapPresenter.addMarker("aboutCarFragment_add_start_point",
                                        startPoint.latitude, startPoint.longitude, startAddress, R.mipmap.start_dtz, false, startOut,
                                        !isFromChauffeur(), String.valueOf(cxRouteInfo.getDistance() / 1000), endMarkTime, null, 1);
                                aboutCarFragment_add_end_point = aMapPresenter.addMarker("aboutCarFragment_add_end_point",
                                        endPoint.latitude, endPoint.longitude, endAddress, R.mipmap.end_dtz, false, endOut, false,
                                        String.valueOf(cxRouteInfo.getDistance() / 1000), endMarkTime, null, 2);
                            }
                        }
                    }, "gainRouteOverLay");
            if (isFromChauffeur()) {
                chauffeurAfterCalcWay();
                // The map is fitted around the route with the chauffeur panel's height added as
                // bottom padding.
                aMapPresenter.movMapByRoute(cxRouteInfo, 300, layout_about_chauffeur.getMeasuredHeight() + 300);
                layout_about_chauffeur.updateWayInfo(gainNationName(), cxRouteInfo,
                        aMapPresenter.toLatLng((CxRoutePoint) cxRouteInfo.getPoints().get(0)),
                        aMapPresenter.toLatLng((CxRoutePoint) cxRouteInfo.getPoints().get(cxRouteInfo.getPoints().size() - 1)),
                        aboutCarPresenter.getCarTypeTimeStamp());
            } else if (dialog_select_type != null
                    || OrderStatusConstant.Type.taxi == ((AboutCarActivity) getActivity()).getOrderType()) {
                // The route line's bottom padding is the dialog height when the dialog exists,
                // else 200. Without a dialog only the taxi order type draws it.
                if (dialog_select_type != null) {
                    aMapPresenter.addPolylineByNaviPath(cxRouteInfo, R.color.main_theme_color,
                            aMapPresenter.getCustomTextureListGreen(), true, 200, 200, 200, dialog_select_type.getHeight());
                } else {
                    aMapPresenter.addPolylineByNaviPath(cxRouteInfo, R.color.main_theme_color,
                            aMapPresenter.getCustomTextureListGreen(), true, 200, 200, 200, 200);
                }
            }
        } else {
            hideAllView("calcWay routeOverLay==null");
            llParams.setVisibility(View.VISIBLE);
            ToastHelper.showToast("抱歉，未找到结果");
        }
    }

    /**
     * True when any loaded fence holds the point. With no fences loaded it is false, and the point
     * counts as outside.
     */
    private boolean judgePolyContains(LatLng latLng) {
        boolean contains = false;
        for (int i = 0; i < allFences.size(); i++) {
            List<LatLng> fence = allFences.get(i);
            if (aMapPresenter.polyContains(fence, latLng)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Puts the marker's title into the info view's title text.
     */
    public void render(Marker marker, View view) {
        String title = marker.getTitle();
        ((TextView) view.findViewById(R.id.title)).setText(title);
    }

    @Override
    public void getCarTypes(List<CarType> carTypes, String tag, CxRouteInfo cxRouteInfo) {
        appUtils.dismissLoading();
        if (carTypes.size() == 0) {
            state = STATE_SELECT;
            etEndPos.setText("");
            centerMarker.setVisibility(View.VISIBLE);
            return;
        }
        if (!isFromChauffeur()) {
            if (tag.equals("TAG_NORMAL")) {
                if (carHailingPresenter.isClickOneKeyCall()) {
                    LogUtils.i("当前是一键叫车时间");
                    return;
                }
                selectCarType(carTypes);
            } else if (tag.equals("TAG_ONE_KEY_CALL")) {
                if (!carHailingPresenter.isClickOneKeyCall()) {
                    LogUtils.i("当前是普通打车时间");
                    return;
                }
                if (carTypes != null && carTypes.size() > 0) {
                    if (OrderStatusConstant.Type.taxi == ((AboutCarActivity) getActivity()).getOrderType()) {
                        carTypes.get(carTypes.size() - 1).setIs_selected(true);
                    } else if (carTypes.size() >= 2) {
                        for (int i = 0; i < 2; i++) {
                            carTypes.get(i).setIs_selected(true);
                        }
                    } else {
                        for (int i = 0; i < carTypes.size(); i++) {
                            carTypes.get(i).setIs_selected(true);
                        }
                    }
                }
                oneKeyCarListView.updateCarType(carTypes);
                updateBtnShowType(carTypes, tv_one_key_call_type);
            }
        }
        // Route drawing is delayed 800 ms on the main thread, after the dialog or panel has been
        // laid out.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                drawWay(cxRouteInfo);
            }
        }, 800L);
    }

    /**
     * Rebuilds currentSelectTypes from the ticked types and writes their names to the label joined
     * with "+". A ticked A and C give "A+C". The dialog's OK button is enabled only when at least
     * one type is ticked.
     */
    private void updateBtnShowType(List<CarType> carTypes, AppCompatTextView textView) {
        if (currentSelectTypes == null) {
            currentSelectTypes = new ArrayList<>();
        } else {
            currentSelectTypes.clear();
        }
        StringBuffer buffer = new StringBuffer();
        for (CarType carType : carTypes) {
            if (carType.isIs_selected()) {
                buffer.append(carType.getName());
                buffer.append("+");
                currentSelectTypes.add(carType);
            }
        }
        View okView = null;
        if (dialog_select_type != null && dialog_select_type.getBtn_select_carType_ok() != null) {
            okView = dialog_select_type.getBtn_select_carType_ok();
        }
        if (buffer.length() > 0) {
            textView.setText(buffer.subSequence(0, buffer.length() - 1));
            if (okView != null) {
                okView.setEnabled(true);
            }
        } else {
            if (okView != null) {
                okView.setEnabled(false);
            }
            textView.setText("");
        }
    }

    /**
     * Taxi layout shows the taxi view, call-another and thank-you fee, and hides the one-key car
     * switch and the location row.
     */
    private void changeToTaxi()
    {
        layout_one_key.setVisibility(View.VISIBLE);
        layout_about.setVisibility(View.GONE);
        orderUnfinishTopView.setVisibility(View.GONE);
        ll_location.setVisibility(View.GONE);
        callTaxiView.setVisibility(View.VISIBLE);
        layout_change_car.setVisibility(View.GONE);
        tv_one_key_call.setVisibility(View.GONE);
        layout_instead.setVisibility(View.VISIBLE);
        layout_taxi_thanks.setVisibility(View.VISIBLE);
        tv_onekeybtn.setText("确认呼叫");
        tv_one_key_call_type.setText("出租车");
    }

    @Override
    public Bundle gainBundle(){
        return bundle;
    }

    /**
     * Null until the first camera settle after creation. The first settle therefore does not count
     * as a user change of place. onDestroy clears it.
     */
    private CameraPosition tempMapStatus;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        isMapDrag = true;
        if(state == STATE_SELECT) {
            aMapPresenter.setCenterMarkerVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        ILog.p("解析 onCameraChangeFinish state "+state);
        isMapDrag = false;
        if(state == STATE_CONFIRM||state == STATE_ROUTED){
            return;
        }
        SwitchCityUtil.getINSTANCE().isCityChange(cameraPosition.target,null);
        if(null == tempMapStatus){
            isChangePlace = false;
        }else {
            isChangePlace = true;
        }
        tempMapStatus = cameraPosition;
        startLatlng = cameraPosition.target;
        if(needInverseLatLng) {
            aMapPresenter.inverseLatLng("onCameraChangeFinish needInverseLatLng ", cameraPosition.target, this);
        }else if(state ==STATE_SELECT){//只更新城市并刷新安全提示
            aMapPresenter.inverseLatLng("onCameraChangeFinish", cameraPosition.target, new InverseLatlngUtil.Callback() {
                @Override
                public void reverseAddress(String from, List<PoiItem> result, LatLng resultPoint, RegeocodeResult regeocodeResult) {
                    if(!TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getCity())){
                        startRegeocodeResult = regeocodeResult;
                        selectCity = regeocodeResult.getRegeocodeAddress().getCity();
                    }
                    getSecurityList();
                }
            });
        }
        needInverseLatLng = true;
        if(carHailingPresenter.isClickOneKeyCall()){
            getOneKeyCallCarType();
        }
    }
    /**
     * False turns off the full reverse geocode for the next camera settle only.
     */
    private boolean needInverseLatLng = true;
    /**
     * City used for requests. Reverse geocoding, the start-selection result and pickup params set
     * it.
     */
    private String selectCity = "";

    @Override
    public boolean needNearCar() {
        return true;
    }

    @Override
    public void getLocation(LocationBean info) {
        if(info!=null){
            ILog.p("aboutCar getLocate "+info.getCity()+" aMapLocation "+info.getLongitude()+","+info.getLatitude()+" "+isChangePlace);
            locationLatlng = new LatLng(info.getLatitude(),info.getLongitude());
        }
        if(!isChangePlace()){
            locate(info);
        }
    }
    /**
     * True between onCameraChange and onCameraChangeFinish.
     */
    private boolean isMapDrag = false;
    @Override
    public void reverseAddress(String from, List<PoiItem> items, LatLng resultPoint, RegeocodeResult regeocodeResult) {
        ILog.p("reverseAddress "+from+" isMapDrag "+isMapDrag);
        if(isMapDrag){
            setStartAddress(from,"reverseAddress 1",false);
            gainRailData = false;
            // The rail request clears gainRailData first. gainRails then runs the near-car check.
            aboutCarPresenter.getRails("AboutCarFragment_reverseAddress",selectCity,resultPoint.latitude,resultPoint.longitude,this);
            return;
        }

        if(!TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getCity())){
            this.startRegeocodeResult = regeocodeResult;
            ILog.p("reverseAddress selectCity "+selectCity);
            selectCity = regeocodeResult.getRegeocodeAddress().getCity();
        }

        gainRailData = false;
        aboutCarPresenter.getRails("AboutCarFragment_reverseAddress",selectCity,resultPoint.latitude,resultPoint.longitude,this);
        setStartAddress(from,"reverseAddress",false);

        startLatlng = resultPoint;
        if (state == STATE_SELECT) {
            getSecurityList();
        }
    }

    @Override
    public void checkOrderOver(Enum<OrderPresenter.Order>order,String from) {
        autoOrder(order);
    }

    /**
     * Test-only loop. After an order finishes, the first run asks for a bus line number, and later
     * runs start from five stations further on when no order is running. For any other order state
     * it clicks the unfinished-order banner through PerFormUtil, using a value from
     * AppUtils.random.
     */
    private void autoOrder(Enum<OrderPresenter.Order> order) {
        if(isAutoOrder()){
            if(order.equals(OrderPresenter.Order.finish)){
                if(LocationApplication.busLineitems.size() == 0){
                    orderPresenter.setAutoOrderCallback(new OrderPresenter.AutoOrderCallback() {
                        @Override
                        public void createOrderByAuth(int busStationCount) {
                            AboutCarFragment.this.createOrderByAuth(busStationCount);
                        }
                    });
                    orderPresenter.inputLineNum(getActivity());
                }else {
                    if(LocationApplication.runningOrders.size() == 0){
                        ILog.p("restartOrder ---------- "+LocationApplication.busStationCount+"    "+LocationApplication.busLineitems.size());
                        createOrderByAuth(LocationApplication.busStationCount+5);
                    }
                }

            }else {
                PerFormUtil.gainInstance().perClickView(AppUtils.random(),orderUnfinishTopView,new WeakReference<>(getActivity()));
            }
        }
    }

    /**
     * Queries near cars only after fences for the current point have loaded.
     */
    private void checkCar(){
        if(gainRailData){
            checkNearCar(queryCarGroup);
        }
    }
    @Override
    public void isHavUnFinishOrder(Enum<OrderPresenter.Order> order,String tag) {
        //AboutCarFragment检查是否有未支付，未完成订单
        if(tag.equals(UN_Finish_TAG_NEAR_CAR)){
            gainUnfinishOrderData = true;
        }else if(order == OrderPresenter.Order.unPay){
            orderPresenter.setDialogUserDifine(new WeakReference<>(getActivity()));
            return;
        }else if(order == OrderPresenter.Order.unFinish){
            orderPresenter.setDialogUnfinish(new WeakReference<>(getActivity()));
            return;
        }else if(tag.equals(UN_FINISH_TAG_ONE_KEY_CREATE_ORDER)){
            if(carHailingPresenter.getCallType() == 1){
                beforeCreateOrder(new Callback() {
                    @Override
                    public void gainStartEnd(String start, String end) {
                        createDispatchOrder(start,end);
                    }
                });

            }else {
                beforeCreateOrder(new Callback() {
                    @Override
                    public void gainStartEnd(String start, String end) {
                        createOrder(start,end);
                    }
                });
            }
        }else if(tag.equals(UN_FINISH_TAG_ONE_KEY_SELECT_TIME)){
            carHailingPresenter.setAirTimeSelect(new WeakReference<>(getActivity()),false,this);
        }else if(tag.equals(UN_FINISH_TAG_UN_FINISH_TAG_SELECT_POSITION)){
            Intent intent = new Intent(getActivity(), SelectPositionActivity.class);
            if(current_to_pos_code == REQUEST_CODE_END) {
                intent.putExtra("type", 1);
            } else {
                intent.putExtra("type", 0);
            }
            getActivity().startActivityForResult(intent, current_to_pos_code);
        }else if(tag.equals(UN_FINISH_TAG_UN_FINISH_TAG_SELECT_MAP)){
            toSelecMapPos();
        }
    }

    @Override
    public void gainRails(RailsBean.RailData data) {//电子围栏查询结果
        setRailUi(data);
        checkCar();
    }

    /**
     * Pushes the title bar below the status bar by setting its top margin to the status bar's
     * height.
     */
    public void showTitleRl() {
        ((RelativeLayout.LayoutParams)rl_module_title.getLayoutParams()).topMargin = AppUtils.getStatusBarHeight();
    }
    public void hideTitleRl(){
        rl_module_title.setVisibility(View.GONE);
    }

    @Override
    public void onMapLoaded() {

    }


    @Override
    public void changeEndError(int errorCode,String errorStr) {
        ToastHelper.showToast(errorStr);
    }

    @Override
    public void toPriceDetail(CarType carType) {
        orderPresenter.toPriceDetail(getActivity(),carType.getDetailRestUrl());
    }

    @Override
    public boolean isGainRailData() {
        return gainRailData;
    }

    @Override
    public void setRailUi(RailsBean.RailData data) {
        allFences.clear();
        if(data != null && data.getRailList() != null){
            aMapPresenter.clearPolygon();

            for (int i = 0; i <data.getRailList().size(); i++) {
                RailsBean.RailBean info = data.getRailList().get(i);
                if(info == null){
                    continue;
                }
                // locationList 按 经度、纬度 交替排列
                String[] locationList = info.getLocationList();
                List<LatLng> gdLatlng = new ArrayList<>();
                for (int j = 0; j <locationList.length ; j = j +2) {
                    String lng = locationList[j];
                    String lat = locationList[j+1];
                    gdLatlng.add(new LatLng(Double.parseDouble(lat),Double.parseDouble(lng)));
                }
                allFences.add(gdLatlng);
                aMapPresenter.addPolygonOptions("gainRails_"+i,gdLatlng, R.color.map_about_range_board,R.color.map_about_range_in);
            }
        }
        gainRailData = true;
        checkAboutEnd();
    }
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void getSafeNotice(List<String> list) {

    }

    @Override
    public void safeToUrl(String url,String title) {
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("msgTitle",title);
        intent.putExtra(CommonWebActivity.EXTRA_HAS_BOTTOM,true);
        boolean isShowShare = commonPresenter.showShare(unfinishOrderStatus, unfinishOrderType);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_SHARE,isShowShare);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_ALARM
                ,commonPresenter.showAlarm(unfinishOrderStatus, unfinishOrderType));
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_SERVICE,true);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_PROTECT,true);
        if(isShowShare){
            travelPresenter.getShareTripData(unfinishOrderId, new TravelPresenter.ShareDataCallback() {
                @Override
                public void gainShareData(ShareData news) {
                    intent.putExtra(CommonWebActivity.EXTRA_SHARE_DATA,news);
                    startActivity(intent);
                }
            });
        }else {
            startActivity(intent);
        }

    }

    @Override
    public void cancelTime(boolean isSelectNow) {
        //自身执行setAirTimeSelect关闭对话框不用操作
    }

}
