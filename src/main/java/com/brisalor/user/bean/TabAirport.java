/*
 * Serializable airport record; location index 0 is the longitude and index 1 the latitude, the
 * reverse of LatLng's argument order.
 */
package com.brisalor.user.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * An airport of findAirByCity / findAirByAirportCode (data.tabAirports); location is [lon, lat].
 */
@Data
public class TabAirport implements Serializable {
    private String name;
    private double[] location;
    private String nationCode;
    private String nationName;
    private List<String> buildingList;
}
