/*
 * Fence response; each locationList is a flat string array read in pairs, so indexes 0 and 1 form
 * the first point and 2 and 3 the second.
 */
package com.brisalor.user.bean;

import java.util.List;
import lombok.Data;

/**
 * Response of travel/mobile/getRails: data.railList, each a fence given as locationList ["lon","lat",...].
 */
@Data
public class RailsBean {
    private RailData data;

    @Data
    public static class RailData {
        private List<RailBean> railList;
    }

    @Data
    public static class RailBean {
        private String[] locationList;
    }
}
