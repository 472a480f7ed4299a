// Stand-in for the AMap search SDK class com.amap.api.services.geocoder.RegeocodeAddress: the
// address found for a point. from() derives it from the nearest place of the Places table
// (shared with the location stand-in, which fills AMapLocation's address fields with it).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks the SDK's street number, roads, crossroads, AOIs and business areas, and never fills
 * neighborhood.
 */
public class RegeocodeAddress {
    private String formatAddress = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String township = "";
    private String towncode = "";
    private String neighborhood = "";
    private String building = "";
    private List<PoiItem> pois = new ArrayList<>();

    /**
     * Address of the point: area fields from the nearest place; the building is that place when
     * it lies within the radius; with withPois, the places within the radius, nearest first.
     * A point outside the covered cities gets empty fields.
     */
    public static RegeocodeAddress from(double lat, double lng, double radius, boolean withPois) {
        RegeocodeAddress a = new RegeocodeAddress();
        Places.Place p = Places.nearest(lat, lng);
        if (p == null) return a;
        boolean near = Places.distance(p, lat, lng) <= radius;
        a.country = "中国";
        a.province = p.province;
        a.city = p.city;
        a.cityCode = p.cityCode;
        a.district = p.district;
        a.adCode = p.adCode;
        a.township = p.township;
        a.towncode = p.townCode();
        a.building = near ? p.name : "";
        // When 湖南大学 is the nearest place and lies within the radius, this gives
        // 湖南省长沙市岳麓区岳麓街道麓山南路2号湖南大学; outside the radius the address ends at 2号.
        a.formatAddress = p.area() + p.township + p.street + p.number + a.building;
        if (withPois) {
            for (Places.Place q : Places.around(lat, lng, radius)) {
                a.pois.add(PoiItem.of(q, (int) Math.round(Places.distance(q, lat, lng))));
            }
        }
        return a;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getTownship() {
        return township;
    }

    public String getTowncode() {
        return towncode;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getBuilding() {
        return building;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
