/*
 * Wraps a single BusStopBean under data beside the BaseStatus fields. Equality compares the
 * BaseStatus part too because callSuper is true.
 */
package com.brisalor.user.bean.bus;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BusStopDetailBean extends BaseStatus {
    public void setData(BusStopBean data) {
        this.data = data;
    }
    public BusStopBean getData() {
        return data;
    }

    BusStopBean data;

}
