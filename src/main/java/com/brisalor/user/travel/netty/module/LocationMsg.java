/*
 * A position with order status, heading, speed and remaining time or distance. One class covers
 * both directions.
 */
package com.brisalor.user.travel.netty.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * LOCATION: the passenger position sent during a trip, or the driver position pushed by the server.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LocationMsg extends BaseMsg {
    private String orderId;
    private int order_status;
    private int gotoPickUp;
    private double latitude;
    private double longitude;
    /**
     * The time of the fix itself, separate from baseTime, which records when the message was
     * built.
     */
    private long timestamp; // epoch ms
    private float direction;
    private float speed;
    private String connectUser; // driver id
    private String remainingTime;
    private String remainingMileage;

    /**
     * The type is fixed here, so every new instance is a LOCATION message.
     */
    public LocationMsg() {
        setType(MsgType.LOCATION);
    }
}
