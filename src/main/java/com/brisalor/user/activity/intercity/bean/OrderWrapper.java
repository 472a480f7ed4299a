/*
 * Wraps the passenger order list in the BaseStatus envelope; each row is an OrderListBean, and
 * equals includes the envelope fields.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Answer of pooling/order/getPassengerOrderList: data.orderList[].
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderWrapper extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<OrderListBean> orderList;
    }
}
