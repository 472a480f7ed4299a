/*
 * The full intercity order detail reply: status fields from BaseStatus plus one data block that
 * groups order, driver, line, car and cost parts.
 */
package com.brisalor.user.travel.module;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer of pooling/order/getPassengerOrderDetailGen2.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InterPassengerOrderDetailGen2 extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private InterOrderInfo orderInfo;
        private InterDriverInfo driverInfo;
        private InterLineInfo lineInfo;
        private InterCarInfo carInfo;
        private InterCostInfo costInfo;
        private int enterpriseUseable; // 1 company pay usable
        private double enterprisePayAmount;
    }
}
