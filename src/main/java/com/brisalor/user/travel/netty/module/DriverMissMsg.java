/*
 * Push naming the order and driver that dropped it.
 */
package com.brisalor.user.travel.netty.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * DRIVER_MISS: the assigned driver dropped the order.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DriverMissMsg extends BaseMsg {
    private String orderId;
    private String driverId;
}
