/*
 * Holds the reply of the cancel-fee query: the BaseStatus fields plus a data block with the order
 * id, the fee to deduct and the rule text. Lombok generates the accessors and equality.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 获取取消费用的输出类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CancelOrderMoneyWraper extends BaseStatus {
    public DataBean data;

    @Data
    public class DataBean {
        public String orderId;
        double takeOffMoney;
        String ruleText;
    }

}
