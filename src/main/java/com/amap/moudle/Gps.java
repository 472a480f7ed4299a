/*
 * Lombok's @Data adds the accessors; because this two-argument constructor is declared, the class
 * has no no-argument constructor.
 */
package com.amap.moudle;

import lombok.Data;

/**
 * A coordinate in the form the server takes (see AMapPresenter.gd2BdLng).
 */
@Data
public class Gps {
    private double wgLat;
    private double wgLon;

    public Gps(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }
}
