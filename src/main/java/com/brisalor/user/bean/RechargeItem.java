/*
 * One recharge record as a Lombok data holder; only the amount is numeric.
 */
package com.brisalor.user.bean;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class RechargeItem {
    private String id;
    private String typeStr;
    private double money;
    private String payWayStr;
    private String dateStr;
}
