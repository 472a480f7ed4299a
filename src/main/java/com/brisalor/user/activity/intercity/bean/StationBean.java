/*
 * Maps the stations of one line; each entry is a StationInfoListBean with its number, city,
 * location and areas.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Answer of pooling/line/getStationsByLine: data.stationInfoList[].
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StationBean extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<StationInfoListBean> stationInfoList;
    }
}
