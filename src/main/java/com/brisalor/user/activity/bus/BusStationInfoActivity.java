/*
 * Shows one bus stop's details and an estimated car pickup time, using the stop id and coordinates
 * from the launching Intent. onCreate starts two requests. The stop-detail request, on success,
 * replaces the single-item list shown by BusStationAdapter. The nearby-car query's result sets the
 * pickup-time text. Row taps come back through BusStationAdapter.Callback and open either another
 * instance of this screen or BusLineInfoActivity, both times passing on the same lat, lon and
 * nationName extras.
 */
package com.brisalor.user.activity.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseTranspanrentActivity;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.bean.bus.BusStopBean;
import com.brisalor.user.bean.bus.BusStopDetailBean;
import com.brisalor.user.fragment.main.AboutCarActivity;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class BusStationInfoActivity extends BaseTranspanrentActivity implements BusPresenter.GainBusStopDetailCallback, BusForCallPresenter.Callback, BusStationAdapter.Callback {
	@BindView(R.id.recycler_bus_station)
	RecyclerView recycler_bus_station;
	@BindView(R.id.bus_about_time_yuqi)
	TextView bus_about_time_yuqi;

	private BusPresenter busPresenter;
	private BusForCallPresenter busForCallPresenter;
	AppUtils appUtils;

	/**
	 * This is the backing list shared with busStopItemAdapter. It holds at most one stop, because
	 * each successful detail response clears it and then adds one item.
	 */
	private List<BusStopBean> itemList;
	private BusStationAdapter busStopItemAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_station_info);
		ButterKnife.bind(this);

		appUtils = new AppUtils();
		busPresenter = new BusPresenter();
		itemList = new ArrayList<>();
		// The loading indicator shown here is closed by both the success and the error callback of
		// the stop-detail request.
		loading();
		busPresenter.getBusStopDetail(gainStopId(), this);
		busForCallPresenter = new BusForCallPresenter();
		busForCallPresenter.queryNearCar(gainLat(), gainLon(), gainNationName(), this);

		busStopItemAdapter = new BusStationAdapter(itemList, getApplicationContext(), this);
		appUtils.setScrollRecycler(busStopItemAdapter, recycler_bus_station, LinearLayoutManager.VERTICAL, -1, -1);
	}

	private String gainStopId() {
		return getIntent().getStringExtra("stopBusinessId");
	}

	@OnClick({R.id.bus_about_call, R.id.btn_cancel})
	void clickView(View view) {
		if (view.getId() == R.id.bus_about_call) {
			//寻司机
			Intent intent = new Intent(BusStationInfoActivity.this, AboutCarActivity.class);
			intent.putExtra("lat", gainLat());
			intent.putExtra("lon", gainLon());
			intent.putExtra("type", OrderStatusConstant.Type.about);
			startActivity(intent);
		} else if (view.getId() == R.id.btn_cancel) {
			finish();
		}
	}

	public double gainLat() {
		// Returns 0 when the Intent carries no lat extra, and gainLon behaves the same way.
		return getIntent().getDoubleExtra("lat", 0);
	}

	public double gainLon() {
		return getIntent().getDoubleExtra("lon", 0);
	}

	public String gainNationName() {
		return getIntent().getStringExtra("nationName");
	}

	@Override
	public void gainBusStopDetailSuccess(String response) {
		dismissLoading();
		BusStopDetailBean busStopDetailBean = JsonUtils.fromJsonToO(response, BusStopDetailBean.class);
		itemList.clear();
		itemList.add(busStopDetailBean.getData());
		busStopItemAdapter.notifyDataSetChanged();
	}

	@Override
	public void gainBusStopDetailError() {
		dismissLoading();
	}

	@Override
	public void gainNaviInfo(long distance, long duration) {
		// Worked example: a duration of -1 shows 5 minutes, 45 shows 1 minute, and 150 gives 150 /
		// 60 = 2 by integer division and shows 2 minutes. The distance argument is not used.
		if (-1 == duration) {
			bus_about_time_yuqi.setText("5分钟可接驾");
		} else {
			if (duration < 60) {
				bus_about_time_yuqi.setText("1分钟可接驾");
			} else {
				bus_about_time_yuqi.setText(duration / 60 + "分钟可接驾");
			}
		}
	}

	@Override
	public void seeMore(BusStopBean data) {
		// Opens a new instance of this same screen for the tapped stop, forwarding the current
		// position and nation name so that instance can repeat both queries for it.
		Intent intent = new Intent(this, BusStationInfoActivity.class);
		intent.putExtra("stopBusinessId", data.getStopBusinessId());
		intent.putExtra("lat", gainLat());
		intent.putExtra("lon", gainLon());
		intent.putExtra("nationName", gainNationName());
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
}
