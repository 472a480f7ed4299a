/*
 * Payable total, cost lines and discount row of an intercity order.
 */
package com.brisalor.user.travel.module;

import com.brisalor.user.activity.intercity.bean.CostItemListBean;

import lombok.Data;

import java.util.List;

/**
 * Cost part of pooling/order/getPassengerOrderDetailGen2 (data.costInfo).
 */
@Data
public class InterCostInfo {
    private double payAmount;
    private List<CostItemListBean> costItemList;
    private DisCountInfo disCountInfo;

    /**
     * The coupon row is shown or hidden by its string flag, not by the discount amount.
     */
    @Data
    public static class DisCountInfo {
        private String showDiscountInfo; // "0" shows the coupon row
        private String disCountTitle;
        private double disCountMoney;
    }
}
