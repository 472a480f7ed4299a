/*
 * Status response whose data holds recommendation statistics (a time, reward coupon count, reward
 * money and reference count) plus three lists of RecommendItem entries; equals and hashCode also
 * compare BaseStatus fields.
 */
package com.brisalor.user.bean;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.ToString;

// The nested class named Data shadows the Lombok annotation, so it is written out in full.
@lombok.Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class RecommendWrapper extends BaseStatus {
    Data data;

    @ToString
    @lombok.Data
    public class RecommendItem {
        private String uid;
        private String nickname;
        private String username;
        private String time;
    }

    @ToString
    @lombok.Data
    public class Data {
        String statisticsTime;
        int rewardCouponCount;
        double rewardMoney;
        int referenceCount;
        /**
         * The lists are typed as ArrayList rather than List, so the generated setters accept only
         * ArrayList values.
         */
        ArrayList<RecommendItem> list1;
        ArrayList<RecommendItem> list2;
        ArrayList<RecommendItem> list3;
    }
}
