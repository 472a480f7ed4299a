/*
 * Maps one row of the passenger order list. A row carries counts for both goods and persons, and
 * isGoodsOrder marks a goods order.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;

/**
 * One row of pooling/order/getPassengerOrderList (data.orderList[]).
 */
@Data
public class OrderListBean {
    private String orderId;
    private String orderStatus;
    private String orderStatusStr;
    private String journeyInterval;
    private String pickupAddress;
    private String sendAddress;
    private String payWay; // "4" company pay
    private int isGoodsOrder; // 1 goods order
    private int goodsNum;
    private int personNum;
}
