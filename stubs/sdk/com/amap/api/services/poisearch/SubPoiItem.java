// Stand-in for the AMap search SDK class com.amap.api.services.poisearch.SubPoiItem: a part of a
// point of interest (an entrance, a terminal...).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;

public class SubPoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String subName;

    public SubPoiItem(String poiId, LatLonPoint latLonPoint, String title, String subName) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.subName = subName;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSubName() {
        return subName;
    }
}
