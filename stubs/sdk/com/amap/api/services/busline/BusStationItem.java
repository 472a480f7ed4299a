// Stand-in for the AMap search SDK class com.amap.api.services.busline.BusStationItem: a stop of
// a bus line.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class BusStationItem {
    private final String busStationId;
    private final String busStationName;
    private final LatLonPoint latLonPoint;
    private final String cityCode;
    private final String adCode;

    BusStationItem(String lineId, int index, Places.Place p) {
        this.busStationId = lineId + String.format("%02d", index + 1);
        this.busStationName = p.name;
        this.latLonPoint = new LatLonPoint(p.latitude, p.longitude);
        this.cityCode = p.cityCode;
        this.adCode = p.adCode;
    }

    public String getBusStationId() {
        return busStationId;
    }

    public String getBusStationName() {
        return busStationName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    @Override
    public String toString() {
        return "BusStationName: " + busStationName + " LatLonPoint: " + latLonPoint;
    }
}
