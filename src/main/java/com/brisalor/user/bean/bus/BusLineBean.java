/*
 * Bus route response holding a list of transit plans plus one car alternative. Each plan is broken
 * into SegmentInfo legs for the step list, while polyline and changeMarkLocations carry
 * coordinates as text that must be split before use.
 */
package com.brisalor.user.bean.bus;

import java.util.ArrayList;
import java.util.List;
import lombok.Data;

/**
 * Response of bus/getBusDirection: data.transitsInfoList (bus plans) and data.driverDirectInfo (taking a car instead).
 */
@Data
public class BusLineBean {
    private DataBean data;

    @Data
    public static class DataBean {
        /**
         * Declared as an ArrayList rather than a List, so it can be passed on where an ArrayList
         * is required.
         */
        private ArrayList<TransitsInfo> transitsInfoList;
        private DriverDirectInfo driverDirectInfo;
    }

    /** One bus plan; polyline and changeMarkLocations are "lon,lat;lon,lat..." texts. */
    @Data
    public static class TransitsInfo {
        private String typeStr;
        private String startStopName;
        private List<String> lineList;
        private String statusStr;
        private String durationStr;
        private String walking_distance;
        /**
         * Points are split on ';' and then on ','. For example, "lon1,lat1;lon2,lat2" gives two
         * points, each with the longitude first.
         */
        private String polyline;
        private String changeMarkLocations;
        private List<SegmentInfo> segmentInfoList;
    }

    /** One leg of a plan; type e.g. "start", "walk", "busStart"; expand is the view state of its stop list. */
    @Data
    public static class SegmentInfo {
        private String type;
        private String text;
        private String lineName;
        private String lineInfo;
        private String nextBus;
        private String statusStr;
        private String stopName;
        private List<String> stopList;
        /**
         * Set by the view rather than read from the response, and kept on the leg so its open or
         * closed state survives row rebinding.
         */
        private boolean expand;
    }

    /**
     * The values of the car alternative are strings, used as received.
     */
    @Data
    public static class DriverDirectInfo {
        private String distance;
        private String expArriveTime;
        private String offsetStr;
    }
}
