/*
 * Driver-accepted push. The driver data is kept as a raw JSON element to parse later.
 */
package com.brisalor.user.travel.netty.module;

import com.google.gson.JsonElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * ORDER_RECIVE: a driver took the order; acknowledged with a FlowMsg carrying flowId.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderRecMsg extends BaseMsg {
    private String orderId;
    private String flowId;
    /**
     * A JsonElement keeps the driver block exactly as it was sent.
     */
    private JsonElement drvierInfo;
}
