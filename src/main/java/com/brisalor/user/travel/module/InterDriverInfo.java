/*
 * Driver identity and rating, plus string flags for contact buttons.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * Driver part of pooling/order/getPassengerOrderDetailGen2 (data.driverInfo).
 */
@Data
public class InterDriverInfo {
    private String driverId;
    private String driverName;
    private String driverHeader;
    private String driverLevel;
    private String showDriverConnectButton; // "1" shows the call / IM buttons
    private String driverConnectable; // "1" enables them
}
