// Stand-in for the AMap search SDK class com.amap.api.services.help.Tip: one input suggestion
// (a place's name, point, street address, area and adcode).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class Tip {
    private String poiID;
    private String name;
    private LatLonPoint point;
    private String address;
    private String district;
    private String adcode;
    private String typeCode;

    public Tip() {
    }

    static Tip of(Places.Place p) {
        Tip tip = new Tip();
        tip.poiID = p.id;
        tip.name = p.name;
        tip.point = new LatLonPoint(p.latitude, p.longitude);
        tip.address = p.address();
        tip.district = p.area();
        tip.adcode = p.adCode;
        tip.typeCode = p.type;
        return tip;
    }

    public String getPoiID() {
        return poiID;
    }

    public void setID(String id) {
        this.poiID = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPostion(LatLonPoint point) {
        this.point = point;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    @Override
    public String toString() {
        return "name:" + name + " district:" + district + " adcode:" + adcode;
    }
}
