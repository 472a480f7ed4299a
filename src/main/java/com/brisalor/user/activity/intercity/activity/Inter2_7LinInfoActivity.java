/*
 * Shows one line's stations both as a numbered list and as map markers joined by a polyline.
 * onCreate sets up the map view and list, reads the lineId extra, and asks StationPresenter for
 * the stations. The callback refills the stations list, refreshes the adapter and the empty-state
 * view, and redraws the map. The map view receives its lifecycle calls from onCreate, onResume,
 * onPause and onDestroy. drawStations and stationLatLng are static and package-visible, and take
 * the map and the list as arguments.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.intercity.bean.StationBean;
import com.brisalor.user.activity.intercity.bean.StationInfoListBean;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路详情：按 lineId 查询线路的全部站点（pooling/line/getStationsByLine），按顺序列出并标在地图上。
 */
public class Inter2_7LinInfoActivity extends BaseActivity {

    private TextureMapView mapView;
    private RecyclerView rl_line_stations;
    private View tv_line_info_empty;
    /**
     * The list is final: the callback clears and refills it in place and never replaces it.
     */
    private final List<StationInfoListBean> stations = new ArrayList<>();
    private StationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter2_7_line_info);
        setNavBtn(R.mipmap.ic_back_black, 0);
        setTitle("线路详情");
        setBlue();
        mapView = findViewById(R.id.line_info_map);
        rl_line_stations = findViewById(R.id.rl_line_stations);
        tv_line_info_empty = findViewById(R.id.tv_line_info_empty);
        // The map view needs its onCreate, with the saved state, before getMap is used in the
        // callback.
        mapView.onCreate(savedInstanceState);

        // Passing -1 means no row's position matches, so no row shows the check mark.
        adapter = new StationAdapter(stations, this, -1);
        new AppUtils().setRecycler(adapter, rl_line_stations, 1, -1, R.drawable.list_divider_small);

        String lineId = getIntent().getStringExtra("lineId");
        // lineId is passed on as read, even if the extra is missing and it is null.
        new StationPresenter().getStationsByLine(lineId, "0", "0", new StationPresenter.StationsByLineCallback() {
            @Override
            public void gainStationsByLine(StationBean.DataBean data, String jsonData) {
                // The reply can arrive after the activity has started finishing. In that case it
                // is dropped, so views that are being torn down are never touched.
                if (isFinishing()) {
                    return;
                }
                stations.clear();
                // A null response or a null station list leaves the list empty. The empty view
                // then shows, and the map is still cleared.
                if (data != null && data.getStationInfoList() != null) {
                    stations.addAll(data.getStationInfoList());
                }
                adapter.notifyDataSetChanged();
                tv_line_info_empty.setVisibility(stations.isEmpty() ? View.VISIBLE : View.GONE);
                // drawStations clears the map first, so if the callback fires more than once,
                // markers do not pile up.
                drawStations(mapView.getMap(), stations);
            }
        });
    }

    /**
     * 站点坐标 stationLocation 为 [经度, 纬度]（百度坐标）；依次连线，首站、末站用起终点图标。
     */
    static List<LatLng> drawStations(AMap aMap, List<StationInfoListBean> stations) {
        aMap.clear();
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < stations.size(); i++) {
            LatLng latLng = stationLatLng(stations.get(i));
            if (latLng == null) {
                continue;
            }
            // The icon is picked by the index in the full station list, not by the count of points
            // drawn. For example, with three stations where station 0 has no location, station 1
            // gets the plain station icon and station 2 the end icon, so no start icon appears.
            int icon = i == 0 ? R.mipmap.start_dtz : (i == stations.size() - 1 ? R.mipmap.end_dtz : R.mipmap.icon_station);
            aMap.addMarker(new MarkerOptions().position(latLng).title(stations.get(i).getStationName())
                    .icon(BitmapDescriptorFactory.fromResource(icon)));
            points.add(latLng);
        }
        // With two or more points, the stations are joined and the camera is fitted to all of them
        // with 80 pixels of padding. With one point, the camera centres on it at the default zoom.
        // With none, the camera is left where it was.
        if (points.size() > 1) {
            aMap.addPolyline(new PolylineOptions().addAll(points).width(AMapPresenter.LINE_WIDTH));
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng latLng : points) {
                builder.include(latLng);
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 80));
        } else if (points.size() == 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), AMapPresenter.DEFAULT_MAP_ZOOM));
        }
        // Returns the points actually drawn. onCreate ignores this value.
        return points;
    }

    static LatLng stationLatLng(StationInfoListBean station) {
        List<Double> location = station.getStationLocation();
        // A station with fewer than two coordinates gets null, so it is skipped on the map but
        // still shown in the list.
        if (location == null || location.size() < 2) {
            return null;
        }
        // Passes index 1 (latitude) first and index 0 (longitude) second, which reverses the
        // stored order.
        return AMapPresenter.bd2GdLng(location.get(1), location.get(0), LocationApplication.getContext());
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
        // Only the left title-bar button is handled; it closes the screen.
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    /**
     * 站点列表；selected 为打勾的一行（-1 不打勾）。选点页也用它。
     */
    static class StationAdapter extends BaseRecyclerAdapter<StationInfoListBean> {
        /**
         * setData reads this at bind time, so a new value shows only on rows that are bound again
         * after the change.
         */
        int selected;

        StationAdapter(List<StationInfoListBean> infos, Context context, int selected) {
            super(infos, context);
            this.selected = selected;
        }

        @Override
        public BaseHolder<StationInfoListBean> getHolder(View v, int viewType) {
            return new BaseHolder<StationInfoListBean>(v, v.getContext()) {
                // Rows are numbered from 1 by position. For example, position 0 shows "1", and the
                // check icon appears only on the row whose position equals selected.
                @Override
                public void setData(StationInfoListBean data, int position) {
                    ((TextView) itemView.findViewById(R.id.tv_station_num)).setText(String.valueOf(position + 1));
                    ((TextView) itemView.findViewById(R.id.tv_station_name)).setText(data.getStationName());
                    ((TextView) itemView.findViewById(R.id.tv_station_city)).setText(data.getCityName());
                    ((ImageView) itemView.findViewById(R.id.img_station_check))
                            .setVisibility(position == selected ? View.VISIBLE : View.GONE);
                }
            };
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_inter_line_station;
        }
    }
}
