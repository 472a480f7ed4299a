/*
 * Driver position with heading and the distance and duration texts. Setters make it mutable, so an
 * entry can be updated in place while it stays in a list.
 */
package com.brisalor.user.bean;

import com.amap.api.maps.model.LatLng;
import lombok.Getter;
import lombok.Setter;

/**
 * A known driver position on the trip screen; searched marks a position whose route was already fetched.
 * Getters/setters only: the trip screen finds an entry with indexOf, so equality stays identity.
 */
@Getter
@Setter
public class DriverLocateResponseBean {
    private LatLng latLng;
    private int direction;
    private String distance;
    private String duration;
    private boolean searched;

    /**
     * searched is not a parameter, so a new entry always starts as not yet searched (false).
     */
    public DriverLocateResponseBean(LatLng latLng, int direction, String distance, String duration) {
        this.latLng = latLng;
        this.direction = direction;
        this.distance = distance;
        this.duration = duration;
    }
}
