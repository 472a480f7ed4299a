/*
 * Lists bus stops in a RecyclerView, one row per BusStopBean, with each row bound by a
 * BusStopHolder. Taps flow upward to the Callback. The see-more button reports its stop directly.
 * Line taps inside a row's nested list reach this adapter as a LineCallback and are passed on to
 * the same Callback. A null Callback makes both kinds of tap do nothing.
 */
package com.brisalor.user.activity.bus;

import android.content.Context;
import android.view.View;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.bus.BusStopBean;

import java.util.List;

public class BusStationAdapter extends BaseRecyclerAdapter<BusStopBean> implements LineCallback {

    private Callback callback;

    public BusStationAdapter(List<BusStopBean> mInfos, Context mContext, Callback callback) {
        super(mInfos, mContext);
        this.callback = callback;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_bus_near_station;
    }

    @Override
    public BaseHolder<BusStopBean> getHolder(View v, int viewType) {
        return new BusStopHolder(v, v.getContext());
    }

    @Override
    public void onBindViewHolder(BaseHolder<BusStopBean> holder, int position) {
        BusStopBean data = mInfos.get(position);
        BusStopHolder busStopHolder  = (BusStopHolder) holder;
        busStopHolder.setData(data, position);
        // This is set again on every bind because a recycled holder may have shown another stop,
        // and the nested adapter must report the current stop's id.
        busStopHolder.setLineCallBack(this, data);
        busStopHolder.bus_near_station_see_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.seeMore(data);
                }
            }
        });
    }


    @Override
    public void toLineDetail(String stopBusinessId, String lineBusinessId) {
        if(callback != null){
            callback.toLineDetail(stopBusinessId, lineBusinessId);
        }
    }

    public interface Callback {
        void seeMore(BusStopBean data);
        void toLineDetail(String stopBusinessId, String lineBusinessId);
    }
}
