/*
 * Holds a cost-estimate reply: a status triple, plus optional data with line items, costs,
 * discount and a valuation id.
 */
package com.brisalor.user.bean

data class DJEstimateCostBean(
        var errorCode: Int,
        var message: String,
        var success: Boolean
) {

    /**
     * Being outside the constructor, data is left out of equals, hashCode, toString and copy, and
     * starts as null.
     */
    var data: Data? = null

    inner class Data(
            var orderPayItemList: List<orderPayItem>,
            var restUrl: String,
            var restUrlCost: String,
            var totalCost: String,
            val payCost: String,
            val discount: String,
            var valuationId: String

    ) {

        inner class orderPayItem(
                var name: String,
                var type: String,
                var value: String
        )
    }
}
