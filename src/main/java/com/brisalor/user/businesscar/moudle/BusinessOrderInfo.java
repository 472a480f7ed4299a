/*
 * Lombok gives both arrays plain getters and setters that hold the arrays as given, so a change
 * made through a getter shows in the bean.
 */
package com.brisalor.user.businesscar.moudle;

import lombok.Data;

/**
 * A business-car order; locations are [lon, lat].
 */
@Data
public class BusinessOrderInfo {
    private double[] startLocation;
    private double[] endLocation;
}
