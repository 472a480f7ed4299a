/*
 * Response wrapper that adds a data object to BaseStatus; callSuper makes equals and hashCode also
 * compare the inherited status fields.
 */
package com.brisalor.user.bean;

import com.brisalor.user.activity.intercity.bean.BaseStatus;
import java.util.ArrayList;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Response of travel/mobile/findAirByCity: data.tabAirports.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AirPortBean extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private ArrayList<TabAirport> tabAirports;
    }
}
