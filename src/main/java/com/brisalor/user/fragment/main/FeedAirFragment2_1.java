/*
 * Runs the airport pick-up and drop-off booking screen, switching one layout between a pick-up
 * pane and a drop-off pane. Most taps first go through orderPresenter.checkUnFinishOrder with a
 * tag. isHavUnFinishOrder then either shows an unpaid or unfinished-order dialog or resumes the
 * tagged action: an airport lookup, a city choice or a map position pick. Airport choices come
 * back through gainAirPortList and gainPort, and map positions come back through the two
 * activity-result launchers. Once an airport and the other end are known, gainCarTypes asks
 * aboutCarPresenter.checkRail, and isOk either opens AboutCarActivity with the map from getParams
 * or clears the form.
 */
package com.brisalor.user.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.moudle.CxRouteInfo;
import com.amap.moudle.Gps;
import com.brisalor.user.R;
import com.brisalor.user.activity.home.OrderPresenter;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.activity.intercity.view.ChoiceAirPortView;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CarPointInfo;
import com.brisalor.user.bean.CarType;
import com.brisalor.user.bean.TabAirport;
import com.brisalor.user.businesscar.moudle.city.City;
import com.brisalor.user.travel.activity.MapPosSelectActivity;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedAirFragment2_1 extends FeedBaseFragment implements FeedAirPresenter.FeedAirApi, ChoiceAirPortView.Callback, AboutCarPresenter.RailCallback, AboutCarPresenter.Callback {

    /**
     * Overwritten by every getInstance call, so it refers only to the most recently created
     * fragment.
     */
    private static FeedAirFragment2_1 feedAirFragment2_1;

    @BindView(R.id.pick_up_center)
    ViewGroup pick_up_center;

    @BindView(R.id.rl_feed_air_content_jj)
    ViewGroup rl_feed_air_content_jj;

    @BindView(R.id.module_title)
    AppCompatTextView module_title;

    @BindView(R.id.choiceAirPortView)
    ChoiceAirPortView choiceAirPortView;

    @BindView(R.id.tv_feed_air_pick_up_to)
    AppCompatTextView tv_feed_air_pick_up_to;

    @BindView(R.id.et_feed_air_pick_number)
    AppCompatTextView et_feed_air_pick_number;

    @BindView(R.id.tv_city_pick_up)
    AppCompatTextView tv_city_pick_up;

    @BindView(R.id.feed_air_line_jj)
    View feed_air_line_jj;

    @BindView(R.id.feed_air_line_sj)
    View feed_air_line_sj;

    @BindView(R.id.feed_air_jj)
    View feed_air_jj;

    @BindView(R.id.feed_air_sj)
    View feed_air_sj;

    @BindView(R.id.rl_module_title)
    View rl_module_title;

    @BindView(R.id.rl_feed_air_from)
    View rl_feed_air_from;

    @BindView(R.id.rl_feed_air_to)
    View rl_feed_air_to;

    @BindView(R.id.ln_bottom_tip)
    ViewGroup ln_bottom_tip;

    @BindView(R.id.send_center)
    ViewGroup send_center;

    @BindView(R.id.ll_feed_air_send)
    ViewGroup ll_feed_air_send;

    @BindView(R.id.rl_feed_air_send_from)
    ViewGroup rl_feed_air_send_from;

    @BindView(R.id.rl_feed_air_send_to)
    ViewGroup rl_feed_air_send_to;

    @BindView(R.id.et_feed_air_send_number)
    AppCompatTextView et_feed_air_send_number;

    @BindView(R.id.tv_feed_air_send_from)
    AppCompatTextView tv_feed_air_send_from;

    @BindView(R.id.tv_city_send)
    AppCompatTextView tv_city_send;

    private FeedAirPresenter feedAirPresenter;

    private City sendCity;
    private City pickUpCity;
    /**
     * True means drop-off mode and false means pick-up mode; only setUpView assigns it, and
     * gainCarTypes and getParams branch on it.
     */
    private boolean isAirSend = false;

    /**
     * Destination picked on the map in pick-up mode; gainCarTypes and getParams read it.
     */
    private LatLng pickUpEndLatLng;

    /**
     * First airport returned for the pick-up city, used as the fallback when choiceAirPortView has
     * no pick-up selection.
     */
    private TabAirport initTabAirport;

    /**
     * These tags travel through checkUnFinishOrder and come back in isHavUnFinishOrder to select
     * which action to resume.
     */
    private final String UN_FINISH_TAG_PICK_UP_CHOICE_CITY = "UN_FINISH_TAG_PICK_UP_CHOICE_CITY";

    private final String UN_FINISH_TAG_PICK_UP_CHOICE_PLAN = "UN_FINISH_TAG_PICK_UP_CHOICE_PLAN";

    private final String UN_FINISH_TAG_AIR_PICK_UP_SELECT_POS = "UN_FINISH_TAG_AIR_PICK_UP_SELECT_POS";

    private final String UN_FINISH_TAG_AIR_SEND_SELECT_POS = "UN_FINISH_TAG_AIR_SEND_SELECT_POS";

    private final String UN_FINISH_TAG_SEND_CHOICE_CITY = "UN_FINISH_TAG_SEND_CHOICE_CITY";

    private final String UN_FINISH_TAG_SEND_CHOICE_PLAN = "UN_FINISH_TAG_SEND_CHOICE_PLAN";

    /**
     * Type keys handed to choiceAirPortView and matched in gainPort to decide which text view gets
     * the chosen airport.
     */
    private final String AIR_SEND_TAG = "send";

    private final String AIR_PICK_UP_TAG = "pick";

    /**
     * Both launchers are registered in initView, because the Activity Result API requires
     * registration before the fragment reaches STARTED.
     */
    private ActivityResultLauncher activityResultSend;
    private ActivityResultLauncher activityResultPick;

    public static FeedAirFragment2_1 getInstance() {
        // Creates a new fragment on every call and also stores it in the static field.
        return feedAirFragment2_1 = new FeedAirFragment2_1();
    }

    @Override
    protected int getFeedLayoutId() {
        return R.layout.fragment_feed_air_2_1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cities are nulled again after reset, because reset ends by requesting a fresh locate.
        reset();
        pickUpCity = null;
        sendCity = null;
    }

    /**
     * Clears both cities, both airport texts with their picker selections, the pick-up destination
     * text and isChangePlace, then re-feeds the application's latest AMap location into getLocate.
     */
    private void reset() {
        pickUpCity = null;
        sendCity = null;
        resetAir(et_feed_air_pick_number, AIR_PICK_UP_TAG);
        resetAir(et_feed_air_send_number, AIR_SEND_TAG);
        choiceAirPortView.reset();
        isChangePlace = false;
        tv_feed_air_pick_up_to.setText("");
        getLocate(LocationApplication.getInstance().getAMapLocation());
    }

    @Override
    protected void initView(View view) {
        module_title.setText("欢迎使用接送机");
        feedAirPresenter = new FeedAirPresenter();
        choiceAirPortView.setCallback(this);

        // On RESULT_OK, reads the chosen address and coordinates (0 when an extra is missing) and
        // passes them to gainPickToPos, which also starts the car check.
        activityResultPick = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent intent = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK) {
                String currentSelectAddress = intent.getStringExtra("currentSelectAddress");
                double currentSelectLat = intent.getDoubleExtra("currentSelectLat", 0);
                double currentSelectLng = intent.getDoubleExtra("currentSelectLng", 0);

                gainPickToPos(new LatLng(currentSelectLat, currentSelectLng), currentSelectAddress);
            }
        });
        // Drop-off origin result; gainFromSendPos only records the origin, and the car check waits
        // for the airport in gainPort.
        activityResultSend = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent intent = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK) {
                String currentSelectAddress = intent.getStringExtra("currentSelectAddress");
                double currentSelectLat = intent.getDoubleExtra("currentSelectLat", 0);
                double currentSelectLng = intent.getDoubleExtra("currentSelectLng", 0);

                gainFromSendPos(new LatLng(currentSelectLat, currentSelectLng), currentSelectAddress);
            }
        });
    }

    @Override
    protected void setUpView(boolean isSend) {
        // Every visibility and selection below is derived from isAirSend, so the two panes and the
        // two tab states always stay opposite.
        isAirSend = isSend;
        pick_up_center.setVisibility(isAirSend ? View.GONE : View.VISIBLE);
        send_center.setVisibility(isAirSend ? View.VISIBLE : View.GONE);
        feed_air_line_jj.setVisibility(isAirSend ? View.GONE : View.VISIBLE);

        rl_feed_air_content_jj.setVisibility(isAirSend ? View.GONE : View.VISIBLE);
        feed_air_jj.setSelected(!isAirSend);
        feed_air_sj.setSelected(isAirSend);
        feed_air_line_sj.setVisibility(isAirSend ? View.VISIBLE : View.GONE);
        ll_feed_air_send.setVisibility(isAirSend ? View.VISIBLE : View.GONE);
        AppUtils.setTextMarquee(et_feed_air_pick_number);

        // Pushes the title below the status bar; the cast requires the title row's parent to be a
        // RelativeLayout, otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_module_title.getLayoutParams();
        layoutParams.topMargin = AppUtils.getStatusBarHeight();
    }

    @Override
    protected FeedType getFeedType() {
        return FeedType.FEED_AIR;
    }

    private void toSelectMapPosSend() {
        Intent intent = new Intent(getActivity(), MapPosSelectActivity.class);
        // isSelectDown is 0 for the drop-off origin and 1 for the pick-up destination, and each
        // result returns through its own launcher.
        intent.putExtra("isSelectDown", 0);
        activityResultSend.launch(intent);
    }

    private void toSelectMapPosReceive() {
        Intent intent = new Intent(getActivity(), MapPosSelectActivity.class);
        intent.putExtra("isSelectDown", 1);
        activityResultPick.launch(intent);
    }

    @OnClick({R.id.module_iv_back, R.id.feed_air_map_location_send, R.id.feed_air_map_location, R.id.feed_air_jj, R.id.feed_air_sj, R.id.ln_city_pick_up, R.id.ln_city_send,
            R.id.tv_feed_air_pick_up_to, R.id.et_feed_air_pick_number, R.id.et_feed_air_send_number, R.id.tv_feed_air_send_from})
    void clickView(View view) {
        // The map icons and the tab toggles act at once, while every other row first goes through
        // the unfinished-order check and continues in isHavUnFinishOrder.
        switch (view.getId()) {
            case R.id.module_iv_back:
                getActivity().finish();
                break;
            case R.id.feed_air_map_location:
                toSelectMapPosReceive();
                break;
            case R.id.feed_air_map_location_send:
                toSelectMapPosSend();
                break;
            case R.id.feed_air_jj:
                setUpView(false);
                break;
            case R.id.feed_air_sj:
                setUpView(true);
                break;
            case R.id.ln_city_pick_up:
                orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_PICK_UP_CHOICE_CITY);
                break;
            case R.id.et_feed_air_pick_number:
                orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_PICK_UP_CHOICE_PLAN);
                break;
            case R.id.et_feed_air_send_number:
                orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_SEND_CHOICE_PLAN);
                break;
            case R.id.ln_city_send:
                orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_SEND_CHOICE_CITY);
                break;
            case R.id.tv_feed_air_pick_up_to:
                orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_AIR_PICK_UP_SELECT_POS);
                break;
            case R.id.tv_feed_air_send_from:
                orderPresenter.checkUnFinishOrder(UN_FINISH_TAG_AIR_SEND_SELECT_POS);
                break;
            default:
                break;
        }
    }

    @Override
    public void isHavUnFinishOrder(Enum<OrderPresenter.Order> order, String TAG) {
        // An unpaid order or an unfinished order only shows a dialog; any other result means the
        // tagged action may proceed.
        if (order == OrderPresenter.Order.unPay) {
            orderPresenter.setDialogUserDifine(new WeakReference<>(getActivity()));
        } else if (order == OrderPresenter.Order.unFinish) {
            orderPresenter.setDialogUnfinish(new WeakReference<>(getActivity()));
        } else {
            if (TAG.equals(UN_FINISH_TAG_SEND_CHOICE_PLAN)) {
                // Passing this as the callback routes the airport list to gainAirPortList, which
                // opens the picker.
                feedAirPresenter.findAirByCity(sendCity.getCityName(), AIR_SEND_TAG, this);
            } else if (TAG.equals(UN_FINISH_TAG_PICK_UP_CHOICE_PLAN)) {
                feedAirPresenter.findAirByCity(pickUpCity.getCityName(), AIR_PICK_UP_TAG, this);
            } else if (TAG.equals(UN_FINISH_TAG_SEND_CHOICE_CITY)) {
                // Request codes 1237 and 1236 separate drop-off from pick-up city choice, and the
                // current city is passed along.
                choiceCity(1237, sendCity);
            } else if (TAG.equals(UN_FINISH_TAG_PICK_UP_CHOICE_CITY)) {
                choiceCity(1236, pickUpCity);
            } else if (TAG.equals(UN_FINISH_TAG_AIR_PICK_UP_SELECT_POS)) {
                // The pick-up destination needs an airport first; the text may already hold the
                // preselected airport from gainPickUpCity.
                if (TextUtils.isEmpty(AppUtils.getTextTrim(et_feed_air_pick_number))) {
                    ToastHelper.showToast("请选择机场");
                } else {
                    choicePos(1235, 1);
                }
            } else if (TAG.equals(UN_FINISH_TAG_AIR_SEND_SELECT_POS)) {
                // The drop-off origin needs no airport beforehand, since the car check is
                // triggered later from gainPort.
                choicePos(1234, 0);
            }
        }
    }

    @Override
    public void checkOrderOver(Enum<OrderPresenter.Order> order, String TAG) {

    }

    @Override
    protected void gainSendCity(City city) {
        // Acts only when no city is set or the name differs, so re-delivering the same city name
        // keeps the chosen airport.
        if (sendCity == null || !sendCity.getCityName().equals(city.getCityName())) {
            sendCity = city;
            tv_city_send.setText(city.getCityName());
            resetAir(et_feed_air_send_number, AIR_SEND_TAG);
        }
    }

    @Override
    protected void gainPickUpCity(City city) {
        // The same name comparison as gainSendCity applies; a real change also clears the pick-up
        // airport and fetches a default.
        if (pickUpCity == null || !pickUpCity.getCityName().equals(city.getCityName())) {
            pickUpCity = city;
            tv_city_pick_up.setText(city.getCityName());
            resetAir(et_feed_air_pick_number, AIR_PICK_UP_TAG);
            // Preselect the first airport of the city as the default pick-up airport
            feedAirPresenter.findAirByCity(pickUpCity.getCityName(), "", new FeedAirPresenter.FeedAirApi() {
                @Override
                public void gainAirPortList(ArrayList<TabAirport> result, String pickUpType, boolean isCustomCity) {
                    if (result != null && result.size() > 0) {
                        initTabAirport = result.get(0);
                        // The label gets the first building when one exists; for example, name "A"
                        // with buildings ["T2"] gives "A T2", and with no buildings it gives just
                        // "A".
                        if (initTabAirport.getBuildingList().size() > 0) {
                            et_feed_air_pick_number.setText(initTabAirport.getName() + " " + initTabAirport.getBuildingList().get(0));
                        } else {
                            et_feed_air_pick_number.setText(initTabAirport.getName());
                        }
                    }
                }
            });
        }
    }

    private void resetAir(AppCompatTextView appCompatTextView, String airType) {
        // Does nothing when the text is already empty; otherwise it clears the text and the
        // picker's selection for that type.
        if (!TextUtils.isEmpty(AppUtils.getTextTrim(appCompatTextView))) {
            appCompatTextView.setText("");
            choiceAirPortView.reset(airType);
        }
    }

    @Override
    protected void gainPickToPos(LatLng gainLatlng, String gainAddress) {
        // Stores the destination and starts the rail check right away, because pick-up mode has
        // its airport already.
        pickUpEndLatLng = gainLatlng;
        tv_feed_air_pick_up_to.setText(gainAddress);
        gainCarTypes();
    }

    public void gainCarTypes() {
        // In pick-up mode the airport is the start point; it falls back to initTabAirport, and
        // when neither exists a toast is shown and no check runs.
        if (!isAirSend) {
            TabAirport tabAirport = choiceAirPortView.gainTabAirPort(AIR_PICK_UP_TAG);
            if (tabAirport == null) tabAirport = initTabAirport;
            if (tabAirport == null) {
                ToastHelper.showToast("请选择机场");
                return;
            }
            // Location index 1 is passed as latitude and index 0 as longitude, the same order
            // getParams uses; the answer arrives in isOk.
            aboutCarPresenter.checkRail("air", tabAirport.getNationName(),
                    tabAirport.getLocation()[1],
                    tabAirport.getLocation()[0],
                    pickUpEndLatLng.latitude, pickUpEndLatLng.longitude, System.currentTimeMillis(), this);
        } else {
            // In drop-off mode the inherited sendFromLatlng is the start and the selected drop-off
            // airport is the end, named by the inherited city.
            TabAirport tabAirport = choiceAirPortView.gainTabAirPort(AIR_SEND_TAG);
            aboutCarPresenter.checkRail("air", city.getCityName(),
                    sendFromLatlng.latitude,
                    sendFromLatlng.longitude,
                    tabAirport.getLocation()[1],
                    tabAirport.getLocation()[0], System.currentTimeMillis(), this);

        }
    }

    @Override
    protected void gainFromSendPos(LatLng gainLatlng, String gainAddress) {
        // Only records the origin and label; the rail check for drop-off runs when gainPort
        // receives an airport.
        isChangePlace = true;
        sendFromLatlng = gainLatlng;
        tv_feed_air_send_from.setText(gainAddress);
    }

    private void toAboutCar() {
        Intent intent = new Intent(getActivity(), AboutCarActivity.class);
        intent.putExtra("pick-up", true);
        // getParams runs before reset, because reset clears the texts and cities that the params
        // are read from.
        intent.putExtra("pick-up-params", getParams());
        intent.putExtra("feed-up-type", "air");
        intent.putExtra("isSend", isAirSend);
        intent.putExtra("type", OrderStatusConstant.Type.feed_air);
        startActivity(intent);
        // Clears the form once the booking page has been launched.
        reset();
    }

    @Override
    protected AboutCarPresenter.Callback gainAboutCarCallback() {
        return this;
    }

    @Override
    public void toTravelPage(String orderId) {
        Intent intent = new Intent(getActivity(), TravelActivity2_3.class);
        intent.putExtra("orderId", orderId);
        getActivity().startActivity(intent);
    }

    @Override
    public void noUnFinishOrder() {
        // Clears the inherited unfinished-order fields; hasUnFinishOrder below fills them instead.
        unFinishOrderId = "";
        unFinishOrderStatus = 0;
        unFinishOrderType = 0;
    }

    @Override
    public void hasUnFinishOrder(String unFinishOrderId, int unFinishOrderStatus, int unFinishOrderType) {
        this.unFinishOrderId = unFinishOrderId;
        this.unFinishOrderStatus = unFinishOrderStatus;
        this.unFinishOrderType = unFinishOrderType;
    }

    @Override
    public void getNearCarResult(List<CarPointInfo> carPointList, List<CarType> carappTypeList) {

    }

    @Override
    public void getCarTypes(List<CarType> carappTypeList, String msg, CxRouteInfo cxrouteInfo) {

    }

    @Override
    protected void getLocation(String location) {
        // Ignored while the fragment is not visible; otherwise it fills the drop-off origin text
        // and any city still unset from the inherited city.
        if (isVisible()) {
            tv_feed_air_send_from.setText(location);
            if (pickUpCity == null) {
                gainPickUpCity(city);
            }
            if (sendCity == null) {
                gainSendCity(city);
            }
        }
    }

    @Override
    public void gainAirPortList(ArrayList<TabAirport> result, String pickUpType, boolean isCustomCity) {
        // A null or empty list shows the "service not yet open in this city" toast; otherwise the
        // picker opens and the bottom tip is hidden until dissMissView.
        if (result != null && result.size() > 0) {
            choiceAirPortView.setData(result, isCustomCity, pickUpType);
            choiceAirPortView.showView();
            ln_bottom_tip.setVisibility(View.GONE);
        } else {
            ToastHelper.showToast("该城市暂未开通此服务");
        }
    }

    @Override
    public void dissMissView() {
        // Restores the bottom tip that gainAirPortList hid when the picker opened.
        ln_bottom_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void gainPort(TabAirport tabAirport, String getBuilding, String type) {
        // A drop-off airport triggers gainCarTypes immediately, using the stored origin; a pick-up
        // airport only sets the label, and its check runs once a destination is chosen.
        if (type.equals(AIR_SEND_TAG)) {
            et_feed_air_send_number.setText(tabAirport.getName().concat(" ").concat(getBuilding));
            gainCarTypes();
        } else if (type.equals(AIR_PICK_UP_TAG)) {
            et_feed_air_pick_number.setText(tabAirport.getName().concat(" ").concat(getBuilding));
        }
    }

    private HashMap<String, String> getParams() {
        HashMap<String, String> param = new HashMap<String, String>();

        // Combines the uid, the current milliseconds and a random int from 0 to 99999.
        param.put("order_identification", LocationApplication.uid + System.currentTimeMillis() + (int) (Math.random() * 100000));
        // Pick-up is order_type2 "1", with the airport as the raw start and the map destination
        // converted by gd2BdLng as the end. Drop-off is "2", with the converted origin as the
        // start and the raw airport as the end. gaodeCity is taken from the airport's nation code
        // in pick-up mode and from startCityCode in drop-off mode.
        if (!isAirSend) {
            TabAirport tabAirport = choiceAirPortView.gainTabAirPort(AIR_PICK_UP_TAG);
            if (tabAirport == null) tabAirport = initTabAirport;
            param.put("order_type2", "1");
            param.put("delayTime", "0");
            param.put("start_poinit", AppUtils.getTextTrim(et_feed_air_pick_number));
            param.put("end_point", AppUtils.getTextTrim(tv_feed_air_pick_up_to));
            param.put("gaodeCity", tabAirport.getNationCode());
            param.put("start_poinit_location_lat", String.valueOf(tabAirport.getLocation()[1]));
            param.put("start_poinit_location_lon", String.valueOf(tabAirport.getLocation()[0]));
            Gps gps = AMapPresenter.gd2BdLng(pickUpEndLatLng.latitude, pickUpEndLatLng.longitude);
            param.put("end_point_location_lat", String.valueOf(gps.getWgLat()));
            param.put("end_point_location_lon", String.valueOf(gps.getWgLon()));
        } else {
            TabAirport tabAirport = choiceAirPortView.gainTabAirPort(AIR_SEND_TAG);
            param.put("order_type2", "2");
            param.put("delayTime", "0");
            param.put("gaodeCity", startCityCode);
            param.put("start_poinit", AppUtils.getTextTrim(tv_feed_air_send_from));
            param.put("end_point", AppUtils.getTextTrim(et_feed_air_send_number));
            Gps gps = AMapPresenter.gd2BdLng(sendFromLatlng.latitude, sendFromLatlng.longitude);
            param.put("start_poinit_location_lat", String.valueOf(gps.getWgLat()));
            param.put("start_poinit_location_lon", String.valueOf(gps.getWgLon()));
            param.put("end_point_location_lat", String.valueOf(tabAirport.getLocation()[1]));
            param.put("end_point_location_lon", String.valueOf(tabAirport.getLocation()[0]));
        }
        // nationName comes from the inherited city in both modes.
        param.put("nationName", city.getCityName());
        param.put("deviceCode", LocationApplication.getInstance().gainDeviceId());
        return param;
    }

    @Override
    public void isOk(boolean isGainPrice) {
        // A price answer opens the booking page; any other answer clears the form through reset.
        if (isGainPrice) {
            toAboutCar();
        } else {
            reset();
        }
    }
}
