/*
 * Maps the coupon list response into nested beans. The outer object holds a DataBean, whose
 * couponList holds CouponItemBean entries, and each coupon may carry a list of
 * TabCouponTimeRangeItem time windows. The coupon and range beans are Serializable, so they can be
 * put into an Intent or Bundle. DataBean and the outer class are not Serializable.
 */
package com.brisalor.user.bean.coupon;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * Response of api/user/getCoupons and pooling/coupons/getUsableCoupons: data.couponList.
 */
@Data
public class CouponData {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<CouponItemBean> couponList;
    }

    /** A coupon; data is its amount (or discount tenths when type is a discount), rule1 the order minimum, start/end ms texts. */
    @Data
    public static class CouponItemBean implements Serializable {
        private String id;
        private String type;
        private String status;
        private String data;
        private int rule1;
        private double max;
        private String start;
        private String end;
        private String cityName;
        private String couponUseOrderType;
        private String couponeTypeName;
        private String nickname;
        private String rewardType;
        /**
         * Null unless the response fills it, so readers must check it before looping.
         */
        private List<TabCouponTimeRangeItem> timeRangeList;
    }

    @Data
    public static class TabCouponTimeRangeItem implements Serializable {
        private String startTime;
        private String endTime;
    }
}
