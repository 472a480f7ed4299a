/*
 * Builds a tree of rule entries once and hands it out through one shared instance. Leaves carry a
 * page URL and null children. Group nodes carry an empty URL and a child list. The CommonPresenter
 * flags hasAbout, hasDj, hasInter and hasBc decide which entries appear, and they are read only
 * while the tree is built. Callers take sumBean as the root and walk down with gainBean, one list
 * index per level.
 */
package com.soldebex.app.user.rulecenter

import com.soldebex.app.user.rulecenter.bean.RuleBean
import com.brisalor.user.activity.home.CommonPresenter

class RuleBeanPresenter {

    /**
     * Creates the leaves first, then wraps them bottom-up into groups, so each child list is
     * complete before its parent exists. The last constructor argument is a fixed tag per entry,
     * and filtering can leave it different from the entry's index in its list.
     */
    private fun setRule(): RuleBean {
        val cjcb = RuleBean(
            "实时单计费规则",
            "https://app.example/rest/manager/share/center/chargingRuleListForDis",
            null,
            0
        )
        val ycdjf = RuleBean(
            "预约单计费规则",
            "https://app.example/rest/manager/share/center/chargingRuleListForApp",
            null,
            1
        )
        val dj = RuleBean(
            "实时代驾计费规则",
            "https://app.example/rest/manager/share/center/chargingRuleListForDisDesignated",
            null,
            2
        )
        val predj = RuleBean(
            "预约代驾计费规则",
            "https://app.example/rest/manager/share/center/chargingRuleListForAppDesignated",
            null,
            3
        )
        val inter = RuleBean(
            "城际拼车计费规则",
            "https://app.example/rest/manager/share/center/poolingChargingRule",
            null,
            4
        )
        val cgoodjf = RuleBean(
            "城际带货计费规则",
            "https://app.example/rest/manager/share/center/poolingGoodsChargingRule",
            null,
            5
        )
        val bcjf = RuleBean(
            "包车计费规则",
            "https://app.example/rest/manager/share/center/chargingRuleListForChartered",
            null,
            6
        )
        val tecjf = RuleBean(
            "特惠实时单计费规则",
            "https://app.example/rest/manager/share/center/chargingRuleListForDisChartered",
            null,
            7
        )
        val teycjf = RuleBean(
            "特惠预约单计费规则",
            "https://app.example/rest/manager/share/center/chargingRuleListForAppChartered",
            null,
            8
        )
        // Each entry checks its own flag, so billing rules come in pairs per flag and the list
        // holds zero to nine entries; with every flag false it is empty but not null.
        val jfgz = ArrayList<RuleBean>().apply {
            if (CommonPresenter.hasAbout()) {
                add(cjcb)
            }
            if (CommonPresenter.hasAbout()) {
                add(ycdjf)
            }
            if (CommonPresenter.hasDj()) {
                add(dj)
            }
            if (CommonPresenter.hasDj()) {
                add(predj)
            }
            if (CommonPresenter.hasInter()) {
                add(inter)
            }
            if (CommonPresenter.hasInter()) {
                add(cgoodjf)
            }
            if (CommonPresenter.hasBc()) {
                add(bcjf)
            }
            if (CommonPresenter.hasAbout()) {
                add(tecjf)
            }
            if (CommonPresenter.hasAbout()) {
                add(teycjf)
            }
        }
        // The empty URL marks this entry as a group, and its tag 0 matches its index as the first
        // entry of the fee list.
        val jfgzmx = RuleBean("计费规则", "", jfgz, 0)
        //费用模块
        val czxy = RuleBean(
            "充值协议",
            "https://app.example/rest/manager/share/center/charge",
            null,
            1
        )
        val xgmdd = RuleBean(
            "修改目的地",
            "https://app.example/rest/manager/share/center/changeGoal",
            null,
            2
        )
        val fjf = RuleBean(
            "附加费",
            "https://app.example/rest/manager/share/center/plusAmount",
            null,
            3
        )
        val ggf = RuleBean(
            "感谢费",
            "https://app.example/rest/manager/share/center/tipAmount",
            null,
            4
        )
        val cjgpgz = RuleBean(
            "城际购票规则",
            "https://app.example/rest/manager/share/center/poolingOrderRule",
            null,
            5
        )
        val qyyc = RuleBean(
            "企业用车规则",
            "https://app.example/rest/manager/share/center/enterprisePayRule",
            null,
            6
        )
        // Holds six or seven entries; when hasInter is false the last one sits at index 5 while
        // its tag stays 6.
        val cost = ArrayList<RuleBean>().apply {
            add(jfgzmx)
            add(czxy)
            add(xgmdd)
            add(fjf)
            add(ggf)
            if (CommonPresenter.hasInter()) {
                add(cjgpgz)
            }
            add(qyyc)
        }
        val fygz = RuleBean("费用规则", "", cost, 0)
        //安全模块
        val aqgz = RuleBean(
            "安全规则",
            "https://app.example/rest/manager/share/center/safeRule",
            null,
            1
        )
        val kpgz = RuleBean(
            "开发票规则",
            "https://app.example/rest/manager/share/center/invoiceRule",
            null,
            2
        )
        val wyqx = RuleBean(
            "网约订单取消规则",
            "https://app.example/rest/manager/share/center/travelCancelRule",
            null,
            0
        )
        val cjqx = RuleBean(
            "城际订单取消规则",
            "https://app.example/rest/manager/share/center/poolingCancelRule",
            null,
            1
        )
        // With hasAbout false and hasInter true, the intercity cancel entry sits at index 0 but
        // keeps tag 1; with both false the list stays empty and the group is still added.
        val qxgz = ArrayList<RuleBean>().apply {
            if (CommonPresenter.hasAbout()) {
                add(wyqx)
            }
            if (CommonPresenter.hasInter()) {
                add(cjqx)
            }
        }
        val qxdd = RuleBean("取消规则", "", qxgz, 3)
        val dhgz = RuleBean(
            "带货规则",
            "https://app.example/rest/manager/share/center/goodsRule",
            null,
            4
        )
        val sjrz = RuleBean(
            "司机准入规则",
            "https://app.example/rest/manager/share/center/driverInRule",
            null,
            0
        )
        val clrz = RuleBean(
            "车辆准入规则",
            "https://app.example/rest/manager/share/center/carInRule",
            null,
            1
        )
        val sjrzmx = ArrayList<RuleBean>().apply {
            add(sjrz)
            add(clrz)
        }
        val sjrzgz = RuleBean("司机准入", "", sjrzmx, 5)
        // The root list always holds these six entries in this order, and their tags 0 to 5 equal
        // their indexes.
        val all = ArrayList<RuleBean>().apply {
            add(fygz)
            add(aqgz)
            add(kpgz)
            add(qxdd)
            add(dhgz)
            add(sjrzgz)
        }
        return RuleBean("规则中心", "", all, 0)
    }

    /**
     * Indexes the parent's child list by position, not by the tag field, so pos must be the index
     * in the list as built. It returns null for a leaf, whose children are null, and an index
     * outside the list throws IndexOutOfBoundsException. For example, with hasInter false,
     * gainBean(5, feeGroup) yields the last fee entry, tagged 6.
     */
    fun gainBean(pos: Int, parent: RuleBean): RuleBean? {
        return parent.children?.get(pos)
    }

    /**
     * This is built once when the instance is created, so the flag values at that moment fix the
     * tree unless this var is reassigned.
     */
    var sumBean = setRule()

    companion object {
        @Volatile
        private var instance: RuleBeanPresenter? = null

        @JvmStatic
        fun getInstance(): RuleBeanPresenter {
            // The volatile read skips the lock once the instance is set, and the second check
            // inside synchronized stops two racing threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: RuleBeanPresenter().also { instance = it }
            }
        }

    }
}
