// Stand-in for the AMap search SDK class com.amap.api.services.core.PoiItem: a point of interest
// as returned with reverse-geocoding results (built from the Places table).
package com.amap.api.services.core;

import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String cityName;
    private String cityCode;
    private String adName;
    private String adCode;
    private String provinceName;
    private String typeDes;
    private int distance = -1;
    private List<SubPoiItem> subPois = new ArrayList<>();

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    /** A PoiItem for a place of the table, with its distance (metres) from a query point. */
    public static PoiItem of(Places.Place p, int distance) {
        PoiItem item = new PoiItem(p.id, new LatLonPoint(p.latitude, p.longitude), p.name, p.address());
        item.cityName = p.city;
        item.cityCode = p.cityCode;
        item.adName = p.district;
        item.adCode = p.adCode;
        item.provinceName = p.province;
        item.typeDes = p.type;
        item.distance = distance;
        return item;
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

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public int getDistance() {
        return distance;
    }

    public List<SubPoiItem> getSubPois() {
        return subPois;
    }

    public void setSubPois(List<SubPoiItem> subPois) {
        this.subPois = subPois;
    }

    @Override
    public String toString() {
        return title;
    }
}
