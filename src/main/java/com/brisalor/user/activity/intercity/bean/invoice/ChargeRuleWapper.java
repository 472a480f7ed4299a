/*
 * Maps the recharge rules; each ChargeRule holds its amounts as strings, so a caller must parse
 * them before doing any arithmetic.
 */
package com.brisalor.user.activity.intercity.bean.invoice;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Answer of user/getRechargeRule: data.ruleList[{id, payMoney, give_amount}].
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ChargeRuleWapper extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<ChargeRule> ruleList;
    }

    @Data
    public static class ChargeRule {
        private String id;
        private String payMoney;
        /**
         * The snake case matches the JSON key as is, since no name mapping is declared.
         */
        private String give_amount;
    }
}
