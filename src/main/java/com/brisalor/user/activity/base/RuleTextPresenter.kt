/*
 * Requests the rule text for one rule type through the shared POST path of CommonRequestPresenter.
 * The companion constants are the ruleType codes callers pass, with DR_ codes for drivers and PA_
 * codes for passengers.
 */
package com.brisalor.user.activity.base

class RuleTextPresenter : CommonRequestPresenter() {

    companion object {
        @JvmStatic
        val inter_rule_type_driver: String = "DR_8"
        @JvmStatic
        val inter_rule_type_passenger: String = "PA_8"


        @JvmStatic
        val order_rule_type_bc_passenger: String = "PA_11"
        @JvmStatic
        val order_rule_type_bc_driver: String = "DR_10"
        @JvmStatic
        val order_rule_type_passenger: String = "PA_7"
        @JvmStatic
        val order_rule_type_driver: String = "DR_9"
    }

    fun getRuleTxt(tag: String, ruleType: String, callback: ReqCallback?) {
        // The only parameter is ruleType. The text comes back through callback.reqEnd under the
        // given tag.
        val reqParam = LinkedHashMap<String, String>()
        reqParam.put("ruleType", ruleType)
        this.req(tag, "https://api.example/rest/api/user/getRuleText", reqParam, callback)
    }

}
