// Stand-in for the AMap location SDK class com.amap.api.location.AMapLocation: an Android
// Location with AMap's result code and address fields (country, province, city, city code,
// district, adcode, street address).
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.geocoder.RegeocodeAddress;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType;
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String address = "";
    private String poiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
        // Location type comes only from this provider check in this stub, while the AMap class
        // also has setLocationType.
        locationType = LOCATION_TYPE_GPS;
        if (!"gps".equals(location.getProvider())) locationType = LOCATION_TYPE_WIFI;
    }

    /** Fills the address fields from a reverse-geocoded address. */
    void setAddressFrom(RegeocodeAddress a) {
        // Only this package-private method fills the other address fields in this stub, while the
        // AMap class gives each of them a public setter, such as setProvince or setAddress.
        country = a.getCountry();
        province = a.getProvince();
        city = a.getCity();
        cityCode = a.getCityCode();
        district = a.getDistrict();
        adCode = a.getAdCode();
        address = a.getFormatAddress();
        poiName = a.getBuilding();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getLocationType() {
        return locationType;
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

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + province
                + "#city=" + city + "#district=" + district + "#cityCode=" + cityCode + "#adCode=" + adCode
                + "#address=" + address + "#country=" + country + "#errorCode=" + errorCode
                + "#errorInfo=" + errorInfo + "#locationType=" + locationType + "#bearing=" + getBearing()
                + "#speed=" + getSpeed() + "#provider=" + getProvider();
    }
}
