/*
 * Fills the fee rows of an intercity cost panel: FeeRowAdapter draws each row and asks name and
 * amount for the two texts of one CostItemListBean.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Context;

import com.brisalor.user.activity.base.baseadapter.FeeRowAdapter;
import com.brisalor.user.activity.intercity.bean.CostItemListBean;
import com.brisalor.user.util.AppUtils;

import java.util.List;

/**
 * The fee rows of an intercity order's cost panel: title on the left, amount in yuan on the right.
 */
public class OrderDetailAdapter extends FeeRowAdapter<CostItemListBean> {

    public OrderDetailAdapter(List<CostItemListBean> infos, Context context) {
        super(infos, context);
    }

    @Override
    protected String name(CostItemListBean fee) {
        return fee.getCostTitle();
    }

    @Override
    protected String amount(CostItemListBean fee) {
        // Formatted with AppUtils.formatMoney, as in DoubleUtils, so a fee of 12.345 shows as
        // "12.35".
        return AppUtils.formatMoney(fee.getCostMoney());
    }
}
