/*
 * Maps the recharge records. TabOrder is its own nested type, separate from TabOrdersBean, and
 * carries a payment way instead of a route.
 */
package com.brisalor.user.activity.intercity.bean.invoice;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Answer of user/getUnRecharge: data.recharges[TabOrder].
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UnRechargeWapper extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<TabOrder> recharges;
    }

    @Data
    public static class TabOrder {
        private String id;
        private String orderFrom;
        private String payWayStr;
        private double money;
        private long timestamp;
    }
}
