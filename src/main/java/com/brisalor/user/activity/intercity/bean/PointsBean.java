/*
 * Maps one track point; unlike the [lon, lat] arrays, the two coordinates are named fields.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;

/**
 * One point of a driver track.
 */
@Data
public class PointsBean {
    private double latitude;
    private double longitude;
}
