/*
 * Serializable holder, with Lombok-generated accessors, equals, hashCode and toString, for one
 * order's complaint flag, addresses, id and time strings.
 */
package com.brisalor.user.bean.feedback;

import java.io.Serializable;

import lombok.Data;

@Data
public class ComplaintOrderBean implements Serializable {
    boolean complained;
    String endAddress;
    String orderId;
    String orderTime;
    String orderTimeStr;
    String startAddress;
    int riskControlFlag;

    /**
     * riskControlFlag is left out here, so it stays 0 until its setter is called.
     */
    public ComplaintOrderBean(boolean complained, String endAddress, String orderId, String orderTime,
            String orderTimeStr, String startAddress) {
        this.complained = complained;
        this.endAddress = endAddress;
        this.orderId = orderId;
        this.orderTime = orderTime;
        this.orderTimeStr = orderTimeStr;
        this.startAddress = startAddress;
    }
}
