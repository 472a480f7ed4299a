/*
 * Shows one transit option taken from a JSON route list in the launching intent: its summary,
 * transfer lines, driver pickup estimate and segment list, plus a map tab that draws the route.
 * onCreate reads the intent extras once and fills the views, and setViewUI switches between the
 * route tab and the map tab by visibility. setMapData draws the map at most once, on whichever
 * comes first: the map finishing loading or the user opening the map tab. AMapPresenter callbacks
 * put the current location into latLng_now for the locate button.
 */
package com.brisalor.user.activity.bus;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wolfspider.autowraplinelayout.AutoWrapLineLayout;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.moudle.LocationBean;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseTranspanrentActivity;
import com.brisalor.user.bean.bus.BusLineBean;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class BusLineRouteDetailActivity extends BaseTranspanrentActivity implements AMapPresenter.Callback, AMapPresenter.MarkCallback {

    @BindView(R.id.bus_route_type)
    TextView bus_route_type;
    @BindView(R.id.bus_up_address)
    TextView bus_up_address;
    @BindView(R.id.tipStr1)
    TextView tipStr1;
    @BindView(R.id.bus_line_change)
    AutoWrapLineLayout bus_line_change;
    @BindView(R.id.bus_item_time)
    TextView bus_item_time;
    @BindView(R.id.bus_route_item_tip)
    TextView bus_route_item_tip;

    @BindView(R.id.bus_about_time_yuqi)
    TextView bus_about_time_yuqi;
    @BindView(R.id.bus_about_time)
    TextView bus_about_time;
    @BindView(R.id.bus_about_expected_time)
    TextView bus_about_expected_time;
    @BindView(R.id.bus_about_call)
    TextView bus_about_call;
    @BindView(R.id.tv_route_navi)
    TextView tv_route_navi;
    @BindView(R.id.tv_bus_map_navi)
    TextView tv_bus_map_navi;
    @BindView(R.id.bus_map)
    TextureMapView bus_map;
    @BindView(R.id.recycle_route)
    RecyclerView recycle_route;
    @BindView(R.id.view_route)
    View view_route;
    @BindView(R.id.view_map)
    View view_map;
    @BindView(R.id.img_toNow)
    ImageView img_toNow;

    private AppUtils appUtils;
    private BusPresenter busPresenter;
    private AMapPresenter aMapPresenter;
    private BusRouteDetailAdapter busRouteDetailAdapter;
    /**
     * The transit option picked by the "position" extra; setMapData reads its polyline and
     * transfer locations, and returns early while it is null.
     */
    private  BusLineBean.TransitsInfo transitsInfo;
    private BusLineBean.DriverDirectInfo driverDirectInfo;
    private List<BusLineBean.SegmentInfo> infos;
    /**
     * Tab ids for setViewUI; currentSelectType keeps the last one shown and starts on the route
     * tab.
     */
    private final int typeRoute = 1;
    private final int typeMap = 2;
    private int currentSelectType = typeRoute;
    private Bundle bundle;
    /**
     * Last location reported through getLocation; null until the first report, and passed to
     * toPosition as it is.
     */
    private LatLng latLng_now;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_route_detail);
        // Binding has to come before the presenter is built, because bus_map is handed to
        // AMapPresenter and would still be null otherwise.
        ButterKnife.bind(this);
        this.bundle = savedInstanceState;
        appUtils = new AppUtils();
        busPresenter = new BusPresenter();
        aMapPresenter = new AMapPresenter(getApplicationContext(), bus_map, getLifecycle(), false, this,
                this);

        // The "lineInfo" extra is parsed as a BusLineBean, and the "position" extra (default 0)
        // indexes its transit list, so a missing extra or an index past the end of the list fails
        // here.
        BusLineBean busLineBean = JsonUtils.fromJsonToO(gainLineInfo(), BusLineBean.class);
        transitsInfo = busLineBean.getData().getTransitsInfoList().get(gainPos());
        driverDirectInfo = busLineBean.getData().getDriverDirectInfo();
        bus_route_type.setText(transitsInfo.getTypeStr());
        bus_up_address.setText("在 "+transitsInfo.getStartStopName()+" 上车");
        infos = new ArrayList<>();
        infos.addAll(transitsInfo.getSegmentInfoList());
        busRouteDetailAdapter = new BusRouteDetailAdapter(infos, getApplicationContext());
        appUtils.setRecycler(busRouteDetailAdapter, recycle_route, 1, -1, -1);
        // Each line name gets a text child, with a separator image only between neighbours: three
        // lines give five children, text, image, text, image, text.
        if (transitsInfo.getLineList() != null && transitsInfo.getLineList().size() > 0) {
            bus_line_change.setVisibility(View.VISIBLE);
            bus_line_change.removeAllViews();
            for (int i = 0; i < transitsInfo.getLineList().size(); i++) {
                String text = transitsInfo.getLineList().get(i);
                View childLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_line_text, null);
                TextView tv_show = childLayout.findViewById(R.id.tv_show);
                tv_show.setText(text);
                bus_line_change.addView(childLayout);
                if (i < transitsInfo.getLineList().size() - 1) {
                    childLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_line_img, null);
                    bus_line_change.addView(childLayout);
                }
            }
        } else {
            bus_line_change.setVisibility(View.GONE);
        }
        bus_item_time.setText(transitsInfo.getStatusStr());
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(transitsInfo.getDurationStr());
        // Walking distance is added, in meters, only when it is present, so the tip can hold the
        // duration alone.
        if (!TextUtils.isEmpty(transitsInfo.getWalking_distance())) {
            stringBuffer.append(" \t  步行 ").append(transitsInfo.getWalking_distance()).append("米");
        }
        tipStr1.setText(stringBuffer);
        bus_about_time_yuqi.setText(driverDirectInfo.getDistance()+"公里");
        bus_about_expected_time.setText("预计"+driverDirectInfo.getExpArriveTime()+"到达");
        if (TextUtils.isEmpty(driverDirectInfo.getOffsetStr())) {
            bus_route_item_tip.setVisibility(View.GONE);
        } else {
            bus_route_item_tip.setVisibility(View.VISIBLE);
            // The offset text sits between a two-character prefix and a two-character suffix.
            // colorSpan3 covers the offset, from index 2 to its length plus 2, and colorSpan2 is
            // given the ranges before and after it. With an offset of length 3 the text is 7
            // characters long: 0-2, 2-5, 5-7.
            StringBuffer sb = new StringBuffer().append("提前").append(driverDirectInfo.getOffsetStr()).append("到达");
            SpannableStringBuilder ss = new SpannableStringBuilder(sb.toString());
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_black_33));
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.main_theme_color));
            ss.setSpan(colorSpan2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(colorSpan3, 2, driverDirectInfo.getOffsetStr().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(colorSpan2, driverDirectInfo.getOffsetStr().length() + 2, driverDirectInfo.getOffsetStr().length() + 2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bus_route_item_tip.setText(ss);
        }
        // The extra is divided by 60 and truncated to whole minutes, so 150 shows 2. Values under
        // 60, including 0, show 1. A missing extra (-1) falls back to a fixed 5.
        if (-1 != gainNaviTime()) {
            int naviTime = gainNaviTime();
            if (naviTime < 60) {
                bus_about_time.setText(1+"分钟可接驾");
            } else {
                bus_about_time.setText(naviTime/60+"分钟可接驾");
            }
        } else {
            bus_about_time.setText("5分钟可接驾");
        }
        setViewUI(typeRoute);
    }

    /**
     * One flag drives both tabs. The route tab shows view_route and the segment list. The map tab
     * shows view_map, the map and the locate button. The selected tab's text takes the theme
     * colour and the other tab's text turns dark.
     */
    private void setViewUI(int type) {
        currentSelectType = type;
        tv_route_navi.setTextColor(currentSelectType == typeRoute? getResources().getColor(R.color.main_theme_color) : getResources().getColor(R.color.color_black_33));
        view_route.setVisibility(currentSelectType == typeRoute? View.VISIBLE : View.GONE);
        recycle_route.setVisibility(currentSelectType == typeRoute? View.VISIBLE : View.GONE);
        tv_bus_map_navi.setTextColor(currentSelectType == typeRoute? getResources().getColor(R.color.color_black_33) : getResources().getColor(R.color.main_theme_color));
        view_map.setVisibility(currentSelectType == typeRoute? View.GONE : View.VISIBLE);
        bus_map.setVisibility(currentSelectType == typeRoute? View.GONE : View.VISIBLE);
        img_toNow.setVisibility(currentSelectType == typeRoute? View.GONE : View.VISIBLE);
    }

    @OnClick({
            R.id.btn_cancel, R.id.tv_route_navi, R.id.tv_bus_map_navi, R.id.img_toNow,
    })
    void clickView(View view) {
        // Opening the map tab also asks for drawing, which does nothing if onMapLoaded has already
        // drawn.
        if (view.getId() == R.id.img_toNow) {
            aMapPresenter.toPosition(latLng_now, true, "BusLineRouteDetailActivity");
        } else if (view.getId() == R.id.btn_cancel) {
            finish();
        } else if (view.getId() == R.id.tv_route_navi) {
            setViewUI(typeRoute);
        } else if (view.getId() == R.id.tv_bus_map_navi) {
            setViewUI(typeMap);
            setMapData();
        }
    }

    /**
     * Read as a long and narrowed to int; -1 when the extra is absent.
     */
    public int gainNaviTime() {
        return (int) getIntent().getLongExtra("naviTime", -1);
    }
    public int gainNaviLength() {
        return getIntent().getIntExtra("naviLength", -1);
    }
    public String gainLineInfo() {
        return getIntent().getStringExtra("lineInfo");
    }
    public int gainPos() {
        return getIntent().getIntExtra("position", 0);
    }

    @Override
    public Bundle gainBundle() {
        return bundle;
    }

    /**
     *  透传定位信息
     * */
    @Override
    public void getLocation(LocationBean locationBean) {
        // Overwritten on every report, so the locate button targets the latest known position.
        latLng_now = new LatLng(locationBean.getLatitude(), locationBean.getLongitude());
    }
    private Polyline polyline;
    private ArrayList<Marker> mapMarkers;
    /**
     * Removes the drawn route line and markers from the map. The references stay set, so a second
     * call runs remove again on the same objects.
     */
    private void checkAndRemoveMarks() {
        if (polyline != null) {
            polyline.remove();
        }
        if (mapMarkers != null) {
            for (int i = 0; i < mapMarkers.size(); i++) {
                mapMarkers.get(i).remove();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        // Clears the drawn overlays and resets the draw-once flag when the screen is destroyed.
        checkAndRemoveMarks();
        isSetMapData = false;
    }
    @Override
    public void changeEndError(int status_number, String changeStatus) {
    }
    @Override
    public void onCameraChange(CameraPosition cameraPosition) { }
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) { }
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
    @Override
    public boolean needNearCar() {
        return false;
    }
    /**
     * Draw-once guard. It is set before the polyline check, so a transit with no polyline data
     * also blocks every later attempt.
     */
    boolean isSetMapData = false;
    private void setMapData() {
        if (isSetMapData || transitsInfo == null) return;
        isSetMapData = true;
        checkAndRemoveMarks();

        // The polyline is "lng,lat" pairs split on ";", with index 1 read as latitude and index 0
        // as longitude. It is parsed only when it contains ";", so a single pair gives no line and
        // no start or end markers. A pair without a comma, or a value that is not a number,
        // throws.
        String lngList = transitsInfo.getPolyline();
        if (TextUtils.isEmpty(lngList)) {
            return;
        }
        mapMarkers = new ArrayList<>();
        ArrayList<LatLng> latLngList = new ArrayList<>();
        // Marker sizes of 15 and 25 dp are converted to pixels for the screen density.
        int changeMarkerSize = AppUtils.dip2px(getApplicationContext(), 15);
        int startEndMarkerSize = AppUtils.dip2px(getApplicationContext(), 25);
        if (lngList.contains(";")) {
            String[] LatLngsStr = lngList.split(";");
            for (int i = 0; i < LatLngsStr.length; i++) {
                String[] LatLngStrs = LatLngsStr[i].split(",");
                latLngList.add(new LatLng(Double.parseDouble(LatLngStrs[1]), Double.parseDouble(LatLngStrs[0])));
            }
        }
        if (latLngList.size() > 0) {
            // The start and end markers go on the first and last points; when only one point was
            // parsed, both sit on the same spot.
            polyline = aMapPresenter.addPolylineOptions(false, latLngList,R.color.route_bus_color,new ArrayList<>());
            mapMarkers.add(aMapPresenter.addMarker("start", latLngList.get(0), R.mipmap.start_dtz, 0, 0, startEndMarkerSize, startEndMarkerSize, true, false));
            mapMarkers.add(aMapPresenter.addMarker("end", latLngList.get(latLngList.size() - 1), R.mipmap.end_dtz, 0, 0, startEndMarkerSize, startEndMarkerSize, true, false));
            aMapPresenter.setLatLngBounds(latLngList, 200, 200, 200, 200, 200l, null);
        }

        List<LatLng> changeLngList = new ArrayList<>();
        // Transfer points accept either one "lng,lat" pair with no ";" or several pairs separated
        // by ";", so unlike the polyline a single transfer point is still drawn.
        if (!TextUtils.isEmpty(transitsInfo.getChangeMarkLocations())) {
            String changeMarkLocations = transitsInfo.getChangeMarkLocations();
            if (changeMarkLocations.contains(";")) {
                String[] LatLngsStr = changeMarkLocations.split(";");
                for (int i = 0; i < LatLngsStr.length; i++) {
                    String[] LatLngStrs = LatLngsStr[i].split(",");
                    changeLngList.add(new LatLng(Double.parseDouble(LatLngStrs[1]), Double.parseDouble(LatLngStrs[0])));
                }
            } else {
                String[] LatLngStrs = changeMarkLocations.split(",");
                changeLngList.add(new LatLng(Double.parseDouble(LatLngStrs[1]), Double.parseDouble(LatLngStrs[0])));
            }
        }
        // Transfer markers are named by index, "changeLngList 0", "changeLngList 1", and so on,
        // and are added even when the polyline gave no points.
        for (int i = 0; i < changeLngList.size(); i++) {
            mapMarkers.add(aMapPresenter.addMarker("changeLngList " + i, changeLngList.get(i), R.mipmap.linechangemap, 0, 0, changeMarkerSize, changeMarkerSize, false, false));
        }

    }
    @Override
    public void onMapLoaded() {
        // Map load is one of the two triggers for setMapData; the flag turns the second trigger
        // into a no-op.
        setMapData();
    }
    @Override
    public void onMarkerClick(Marker anyObject) { }
}
