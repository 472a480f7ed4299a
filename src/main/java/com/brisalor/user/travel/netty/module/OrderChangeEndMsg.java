/*
 * The new destination as latitude and longitude.
 */
package com.brisalor.user.travel.netty.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * ORDER_CHANGE_END: the destination of the current order moved.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderChangeEndMsg extends BaseMsg {
    private double lat;
    private double lon;
}
