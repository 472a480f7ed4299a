/*
 * The car block of the intercity order detail; Lombok generates its accessors.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * Car part of pooling/order/getPassengerOrderDetailGen2 (data.carInfo).
 */
@Data
public class InterCarInfo {
    private String carPlateNumber;
    private String carModel;
    private String carColor;
    private String carInfoContent; // shown while no car is assigned
    private String showCarInfo; // "1" shows the car
    private String poolingcarGroupName;
}
