/*
 * Maps the user's unfinished orders of every kind. orderType tells them apart, and the status
 * arrives both as a raw value and as ready text.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Answer of user/getUnfinishedOrderList: data.orderList[Order].
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderAll extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<Order> orderList;
    }

    @Data
    public static class Order {
        private String id;
        private int orderType; // 21 intercity
        private String orderStatus;
        private String orderStatusStr;
        /**
         * dateStr and timeStr are display text from the server; no date parsing happens here.
         */
        private String dateStr;
        private String timeStr;
        private String startAddress;
        private String endAddress;
    }
}
