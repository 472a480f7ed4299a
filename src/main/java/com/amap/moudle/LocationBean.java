/*
 * Holds one location with its address parts in public fields, which Lombok's @Data also wraps in
 * getters and setters. The empty constructor leaves the numbers at 0 and the strings null for
 * filling field by field; the full one sets all nine fields at once, in declaration order.
 */
package com.amap.moudle;

import lombok.Data;

/**
 * The current location with its address, made from an AMap fix or a reverse geocode and stored as
 * JSON (LOCATION_INFO).
 */
@Data
public class LocationBean {
    public double latitude;
    public double longitude;
    public String country;
    public String formatAddress;
    public String city;
    public String cityCode;
    public String adCode;
    public String district;
    public float bearing;

    public LocationBean() {
    }

    public LocationBean(double latitude, double longitude, String country, String formatAddress, String city,
            String cityCode, String adCode, String district, float bearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.formatAddress = formatAddress;
        this.city = city;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.district = district;
        this.bearing = bearing;
    }
}
