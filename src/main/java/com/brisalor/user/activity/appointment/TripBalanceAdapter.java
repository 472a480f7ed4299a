/*
 * Shows an order's OrderPayItemList entries as fee rows. FeeRowAdapter inflates and binds each
 * row, and these two methods give it the bean's name and its value formatted by
 * AppUtils.formatMoney, to which the row appends 元.
 */
package com.brisalor.user.activity.appointment;

import android.content.Context;

import com.brisalor.user.activity.base.baseadapter.FeeRowAdapter;
import com.brisalor.user.bean.OrderPayItemList;
import com.brisalor.user.util.AppUtils;

import java.util.List;

/**
 * The fee lines of an order on the balance screen: the line's name on the left, its amount in yuan
 * on the right.
 */
public class TripBalanceAdapter extends FeeRowAdapter<OrderPayItemList> {

    public TripBalanceAdapter(List<OrderPayItemList> infos, Context context) {
        super(infos, context);
    }

    @Override
    protected String name(OrderPayItemList fee) {
        return fee.getName();
    }

    @Override
    protected String amount(OrderPayItemList fee) {
        return AppUtils.formatMoney(fee.getValue());
    }
}
