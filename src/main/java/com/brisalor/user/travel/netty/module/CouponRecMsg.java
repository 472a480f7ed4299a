/*
 * Received-coupon push: a count and the coupon items.
 */
package com.brisalor.user.travel.netty.module;

import com.brisalor.user.bean.coupon.CouponData;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * GET_COUPON: coupons the user received.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CouponRecMsg extends BaseMsg {
    private int num;
    private List<CouponData.CouponItemBean> list;
}
