/*
 * Row holder for the favorite-bus list. setData copies five values of one BusFavoriteBean.DataBean
 * into the five TextViews bound by id, replacing whatever a recycled row showed before.
 */
package com.brisalor.user.activity.bus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.bean.bus.BusFavoriteBean;

public class BusFavoriteHolder extends BaseHolder<BusFavoriteBean.DataBean> {
    @BindView(R.id.bus_item_station_name)
    TextView bus_item_station_name;
    @BindView(R.id.bus_station_item_line_name)
    TextView bus_station_item_line_name;
    @BindView(R.id.bus_station_item_to)
    TextView bus_station_item_to;
    @BindView(R.id.bus_station_item_all_num)
    TextView bus_station_item_all_num;
    @BindView(R.id.bus_station_item_next)
    TextView bus_station_item_next;
    public BusFavoriteHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(BusFavoriteBean.DataBean data, int pos) {
        bus_item_station_name.setText(data.getLineName());
        bus_station_item_line_name.setText(data.getStopName());
        bus_station_item_to.setText(data.getEndName());
        bus_station_item_all_num.setText(data.getStatusStr());
        // This view shows a fixed label followed by getNextBus(). String concatenation turns a
        // null value into the text null rather than failing.
        bus_station_item_next.setText("下辆 "+data.getNextBus());
    }
}
