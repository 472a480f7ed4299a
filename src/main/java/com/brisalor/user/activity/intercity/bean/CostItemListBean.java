/*
 * Maps one fee row; OrderDetailAdapter formats costMoney for display.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;

/**
 * One fee row of an intercity order (costInfo.costItemList[]).
 */
@Data
public class CostItemListBean {
    private String costTitle;
    private double costMoney;
}
