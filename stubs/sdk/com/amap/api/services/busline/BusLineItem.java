// Stand-in for the AMap search SDK class com.amap.api.services.busline.BusLineItem: a bus line
// with its stops (a fresh, modifiable list per search) and its length along them.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class BusLineItem {
    private final String busLineId;
    private final String busLineName;
    private final String cityCode;
    private final List<BusStationItem> busStations = new ArrayList<>();
    /**
     * Only the stops' coordinates, not the shape points along the route that the SDK gives.
     */
    private final List<LatLonPoint> directionsCoordinates = new ArrayList<>();
    private float distance;

    BusLineItem(Places.BusLine line) {
        this.busLineId = line.id;
        this.busLineName = line.name;
        this.cityCode = line.cityCode;
        Places.Place previous = null;
        for (int i = 0; i < line.stops.size(); i++) {
            Places.Place p = line.stops.get(i);
            busStations.add(new BusStationItem(line.id, i, p));
            directionsCoordinates.add(new LatLonPoint(p.latitude, p.longitude));
            // Straight great-circle hops between stops, not the road length that the SDK reports.
            if (previous != null) distance += (float) Places.distance(previous, p.latitude, p.longitude);
            previous = p;
        }
    }

    public String getBusLineId() {
        return busLineId;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getOriginatingStation() {
        return busStations.get(0).getBusStationName();
    }

    public String getTerminalStation() {
        return busStations.get(busStations.size() - 1).getBusStationName();
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }

    public List<LatLonPoint> getDirectionsCoordinates() {
        return directionsCoordinates;
    }

    /** Length in kilometres. */
    public float getDistance() {
        return distance / 1000f;
    }

    @Override
    public String toString() {
        return busLineName;
    }
}
