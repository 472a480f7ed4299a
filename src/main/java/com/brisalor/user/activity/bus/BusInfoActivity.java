/*
 * Shows favorite bus lines, a call-car row and nearby bus stops for the lat, lon and city passed
 * in the launching intent. gainData sends asynchronous requests for favorites, a nearby-car route
 * estimate and one page of stops. Each presenter callback sets its completion flag and calls
 * setData, which renders once the stop and favorite replies are both in, hands the results to
 * BusInfoAdapter and ends the refresh animation. Taps in the list come back through
 * BusInfoAdapter.Callback and open other screens with the same location extras.
 */
package com.brisalor.user.activity.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseTranspanrentActivity;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.bean.bus.BusFavoriteBean;
import com.brisalor.user.bean.bus.BusNearStopBean;
import com.brisalor.user.bean.bus.BusStopBean;
import com.brisalor.user.fragment.main.AboutCarActivity;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;

public class BusInfoActivity extends BaseTranspanrentActivity implements BusPresenter.GainFavoriteCallback, BusInfoAdapter.Callback
        , BusForCallPresenter.Callback, BusPresenter.GainBusStopCallback {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle_bus_info)
    RecyclerView recycle_bus_info;
    @BindView(R.id.et_input_addr)
    TextView et_input_addr;
    @BindView(R.id.tv_city)
    AppCompatTextView tv_city;

    AppUtils appUtils;
    private BusInfoAdapter busInfoAdapter;
    private BusPresenter busPresenter;
    private BusForCallPresenter busForCallPresenter;

    private LatLng startLatlng;
    private BusFavoriteBean busFavoriteBean;
    private BusNearStopBean busNearStopBean;
    /**
     * Page index of the stop list; 0 means a full reload.
     */
    private int offset = 0;
    /**
     * The favorite and stop flags are set on failure as well as success, so one failed request
     * does not block rendering.
     */
    private boolean isGetFavoriteData = false;
    private boolean isGetBusStopData = false;
    private boolean isGetNearCarData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_info);
        ButterKnife.bind(this);
        busPresenter = new BusPresenter();
        busInfoAdapter = new BusInfoAdapter(this);
        appUtils = new AppUtils();
        appUtils.setRecycler(busInfoAdapter, recycle_bus_info, 1, -1, R.drawable.list_divider_big);
        setPullRefresher();
        tv_city.setText(gainNationName());
        busForCallPresenter = new BusForCallPresenter();
    }

    @Override
    protected void onResume() {
        // Shows the loading indicator and reloads from page 0 each time the screen comes to the
        // foreground, including right after onCreate.
        super.onResume();
        loading();
        gainData(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        busForCallPresenter.destroy();
    }

    private void gainData(int offset) {
        this.offset = offset;
        // Only a full reload clears the favorite and near-car flags and requests them again. On
        // load-more the favorite flag stays true from the last round, so the stop reply alone
        // triggers setData.
        if (offset == 0) {
            isGetFavoriteData = false;
            isGetNearCarData = false;
            // 获取收藏数据
            busPresenter.getFavoriteLines(this);
            startLatlng = new LatLng(gainLat(), gainLon());
            busForCallPresenter.queryNearCar(startLatlng.latitude, startLatlng.longitude, gainNationName(), this);
        }
        // Cleared for every page, so a true left from the previous round cannot let setData render
        // before this page's stops arrive.
        isGetBusStopData = false;
        busPresenter.getBusStopList(gainLat(), gainLon(), "", gainNationName(), offset, this);
    }

    private double gainLat() {
        return getIntent().getDoubleExtra("lat", 0);
    }

    private double gainLon() {
        return getIntent().getDoubleExtra("lon", 0);
    }

    /**
     * getStringExtra returns null when the extra is absent, and that null then reaches the
     * presenters and the city label.
     */
    private String gainNationName() {
        return getIntent().getStringExtra("nationName");
    }

    /**
     * The bean from any earlier success is not cleared here, so it is shown again.
     */
    @Override
    public void gainFavoriteError() {
        isGetFavoriteData = true;
        setData();
    }

    @Override
    public void gainFavoriteSuccess(String obj) {
        isGetFavoriteData = true;
        busFavoriteBean = JsonUtils.fromJsonToO(obj, BusFavoriteBean.class);
        setData();
    }

    @Override
    public void gainBusStopError() {
        isGetBusStopData = true;
        setData();
    }

    @Override
    public void gainBusStopSuccess(String obj) {
        isGetBusStopData = true;
        busNearStopBean = JsonUtils.fromJsonToO(obj, BusNearStopBean.class);
        setData();
    }

    private void setData() {
        ILog.p("setData isGetBusStopData " + isGetBusStopData + " isGetFavoriteData " + isGetFavoriteData+
                " isGetNearCarData "+isGetNearCarData);

        // Renders only when both the stop and favorite replies are in. isGetNearCarData is logged
        // but not checked, so allTime holds whatever gainNaviInfo last stored, or -1 if it has not
        // answered yet.
        if (isGetBusStopData && isGetFavoriteData) {
            dismissLoading();
            // Favorites and the call row are refreshed only for page 0.
            if (offset == 0) {
                if (busFavoriteBean != null) {
                    busInfoAdapter.updateFavorite(busFavoriteBean.getData().getData());
                }
                busInfoAdapter.updateCall(String.valueOf(allTime));
            }
            if (busNearStopBean != null) {
                // updateStationList clears before adding, so each page's stops replace the
                // previous page's in the adapter.
                busInfoAdapter.updateStationList(busNearStopBean.getData().getData());
            }
            refreshComplete();
        }
    }

    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                gainData(0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page; after a full load offset is 0, so this asks for page 1.
                gainData(offset + 1);
            }
        });
    }

    /**
     * Both are called because setData does not know whether a pull-down or a load-more started the
     * round.
     */
    private void refreshComplete() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void toCallAbout() {
        Intent intent = new Intent(this, AboutCarActivity.class);
        intent.putExtra("lat", gainLat());
        intent.putExtra("lon", gainLon());
        intent.putExtra("type", OrderStatusConstant.Type.about);
        startActivity(intent);
    }

    @Override
    public void seeMore(BusStopBean busStopBean) {
        Intent intent = new Intent(this, BusStationInfoActivity.class);
        intent.putExtra("stopBusinessId", busStopBean.getStopBusinessId());
        intent.putExtra("lat", gainLat());
        intent.putExtra("lon", gainLon());
        // The city here is the trimmed label text, not the intent extra used by the other screens.
        intent.putExtra("nationName", AppUtils.getTextTrim(tv_city));
        startActivity(intent);
    }

    @Override
    public void toLineDetail(String stopBusinessId, String lineBusinessId) {

        Intent intent = new Intent(this, BusLineInfoActivity.class);
        intent.putExtra("stopBusinessId", stopBusinessId);
        intent.putExtra("lineBusinessId", lineBusinessId);
        intent.putExtra("lat", gainLat());
        intent.putExtra("lon", gainLon());
        intent.putExtra("nationName", gainNationName());
        startActivity(intent);
    }

    @OnClick({R.id.btn_cancel, R.id.bus_search})
    void clickView(View v) {
        if (v.getId() == R.id.btn_cancel) {
            finish();
        } else if (v.getId() == R.id.bus_search) {
            Intent intent = new Intent(this, BusSearchAddressActivity.class);
            intent.putExtra("city", gainNationName());
            intent.putExtra("city", gainNationName());
            intent.putExtra("lat", gainLat());
            intent.putExtra("lon", gainLon());
            startActivity(intent);
        }
    }

    /**
     * Route time from the nearby-car query; it stays -1 until gainNaviInfo reports and is passed
     * to the adapter as text.
     */
    long allTime = -1;

    /**
     * The length argument is not used. setData re-renders with the new time only if the other two
     * replies are already in.
     */
    @Override
    public void gainNaviInfo(long len, long time) {
        allTime = time;
        isGetNearCarData =true;
        setData();
    }
}
