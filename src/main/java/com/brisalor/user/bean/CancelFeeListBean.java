/*
 * Status response carrying, under data, the cancellation cost and payment items for one order.
 */
package com.brisalor.user.bean;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CancelFeeListBean extends BaseStatus {
    @Data
    public class DataBean {
        String orderId;
        /**
         * Kept as a string, not a number.
         */
        String cancelCost;
        ArrayList<OrderPayItemList> orderPayItemList;
    }

    DataBean data;
}
