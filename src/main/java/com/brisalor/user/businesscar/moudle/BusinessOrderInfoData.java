/*
 * Adds the order, as a BusinessOrderInfo under data, to the BaseStatus fields; equals and hashCode
 * cover both.
 */
package com.brisalor.user.businesscar.moudle;

import com.brisalor.user.activity.intercity.bean.BaseStatus;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Response of business/passengerGerOrderInfo.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BusinessOrderInfoData extends BaseStatus {
    private BusinessOrderInfo data;
}
