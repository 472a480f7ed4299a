/*
 * Adds data.restUrl to the status fields of BaseStatus. Because of callSuper = true, equals and
 * hashCode include the inherited fields.
 */
package com.brisalor.user.businesscar.moudle;

import com.brisalor.user.activity.intercity.bean.BaseStatus;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Response of business/getChargingRuleUrl: data.restUrl.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BusinessCarChargingRuleUrl extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private String restUrl;
    }
}
