// Stand-in for the AMap navigation SDK class com.amap.api.navi.model.AMapNaviPath: a calculated
// drive route. The stand-in route runs straight from the start through the way points to the
// end; its length is the great-circle distance (metres) and its time assumes 30 km/h (seconds).
package com.amap.api.navi.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private static final double METRES_PER_SECOND = 30000.0 / 3600;

    private final List<NaviLatLng> coordList = new ArrayList<>();
    private final NaviLatLng startPoint;
    private final NaviLatLng endPoint;
    private final List<NaviLatLng> wayPoints = new ArrayList<>();
    private final int strategy;
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(NaviLatLng start, List<NaviLatLng> way, NaviLatLng end, int strategy) {
        this.startPoint = start;
        this.endPoint = end;
        this.strategy = strategy;
        coordList.add(start);
        if (way != null) {
            wayPoints.addAll(way);
            coordList.addAll(way);
        }
        coordList.add(end);
        double length = 0;
        for (int i = 1; i < coordList.size(); i++) {
            length += AMapUtils.calculateLineDistance(toLatLng(coordList.get(i - 1)), toLatLng(coordList.get(i)));
        }
        this.allLength = (int) Math.round(length);
        this.allTime = (int) Math.round(length / METRES_PER_SECOND);
    }

    private static LatLng toLatLng(NaviLatLng p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public NaviLatLng getStartPoint() {
        return startPoint;
    }

    public NaviLatLng getEndPoint() {
        return endPoint;
    }

    public List<NaviLatLng> getWayPoint() {
        return wayPoints;
    }

    public int getStrategy() {
        return strategy;
    }

    /** Length in metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Time in seconds. */
    public int getAllTime() {
        return allTime;
    }

    public LatLngBounds getBoundsForPath() {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (NaviLatLng p : coordList) b.include(toLatLng(p));
        return b.build();
    }
}
