/*
 * Wraps invoice-related server calls: each method builds a string map and posts it through
 * VolleyRequestUtil with the application context. getAllInvoiceAmount reports to the Callback
 * passed with that call. The three company-title methods report to the invoiceHead property
 * instead, so it must be set before a response arrives, or that result is dropped. The fields
 * countMoney and travelCount keep the figures from the last successful amount response.
 */
package com.brisalor.user.activity.person.invoice

import android.text.TextUtils
import com.android.volley.VolleyError
import com.brisalor.user.application.LocationApplication
import com.brisalor.user.util.AppUtils
import com.brisalor.user.util.JsonUtils
import com.brisalor.user.util.VolleyListenerInterface
import com.brisalor.user.util.VolleyRequestUtil
import org.json.JSONObject
import java.util.HashMap

class InvoicePresenter {

    /**
     * gainAllInvoiceAmountFail covers both network errors and replies that lack data or
     * invoice_content.
     */
    interface Callback {
        fun gainAllInvoiceAmount(invoiceAmount: String, invoiceContent: String, travelCount: Int)
        fun gainAllInvoiceAmountFail()
    }

    /**
     * A failed search is still reported through searchCompanyTitle, with an empty result string.
     */
    interface InvoiceHead {
        fun searchCompanyTitle(result: String, key: String)
        fun getCompanyTitleSuccess(result: String)
        fun saveCompanyTitleSuccess(returnMsg: String, title: String, taxNo: String)
        fun saveCompanyTitleError(returnMsg: String)
        fun getCompanyTitleError()

    }

    private val TAG = "发票"
    /**
     * While null, all title results are silently discarded.
     */
    var invoiceHead: InvoiceHead? = null
    /**
     * Stays 0.0 until a usable amount reply arrives; optDouble yields NaN if totalAmount is
     * absent.
     */
    var countMoney = 0.0
    /**
     * optInt gives 0 when travelCount is missing.
     */
    var travelCount = 0

    /**
     * 获取所有发票加起来的金额
     */
    fun getAllInvoiceAmount(ids: String, callback: Callback) {
        // The ids are forwarded unchanged as orderIds, so their format is up to the caller.
        val arrayString = ids

        val map = HashMap<String, String>()
        map.put("orderIds", arrayString)

        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://app.ridehail.example/rest/api/user/getInvoiceAmount", "", map, object : VolleyListenerInterface(LocationApplication.getContext()) {
            override fun onMySuccess(result: JSONObject) {
                val data = result.optJSONObject("data")
                // Checking for invoice_content first means getString below never hits a missing
                // key and throws.
                if (data == null || !data.has("invoice_content")) {
                    callback.gainAllInvoiceAmountFail()
                    return
                }
                countMoney = data.optDouble("totalAmount")
                travelCount = data.optInt("travelCount")
                val invoiceAmount = AppUtils.setDouble(countMoney.toString(), 2)
                val invoiceContent = data.getString("invoice_content")
                callback.gainAllInvoiceAmount(invoiceAmount, invoiceContent, travelCount)
            }

            override fun onMyError(error: VolleyError) {
                callback.gainAllInvoiceAmountFail()
            }
        })
    }

    fun searchCompanyTitle(key: String) {
        val map = HashMap<String, String>()
        map["title"] = key
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://app.ridehail.example/rest/api/user/searchCompanyTitle", "", map, object : VolleyListenerInterface(LocationApplication.getContext()) {
            override fun onMySuccess(result: JSONObject) {
                // The query key is passed back with the raw reply text.
                invoiceHead?.searchCompanyTitle(result.toString(), key)
            }

            override fun onMyError(error: VolleyError) {
                // Listeners must treat an empty result as a failed search.
                invoiceHead?.searchCompanyTitle("", key)
            }

        })
    }

    fun getCompanyTitle() {
        // The request carries no parameters.
        val map = HashMap<String, String>()
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://app.ridehail.example/rest/api/user/getCompanyTitle", "", map, object : VolleyListenerInterface(LocationApplication.getContext()) {
            override fun onMySuccess(result: JSONObject) {
                invoiceHead?.getCompanyTitleSuccess(result.toString())
            }

            override fun onMyError(error: VolleyError) {
                invoiceHead?.getCompanyTitleError()
            }

        })
    }

    fun saveCompanyTitle(title: String, taxNo: String) {
        val map = HashMap<String, String>()
        map.put("title", title)
        map.put("taxNo", taxNo)
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://app.ridehail.example/rest/api/user/saveCompanyTitle", "", map, object : VolleyListenerInterface(LocationApplication.getContext()) {
            override fun onMySuccess(result: JSONObject) {
                // optInt returns 0 when errorCode is absent, so a reply without that key goes down
                // the success branch.
                if (TextUtils.isEmpty(result.toString()) || !JsonUtils.isJSON2(result.toString())) {
                    invoiceHead?.saveCompanyTitleError("")
                } else if (result.optInt("errorCode") == 0) {
                    // The submitted title and taxNo are passed back along with the server message.
                    invoiceHead?.saveCompanyTitleSuccess(result.optString("message"), title, taxNo)
                } else {
                    invoiceHead?.saveCompanyTitleError(result.optString("message"))
                }
            }

            override fun onMyError(error: VolleyError) {
                // A network error gives an empty message, the same as an unreadable reply.
                invoiceHead?.saveCompanyTitleError("")

            }

        })
    }

}
