/*
 * Maps one station: its id, number, name, city, location and its list of InterAreaList areas.
 */
package com.brisalor.user.activity.intercity.bean;

import com.brisalor.user.travel.module.InterAreaList;

import lombok.Data;

import java.util.List;

/**
 * One station of a line (StationBean data.stationInfoList[]).
 */
@Data
public class StationInfoListBean {
    private String stationId;
    private int stationNum;
    private String stationName;
    private String cityName;
    /**
     * Same [lon, lat] order as HotLineWraper's arrays, but held as a list of boxed Double values.
     */
    private List<Double> stationLocation; // [lon, lat]
    private List<InterAreaList> areaInfoList;
}
