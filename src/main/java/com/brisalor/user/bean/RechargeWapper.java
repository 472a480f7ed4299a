/*
 * Status response holding a user's recharge totals and the list of RechargeItem records in data;
 * equals and hashCode also compare BaseStatus fields because of callSuper.
 */
package com.brisalor.user.bean;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@Data
@EqualsAndHashCode(callSuper = true)
public class RechargeWapper extends BaseStatus {
    UserRechargeListInfo data;

    @ToString
    @Data
    public class UserRechargeListInfo {
        private double cash;
        private double totalPayRecharge;
        private double totalGiveRecharge;
        private double totalActRecharge;

        private List<RechargeItem> rechargeList;
    }
}
