/*
 * Binds one bus stop row. It shows the stop name, a see-more button only when the stop reports
 * more lines, and a nested vertical RecyclerView of that stop's lines. The nested adapter and its
 * list are created once per holder and refilled on each bind, so a recycled holder reuses them.
 */
package com.brisalor.user.activity.bus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.bean.bus.BusStopBean;
import com.brisalor.user.bean.bus.LineItem;
import com.brisalor.user.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BusStopHolder extends BaseHolder<BusStopBean> {
    @BindView(R.id.station_name)
    TextView station_name;
    @BindView(R.id.recycler_bus_near_station)
    RecyclerView recycler_bus_near_station;
    @BindView(R.id.bus_near_station_see_more)
    TextView bus_near_station_see_more;

    private AppUtils appUtils = new AppUtils();
    private List<LineItem> nearItemList = new ArrayList<>();
    private BusStopItemAdapter busStopItemAdapter;

    public BusStopHolder(View v, Context c) {
        super(v, c);
        busStopItemAdapter = new BusStopItemAdapter(nearItemList, c);
        appUtils.setRecycler(busStopItemAdapter, recycler_bus_near_station, LinearLayoutManager.VERTICAL, -1, -1);
    }

    /**
     * Must be called on every bind alongside setData, so that taps on lines report the stop
     * currently shown.
     */
    public void setLineCallBack(LineCallback callback, BusStopBean stopDataBean){
        busStopItemAdapter.setCallback(callback, stopDataBean);
    }

    @Override
    public void setData(BusStopBean data, int position) {
        bus_near_station_see_more.setVisibility(data.isHasMore() ? View.VISIBLE : View.GONE);
        station_name.setText(data.getStopName());
        // The lines are copied into the list the nested adapter already holds instead of replacing
        // it, so the adapter keeps reading the same list instance.
        nearItemList.clear();
        nearItemList.addAll(data.getLineItemList());
        busStopItemAdapter.notifyDataSetChanged();
    }

}
