/*
 * Lists the bus lines that stop at one stop, inside a BusStopHolder row. Each Holder shows a
 * line's name, end stop, status text and next bus, and hides the divider after the last row. A tap
 * on a line row calls the LineCallback given through setCallback, passing the stop's id and the
 * line's id. The outer adapter supplies itself and the current stop on every bind.
 */
package com.brisalor.user.activity.bus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.bus.BusStopBean;
import com.brisalor.user.bean.bus.LineItem;

import java.util.List;

public class BusStopItemAdapter extends BaseRecyclerAdapter<LineItem> {
    private LineCallback callback;
    /**
     * This is the stop whose lines are listed. When it is null, taps report an empty stop id.
     */
    private BusStopBean stopDataBean;

    public BusStopItemAdapter(List<LineItem> mInfos, Context mContext) {
        super(mInfos, mContext);
    }

    public void setCallback(LineCallback callback, BusStopBean stopDataBean) {
        this.callback = callback;
        this.stopDataBean = stopDataBean;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_bus_near_station_item;
    }

    @Override
    public BaseHolder<LineItem> getHolder(View v, int viewType) {
        return new Holder(v, v.getContext());
    }

    class Holder extends BaseHolder<LineItem> {
        @BindView(R.id.bus_station_item_line_name)
        TextView bus_station_item_line_name;
        @BindView(R.id.bus_station_item_to)
        TextView bus_station_item_to;
        @BindView(R.id.bus_station_item_all_num)
        TextView bus_station_item_all_num;
        @BindView(R.id.bus_station_item_next)
        TextView bus_station_item_next;
        @BindView(R.id.bus_station_item_line)
        View bus_station_item_line;

        public Holder(View v, Context c) {
            super(v, c);
        }

        @Override
        public void setData(LineItem data, int position) {
            bus_station_item_line_name.setText(data.getLineName());
            bus_station_item_to.setText(data.getEndStop());
            bus_station_item_all_num.setText(data.getStatusStr());
            bus_station_item_next.setText("下辆 " + data.getNextBus());
            // The divider shows on every row except the last. For example, with 3 lines, positions
            // 0 and 1 show it and position 2 hides it.
            bus_station_item_line.setVisibility(position < mInfos.size() - 1 ? View.VISIBLE : View.GONE);

            // The listener reads callback and stopDataBean at click time rather than bind time, so
            // it uses whichever pair setCallback stored last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.toLineDetail(stopDataBean != null ? stopDataBean.getStopBusinessId() : "", data.getLineBusinessId());
                }
            });
        }
    }
}
