/*
 * Sends POST requests through VolleyRequestUtil and turns each reply into one reqEnd call carrying
 * the tag, a success flag and a message. req calls reqStart first, then hands a ReqInterface
 * listener to the request. ReqInterface treats errorCode 0 as success and passes the whole JSON
 * text on. Otherwise it passes the server's message field. Subclasses build the parameter map and
 * call req.
 */
package com.brisalor.user.activity.base

import android.content.Context
import com.android.volley.VolleyError
import com.brisalor.user.application.LocationApplication
import com.brisalor.user.util.JsonUtils
import com.brisalor.user.util.VolleyListenerInterface
import com.brisalor.user.util.VolleyRequestUtil
import org.json.JSONObject

open class CommonRequestPresenter {

    // 默认POST请求
    fun req(tag: String, url: String, reqParam: Map<String, String>, callback: CommonRequestPresenter.ReqCallback?) {
        if (callback != null) {
            callback.reqStart()
        }
        // The tag also goes into the listener, so one callback shared by several requests can tell
        // the replies apart in reqEnd.
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), url, tag, reqParam, CommonRequestPresenter.ReqInterface(tag, LocationApplication.getContext(), callback))
    }

    /**
     * Parses a message such as the JSON text from a successful reqEnd into an instance of cls
     * through JsonUtils.
     */
    fun <T> parseBean(msg: String, cls: Class<T>): T {
        return JsonUtils.fromJsonToO(msg, cls)
    }

    // 请求结果回调
    class ReqInterface(val tag: String, val context: Context?, val callback: ReqCallback?) : VolleyListenerInterface(context) {
        override fun onMyError(error: VolleyError?) {

            if (callback != null) {
                // toString on the nullable message turns a missing error or message into the text
                // "null".
                callback.reqEnd(tag, false, error?.message.toString())
            }
        }

        override fun onMySuccess(result: JSONObject?) {
            // optInt yields 0 when errorCode is absent, so a reply without that field counts as
            // success. A null result matches neither branch, and reqEnd is then not called.
            if (result != null && result.optInt("errorCode") == 0) {
                if (callback != null) {
                    callback.reqEnd(tag, true, result.toString())
                }
            } else if (result != null) {
                if (callback != null) {
                    callback.reqEnd(tag, false, result.optString("message"))
                }
            }
        }

    }

    // 网络回调
    interface ReqCallback {
        fun reqStart()
        fun reqEnd(tag: String, success: Boolean, message: String)
    }
}
