/*
 * Runs a station pick-up and drop-off booking form with two modes chosen by setUpView: pick-up
 * rides start at a station and end at a map-picked place, and send rides start at a map-picked
 * place and end at a station. Most field clicks first go through orderPresenter.checkUnFinishOrder
 * with a tag, and isHavUnFinishOrder either shows an unpaid or unfinished order dialog or resumes
 * the tagged action: choosing a city, loading the city's station list, or opening the map picker.
 * Station lists come from a network lookup that fills SelectStationDialog. Map picks return
 * through two result launchers into gainPickToPos and gainFromSendPos. Once both ends are known,
 * gainCarTypes asks aboutCarPresenter.checkRail, and isOk then opens AboutCarActivity with the
 * getParams map or resets the form.
 */
package com.brisalor.user.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.moudle.CxRouteInfo;
import com.amap.moudle.Gps;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.R;
import com.brisalor.user.activity.home.OrderPresenter;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CarPointInfo;
import com.brisalor.user.bean.CarType;
import com.brisalor.user.bean.TabStation;
import com.brisalor.user.businesscar.moudle.city.City;
import com.brisalor.user.travel.activity.MapPosSelectActivity;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.SelectStationDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements both presenter callbacks itself, so checkRail and gainAboutCarCallback both report
 * back to this fragment.
 */
public class FeedStationFragment2_1 extends FeedBaseFragment implements AboutCarPresenter.Callback, AboutCarPresenter.RailCallback {
    /**
     * The pick-up and send modes keep separate cities. They are filled from the located city in
     * getLocation, or from the inherited city when a station list is requested. reset and
     * onDestroyView clear them.
     */
    private City pickUpCity;
    private City sendCity;
    private String locationAddress;
    /**
     * pickStationLatLng comes from the chosen station, or from the first listed station when it is
     * auto-filled. pickUpEndLatLng comes from the map pick, and sendStationLatLng from the station
     * chosen in send mode. The send origin is the inherited sendFromLatlng.
     */
    private LatLng pickStationLatLng, pickUpEndLatLng, sendStationLatLng;
    /**
     * Holds whichever instance getInstance created most recently.
     */
    private static FeedStationFragment2_1 feedStationFragment2_1;
    @BindView(R.id.module_title)
    AppCompatTextView module_title;
    @BindView(R.id.pick_up_center)
    ViewGroup pick_up_center;
    @BindView(R.id.send_center)
    ViewGroup send_center;
    @BindView(R.id.feed_station_jj)
    View feed_station_jj;
    @BindView(R.id.feed_station_sj)
    View feed_station_sj;
    @BindView(R.id.feed_station_line_jj)
    View feed_station_line_jj;
    @BindView(R.id.feed_station_line_sj)
    View feed_station_line_sj;
    @BindView(R.id.rl_feed_station_to)
    View rl_feed_station_to;
    @BindView(R.id.ll_feed_station_send)
    ViewGroup ll_feed_station_send;
    @BindView(R.id.rl_feed_station_from)
    View rl_feed_station_from;
    @BindView(R.id.rl_feed_station_content_jj)
    ViewGroup rl_feed_station_content_jj;
    @BindView(R.id.rl_feed_station_send_from)
    ViewGroup rl_feed_station_send_from;
    @BindView(R.id.rl_feed_station_send_to)
    ViewGroup rl_feed_station_send_to;
    @BindView(R.id.rl_module_title)
    View rl_module_title;
    /**
     * false means pick-up mode and true means send mode. This flag picks which fields getParams,
     * gainCarTypes and the station dialog handler read and write.
     */
    private boolean isStationSend = false;
    /**
     * These tags are passed to checkUnFinishOrder and come back in isHavUnFinishOrder, so the
     * clicked action can resume after the order check.
     */
    private final String UN_FINISH_TAG_PICK_UP_CHOICE_CITY = "UN_FINISH_TAG_PICK_UP_CHOICE_CITY";
    private final String UN_FINISH_TAG_PICK_UP_CHOICE_PLAN = "UN_FINISH_TAG_PICK_UP_CHOICE_PLAN";
    private final String UN_FINISH_TAG_PICK_UP_SELECT_POS = "UN_FINISH_TAG_PICK_UP_SELECT_POS";
    private final String UN_FINISH_TAG_SEND_SELECT_POS = "UN_FINISH_TAG_SEND_SELECT_POS";
    private final String UN_FINISH_TAG_SEND_CHOICE_CITY = "UN_FINISH_TAG_SEND_CHOICE_CITY";
    private final String UN_FINISH_TAG_SEND_CHOICE_PLAN = "UN_FINISH_TAG_SEND_CHOICE_PLAN";
    private SelectStationDialog selectStationDialog;
    /**
     * The first entry of the last non-empty station list, used to auto-fill the pick-up station
     * when the list loads without the dialog.
     */
    protected TabStation tabStation;
    /**
     * Both launchers are registered in initView and launched from toSelectMapPosReceive and
     * toSelectMapPosSend.
     */
    private ActivityResultLauncher activityResultPick;
    private ActivityResultLauncher activityResultSend;

    /**
     * The back button and the two mode tabs act at once, and the two map buttons launch the
     * pickers directly. Every other field waits for isHavUnFinishOrder to see neither an unPay nor
     * an unFinish order.
     */
    @OnClick({R.id.tv_feed_station_to, R.id.ll_station_to_city, R.id.ll_station_send_city, R.id.tv_choice_station,
            R.id.feed_station_jj, R.id.module_iv_back, R.id.feed_station_sj, R.id.feed_station_map_send,
            R.id.feed_station_map_pick, R.id.tv_feed_station_send_from, R.id.tv_send_to_station})
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.module_iv_back:
                getActivity().finish();
                break;
            case R.id.feed_station_jj:
                setUpView(false);
                break;
            case R.id.feed_station_sj:
                setUpView(true);
                break;
            case R.id.tv_feed_station_to:
                orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_PICK_UP_SELECT_POS);
                break;
            case R.id.ll_station_to_city:
                orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_PICK_UP_CHOICE_CITY);
                break;
            case R.id.ll_station_send_city:
                orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_SEND_CHOICE_CITY);
                break;
            case R.id.tv_choice_station:
                orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_PICK_UP_CHOICE_PLAN);
                break;
            case R.id.feed_station_map_pick:
                toSelectMapPosReceive();
                break;
            case R.id.feed_station_map_send:
                toSelectMapPosSend();
                break;
            case R.id.tv_feed_station_send_from:
                orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_SEND_SELECT_POS);
                break;
            case R.id.tv_send_to_station:
                orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_SEND_CHOICE_PLAN);
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a fresh fragment and overwrites the static reference.
     */
    public static FeedStationFragment2_1 getInstance() {
        feedStationFragment2_1 = new FeedStationFragment2_1();
        return feedStationFragment2_1;
    }

    @Override
    protected void initView(View convertView) {
        module_title.setText("欢迎使用接送站");
        // Registration happens in initView because registerForActivityResult has to be called
        // before the fragment is started. The coordinates default to 0 when an extra is absent,
        // and only RESULT_OK is handled, so a cancelled pick changes nothing.
        activityResultPick = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK) {
                String currentSelectAddress = data.getStringExtra("currentSelectAddress");
                double lat = data.getDoubleExtra("currentSelectLat", 0);
                double lng = data.getDoubleExtra("currentSelectLng", 0);
                gainPickToPos(new LatLng(lat, lng), currentSelectAddress);
            }
        });
        // Same as the pick-up launcher, but the result becomes the send origin through
        // gainFromSendPos.
        activityResultSend = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK) {
                String currentSelectAddress = data.getStringExtra("currentSelectAddress");
                double lat = data.getDoubleExtra("currentSelectLat", 0);
                double lng = data.getDoubleExtra("currentSelectLng", 0);
                gainFromSendPos(new LatLng(lat, lng), currentSelectAddress);
            }
        });
    }

    @Override
    protected void setUpView(boolean isSent) {
        isStationSend = isSent;
        pick_up_center.setVisibility(isSent ? View.GONE : View.VISIBLE);
        send_center.setVisibility(isSent ? View.VISIBLE : View.GONE);
        feed_station_line_jj.setVisibility(isStationSend ? View.GONE : View.VISIBLE);
        rl_feed_station_content_jj.setVisibility(isStationSend ? View.GONE : View.VISIBLE);
        feed_station_jj.setSelected(!isSent);
        feed_station_sj.setSelected(isSent);
        feed_station_line_sj.setVisibility(isStationSend ? View.VISIBLE : View.GONE);
        ll_feed_station_send.setVisibility(isStationSend ? View.VISIBLE : View.GONE);
        AppUtils.setTextMarquee(tv_pick_up_choice_station);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rl_module_title.getLayoutParams();
        layoutParams.topMargin = AppUtils.getStatusBarHeight();
    }

    @Override
    protected FeedType getFeedType() {
        return FeedType.FEED_STATION;
    }


    @Override
    protected void getLocation(String address) {
        if (isVisible()) {
            ILog.p("FeedStation getLocation " + address);
            locationAddress = address;
            tv_feed_station_send_from.setText(address);
            if (pickUpCity == null) {
                pickUpCity = new City();
                pickUpCity.setCityName(city.getCityName());
                pickUpCity.setCityCode(city.getCityCode());
                tv_receive_city.setText(pickUpCity.getCityName());
                gainPickUpCity(city);
            }
            if (sendCity == null) {
                sendCity = new City();
            }
            sendCity.setCityName(city.getCityName());
            sendCity.setCityCode(city.getCityCode());
            tv_send_city.setText(sendCity.getCityName());
            gainSendCity(city);
        }
    }


    @Override
    protected int getFeedLayoutId() {
        return R.layout.fragment_feed_station_2_1;
    }

    @Override
    public void isHavUnFinishOrder(Enum<OrderPresenter.Order> order, String tag) {
        if (order == OrderPresenter.Order.unPay) {
            orderPresenter.setDialogUserDifine(new WeakReference<>(getActivity()));
        } else if (order == OrderPresenter.Order.unFinish) {
            orderPresenter.setDialogUnfinish(new WeakReference<>(getActivity()));
        } else {
            if (tag.equals(UN_FINISH_TAG_SEND_CHOICE_CITY)) {
                choiceCity(1237, sendCity);
            } else if (tag.equals(UN_FINISH_TAG_PICK_UP_CHOICE_CITY)) {
                choiceCity(1236, pickUpCity);
            } else if (tag.equals(UN_FINISH_TAG_SEND_CHOICE_PLAN) || tag.equals(UN_FINISH_TAG_PICK_UP_CHOICE_PLAN)) {
                if (sendCity == null) {
                    sendCity = city;
                }
                if (pickUpCity == null) {
                    pickUpCity = city;
                }
                getStation(isStationSend ? sendCity.getCityName() : pickUpCity.getCityName(), true);
            } else if (tag.equals(UN_FINISH_TAG_PICK_UP_SELECT_POS) || tag.equals(UN_FINISH_TAG_SEND_SELECT_POS)) {
                if (tag.equals(UN_FINISH_TAG_PICK_UP_SELECT_POS)) {
                    // A pick-up destination cannot be chosen before a station. With the station
                    // text empty, a toast is shown and the picker never opens.
                    if (TextUtils.isEmpty(AppUtils.getTextTrim(tv_pick_up_choice_station))) {
                        ToastHelper.showToast("请选择火车站");
                        return;
                    }
                    choicePos(1235, 1);
                } else {
                    choicePos(1234, 0);
                }
            }
        }
    }

    @Override
    public void checkOrderOver(Enum<OrderPresenter.Order> order, String tag) {

    }

    /**
     * Hands the parameter map and the station type to AboutCarActivity. It then clears the form
     * and relocates through reset(true), so returning shows a fresh form.
     */
    public void toNext() {

        Intent intent = new Intent(getActivity(), AboutCarActivity.class);
        intent.putExtra("pick-up", true);
        intent.putExtra("pick-up-params", getParams());
        intent.putExtra("feed-up-type", "station");
        intent.putExtra("type", OrderStatusConstant.Type.feed_station);
        startActivity(intent);
        reset(true);
    }

    /**
     * Pick-up orders send order_type2 "3" and send orders "4". Both ends pass through
     * AMapPresenter.gd2BdLng, and its WgLat and WgLon values are stored as strings. Both LatLng
     * fields of the active mode have to be set, and so does that mode's city, whose name becomes
     * the station value.
     */
    private HashMap<String, String> getParams() {
        HashMap<String, String> param = new HashMap<>();
        param.put("gaodeCity", startCityCode);
        if (!isStationSend) {
            param.put("order_type2", "3");

            Gps gps = AMapPresenter.gd2BdLng(pickStationLatLng.latitude, pickStationLatLng.longitude);
            param.put("start_poinit_location_lat", String.valueOf(gps.getWgLat()));
            param.put("start_poinit_location_lon", String.valueOf(gps.getWgLon()));

            gps = AMapPresenter.gd2BdLng(pickUpEndLatLng.latitude, pickUpEndLatLng.longitude);
            param.put("end_point_location_lat", String.valueOf(gps.getWgLat()));
            param.put("end_point_location_lon", String.valueOf(gps.getWgLon()));

            param.put("start_poinit", tv_pick_up_choice_station.getText().toString());
            param.put("end_point", tv_feed_station_to.getText().toString());
            param.put("nationName", String.valueOf(tv_receive_city.getText()));
        } else {
            param.put("order_type2", "4");

            Gps gps = AMapPresenter.gd2BdLng(sendFromLatlng.latitude, sendFromLatlng.longitude);
            param.put("start_poinit_location_lat", String.valueOf(gps.getWgLat()));
            param.put("start_poinit_location_lon", String.valueOf(gps.getWgLon()));

            gps = AMapPresenter.gd2BdLng(sendStationLatLng.latitude, sendStationLatLng.longitude);
            param.put("end_point_location_lat", String.valueOf(gps.getWgLat()));
            param.put("end_point_location_lon", String.valueOf(gps.getWgLon()));

            param.put("start_poinit", tv_feed_station_send_from.getText().toString());
            param.put("end_point", tv_send_to_station.getText().toString());
            param.put("nationName", String.valueOf(tv_send_city.getText()));
        }
        City city = isStationSend ? sendCity : pickUpCity;
        param.put("station", city.getCityName());
        param.put("deviceCode", LocationApplication.getInstance().gainDeviceId());
        return param;
    }

    /**
     * Posts the city name to the station lookup. With errorCode 0, the tabStations string inside
     * data is parsed by Gson into a TabStation list. Any other code passes null to
     * setSelectStation and shows a toast. Parse failures are only printed, and network errors show
     * a toast without touching the stored station.
     */
    private void getStation(String city, boolean isShowStationSel) {
        ILog.p("FeedStation getStation " + city + " showStationView " + isShowStationSel);
        HashMap<String, String> param = new HashMap<>();
        param.put("city", city);
        VolleyRequestUtil.AddRequestPost(getContext(), "https://api.example/rest/api/travel/mobile/findStationByCity", "", param, new VolleyListenerInterface(getContext()) {
            @Override
            public void onMySuccess(JSONObject jsonObject) {
                try {
                    ILog.p("FeedStation  getStation onMySuccess " + jsonObject.getInt("errorCode"));
                    if (jsonObject.getInt("errorCode") == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        List<TabStation> stations = gson.fromJson(data.getString("tabStations"), new TypeToken<List<TabStation>>() {
                        }.getType());
                        setSelectStation(stations, isShowStationSel);
                    } else {
                        setSelectStation(null, isShowStationSel);
                        ToastHelper.showToast("该城市暂未开通此服务");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showToast("该城市暂未开通此服务");
            }
        });
    }

    /**
     * For a non-empty list, the first station is remembered and a new dialog is built whenever an
     * activity is attached. The dialog's confirm handler reads the TabStation from the clicked
     * view's tag and checks isStationSend at click time, not at build time.
     */
    private void setSelectStation(List<TabStation> stations, boolean isShowStationSel) {
        if (stations != null && stations.size() > 0) {
            tabStation = stations.get(0);
            if (getActivity() != null) {
                selectStationDialog = new SelectStationDialog(getActivity(), stations).build();
                selectStationDialog.ok(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final TabStation tabStation1 = (TabStation) v.getTag();
                        if (tabStation1 != null) {
                            if (isStationSend) {
                                sendStationLatLng = new LatLng(tabStation1.getLocation()[1], tabStation1.getLocation()[0]);// 纬度,经度！！！
                                tv_send_to_station.setText(tabStation1.getName());
                                // In send mode, choosing the station completes the route, since
                                // the origin comes from location or the map, so the rail check
                                // runs at once.
                                gainCarTypes();
                            } else {
                                // In pick-up mode, choosing the station does not run the rail
                                // check. That happens after the destination is picked, in
                                // gainPickToPos.
                                pickStationLatLng = new LatLng(tabStation1.getLocation()[1], tabStation1.getLocation()[0]);// 纬度,经度！！！
                                startCityCode = tabStation1.getNationCode();
                                tv_pick_up_choice_station.setText(tabStation1.getName());
                                isChangePlace = true;
                            }
                        }
                    }
                });
            }
            selectStationDialog.resetList(stations);
            if (!getActivity().isFinishing() && isShowStationSel) {
                selectStationDialog.show();
            }
            // When called from gainPickUpCity without the dialog, the first station is taken as
            // the pick-up station. For example, a list of three stations fills the first one's
            // name, location and nation code.
            if (!isShowStationSel) {
                ILog.p("FeedStation showStationView !!!!!!!!!!!!!!");
                pickStationLatLng = new LatLng(tabStation.getLocation()[1], tabStation.getLocation()[0]);// 纬度,经度！！！
                startCityCode = tabStation.getNationCode();
                tv_pick_up_choice_station.setText(tabStation.getName());
                isChangePlace = true;
            }
        } else {
            // A null or empty list only shows a toast when the user asked to see the stations, so
            // silent auto-loads stay quiet.
            if (isShowStationSel) {
                ToastHelper.showToast("该城市暂未开通此服务");
            }
        }
    }


    /**
     * These text views hold the form's state: getParams reads them, cityEqual clears station names
     * through them, and reset empties them.
     */
    @BindView(R.id.tv_receive_city)
    AppCompatTextView tv_receive_city;
    @BindView(R.id.tv_choice_station)
    AppCompatTextView tv_pick_up_choice_station;
    @BindView(R.id.tv_feed_station_to)
    AppCompatTextView tv_feed_station_to;

    @BindView(R.id.tv_feed_station_send_from)
    AppCompatTextView tv_feed_station_send_from;
    @BindView(R.id.tv_send_to_station)
    AppCompatTextView tv_send_to_station;

    /**
     * isSelectDown 0 marks a send origin pick and 1 a pick-up destination pick. The result goes
     * back through the matching launcher.
     */
    private void toSelectMapPosSend() {
        Intent intent = new Intent(getActivity(), MapPosSelectActivity.class);
        intent.putExtra("isSelectDown", 0);
        activityResultSend.launch(intent);
    }

    private void toSelectMapPosReceive() {
        Intent intent = new Intent(getActivity(), MapPosSelectActivity.class);
        intent.putExtra("isSelectDown", 1);
        activityResultPick.launch(intent);
    }


    @Override
    protected void gainPickToPos(LatLng latLng, String pos) {
        isChangePlace = true;
        pickUpEndLatLng = latLng;
        tv_feed_station_to.setText(pos);
        gainCarTypes();
    }

    @Override
    protected void gainFromSendPos(LatLng latLng, String pos) {
        isChangePlace = true;
        sendFromLatlng = latLng;
        tv_feed_station_send_from.setText(pos);
    }


    @BindView(R.id.tv_send_city)
    AppCompatTextView tv_send_city;

    @Override
    protected void gainSendCity(City city) {
        isChangePlace = true;
        sendCity = city;
        cityEqual(tv_send_city, city.getCityName(), tv_send_to_station);
    }

    /**
     * Pick-up mode needs a station before checking, otherwise a toast is shown. The current time
     * is passed along, and the answer arrives through the RailCallback method isOk.
     */
    public void gainCarTypes() {

        if (!isStationSend) {
            if (pickStationLatLng == null) {
                ToastHelper.showToast("请选择火车站");
                return;
            }
            aboutCarPresenter.checkRail("station", String.valueOf(tv_receive_city.getText()), pickStationLatLng.latitude, pickStationLatLng.longitude, pickUpEndLatLng.latitude, pickUpEndLatLng.longitude, System.currentTimeMillis(), this);
        } else {
            aboutCarPresenter.checkRail("station", String.valueOf(tv_send_city.getText()), sendFromLatlng.latitude, sendFromLatlng.longitude, sendStationLatLng.latitude, sendStationLatLng.longitude, System.currentTimeMillis(), this);
        }

    }

    @Override
    protected void gainPickUpCity(City city) {
        isChangePlace = true;
        pickUpCity = city;
        cityEqual(tv_receive_city, city.getCityName(), tv_pick_up_choice_station);
        getStation(pickUpCity.getCityName(), false);
    }

    /**
     * Clears the paired station text only when the city label was already filled with a different
     * name. For example, a label showing "A" and a new name "B" clears the station, but an empty
     * label, the first fill, keeps it.
     */
    private void cityEqual(AppCompatTextView textView, String name, AppCompatTextView location) {
        String text = String.valueOf(textView.getText());
        if ((!TextUtils.isEmpty(text)) && !text.equals(name))
            location.setText("");
        textView.setText(name);
    }

    @Override
    public void toTravelPage(String orderId) {
        Intent intent = new Intent(getActivity(), TravelActivity2_3.class);
        intent.putExtra("orderId", orderId);
        getActivity().startActivity(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        reset(false);
        pickUpCity = null;
        sendCity = null;
    }

    /**
     * These car type and nearby car callbacks are left empty by this fragment.
     */
    @Override
    public void getCarTypes(List<CarType> list, String market, CxRouteInfo cxRouteInfo) {
    }

    @Override
    public void noUnFinishOrder() {
        unFinishOrderId = "";
        unFinishOrderStatus = 0;
        unFinishOrderType = 0;

    }

    @Override
    public void hasUnFinishOrder(String unFinishId, int mUnFinishOrderStatus, int ufOrderType) {
        unFinishOrderId = unFinishId;
        unFinishOrderStatus = mUnFinishOrderStatus;
        unFinishOrderType = ufOrderType;
    }

    /**
     * Resets the cities, the change flag and the three station and destination texts. The stored
     * coordinates and city labels are kept. With reload set, getLocate is fed the application's
     * last AMap location, which leads back to getLocation to reseed the cities.
     */
    private void reset(boolean reload) {
        pickUpCity = null;
        sendCity = null;
        isChangePlace = false;
        tv_feed_station_to.setText("");
        tv_pick_up_choice_station.setText("");
        tv_send_to_station.setText("");
        if (reload)
            getLocate(LocationApplication.getInstance().getAMapLocation());
    }

    @Override
    public void getNearCarResult(List<CarPointInfo> nearCars, List<CarType> carTypes) {

    }

    @Override
    public void isOk(boolean b) {
        if (b) {
            toNext();
        } else {
            reset(true);
        }
    }

    @Override
    protected AboutCarPresenter.Callback gainAboutCarCallback() {
        return this;
    }
}
