/*
 * Amounts, discount and price-change flag of a ride order.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * Pay part of a ride order (getOrderInfo data.tabPay).
 */
@Data
public class PayInfo {
    private double order_amount;
    private double pay_amount;
    private String discount;
    private String changePriceFlag;
    private double old_order_amount;
}
