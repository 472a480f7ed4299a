/*
 * Home screen of the bus feature, showing nearby stations with their lines, a promotion banner,
 * and buttons to search, browse lines and plan routes. onCreate reads the city name and
 * coordinates from the launching intent, wires the station adapter and starts the nearby-stop
 * query. BusPresenter answers through gainNearBusSuccess, which refills the list. The adapter's
 * favorite callback, changeFavorite, saves the change and then triggers a fresh stop query so rows
 * reflect it. Each onResume asks CommonPresenter for promotions, and gainPromotions hands their
 * picture URLs to BusHomePresenter, which owns the banner's rotation and teardown.
 */
package com.brisalor.user.activity.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseTranspanrentActivity;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.login.BannerClickItemUrl;
import com.brisalor.user.bean.PromotionsBean;
import com.brisalor.user.bean.bus.BusHomeStation;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.view.MyBanner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BusHomeActivity extends BaseTranspanrentActivity implements
        BusHomeStationAdapter.Callback, BusPresenter.NearBusStopCallback, BusPresenter.BusFavoriteCallback, CommonPresenter.PromotionCallback {
    @BindView(R.id.bus_banner)
    MyBanner bus_banner;
    @BindView(R.id.recycler_bus_near)
    RecyclerView recycler_bus_near;
    @BindView(R.id.img_bus_home)
    ImageView img_bus_home;
    @BindView(R.id.et_input_addr)
    TextView et_input_addr;
    @BindView(R.id.tv_city)
    AppCompatTextView tv_city;
    private BusHomeStationAdapter busHomeStationAdapter;
    /**
     * Backing list given to the adapter at construction. Query results are copied into it, and the
     * adapter is notified afterwards.
     */
    List<BusHomeStation.DataBean> infos;
    private BusPresenter busPresenter;
    private double lat;
    private double lon;
    private String nationName;
    private CommonPresenter commonPresenter;
    private AppUtils appUtils;
    private BusHomePresenter busHomePresenter;
    private List<String> informationList;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bus_home);
        ButterKnife.bind(this);
        busPresenter = new BusPresenter();
        // The presenter receives this activity through a WeakReference, registers on its lifecycle
        // and cancels its banner timer in onDestroy.
        busHomePresenter = new BusHomePresenter(new WeakReference<>(this));
        // City and coordinates come from the launching intent. Missing lat or lon extras default
        // to 0.0 and a missing city to null, and these values go into every query.
        nationName = gainNationName();
        lat = gainLat();
        lon = gainLon();
        commonPresenter = new CommonPresenter();
        appUtils = new AppUtils();
        infos = new ArrayList<>();
        busHomeStationAdapter = new BusHomeStationAdapter(infos, this, recycler_bus_near, 3, this);
        busHomeStationAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<BusHomeStation.DataBean>() {
            @Override
            public void onItemClick(View view, int viewType, BusHomeStation.DataBean data, int position) {
                Intent intent = new Intent(BusHomeActivity.this, BusLineInfoActivity.class);
                intent.putExtra("lineBusinessId", data.getLineBusinessId());
                // Coordinates are re-read from the intent and equal the lat and lon fields. The
                // city comes from the tv_city label, which onCreate fills from the same extra.
                intent.putExtra("lat", gainLat());
                intent.putExtra("lon", gainLon());
                intent.putExtra("nationName", AppUtils.getTextTrim(tv_city));
                BusHomeActivity.this.startActivity(intent);
            }
        });
        appUtils.setRecycler(busHomeStationAdapter, recycler_bus_near, 2, -1, -1);
        // The loading indicator shown here is dismissed in gainNearBusSuccess when the stop query
        // answers.
        loading();
        queryData();
        informationList = new ArrayList<>();
        tv_city.setText(gainNationName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Promotions are fetched on every resume, not only at creation, so returning from another
        // screen refreshes the banner.
        commonPresenter.getPromotions(lat, lon, this);
    }

    private void queryData() {
        busPresenter.getNearBusStop(lat, lon, nationName, this);
    }

    public String gainNationName() {
        return getIntent().getStringExtra("nationName");
    }

    private double gainLat() {
        return getIntent().getDoubleExtra("lat", 0.0);
    }

    private double gainLon() {
        return getIntent().getDoubleExtra("lon", 0.0);
    }

    /**
     * Clicks arrive through the generated binding, which debounces them. btn_cancel closes this
     * screen without starting anything.
     */
    @OnClick({R.id.bus_search, R.id.bus_home_more, R.id.bus_line_route, R.id.btn_cancel})
    void clickView(View view) {
        if (view.getId() == R.id.bus_search) {
            Intent intent = new Intent(BusHomeActivity.this, BusSearchAddressActivity.class);
            intent.putExtra("city", gainNationName());
            intent.putExtra("lat", lat);
            intent.putExtra("lon", lon);
            BusHomeActivity.this.startActivity(intent);
        } else if (view.getId() == R.id.bus_home_more) {
            Intent intent = new Intent(BusHomeActivity.this, BusInfoActivity.class);
            intent.putExtra("lat", lat);
            intent.putExtra("lon", lon);
            intent.putExtra("nationName", nationName);
            BusHomeActivity.this.startActivity(intent);
        } else if (view.getId() == R.id.bus_line_route) {
            Intent intent = new Intent(BusHomeActivity.this, BusLineRouteActivity.class);
            intent.putExtra("lat", lat);
            intent.putExtra("lon", lon);
            intent.putExtra("nationName", nationName);
            BusHomeActivity.this.startActivity(intent);
        } else if (view.getId() == R.id.btn_cancel) {
            finish();
        }
    }

    @Override
    public void changeFavorite(boolean isAdd, BusHomeStation.DataBean data) {
        loading();
        // Adding is sent as "1" and removing as "0". The loading indicator stays up until the
        // follow-up stop query reaches gainNearBusSuccess.
        busPresenter.setBusFavorite(data.getStopBusinessId(), data.getLineBusinessId(), isAdd ? "1" : "0", this);
    }

    @Override
    public void gainNearBusSuccess(String data) {
        // Loading is dismissed before the null checks, so a null or unparsable response still
        // clears the indicator but leaves the old rows in place.
        dismissLoading();
        if (data != null) {
            BusHomeStation bean = JsonUtils.fromJsonToO(data, BusHomeStation.class);
            if (bean != null && bean.getData() != null) {
                // Rows are replaced wholesale rather than merged, so stations missing from the new
                // answer disappear from the list.
                infos.clear();
                infos.addAll(bean.getData().getData());
                busHomeStationAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setFavoriteSuccess() {
        // Reloading nearby stops after a favorite change refreshes each row's state. It also
        // dismisses, through gainNearBusSuccess, the loading shown in changeFavorite.
        busPresenter.getNearBusStop(lat, lon, nationName, this);
    }

    @Override
    public void gainPromotions(List<PromotionsBean> list) {
        // informationList is reused across calls and cleared first so entries do not pile up over
        // repeated resumes. A null or empty promotion list leaves it empty, and setBanner then
        // shows the default home image.
        informationList.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                informationList.add(list.get(i).getPic());
            }
        }
        // The final true selects the single-ImageView rotation in BusHomePresenter rather than the
        // MyBanner carousel.
        busHomePresenter.setBanner(bus_banner, informationList, img_bus_home, R.mipmap.bus_home_img, new BannerClickItemUrl() {
            @Override
            public void getUrl(String imgUrl, int pos, String name) {
                // pos indexes the promotion list directly, which works because informationList was
                // filled in the same order. For example, a click on the second picture opens
                // list.get(1).getUrl(). An empty or null URL does nothing; otherwise rotation
                // stops before the web page opens.
                String url = list.get(pos).getUrl();
                if (url != null && !url.equals("")) {
                    busHomePresenter.stopBanner();
                    new AppUtils().toWebPage(url, "", new WeakReference<>(BusHomeActivity.this));
                }
            }
        }, true);
    }
}
