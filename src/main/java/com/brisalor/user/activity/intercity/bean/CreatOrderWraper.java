/*
 * Maps the create-order answer; callSuper makes equals and hashCode also compare the envelope's
 * errorCode and message.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer of pooling/order/createOrderRuizhi*: data{orderId, payAmount}.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CreatOrderWraper extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private String orderId;
        private double payAmount;
    }
}
