/*
 * Grid adapter for station cards, built on BaseGridRAdapter, which receives the list, context,
 * RecyclerView and maxChild. Every card is inflated from one layout and filled by BusHolder with
 * line, status, destination and stop names. Favorite toggles go to the Callback given at
 * construction; the adapter itself never changes a card's favorite flag.
 */
package com.brisalor.user.activity.bus;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseGridHolder;
import com.brisalor.user.activity.base.baseadapter.BaseGridRAdapter;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.bean.bus.BusHomeStation;
import com.brisalor.user.util.AppUtils;

import java.util.List;

public class BusHomeStationAdapter extends BaseGridRAdapter<BusHomeStation.DataBean> {


    private Callback callback;
    /**
     * Kept so each bound card can size itself from the list's measured width.
     */
    private RecyclerView recyclerView;

    public BusHomeStationAdapter(List<BusHomeStation.DataBean> list, Context context, RecyclerView recyclerView, int maxChild, Callback callback) {
        super(list, context, recyclerView, maxChild);

        this.callback = callback;
        this.recyclerView = recyclerView;
    }

    @Override
    public BaseHolder<BusHomeStation.DataBean> getHolder(View view, int viewType) {
        return new BusHolder(view, view.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_bus_item_home_station;
    }

    class BusHolder extends BaseGridHolder<BusHomeStation.DataBean> {
        @BindView(R.id.item_station_line_name)
        TextView item_station_line_name;
        @BindView(R.id.item_status)
        TextView item_status;
        @BindView(R.id.item_end_station)
        TextView item_end_station;
        @BindView(R.id.item_station_collect)
        ImageView item_station_collect;
        @BindView(R.id.item_station_name)
        TextView item_station_name;

        public BusHolder(View itemView, Context context) {
            super(itemView, context);
        }

        /**
         * Besides filling the texts, this sets the card width on every bind: the list's measured
         * width divided by 3, minus AppUtils.dip2px(context, 5.0F). For example, a 1080-pixel list
         * gives 360 minus that value.
         */
        @Override
        public void setData(BusHomeStation.DataBean data, int position) {
            super.setData(data, position, margin, maxChildWidth, false, 2, 4);


            item_station_line_name.setText(data.getLineName());
            item_status.setText(data.getStatusStr());
            item_end_station.setText("开往" + data.getEndStop());
            // The star's selected state mirrors the bean's favorite flag as it was at bind time.
            item_station_collect.setSelected(data.isFavorite());
            item_station_name.setText(data.getStopName());
            // A new listener is set on every bind, so a recycled holder reports the item it
            // currently shows. It asks for the opposite of the current flag, so a favorite card
            // sends false, and it leaves updating the bean to the callback.
            item_station_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.changeFavorite(!data.isFavorite(), data);
                }
            });

            // three items per row
            itemView.getLayoutParams().width = recyclerView.getMeasuredWidth() / 3 - AppUtils.dip2px(context, 5.0F);
        }
    }

    /**
     * Receives the requested new favorite state and the bean it applies to.
     */
    interface Callback {
        void changeFavorite(boolean isFavorite, BusHomeStation.DataBean dataBean);
    }
}
