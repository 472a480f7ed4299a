/*
 * Nearby-car record. Latitude and longitude are boxed Double, so they can be null and need a check
 * before unboxing, while direction is a primitive float.
 */
package com.brisalor.user.bean;

import com.amap.api.maps.model.Marker;
import lombok.Data;

/**
 * A nearby car of travel/mobile/getNearCar (data.carLIst) with the map marker drawn for it.
 */
@Data
public class CarPointInfo {
    private Double latitude;
    private Double longitude;
    private float direction;
    private String nikename;
    private String username;
    private Marker marker;
}
