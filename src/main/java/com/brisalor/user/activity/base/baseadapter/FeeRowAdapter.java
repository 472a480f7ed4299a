/*
 * Binds fee beans into one row layout. Every view type uses item_trip_balance_fee, and each holder
 * finds its two text views once. setData asks the adapter's name and amount for the bean and
 * appends 元 to the amount.
 */
package com.brisalor.user.activity.base.baseadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;

import java.util.List;

/**
 * Fee rows (item_trip_balance_fee): a fee's name on the left, its amount in yuan on the right. A subclass says
 * where its bean keeps the two.
 */
public abstract class FeeRowAdapter<T> extends BaseRecyclerAdapter<T> {

    protected FeeRowAdapter(List<T> infos, Context context) {
        super(infos, context);
    }

    /** The fee's name. */
    protected abstract String name(T fee);

    /** The fee's amount with two decimals, e.g. "12.50". */
    protected abstract String amount(T fee);

    @Override
    public BaseHolder<T> getHolder(View v, int viewType) {
        // The holder gets the row view's context rather than the adapter's.
        return new FeeHolder(v, v.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_trip_balance_fee;
    }

    /**
     * Inner, not static, so setData can call the enclosing adapter's name and amount.
     */
    class FeeHolder extends BaseHolder<T> {
        TextView tv_fee_name;
        TextView tv_fee_value;

        FeeHolder(View itemView, Context context) {
            super(itemView, context);
            tv_fee_name = itemView.findViewById(R.id.tv_fee_name);
            tv_fee_value = itemView.findViewById(R.id.tv_fee_value);
        }

        @Override
        public void setData(T data, int position) {
            tv_fee_name.setText(name(data));
            // An amount of "12.50" shows as "12.50元".
            tv_fee_value.setText(amount(data) + "元");
        }
    }
}
