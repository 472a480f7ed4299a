/*
 * Response wrapper for the unfinished and unpaid order check. check1 and check2 are primitive
 * ints, so a value the response leaves out stays 0, which is not the "yes" value 1.
 */
package com.brisalor.user.bean;

import com.brisalor.user.activity.intercity.bean.BaseStatus;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Response of api/user/checkUnfinishedOrder: check1 = has unfinished, check2 = has unpaid (1 = yes), orderType "1"/"2"/"3".
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CheckOrderWraper extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private int check1;
        private int check2;
        private String orderType;
        private String orderId;
    }
}
