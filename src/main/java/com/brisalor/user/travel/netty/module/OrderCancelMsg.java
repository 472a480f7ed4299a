/*
 * Cancel message with order, reason, contact and trip ends.
 */
package com.brisalor.user.travel.netty.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * ORDER_CANCEL: an order was cancelled (sent after the local cancel screen; pushed by the server).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderCancelMsg extends BaseMsg {
    private String orderId;
    private String reason;
    private String cu_phone;
    private String nickname;
    private String startAdd;
    private String endAdd;
    private long time; // epoch ms

    /**
     * The type is fixed here, so every new instance is an ORDER_CANCEL message.
     */
    public OrderCancelMsg() {
        setType(MsgType.ORDER_CANCEL);
    }
}
