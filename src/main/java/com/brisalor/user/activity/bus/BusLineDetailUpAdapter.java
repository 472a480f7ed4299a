/*
 * Shows BusLineDetailUpBean entries as a grid of time-and-status cells in the given RecyclerView,
 * with spanSize handed to BaseGridRAdapter. The base adapter uses item_bus_line_detail_up for
 * every view type and wraps each cell in a BusLineDetailUpHolder.
 */
package com.brisalor.user.activity.bus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseGridHolder;
import com.brisalor.user.activity.base.baseadapter.BaseGridRAdapter;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.bean.bus.BusLineDetailUpBean;

import java.util.List;

public class BusLineDetailUpAdapter extends BaseGridRAdapter<BusLineDetailUpBean> {

    public BusLineDetailUpAdapter(List<BusLineDetailUpBean> mInfos, Context context, RecyclerView mRecyclerView, int spanSize) {
        super(mInfos, context, mRecyclerView, spanSize);
    }

    @Override
    public BaseHolder<BusLineDetailUpBean> getHolder(View view, int viewType) {
        return new BusLineDetailUpHolder(view,view.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_bus_line_detail_up;
    }

    public class BusLineDetailUpHolder extends BaseGridHolder<BusLineDetailUpBean>{
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_status)
        TextView tv_status;
        public BusLineDetailUpHolder(View itemview, Context context) {
            super(itemview, context);
        }

        @Override
        public void setData(BusLineDetailUpBean data, int position) {
            // Cell sizing goes to BaseGridHolder first, with its margin and maxChildWidth and
            // fixed extra arguments, before the texts are filled.
            super.setData(data, position, margin, maxChildWidth, false, 2,2);
            // The time value is shown followed by 分钟 (minutes). The status text is set as
            // returned.
            tv_time.setText(data.getTime() + "分钟");
            tv_status.setText(data.getStatus());
        }
    }
}
