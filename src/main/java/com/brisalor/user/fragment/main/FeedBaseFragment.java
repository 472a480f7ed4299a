/*
 * Base fragment for feed screens that tracks the user's city and position, shows a scrolling list
 * of safety notices around a point, and hands picked positions and cities to subclasses. onCreate
 * subscribes a forever observer to a shared command stream and builds the car presenter from the
 * subclass callback. onCreateView binds the views, lets the subclass set itself up, creates the
 * presenters and starts observing location updates tied to the view lifecycle. While isChangePlace
 * is false, each location update sets the start point and reverse-geocodes it, and the address
 * reaches the subclass through getLocation. Picker results are routed by request code to the
 * abstract gain methods, and a flag set there makes the next onResume skip its refresh.
 */
package com.brisalor.user.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.LocationViewModel;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.moudle.LocationBean;
import com.amap.util.InverseLatlngUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.home.OrderPresenter;
import com.brisalor.user.activity.home.SecurityPresenter;
import com.brisalor.user.activity.home.SwitchCityUtil;
import com.brisalor.user.activity.person.CommandModel;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.SecurityRecord;
import com.brisalor.user.businesscar.activity.CityActivity;
import com.brisalor.user.businesscar.moudle.city.City;
import com.brisalor.user.travel.activity.SelectPositionActivity;
import com.brisalor.user.util.ILog;
import com.brisalor.user.view.FeedUnfinishView;
import com.brisalor.user.view.OrderUnfinishTopView;
import com.brisalor.user.view.ScrollTextView;

import java.util.List;

/**
 * The order and unfinished-order callbacks below have empty bodies here, so subclasses override
 * only the ones they need.
 */
public abstract class FeedBaseFragment extends BaseFragment implements SecurityPresenter.Callback,
        InverseLatlngUtil.Callback,
        ScrollTextView.Callback ,
        OrderPresenter.Callback,
        FeedUnfinishView.Callback,
        OrderUnfinishTopView.Callback
{

    /**
     * Start point of a send trip, overwritten with the device location on each location update
     * while isChangePlace is false.
     */
    protected LatLng sendFromLatlng;
    protected LatLng locationLatlng;
    /**
     * Created on the first getLocate call even when the location is null, then refilled with the
     * located city name and code on every later update.
     */
    protected City city = null;
    protected AboutCarPresenter aboutCarPresenter;
    //送机 接机 群包需要参数
    protected String sendShowTime;
    protected String receiveShowTime;
    /**
     * Reset to false on each onCreateView; while false, location updates overwrite sendFromLatlng
     * and startCityCode and trigger reverse geocoding.
     */
    protected boolean isChangePlace;
    @BindView(R.id.feedUnfinishView)
    FeedUnfinishView feedUnfinishView;
    @BindView(R.id.scrollTextView)
    ScrollTextView scrollTextView;
    @BindView(R.id.orderUnfinishTopView)
    protected OrderUnfinishTopView orderUnfinishTopView;


    /**
     * The unfinished order's id, type and status are read by safeToUrl for the share and alarm
     * flags and by commandObserve to choose a police call.
     */
    protected String unFinishOrderId;
    protected int unFinishOrderType;
    protected int unFinishOrderStatus;
    protected String startCityCode;
    private SecurityPresenter securityPresenter;
    protected FeedType feedType;
    InverseLatlngUtil inverseLatlngUtil;

    private CommonPresenter commonPresenter;
    protected OrderPresenter orderPresenter;

    /**
     * Request codes that separate the two position pickers (1234, 1235) from the two city pickers
     * (1236, 1237) in onActivityResult.
     */
    protected final int REQUEST_CODE_FROM_SEND = 1234, REQUEST_CODE_PICK_TO = 1235, REQUEST_PICK_CITY = 1236, REQUEST_SEND_CITY = 1237;

    abstract protected int getFeedLayoutId();

    abstract protected void initView(View root);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ILog.p( "insertPolice observe " );
        // observeForever keeps this observer active regardless of lifecycle state, so onDestroy
        // must remove it or the shared model keeps the fragment reachable.
        CommandModel.getInstance().getCommand().observeForever(commandObserve);
        // Built in onCreate, before any view exists, so the subclass's gainAboutCarCallback cannot
        // rely on bound views.
        aboutCarPresenter = new AboutCarPresenter(gainAboutCarCallback());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommandModel.getInstance().getCommand().removeObserver(commandObserve);
        if (orderUnfinishTopView!=null){
            orderUnfinishTopView.destroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getFeedLayoutId(), container, false);
        ILog.p( "FeedBase onCreateView ");
        // Binding must come before initView and setUpView so subclasses can already use the three
        // bound view fields.
        ButterKnife.bind(this, root);
        isChangePlace = false;
        initView(root);
        feedType = getFeedType();
        setUpView(false);
        commonPresenter = new CommonPresenter();
        // The security presenter takes scrollTextView, so it can only be created after binding.
        securityPresenter = new SecurityPresenter(scrollTextView);
        orderPresenter = new OrderPresenter();
        orderPresenter.setCallback(this);
        //地址注册
        LocationViewModel.getsInstance().getLocationData().observe(getViewLifecycleOwner(), locationObserver);
        // Feeds the last known location in at once, so the screen fills without waiting for the
        // next update.
        if(LocationApplication.getInstance().getAMapLocation()!=null){
            getLocate(LocationApplication.getInstance().getAMapLocation());
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocationViewModel.getsInstance().getLocationData().removeObserver(locationObserver);
        sendShowTime = "";
        receiveShowTime = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a picker returns a result, this one resume skips refreshData so the refresh does
        // not replace the security list just loaded for the picked point. The flag is then
        // cleared, so later resumes refresh again.
        if(!onActivityResult) {
            refreshData();
        }
        onActivityResult = false;
    }

    public void refreshData(){
        // Guards against a call while the fragment is detached, when orderPresenter and the bound
        // views may not be ready.
        if(isAdded()) {
            orderPresenter.checkOrder("feed base refresh");
            ///重新显示区域
            LatLng latLng;
            // The manually selected city's point wins; the device location is the fallback.
            if(SwitchCityUtil.getINSTANCE().getSelectCityLatlng()!=null){
                latLng= new LatLng(
                        SwitchCityUtil.getINSTANCE().getSelectCityLatlng().latitude,
                        SwitchCityUtil.getINSTANCE().getSelectCityLatlng().longitude
                );
            }else {
                latLng= new LatLng(
                        LocationApplication.getInstance().getAMapLocation().latitude,
                        LocationApplication.getInstance().getAMapLocation().longitude
                );
            }
            getSecurityList(latLng.latitude, latLng.longitude);

            //检查是否有未完成订单
            orderUnfinishTopView.checkOrder(OrderUnfinishTopView.TYPE.ALL_ABOUT,this);
        }
    }

    private void getSecurityList(double lat,double lng) {
        // The records come back through gainSecurityRecords.
        securityPresenter.getSecurityList("driver",2, lat, lng, this::gainSecurityRecords);
    }

    @Override
    public void gainSecurityRecords(List<SecurityRecord> recordList) {
        // A null or empty list hides the ticker; otherwise scrolling starts and tapping a notice
        // opens it through safeToUrl.
        if (recordList != null && recordList.size() > 0) {
            scrollTextView.startScroll(recordList, this::safeToUrl);
        } else {
            scrollTextView.setVisibility(View.GONE);
        }
    }

    private Observer<LocationBean> locationObserver = new Observer<LocationBean>() {
        @Override
        public void onChanged(LocationBean s) {

            // Ignores the emitted bean and reads the application's current location instead.
            getLocate(LocationApplication.getInstance().getAMapLocation());
        }
    };

    public void getLocate(LocationBean aMapLocation) {
        ILog.p( this+"feedBaseFragment getLocate " + aMapLocation + " " + isChangePlace);
        if (city == null) {
            city = new City();
        }
        if(aMapLocation==null){
            return;
        }
        // City name and code are refreshed on every update, even after the user has changed place.
        city.setCityName(aMapLocation.getCity());
        city.setCityCode(aMapLocation.getCityCode());
        locationLatlng = LocationApplication.getInstance().getGdLatLng();
        String address = aMapLocation.getDistrict();
        if (address.startsWith("中国")) {
            address.replace("中国", "");
        }
        //首次是定位结果  以后是用户更改
        if (!isChangePlace) {
            if (inverseLatlngUtil == null) {
                inverseLatlngUtil = new InverseLatlngUtil(getContext());
            }
            sendFromLatlng = LocationApplication.getInstance().getGdLatLng();
            startCityCode = LocationApplication.getInstance().getAMapLocation().getCityCode();
            //逆地理编码
            inverseLatlngUtil.inverse(aMapLocation.getLatitude(), aMapLocation.getLongitude(), this, "FeedBase");
        }
    }

    @Override
    public void reverseAddress(String formatAddress, List<PoiItem> poiItems, LatLng
            reversePoiLatlng, RegeocodeResult regeocodeResult) {
        // Only the formatted address is passed on to the subclass.
        getLocation(formatAddress);
    }

    abstract protected void getLocation(String address);


    protected void choicePos(int requestCode, int pickType){
        Intent intent = new Intent(getActivity(), SelectPositionActivity.class);
        // The pick type travels as the "type" extra; the chosen point returns to onActivityResult
        // under the given request code.
        intent.putExtra("type", pickType);
        startActivityForResult(intent, requestCode);
    }

    protected void choiceCity(int requestCode, City sendCity) {
        Intent intent = new Intent(getActivity(), CityActivity.class);
        // The picker is sent a new City built from the application's current location as
        // "currentCity", not the city field.
        City city = new City();
        city.setCityCode(LocationApplication.getInstance().getAMapLocation().getCityCode());
        city.setCityName(LocationApplication.getInstance().getAMapLocation().getCity());
        intent.putExtra("currentCity", city);
        startActivityForResult(intent, requestCode);
    }

    private boolean onActivityResult = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results return before the flag is set, so the next onResume still
        // refreshes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        onActivityResult = true;
        // 标记地址
        if (requestCode == REQUEST_CODE_FROM_SEND || requestCode == REQUEST_CODE_PICK_TO) {
            // For example, request 1234 with latitude, longitude and position extras goes to
            // gainFromSendPos and reloads the security list around that point; 1235 only calls
            // gainPickToPos.
            LatLng latLng = new LatLng(data.getExtras().getDouble("latitude"),
                    data.getExtras().getDouble("longitude"));
            String address = data.getExtras().getString("position");
            if (requestCode == REQUEST_CODE_FROM_SEND) {
                gainFromSendPos(latLng, address);
                getSecurityList(latLng.latitude, latLng.longitude);
            } else if (requestCode == REQUEST_CODE_PICK_TO) {
                gainPickToPos(latLng, address);
            }
        } else if (requestCode == REQUEST_PICK_CITY || requestCode == REQUEST_SEND_CITY) {
            City city = (City) data.getSerializableExtra("selectCity");
            if(requestCode == REQUEST_PICK_CITY){
                gainPickUpCity(city);
            }else if(requestCode == REQUEST_SEND_CITY){
                gainSendCity(city);
            }
        }

    }

    @Override
    public void safeToUrl(String notice_id, String title) {
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("url", notice_id);
        intent.putExtra("msgTitle", title);

        intent.putExtra(CommonWebActivity.EXTRA_HAS_BOTTOM, true);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_SHARE, commonPresenter.showShare(unFinishOrderStatus, unFinishOrderType));
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_ALARM, commonPresenter.showAlarm(unFinishOrderStatus, unFinishOrderType));
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_SERVICE, true);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_PROTECT, true);
        startActivity(intent);
    }


    abstract protected FeedType getFeedType();

    abstract protected void setUpView(boolean isOrder);
    abstract protected void gainFromSendPos(LatLng latLng,String address);
    abstract protected void gainPickToPos(LatLng latLng,String address);

    abstract protected void gainSendCity(City city);

    abstract protected void gainPickUpCity(City city);

    abstract protected AboutCarPresenter.Callback gainAboutCarCallback();

    protected enum FeedType{
        FEED_AIR,FEED_STATION,
    }



    @Override
    public void toTravelPage(String beaninfo) {
    }

    @Override
    public void hasUnFinishOrder(String orderId, int orderType, int status) {
    }

    @Override
    public void noUnFinishOrder() {
    }

    @Override
    public void isHavUnFinishOrder(Enum<OrderPresenter.Order>order, String msg) {

    }

    @Override
    public void checkOrderOver(Enum<OrderPresenter.Order>order, String msg) {

    }


    @Override
    public void inCheckOrder(String errorMsg) {

    }

    private Observer<String> commandObserve = new Observer<String>() {
        @Override
        public void onChanged(String command) {
            ILog.p( "insertPolice onChanged " + command);
            // Only the "insertPolice" command acts. commonPresenter.isInter on the unfinished
            // order type chooses between insertPoliceInter and insertPolice, both given
            // unFinishOrderId.
            if(command.equals("insertPolice")){
                if (commonPresenter.isInter(unFinishOrderType)){
                    commonPresenter.insertPoliceInter(unFinishOrderId);
                }else {
                    commonPresenter.insertPolice(unFinishOrderId);
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stops the safety tips while paused; securityPresenter exists only after onCreateView has
        // run.
        if (securityPresenter != null) {
            securityPresenter.stopSafeTip();
        }
    }
}
