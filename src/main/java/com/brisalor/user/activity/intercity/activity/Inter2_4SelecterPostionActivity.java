/*
 * Lets the user pick a boarding station (index extra 1) or an alighting station on a line. When
 * that station offers pickup areas, the user also picks one of those areas and a point found by
 * panning the map. onCreate sets up the map and both lists, centres the map on a starting point,
 * then loads the line's stations; the load callback restores the selected station. Every camera
 * stop goes through setPosition, which stores the map centre in position and starts a reverse
 * geocode whose reverseAddress callback fills address. sure reads both adapters' selected rows,
 * position and address together to build the result.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.util.InverseLatlngUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.intercity.bean.CreatOrderBean;
import com.brisalor.user.activity.intercity.bean.StationBean;
import com.brisalor.user.activity.intercity.bean.StationInfoListBean;
import com.brisalor.user.activity.intercity.utils.DoubleUtils;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.module.InterAreaList;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择上车点（index 1）或下车点（index 2）：在线路站点里选站，站点有上门接送区域时再选区域并移动地图定位置。
 * 返回 resultCode 998（上车点）/ 999（下车点），data 为 CreatOrderBean（高德坐标），并带回所选站点在线路里的序号
 * （startStationIndex / endStationIndex）。
 */
public class Inter2_4SelecterPostionActivity extends BaseActivity implements InverseLatlngUtil.Callback {

    /**
     * The caller checks this result code to know which end was chosen. The same code is sent
     * whether or not an area was picked.
     */
    public static final int RESULT_START = 998;
    public static final int RESULT_END = 999;

    private TextureMapView mapView;
    private AMap aMap;
    private TextView tv_selecter_address;
    private View tv_selecter_area_title;
    private RecyclerView rl_selecter_areas;

    /**
     * True when the index extra is 1 or missing. Any other value, not only 2, selects the
     * alighting point.
     */
    private boolean isStart;
    /**
     * Filled only by the station load. sure range-checks stationAdapter.selected against this
     * list, because the selection can come from an intent extra that does not fit the loaded
     * stations.
     */
    private final List<StationInfoListBean> stations = new ArrayList<>();
    /**
     * Holds the areas of the currently selected station only; selectStation replaces the contents
     * each time it runs.
     */
    private final List<InterAreaList> areas = new ArrayList<>();
    private Inter2_7LinInfoActivity.StationAdapter stationAdapter;
    private AreaAdapter areaAdapter;
    private InverseLatlngUtil inverseLatlngUtil;
    /**
     * Set only when driverClassInfo JSON is passed. It is used to find a default station when no
     * index fits.
     */
    private InterDriverClassInfo.DataBean classInfo;

    /** 地图中心，即所选位置（高德坐标）。 */
    private LatLng position;
    /**
     * Stays empty until the first reverseAddress arrives, and sure uses the area name in that
     * case.
     */
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter2_4_selecter_postion);
        Intent intent = getIntent();
        isStart = intent.getIntExtra("index", 1) == 1;
        setNavBtn(R.mipmap.ic_back_black, 0);
        setTitle(isStart ? "选择上车点" : "选择下车点");
        setBlue();

        mapView = findViewById(R.id.selecter_map);
        tv_selecter_address = findViewById(R.id.tv_selecter_address);
        tv_selecter_area_title = findViewById(R.id.tv_selecter_area_title);
        rl_selecter_areas = findViewById(R.id.rl_selecter_areas);
        TextView tv_sure = findViewById(R.id.tv_selecter_sure);
        tv_sure.setText(isStart ? "确认上车点" : "确认下车点");
        tv_sure.setOnClickListener(v -> sure());
        // The centre marker shows the boarding pin by default. It is swapped for the end pin only
        // when choosing the alighting point.
        if (!isStart) {
            ((android.widget.ImageView) findViewById(R.id.img_selecter_center)).setImageResource(R.mipmap.end_dtz);
        }

        // mapView must get onCreate before getMap and before any camera call. The lifecycle
        // methods below forward resume, pause and destroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        inverseLatlngUtil = new InverseLatlngUtil(this);
        // Only the end of a camera move counts, so dragging the map updates position once when it
        // stops, not on every frame.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                setPosition(cameraPosition.target);
            }
        });

        String classJson = intent.getStringExtra("driverClassInfo");
        if (!TextUtils.isEmpty(classJson)) {
            classInfo = JsonUtils.fromJsonToO(classJson, InterDriverClassInfo.DataBean.class);
        }

        // -1 means no earlier pick. The adapter keeps the passed value as selected, and the load
        // callback checks whether it fits the list.
        int selectedStation = intent.getIntExtra(isStart ? "startStationIndex" : "endStationIndex", -1);
        stationAdapter = new Inter2_7LinInfoActivity.StationAdapter(stations, this, selectedStation);
        // Tapping a station always moves the map to it, which replaces any point the user panned
        // to.
        stationAdapter.setOnItemClickListener((view, viewType, data, pos) -> selectStation(pos, true));
        new AppUtils().setRecycler(stationAdapter, findViewById(R.id.rl_selecter_stations), 1, -1, R.drawable.list_divider_small);

        areaAdapter = new AreaAdapter(areas, this);
        // Picking an area only changes the highlighted row; the map position stays where it is.
        areaAdapter.setOnItemClickListener((view, viewType, data, pos) -> {
            areaAdapter.selected = pos;
            areaAdapter.notifyDataSetChanged();
        });
        new AppUtils().setRecycler(areaAdapter, rl_selecter_areas, 1, -1, R.drawable.list_divider_small);

        // 已选过的位置优先，其次为站点位置；首次选上车点时从当前位置开始。
        LatLng start = latLng(intent.getDoubleExtra("selectPositionLat", 0), intent.getDoubleExtra("selectPositionLng", 0));
        // latLng returns null for a 0,0 pair, which is what a missing extra gives, so each null
        // falls through to the next source.
        if (start == null) {
            start = latLng(intent.getDoubleExtra("selectLat", 0), intent.getDoubleExtra("selectLng", 0));
        }
        // The current location wins over both extras only on the first boarding pick, and only
        // when the located point is not 0,0.
        if (isStart && intent.getBooleanExtra("isFirstTimeSetStart", false)) {
            LatLng here = LocationApplication.getInstance().getGdLatLng();
            if (latLng(here.latitude, here.longitude) != null) {
                start = here;
            }
        }
        // Copied into a final so the station callback can tell whether the page opened with a
        // point.
        final LatLng initPosition = start;
        if (initPosition != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(initPosition, AMapPresenter.DEFAULT_MAP_ZOOM));
            // Stores position and starts the address lookup right away rather than waiting for the
            // camera listener.
            setPosition(initPosition);
        }

        // The stations arrive asynchronously, so isFinishing stops the callback from touching
        // views after the page has closed.
        new StationPresenter().getStationsByLine(intent.getStringExtra("lineId"), "0", "0", new StationPresenter.StationsByLineCallback() {
            @Override
            public void gainStationsByLine(StationBean.DataBean data, String jsonData) {
                if (isFinishing()) {
                    return;
                }
                stations.clear();
                if (data != null && data.getStationInfoList() != null) {
                    stations.addAll(data.getStationInfoList());
                }
                // Captured before drawing, because drawStations moves the camera and the camera
                // listener would then overwrite position with the fitted centre.
                LatLng chosen = position;
                Inter2_7LinInfoActivity.drawStations(aMap, stations);
                // drawStations fits the whole line in view; the map centre is the chosen point, so it goes back there.
                if (chosen != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(chosen, AMapPresenter.DEFAULT_MAP_ZOOM));
                }
                // Priority order: the passed index if it fits the loaded list, then the class's
                // station number, then no selection. For example, startStationIndex 5 with only 3
                // stations falls through to indexOfClassStation.
                int index = stationAdapter.selected;
                if (index < 0 || index >= stations.size()) {
                    index = indexOfClassStation();
                }
                if (index >= 0) {
                    // 打开时已有位置就留在那里，否则移到站点。
                    selectStation(index, initPosition == null);
                } else {
                    // Still needed because stations was cleared and refilled, and selectStation,
                    // which would otherwise notify the adapter, is not called.
                    stationAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 没有传序号时，按班次的起点站 / 终点站序号找。
     */
    private int indexOfClassStation() {
        // Returning -1 makes the caller leave the list unselected.
        if (classInfo == null) {
            return -1;
        }
        // Matches on the station number, not the list position, and returns the first match.
        int num = isStart ? classInfo.getStartStationNum() : classInfo.getEndStationNum();
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getStationNum() == num) {
                return i;
            }
        }
        return -1;
    }

    /**
     * index must lie inside stations; this method does no range check.
     */
    private void selectStation(int index, boolean moveMap) {
        stationAdapter.selected = index;
        stationAdapter.notifyDataSetChanged();
        StationInfoListBean station = stations.get(index);
        areas.clear();
        if (station.getAreaInfoList() != null) {
            areas.addAll(station.getAreaInfoList());
        }
        // The first area is preselected whenever there are any, so sure uses the map point by
        // default. With no areas the value is -1, and sure falls back to the station.
        areaAdapter.selected = areas.isEmpty() ? -1 : 0;
        areaAdapter.notifyDataSetChanged();
        int visibility = areas.isEmpty() ? View.GONE : View.VISIBLE;
        tv_selecter_area_title.setVisibility(visibility);
        rl_selecter_areas.setVisibility(visibility);
        LatLng stationLatLng = Inter2_7LinInfoActivity.stationLatLng(station);
        // With moveMap false the earlier point stays, but the area list still switches to this
        // station's areas.
        if (moveMap && stationLatLng != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(stationLatLng, AMapPresenter.DEFAULT_MAP_ZOOM));
            setPosition(stationLatLng);
        }
    }

    private void setPosition(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // position changes at once, while address only changes when reverseAddress answers.
        position = latLng;
        inverseLatlngUtil.inverse(latLng.latitude, latLng.longitude, this, "Inter2_4SelecterPostionActivity");
    }

    @Override
    public void reverseAddress(String address, List<com.amap.api.services.core.PoiItem> mPoiItems, LatLng latLng,
                               com.amap.api.services.geocoder.RegeocodeResult result) {
        if (isFinishing()) {
            return;
        }
        // A null address is stored as empty, so sure falls back to the area name.
        this.address = address == null ? "" : address;
        tv_selecter_address.setText(this.address);
    }

    private static LatLng latLng(double lat, double lng) {
        // Only the exact 0,0 pair counts as no value; a 0 latitude with a non-zero longitude is
        // kept.
        if (lat == 0 && lng == 0) {
            return null;
        }
        return new LatLng(lat, lng);
    }

    /**
     * 有上门区域时：区域 id、接送费和地图位置、地址一起带回（下单时据此上门接送）；没有时只带回站点。
     */
    private void sure() {
        int index = stationAdapter.selected;
        if (index < 0 || index >= stations.size()) {
            ToastHelper.showToast(isStart ? "请选择上车站点" : "请选择下车站点");
            return;
        }
        StationInfoListBean station = stations.get(index);
        LatLng stationLatLng = Inter2_7LinInfoActivity.stationLatLng(station);
        // An area counts only if its selected row lies inside the current list.
        InterAreaList area = areaAdapter.selected >= 0 && areaAdapter.selected < areas.size() ? areas.get(areaAdapter.selected) : null;
        // With an area and a known position, the panned point is used. Without an area, the
        // station's coordinates are used even if the map was moved.
        LatLng point = area != null && position != null ? position : stationLatLng;
        if (point == null) {
            // When neither point is known, 0,0 is written rather than leaving the coordinates
            // unset.
            point = new LatLng(0, 0);
        }
        // With an area, the text is the reverse-geocoded address, or the area name if that is
        // empty. Without an area, it is the station name.
        String areaText = area != null ? (TextUtils.isEmpty(address) ? area.getAreaName() : address) : station.getStationName();
        String areaId = area != null ? area.getAreaId() : "";
        // The pickup fee is 0 when no area is chosen.
        double price = area != null ? area.getPrice() : 0;

        CreatOrderBean bean = new CreatOrderBean();
        Intent data = new Intent();
        if (isStart) {
            bean.setStartStationName(station.getStationName());
            bean.setStartStationNum(station.getStationNum());
            bean.setStartStationID(station.getStationId());
            bean.setStartArea(areaText);
            bean.setStartAreaId(areaId);
            bean.setStartPrice(price);
            bean.setStartLat(point.latitude);
            bean.setStartLng(point.longitude);
            // The same point is written both as the order coordinates and as the select-position
            // pair.
            bean.setStartSelectPositionLat(point.latitude);
            bean.setStartSelectPositionLng(point.longitude);
            // The index is returned under the same key this activity reads when it opens.
            data.putExtra("startStationIndex", index);
        } else {
            bean.setEndStationName(station.getStationName());
            bean.setEndStationNum(station.getStationNum());
            bean.setEndStationID(station.getStationId());
            bean.setEndArea(areaText);
            bean.setEndAreaId(areaId);
            bean.setEndPrice(price);
            bean.setEndLat(point.latitude);
            bean.setEndLng(point.longitude);
            bean.setEndSelectPositionLat(point.latitude);
            bean.setEndSelectPositionLng(point.longitude);
            // Only the alighting side also records the station's own coordinates. It falls back to
            // the chosen point when the station has none.
            LatLng select = stationLatLng != null ? stationLatLng : point;
            bean.setEndSelectLat(select.latitude);
            bean.setEndSelectLng(select.longitude);
            data.putExtra("endStationIndex", index);
        }
        data.putExtra("data", bean);
        setResult(isStart ? RESULT_START : RESULT_END, data);
        finish();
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

    /**
     * 站点的上门接送区域：名称、接送费；selected 为所选一行。
     */
    static class AreaAdapter extends BaseRecyclerAdapter<InterAreaList> {
        /**
         * -1 means no row is checked. The activity sets this value; the adapter only reads it when
         * binding rows.
         */
        int selected = -1;

        AreaAdapter(List<InterAreaList> infos, Context context) {
            super(infos, context);
        }

        @Override
        public BaseHolder<InterAreaList> getHolder(View v, int viewType) {
            return new BaseHolder<InterAreaList>(v, v.getContext()) {
                @Override
                public void setData(InterAreaList data, int position) {
                    ((TextView) itemView.findViewById(R.id.tv_area_name)).setText(data.getAreaName());
                    ((TextView) itemView.findViewById(R.id.tv_area_price)).setText("接送费" + DoubleUtils.toDouble(data.getPrice()) + "元");
                    // Only the row at selected shows the check, so changing selected needs a full
                    // notifyDataSetChanged.
                    itemView.findViewById(R.id.img_area_check).setVisibility(position == selected ? View.VISIBLE : View.GONE);
                }
            };
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_inter_station_area;
        }
    }
}
