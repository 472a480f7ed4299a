/*
 * Maps the hot line list; each LineListBean names one line with its start and end addresses,
 * station ids, coordinates and icon.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Answer of pooling/line/getHotLineList: data.lineList[].
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HotLineWraper extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<LineListBean> lineList;

        @Data
        public static class LineListBean {
            private String lineId;
            private String startAddress;
            private String endAddress;
            private String startStationId;
            private String endStationId;
            /**
             * Longitude comes first, the reverse of the usual latitude, longitude order, so index
             * 1 is the latitude.
             */
            private double[] startLocation; // [lon, lat]
            private double[] endLocation; // [lon, lat]
            private String iconPhoto;
        }
    }
}
