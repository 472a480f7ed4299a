/*
 * Push naming the order that went unanswered.
 */
package com.brisalor.user.travel.netty.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * ORDER_DISPATCH_MISS: no driver answered, the order is cancelled.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderDisMissMsg extends BaseMsg {
    private String orderId;
}
