/*
 * Push naming the order whose trip began.
 */
package com.brisalor.user.travel.netty.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * ORDER_START: the trip of an order started.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderStartMsg extends BaseMsg {
    private String orderId;
}
