/*
 * Lists the stops of one bus line in a RecyclerView, one row per LineDetailItem, and highlights
 * the stop that matches separately supplied line data. BaseRecyclerAdapter creates the rows
 * through getHolder and getLayoutId, and all of them use the same layout. updateCurrent stores the
 * line data, logs it and redraws every row so the highlight moves.
 */
package com.brisalor.user.activity.bus;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.bus.LineDetailBean;
import com.brisalor.user.util.ILog;
import com.brisalor.user.view.DottedLineView;

import java.util.List;

public class BusLineDetailItemAdapter extends BaseRecyclerAdapter<LineDetailBean.LineDetailItem> {

    public BusLineDetailItemAdapter(List<LineDetailBean.LineDetailItem> infos, Context context) {
        super(infos, context);
    }

    @Override
    public BaseHolder<LineDetailBean.LineDetailItem> getHolder(View view, int viewType) {
        return new Holder(view,view.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_bus_line_item;
    }

    /**
     * Null until updateCurrent is called, and it can be set back to null; rows then use the
     * default text colour.
     */
    private LineDetailBean.DataBean lineBeanData;
    public void updateCurrent(LineDetailBean.DataBean lineBeanData){
        this.lineBeanData = lineBeanData;
        if(lineBeanData != null){
            // Logs the stop name, or an empty string when the line data has no stop info.
            ILog.p("updateCurrent "+ lineBeanData.getLineName() + " getStopInfo " + (lineBeanData.getStopInfo() != null ? lineBeanData.getStopInfo().getName() : ""));
        }
        notifyDataSetChanged();
    }

    class Holder extends BaseHolder<LineDetailBean.LineDetailItem>{
        @BindView(R.id.bus_bottom_dot)
        DottedLineView bus_bottom_dot;
        @BindView(R.id.bus_up_dot)
        DottedLineView bus_up_dot;
        @BindView(R.id.bus_station_item_name)
        TextView bus_station_item_name;
        @BindView(R.id.bus_station_item_time)
        TextView bus_station_item_time;
        @BindView(R.id.bus_station_item_tip)
        ImageView bus_station_item_tip;
        public Holder(View itemview, Context context) {
            super(itemview, context);
        }

        @Override
        public void setData(LineDetailBean.LineDetailItem data, int position) {
            // The first stop has no upper connector and the last has no lower one, so dotted
            // segments join only neighbouring stops. A single stop hides both.
            bus_up_dot.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            bus_bottom_dot.setVisibility(position == mInfos.size()-1 ? View.GONE : View.VISIBLE);
            bus_station_item_name.setText(data.getName());
            bus_station_item_time.setText(data.getStatusStr());
            // The notice icon shows only for stops flagged by isNotice.
            bus_station_item_tip.setVisibility(data.isNotice() ? View.VISIBLE : View.GONE);
            if(lineBeanData == null){
                bus_station_item_name.setTextColor(Color.parseColor("#333333"));
            }else{
                // highlight the stop matching the current stop info
                boolean isCurrent = lineBeanData.getStopInfo() == null ? false : data.getStopBusinessId().equals(lineBeanData.getStopInfo().getStopBusinessId());
                // A stop is current when its stopBusinessId equals the one in lineBeanData's stop
                // info. If that stop info is missing, every stop keeps the default colour.
                bus_station_item_name.setTextColor(isCurrent ? context.getResources().getColor(R.color.main_theme_color) : Color.parseColor("#333333"));
            }
        }
    }
}
