/*
 * Lombok's @Data gives it getters, setters and value equality.
 */
package com.amap.moudle;

import lombok.Data;

/**
 * A point of a route (CxRouteInfo.points).
 */
@Data
public class CxRoutePoint {
    private double latitude;
    private double longitude;
}
