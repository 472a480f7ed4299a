/*
 * Wraps one marker and hands each non-empty point list to the shared MarkMoveUtil2, which cancels
 * any move still running before it starts the new one.
 */
package com.brisalor.user.travel.Util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * The driver's car marker on the trip map: each new list of driver points moves it smoothly
 * along them (through MarkMoveUtil2, which also stops it).
 */
public class MarkMoveUtilGd {
    private final Marker marker;

    public MarkMoveUtilGd(Marker marker) {
        this.marker = marker;
    }

    public void setPoints2(List<LatLng> points) {
        // Null or empty lists are ignored, so any move in progress keeps running.
        if (points == null || points.isEmpty()) {
            return;
        }
        MarkMoveUtil2.getMarkMoveUtil().move(marker, points);
    }
}
