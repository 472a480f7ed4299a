/*
 * Station record like TabAirport, but without a building list and not Serializable.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * A railway station of findStationByCity (data.tabStations); location is [lon, lat].
 */
@Data
public class TabStation {
    private String name;
    private double[] location;
    private String nationCode;
}
