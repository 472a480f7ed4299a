/*
 * The driver's car, with Lombok accessors.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * The driver's car of a ride order (getOrderInfo data.tabcar).
 */
@Data
public class CarInfo {
    private String car_plate_number;
    private String car_color;
    private String car_model;
    private String carBrand;
}
