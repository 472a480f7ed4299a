/*
 * Wallet record with every value, consumeMoney included, kept as a string, so amounts must be
 * parsed before they are added up.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * A wallet record of api/user/myWalletInfo (data.consumeItemList).
 */
@Data
public class ConsumeItemListBean {
    private String title;
    private String consumeMoney;
    private String consumeTimeStr;
    private String genreTypeStr;
    private String payType;
    private String payWay;
    private String payWayStr;
}
