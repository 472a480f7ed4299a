/*
 * Maps a driver track answer into a list of PointsBean; equals and hashCode include the BaseStatus
 * fields.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Answer of travel/mobile/getOrderTrack: data.points[{latitude, longitude}].
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DriverTrackWrapper extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<PointsBean> points;
    }
}
