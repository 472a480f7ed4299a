/*
 * Response holder in which data holds another field that is also named data, so callers read the
 * stops through getData().getData().
 */
package com.brisalor.user.bean.bus;

import java.util.ArrayList;
import java.util.List;
import lombok.Data;

/**
 * Response of bus/getBusStopList: data.data, the stops near a point.
 */
@Data
public class BusNearStopBean {
    private DataBean data;

    @Data
    public static class DataBean {
        private ArrayList<BusStopBean> data;
    }
}
