/*
 * Lombok's @Data supplies the accessors; nothing here checks routeId, so callers test it for a
 * negative value before using points.
 */
package com.amap.moudle;

import java.util.List;

import lombok.Data;

/**
 * A route as the server gives it (getCarGroupList data.routeInfo, getOrderInfo data.expTrack):
 * distance in metres, duration in seconds, the route's points. A negative routeId means no route.
 */
@Data
public class CxRouteInfo {
    private int routeId;
    private int distance;
    private int duration;
    private List<CxRoutePoint> points;
}
