/*
 * Fetches coupons by passing type and offset as strings to the inherited req call under the tag
 * gainCoupons, with results going to the caller's callback.
 */
package com.brisalor.user.activity.person

import com.brisalor.user.activity.base.CommonRequestPresenter

/**
 * 优惠券
 */

class CouponPresenter : CommonRequestPresenter() {

    fun gainCoupons(type: Int, offset: Int, callback: ReqCallback) {
        val map = mutableMapOf<String, String>()
        // Both numbers are sent as decimal text, so offset 20 goes out as "20".
        map["type"] = type.toString()
        map["offset"] = offset.toString()

        req("gainCoupons", "https://app.ridehail.example/rest/api/user/getCoupons", map.toMutableMap(), callback)
    }


}
