/*
 * Runs the intercity booking screen. The user picks a start and an end, either from a search page,
 * a map page or a tapped recommended line, then a departure time, then a passenger count when the
 * carpool tab is active, and the collected values go to a confirmation page. The start point can
 * also come from the cached location through reverse geocoding, and each change of start text
 * triggers a hot-line request that refills the recommendation list. The flags isChoicePlace and
 * setLoc tie onActivityResult, onResume and the geocode callback together, so a just-picked place
 * is not replaced by the refresh that onResume otherwise performs.
 */
package com.brisalor.user.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.moudle.Gps;
import com.amap.moudle.LocationBean;
import com.amap.util.InverseLatlngUtil;
import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.home.SecurityPresenter;
import com.brisalor.user.activity.intercity.activity.Inter2ConfirmTravelPage;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelPresenter;
import com.brisalor.user.activity.intercity.activity.Inter2_7LinInfoActivity;
import com.brisalor.user.activity.intercity.bean.HotLineWraper;
import com.brisalor.user.activity.person.CommandModel;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.SecurityRecord;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.travel.activity.MapPosSelectActivity;
import com.brisalor.user.travel.activity.SelectPositionActivity;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.BitmapUtil;
import com.brisalor.user.util.DateUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.ChoicePersonNumView;
import com.brisalor.user.view.ChoiceTimeView_15;
import com.brisalor.user.view.InterOrderUnfinishTopView;
import com.brisalor.user.view.OrderUnfinishTopView;
import com.brisalor.user.view.ScrollTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Every callback interface implemented here reports back into this class: the passenger and time
 * pickers, the recommendation list, the unfinished-order banner, safety tips, the scrolling tip
 * text and the reverse geocoder. Each callback updates the shared fields below or starts the next
 * step of the flow.
 */
public class InterCity2Fragment extends BaseFragment implements ChoicePersonNumView.CallBack, InterCity2RecommendAdapter.Callback, ChoiceTimeView_15.CallBack, InterOrderUnfinishTopView.Callback, SecurityPresenter.Callback, ScrollTextView.Callback, InverseLatlngUtil.Callback {
    /**
     * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    private final long HALF_HOUR = 30 * 60 * 1000L;
    @BindView(R.id.time)
    AppCompatTextView time;
    @BindView(R.id.from)
    AppCompatTextView from;
    @BindView(R.id.choicePersonView)
    ChoicePersonNumView choicePersonView;
    @BindView(R.id.from_to)
    AppCompatTextView from_to;
    @BindView(R.id.choiceTimeview)
    ChoiceTimeView_15 choiceTimeview;
    @BindView(R.id.layout_middle)
    View vv;
    @BindView(R.id.layout_cc)
    View layout_cc;
    @BindView(R.id.layout_dh)
    View layout_dh;
    @BindView(R.id.rl_dh)
    View rl_dh;
    @BindView(R.id.daihuo_from)
    AppCompatTextView daihuo_from;
    @BindView(R.id.tv_by_car)
    AppCompatTextView tv_by_car;
    @BindView(R.id.tv_bring_goods)
    AppCompatTextView tv_bring_goods;
    @BindView(R.id.line_below_by_car)
    View line_below_by_car;
    @BindView(R.id.line_below_bring_goods)
    View line_below_bring_goods;
    @BindView(R.id.upview)
    ImageView upview;
    /**
     * Last location handed to getLocate, or taken from the application cache in onCreateView.
     */
    LocationBean aMapLocation;
    private InterCity2RecommendAdapter interCity2RecommendAdapter;
    /**
     * True for the carpool tab and false for the goods tab. It decides whether confirming a time
     * opens the passenger picker or goes straight to the confirmation page, and it is sent there
     * as "0" or "1".
     */
    private boolean isByCar = true;//是否是拼车
    @BindView(R.id.orderUnfinishTopView)
    InterOrderUnfinishTopView orderUnfinishTopView;
    @BindView(R.id.order_state)
    AppCompatTextView order_state;
    public InterCity2Fragment(){

    }

    /**
     * Holds whichever instance getInstance created last.
     */
    private static InterCity2Fragment interCity2Fragment;

    /**
     * The same list object is given to the adapter, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private List<HotLineWraper.DataBean.LineListBean> infos;
    @BindView(R.id.inter_recycler_match)
    RecyclerView inter_recycler_match;
    @BindView(R.id.rl_mask)
    RelativeLayout rl_mask;
    @BindView(R.id.scrollTextView)
    ScrollTextView scrollTextView;
    /**
     * Item string returned by the time picker and forwarded as KEY_RANGE; it starts as "1" until a
     * time is confirmed.
     */
    private String needRange = "1";
    /**
     * Request codes tell onActivityResult which picker answered. The CC and DH map codes belong to
     * the carpool and goods tabs, while START and END serve the search page for both tabs.
     */
    private final int REQUEST_CODE_START = 1234;
    private final int REQUEST_CODE_END = 1235, REQUEST_CODE_CC_MAP_START = 1236, REQUEST_CODE_CC_MAP_END = 1237, REQUEST_CODE_DH_MAP_START = 1238, REQUEST_CODE_DH_MAP_END = 1239;
    @BindView(R.id.rl_module_title)
    View rl_module_title;
    /**
     * Both ends are map coordinates. Points from a recommended line are converted with bd2GdLng
     * before being stored here.
     */
    private LatLng startLatlng, endLatlng;
    private String endPos;
    private String timeShow;
    private int personNum;
    private int selColor;
    private int unSelColor;
    /**
     * Set when a picker returns a place, so that onResume skips refreshData and reverseAddress
     * keeps the picked start text. It is cleared in toConfirmOrderPage, reset, toTravelPage and
     * onDestroy.
     */
    private boolean isChoicePlace = false;
    private CommonPresenter commonPresenter;
    /**
     * Unfinished-order values filled by the banner callbacks and read by safeToUrl and
     * commandObserve; they are empty or 0 when there is no such order.
     */
    private String unfinishOrderId, endStationId, startStationId;
    private int unfinishOrderStatus;
    private int unfinishOrderType;
    /**
     * Only a tap on a recommended line sets this. Any picker result and reset clear it to "".
     */
    private String lineId;
    private Inter2_4TravelPresenter inter2_4TravelPresenter;

    public static InterCity2Fragment getInstance() {
        interCity2Fragment = new InterCity2Fragment();
        return interCity2Fragment;
    }

    /**
     * Switches both the tab styling and which input layout is visible, then calls resetTime.
     */
    private void changeSelect(boolean isByCar) {
        if (isByCar) {
            tv_by_car.setTextColor(selColor);
            tv_bring_goods.setTextColor(unSelColor);
            line_below_by_car.setVisibility(View.VISIBLE);
            line_below_bring_goods.setVisibility(View.GONE);
            layout_cc.setVisibility(View.VISIBLE);
            layout_dh.setVisibility(View.GONE);
        } else {
            tv_by_car.setTextColor(unSelColor);
            tv_bring_goods.setTextColor(selColor);
            line_below_by_car.setVisibility(View.GONE);
            line_below_bring_goods.setVisibility(View.VISIBLE);
            layout_cc.setVisibility(View.GONE);
            layout_dh.setVisibility(View.VISIBLE);
        }
        resetTime();
    }

    private void resetTime() {
        long halfHour = Calendar.getInstance().getTimeInMillis() + HALF_HOUR;
        boolean isSameDay2 = DateUtils.isToday(halfHour);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup order matters here: views are bound first, then location() arms setLoc before the
        // cached location is resolved further down.
        View view = inflater.inflate(R.layout.fragment_intercity_2, container, false);
        ButterKnife.bind(this, view);
        ((RelativeLayout.LayoutParams)rl_module_title.getLayoutParams()).topMargin= AppUtils.getStatusBarHeight();
        location();
        choicePersonView.setCallBack(this);
        choiceTimeview.setCallBack(this);

        selColor = getResources().getColor(R.color.guoli_green);
        unSelColor = getResources().getColor(R.color.color_5e);
        AppUtils appUtils = new AppUtils();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.inter_city_top);
        opts.inJustDecodeBounds = false;
        // The top image is scaled to the screen width. For example, a 540-pixel-wide image on a
        // 1080-pixel screen gives a scale of 2.0 in both axes.
        float scale1 = 1.0f * AppUtils.getScreenWidth(getActivity()) / bmp.getWidth();
        bmp = BitmapUtil.scaleBitmap(bmp, scale1, scale1);
        // The upview's height is derived from the scaled image's width-to-height ratio.
        appUtils.changeViewHeight(upview, upview.getLayoutParams(), bmp.getWidth() * 1.0f / bmp.getHeight(), 1.0f);
        // The list survives view recreation, so earlier recommendations are kept when the view is
        // rebuilt.
        if (infos == null) {
            infos = new ArrayList<>();
        }
        interCity2RecommendAdapter = new InterCity2RecommendAdapter(infos, getContext(), this);
        inter_recycler_match.setLayoutManager(new LinearLayoutManager(getContext()));
        inter_recycler_match.setAdapter(interCity2RecommendAdapter);
        interCity2RecommendAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<HotLineWraper.DataBean.LineListBean>() {
            @Override
            public void onItemClick(View view, int viewType, HotLineWraper.DataBean.LineListBean data, int position) {
                // A tapped line fills both ends and its line and station ids in one step, then
                // judgeNext opens the time picker because both addresses are now set. No hot-line
                // request is made here.
                startPos = data.getStartAddress();
                endPos = data.getEndAddress();
                // The location array's second element is passed first, for both the start and the
                // end.
                startLatlng = AMapPresenter.bd2GdLng(data.getStartLocation()[1], data.getStartLocation()[0],getContext());
                endLatlng = AMapPresenter.bd2GdLng(data.getEndLocation()[1], data.getEndLocation()[0],getContext());
                lineId = data.getLineId();
                startStationId = data.getStartStationId();
                endStationId = data.getEndStationId();
                judgeNext();
            }
        });
        securityPresenter = new SecurityPresenter(scrollTextView);
        // When a location is already cached it is resolved at once. setLoc is still true from
        // location(), so getLocate goes on to reverse geocoding.
        if (LocationApplication.getInstance().getAMapLocation() != null) {
            aMapLocation = LocationApplication.getInstance().getAMapLocation();
            getLocate(aMapLocation);
        }
        commonPresenter = new CommonPresenter();
        inter2_4TravelPresenter = new Inter2_4TravelPresenter();
        // observeForever is not bound to a lifecycle, so onDestroyView removes this observer.
        CommandModel.getInstance().getCommand().observeForever(commandObserve);
        return view;
    }

    private SecurityPresenter securityPresenter;

    /**
     * Map pickers get isSelectDown 0 for a start and 1 for an end. The search page gets type 0 or
     * 1, and both tabs share REQUEST_CODE_START and REQUEST_CODE_END.
     */
    @OnClick({R.id.cc_map_from, R.id.cc_map_to, R.id.dh_map_from, R.id.dh_map_to, R.id.module_iv_back, R.id.tv_by_car, R.id.tv_bring_goods, R.id.onCarLayout,
            R.id.daihuo_uplayout, R.id.rl_to, R.id.rl_dh})
    void click(View view) {
        if (view.getId() == R.id.cc_map_from) {
            Intent intent = new Intent(getActivity(), MapPosSelectActivity.class);
            intent.putExtra("isSelectDown", 0);
            toActivityForResult(intent, REQUEST_CODE_CC_MAP_START);
        } else if (view.getId() == R.id.cc_map_to) {
            Intent intent = new Intent(getActivity(), MapPosSelectActivity.class);
            intent.putExtra("isSelectDown", 1);
            toActivityForResult(intent, REQUEST_CODE_CC_MAP_END);
        } else if (view.getId() == R.id.dh_map_from) {
            Intent intent = new Intent(getActivity(), MapPosSelectActivity.class);
            intent.putExtra("isSelectDown", 0);
            toActivityForResult(intent, REQUEST_CODE_DH_MAP_START);
        } else if (view.getId() == R.id.dh_map_to) {
            Intent intent = new Intent(getActivity(), MapPosSelectActivity.class);
            intent.putExtra("isSelectDown", 1);
            toActivityForResult(intent, REQUEST_CODE_DH_MAP_END);
        } else if (view.getId() == R.id.module_iv_back) {
            getActivity().finish();
        } else if (view.getId() == R.id.tv_by_car) {
            isByCar = true;
            changeSelect(isByCar);
        } else if (view.getId() == R.id.tv_bring_goods) {
            isByCar = false;
            changeSelect(isByCar);
        } else if (view.getId() == R.id.onCarLayout || R.id.daihuo_uplayout == view.getId()) {
            Intent intent = new Intent(getActivity(), SelectPositionActivity.class);
            intent.putExtra("type", 0);
            toActivityForResult(intent, REQUEST_CODE_START);
        } else if (view.getId() == R.id.rl_to || R.id.rl_dh == view.getId()) {
            Intent intent = new Intent(getActivity(), SelectPositionActivity.class);
            intent.putExtra("type", 1);
            toActivityForResult(intent, REQUEST_CODE_END);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry extras are handled. lineId is cleared because a
        // hand-picked place no longer matches a recommended line.
        if (Activity.RESULT_OK == resultCode && data != null && data.getExtras() != null) {
            lineId = "";
            // In map-picker results, a missing coordinate defaults to 0. Recommendations are
            // fetched again only when setStartAddress reports the start text actually changed.
            // setLoc false stops a later location fix from replacing the pick.
            if (requestCode == REQUEST_CODE_CC_MAP_START || requestCode == REQUEST_CODE_DH_MAP_START) {
                String start_address = data.getStringExtra("currentSelectAddress");
                double lat = data.getDoubleExtra("currentSelectLat", 0);
                double lng = data.getDoubleExtra("currentSelectLng", 0);
                isChoicePlace = true;
                startLatlng = new LatLng(lat, lng);
                boolean changed = setStartAddress(start_address);
                if (changed) {
                    getHotLine(startLatlng.longitude, startLatlng.latitude);
                }
                setLoc = false;
                judgeNext();
            } else if (requestCode == REQUEST_CODE_CC_MAP_END || requestCode == REQUEST_CODE_DH_MAP_END) {
                String end_address = data.getStringExtra("currentSelectAddress");
                double lat = data.getDoubleExtra("currentSelectLat", 0);
                double lng = data.getDoubleExtra("currentSelectLng", 0);
                isChoicePlace = true;
                endLatlng = new LatLng(lat, lng);
                endPos = end_address;
                setLoc = false;
                judgeNext();
            } else if (requestCode == REQUEST_CODE_START) {
                isChoicePlace = true;
                startLatlng = new LatLng(data.getExtras().getDouble("latitude"), data.getExtras().getDouble("longitude"));
                boolean changed = setStartAddress(data.getExtras().getString("position"));
                if (changed) {
                    getHotLine(startLatlng.longitude, startLatlng.latitude);
                }
                setLoc = false;
                judgeNext();
            } else if (requestCode == REQUEST_CODE_END) {
                isChoicePlace = true;
                endLatlng = new LatLng(data.getExtras().getDouble("latitude"), data.getExtras().getDouble("longitude"));
                endPos = data.getExtras().getString("position");
                setLoc = false;
                judgeNext();
            }
        }
    }

    private String startPos = "";

    /**
     * Both addresses must be non-empty; a null endPos also counts as empty through
     * TextUtils.isEmpty.
     */
    private boolean addressNotNull() {
        ILog.p("startPos " + startPos + " endPos " + endPos);
        if (!TextUtils.isEmpty(startPos) && !TextUtils.isEmpty(endPos)) {
            return true;
        }
        return false;
    }

    private void showTimeView() {
        choiceTimeview.setData(30);
        choiceTimeview.showView();
    }

    /**
     * The time picker opens only when both ends are known. Otherwise the user keeps picking.
     */
    private void judgeNext() {
        if(addressNotNull()){
            showTimeView();
        }
    }

    /**
     * @return true 改变了
     */
    private boolean setStartAddress(String start_address) {
        ILog.p("setStartAddress " + start_address);
        if(start_address.contains("市") && !start_address.contains(" ")){
            start_address = start_address.substring(0,start_address.indexOf("市")+1)
                    .concat(" ")
                    .concat(start_address.substring(start_address.indexOf("市")+1, start_address.length()));
        }
        if (startPos.equals(start_address)) {//与上次一致
            from.setText(start_address);
            daihuo_from.setText(start_address);
            return false;
        } else {
            startPos = start_address;
            ILog.p("startPos " + startPos);
        }
        from.setText(start_address);
        daihuo_from.setText(start_address);
        return true;
    }

    /**
     * Does nothing unless the fragment is attached. It resets the form, then re-arms automatic
     * location.
     */
    public void refreshData() {
        if (isAdded()) {
            reset();
            location();
        }
    }

    private boolean setLoc = true;

    /**
     * Only arms the flag. The next getLocate call does the actual reverse geocoding.
     */
    private void location() {//用起请求定位
        setLoc = true;
    }

    /**
     * This is the last step of the carpool flow: the chosen count is stored and the confirmation
     * page opens if both ends are still set.
     */
    @Override
    public void clickConfirmPerson() {
        choicePersonView.disMissView();
        personNum = choicePersonView.getCurrentNum();
        if(addressNotNull()) {
            toConfirmOrderPage();
        }
    }

    /**
     * Guards against overlapping hot-line requests. A call made while one is pending is dropped,
     * not queued, and the flag clears on both success and error.
     */
    private boolean isInQueryLine = false;

    /**
     * Requests are skipped while the fragment is not visible to the user. They also refresh the
     * safety tips for the same point.
     */
    private void getHotLine(double longitude, double latitude) {
        //请求推荐数据
        if (!getUserVisibleHint()) {
            ILog.p("un visible");
            return;
        }
        if(isInQueryLine){
            return;
        }
        securityPresenter.getSecurityList("pooling",2, latitude , longitude,  this::gainSecurityRecords);
        isInQueryLine = true;
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("pageNo", "0");
        // Coordinates are converted with gd2BdLng, and that result's getWgLon and getWgLat are
        // what the request sends.
        Gps gps = AMapPresenter.gd2BdLng(latitude , longitude);
        params2.put("lon", String.valueOf(gps.getWgLon()));
        params2.put("lat", String.valueOf(gps.getWgLat()));
        VolleyRequestUtil.AddRequestPost(getContext(), "https://app-rel.ridehail.example/rest/api/pooling/line/getHotLineList", "", params2, new VolleyListenerInterface(getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                isInQueryLine = false;
                ILog.p("result " + result);
                try {
                    HotLineWraper hotLineWraper = JsonUtils.fromJsonToO(result.toString(), HotLineWraper.class);
                    // Error code 0 means success, and the list is replaced in place. A parse
                    // failure shows the generic data warning instead.
                    if (hotLineWraper.getErrorCode() == 0) {
                        infos.clear();
                        infos.addAll(hotLineWraper.getData().getLineList());
                        interCity2RecommendAdapter.notifyDataSetChanged();
                    } else {
                        ToastHelper.showToast(hotLineWraper.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                isInQueryLine = false;
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * Closing the passenger picker clears endPos, so addressNotNull fails until an end is picked
     * again.
     */
    @Override
    public void clickClosePersonView() {
        endPos = "";
        ILog.p("endPos empty 2222");
        choicePersonView.disMissView();
    }

    private long appointment_time;

    /**
     * The time is stored first. Carpool then asks for a passenger count, while goods goes straight
     * to confirmation.
     */
    @Override
    public void clickTimeConfirm(String strItem,String timeShow, String timeText,long HHMMTime) {
        appointment_time = HHMMTime;
        needRange = strItem;
        choiceTimeview.disMissView();
        this.timeShow = timeShow;
        if(addressNotNull()) {
            if(isByCar){
                showChoiePersonView();
            }else {
                toConfirmOrderPage();
            }
        }
    }

    /**
     * A count of 0 is raised to 1 before the picker is shown.
     */
    private void showChoiePersonView() {
        if (personNum == 0) {
            personNum = 1;
        }
        choicePersonView.setCurrentNum(personNum);
        choicePersonView.showView();
    }

    /**
     * isChoicePlace is cleared so that returning from the confirmation page makes onResume run
     * refreshData and reset the form.
     */
    private void toConfirmOrderPage() {
        Intent intent = new Intent(getActivity(), Inter2ConfirmTravelPage.class);
        intent.putExtra("KEY_RANGE", needRange);
        intent.putExtra("KEY_START_LATLNG", startLatlng);
        intent.putExtra("KEY_END_LATLNG", endLatlng);
        intent.putExtra("KEY_START_POS", startPos);
        intent.putExtra("KEY_END_POS", endPos);
        intent.putExtra("KEY_APPOINT_TIME", appointment_time);
        intent.putExtra("KEY_PERSON_NUM", personNum);
        intent.putExtra("KEY_TIME_SHOW", timeShow);
        intent.putExtra("KEY_IS_BRING_GOODS", isByCar ? "0" : "1");
        isChoicePlace = false;
        // Line and station ids are only sent when lineId is set; reset and a picked place clear it to "".
        if (!TextUtils.isEmpty(lineId)) {
            intent.putExtra("KEY_LINE_ID", lineId);
            intent.putExtra("KEY_START_STATION_ID", startStationId);
            intent.putExtra("KEY_END_STATION_ID", endStationId);
        }
        getActivity().startActivity(intent);
    }

    /**
     * Activity results are delivered before onResume. A place picked there sets isChoicePlace and
     * keeps the form; any other resume resets it and re-arms location.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isChoicePlace) {
        } else {
            refreshData();
        }
    }

    /**
     * Defaults are restored and the unfinished-order check runs only when not returning from a
     * pick. The flag is cleared in both cases, so the next plain resume does reset the form.
     */
    private void reset() {
        if (!isChoicePlace) {
            lineId = "";
            isByCar = true;
            personNum = 1;
            endPos = "";
            ILog.p("endPos empty 11111111111");
            if (choicePersonView != null) {
                choicePersonView.resetShow();
            }
            if (choiceTimeview != null) {
                choiceTimeview.resetShow();
            }
            changeSelect(isByCar);
            orderUnfinishTopView.checkOrder(OrderUnfinishTopView.TYPE.INTER, this);
        }
        isChoicePlace = false;

    }

    /**
     * Dismissing the time picker still records the time shown but clears endPos, stopping the flow
     * until the end is picked again.
     */
    @Override
    public void clickClose(String strItem, String timeShow, String timeText,long HHMMTime) {
        appointment_time = HHMMTime;
        this.timeShow = timeShow;
        choiceTimeview.disMissView();
        endPos = "";
        ILog.p("endPos empty 3333");
    }

    /**
     * Clearing the flag means the form resets when the user comes back from the travel page.
     */
    @Override
    public void toTravelPage(String orderId) {
        isChoicePlace = false;
        Intent intent = new Intent(getActivity(), Inter2_4TravelActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    /**
     * Restores the default layout and empties the order state that safeToUrl and commandObserve
     * read.
     */
    @Override
    public void noUnFinishOrder() {
        ((RelativeLayout.LayoutParams)vv.getLayoutParams()).topMargin = 0;
        changeMaskMargin(false);
        unfinishOrderId = "";
        unfinishOrderStatus = 0;
        unfinishOrderType = 0;
    }

    /**
     * The middle layout is pulled up by 20dp to sit against the banner, and the mask gains a 5dp
     * bottom margin.
     */
    @Override
    public void hasUnFinishOrder(String orderId, int orderStatus, int orderType) {
        ((RelativeLayout.LayoutParams)vv.getLayoutParams()).topMargin = AppUtils.dip2px(LocationApplication.getContext(),-20f);
        changeMaskMargin(true);

        unfinishOrderId = orderId;
        unfinishOrderStatus = orderStatus;
        unfinishOrderType = orderType;
    }

    public void cancelOrder(){

    }

    private void toActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Tips are hidden when the list is null or empty. Otherwise they scroll, and a tap opens
     * safeToUrl.
     */
    @Override
    public void gainSecurityRecords(List<SecurityRecord> records) {
        if (records != null && records.size() > 0) {
            scrollTextView.startScroll(records, this::safeToUrl);
        } else {
            scrollTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the safety-tip presenter when the fragment is destroyed.
        super.onDestroy();
        isChoicePlace = false;
        securityPresenter.stopSafeTip();
    }

    /**
     * The share, alarm and share-data choices depend on the unfinished order's status and type,
     * which are 0 when there is none.
     */
    @Override
    public void safeToUrl(String msgContent, String title) {
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("url", msgContent);
        intent.putExtra("msgTitle", title);
        intent.putExtra(CommonWebActivity.EXTRA_HAS_BOTTOM, true);
        boolean showShare = commonPresenter.showShare(unfinishOrderStatus, unfinishOrderType);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_SHARE, showShare);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_ALARM, commonPresenter.showAlarm(unfinishOrderStatus, unfinishOrderType));
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_SERVICE, true);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_PROTECT, true);

        // When sharing is shown, the page opens only after the share data arrives, through the
        // callback that captured this intent.
        if (showShare) {
            inter2_4TravelPresenter.getShareTripData(unfinishOrderId, new Inter2_4TravelPresenter.ShareDataCallback() {
                @Override
                public void gainShareData(ShareData data) {
                    intent.putExtra(CommonWebActivity.EXTRA_SHARE_DATA, data);
                    startActivity(intent);
                }
            });
        } else {
            startActivity(intent);
        }
    }


    /**
     * Commands are ignored while a travel activity is open. An "insertPolice" command goes to the
     * intercity or the general call depending on the unfinished order's type.
     */
    private Observer<String> commandObserve = new Observer<String>() {
        @Override
        public void onChanged(String command) {
            ILog.p("insertPolice onChanged "+command);
            if(AppManager.getAppManager().has(Inter2_4TravelActivity.class)){
                return;
            }
            if(command.equals("insertPolice")){
                if(commonPresenter.isInter(unfinishOrderType)) {
                    commonPresenter.insertPoliceInter(unfinishOrderId);
                }else{
                    commonPresenter.insertPolice(unfinishOrderId);
                }
            }
        }
    };

    /**
     * Acts only while setLoc is armed, and then disarms it, so each arming leads to at most one
     * reverse geocode. endPos is cleared even when no location is given.
     */
    public void getLocate(LocationBean aMapLocation) {
        ILog.p("inter gainLocation " + setLoc + " " );
        if (setLoc) {
            if(aMapLocation!=null) {
                this.aMapLocation = aMapLocation;
                InverseLatlngUtil inverseLatlngUtil = new InverseLatlngUtil(getContext());
                inverseLatlngUtil.inverse(aMapLocation.getLatitude(), aMapLocation.getLongitude(), this,"InterCity_getLocate");
            }
            endPos = "";//自动定位清空
            ILog.p("endPos empty 4444");
            setLoc = false;
        }
    }

    /**
     * Opens the detail page for the tapped line, passing only its lineId.
     */
    @Override
    public void toLineInfoPage(HotLineWraper.DataBean.LineListBean data) {
        Intent intent = new Intent(getActivity(), Inter2_7LinInfoActivity.class);
        intent.putExtra("lineId", data.getLineId());
        getActivity().startActivity(intent);
    }

    /**
     * startLatlng is replaced before the isChoicePlace check. The start text and recommendations
     * change only when no place was picked; if the text is unchanged, the adapter is simply
     * redrawn.
     */
    @Override
    public void reverseAddress(String addressName, List<PoiItem> poiList, LatLng latLng, RegeocodeResult result) {
        startLatlng = latLng;
        if (!isChoicePlace) {
            boolean changed = setStartAddress(addressName);
            if (changed) {
                if (startLatlng != null) {
                    getHotLine(startLatlng.longitude, startLatlng.latitude);
                }
            } else {
                interCity2RecommendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The mask gets a 5dp bottom margin while an unfinished order is shown, and 0 otherwise.
     */
    private void changeMaskMargin(boolean hasUnFinishOrder) {
        ((RelativeLayout.LayoutParams)rl_mask.getLayoutParams()).bottomMargin = hasUnFinishOrder? AppUtils.dip2px(getContext(),5f):0;
    }

    @Override
    public void onDestroyView() {
        // Clears both ends so a recreated view starts empty. It also removes the observer added
        // with observeForever, which would otherwise outlive the view.
        super.onDestroyView();
        startPos = "";
        endPos = "";
        ILog.p("endPos empty 5555");
        startLatlng = null;
        endLatlng = null;
        CommandModel.getInstance().getCommand().removeObserver(commandObserve);
    }

    @Override
    public void toPurchaseTicketTip() {
        Intent intent2 = new Intent(getActivity(), CommonWebActivity.class);
        intent2.putExtra("msgTitle", getString(R.string.ticket_rule));
        String url = new StringBuffer("https://app-rel.ridehail.example/rest/manager/share/center/poolingOrderRule").toString();
        intent2.putExtra("url", String.valueOf(url));
        startActivity(intent2);
    }
}
