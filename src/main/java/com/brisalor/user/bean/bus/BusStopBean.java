/*
 * Holds one stop: its two ids, its name, a hasMore flag and its lines as LineItem entries.
 */
package com.brisalor.user.bean.bus;

import java.util.List;

import lombok.Data;

@Data
public class BusStopBean {

    String busId;
    String stopBusinessId;
    String stopName;
    boolean hasMore;
    List<LineItem> lineItemList;

}
