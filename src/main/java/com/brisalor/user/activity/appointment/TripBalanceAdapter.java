package com.brisalor.user.activity.appointment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.OrderPayItemList;
import com.brisalor.user.util.AppUtils;

import java.util.List;

/**
 * The fee lines of an order on the balance screen: the line's name on the left, its amount in yuan
 * on the right.
 */
public class TripBalanceAdapter extends BaseRecyclerAdapter<OrderPayItemList> {

    public TripBalanceAdapter(List<OrderPayItemList> infos, Context context) {
        super(infos, context);
    }

    @Override
    public BaseHolder<OrderPayItemList> getHolder(View v, int viewType) {
        return new FeeHolder(v, v.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_trip_balance_fee;
    }

    class FeeHolder extends BaseHolder<OrderPayItemList> {
        TextView tv_fee_name;
        TextView tv_fee_value;

        FeeHolder(View itemView, Context context) {
            super(itemView, context);
            tv_fee_name = itemView.findViewById(R.id.tv_fee_name);
            tv_fee_value = itemView.findViewById(R.id.tv_fee_value);
        }

        @Override
        public void setData(OrderPayItemList data, int position) {
            tv_fee_name.setText(data.getName());
            tv_fee_value.setText(AppUtils.formatMoney(data.getValue()) + "元");
        }
    }
}
