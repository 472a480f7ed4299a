package com.brisalor.user.activity.intercity.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.intercity.bean.CostItemListBean;
import com.brisalor.user.util.AppUtils;

import java.util.List;

/**
 * The fee rows of an intercity order's cost panel: title on the left, amount in yuan on the right.
 */
public class OrderDetailAdapter extends BaseRecyclerAdapter<CostItemListBean> {

    public OrderDetailAdapter(List<CostItemListBean> infos, Context context) {
        super(infos, context);
    }

    @Override
    public BaseHolder<CostItemListBean> getHolder(View v, int viewType) {
        return new CostHolder(v, v.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_trip_balance_fee;
    }

    class CostHolder extends BaseHolder<CostItemListBean> {
        TextView tv_fee_name;
        TextView tv_fee_value;

        CostHolder(View itemView, Context context) {
            super(itemView, context);
            tv_fee_name = itemView.findViewById(R.id.tv_fee_name);
            tv_fee_value = itemView.findViewById(R.id.tv_fee_value);
        }

        @Override
        public void setData(CostItemListBean data, int position) {
            tv_fee_name.setText(data.getCostTitle());
            tv_fee_value.setText(AppUtils.formatMoney(data.getCostMoney()) + "元");
        }
    }
}
