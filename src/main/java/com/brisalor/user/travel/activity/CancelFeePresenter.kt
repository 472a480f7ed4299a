/*
 * Requests the cancellation cost of one order, sending only its orderId through the inherited req
 * call under the fixed tag "getCancelCost".
 */
package com.brisalor.user.travel.activity

import com.brisalor.user.activity.base.CommonRequestPresenter

class CancelFeePresenter : CommonRequestPresenter() {
    fun getCancelCost(orderId: String, callback: CommonRequestPresenter.ReqCallback) {
        val map = mutableMapOf<String, String>()
        map["orderId"] = orderId
        req("getCancelCost",
                "https://api.ridehail.example/rest/api/travel/mobile/getCancelCost",
                map.toMutableMap(),
                callback)
    }
}
