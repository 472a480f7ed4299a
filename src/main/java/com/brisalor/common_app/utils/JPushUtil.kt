/*
 * Registers the app with the JPush push service and binds the current user's uid as the push
 * alias, but only after a server check returns errorCode 0. A single lazily created instance holds
 * a sequence counter that logIn raises from 0 to 1 and logOut lowers back to 0, so the later
 * deleteAlias call uses the same sequence number as the earlier setAlias. Call init before logIn,
 * because logIn leads to setAlias on the JPush client.
 */
package com.brisalor.common_app.utils

import cn.jpush.android.api.JPushInterface
import com.android.volley.VolleyError
import com.brisalor.user.application.LocationApplication
import com.brisalor.user.util.ILog
import com.brisalor.user.util.VolleyListenerInterface
import com.brisalor.user.util.VolleyRequestUtil
import org.json.JSONObject

class JPushUtil {
    private var sequence: Int = 0

    companion object {
        @JvmStatic
        val instance: JPushUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            JPushUtil()
        }
    }

    private constructor()

    fun init(debug: Boolean) {
        JPushInterface.setDebugMode(false)
        JPushInterface.init(LocationApplication.getInstance().applicationContext)
        // Clears the launcher badge count every time init runs.
        JPushInterface.setBadgeNumber(LocationApplication.getContext(), 0)
        ILog.p("PushMessageReceiver RegistrationID " + JPushInterface.getRegistrationID(LocationApplication.getInstance().applicationContext))
    }

    /**
     * 检测是否别名超过安全限制
     */
    fun handleAliasOverflow() {
        val params = emptyMap<String, String>()
        // Posts an empty parameter map with an empty tag, and the error callback is empty, so a
        // failed request leaves the alias unchanged without any log.
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://api.example/rest/api/user/handleAliasOverflow", "", params, object : VolleyListenerInterface(LocationApplication.getContext()) {
            override fun onMySuccess(result: JSONObject) {
                try {
                    // getInt throws if errorCode is missing; the catch below then skips setAlias.
                    if (result.getInt("errorCode") == 0) {
                        // 执行别名变更
                        ILog.p("PushMessageReceiver logIn $sequence uid is ${LocationApplication.uid}")
                        // Sequence is 1 here after logIn, which matches the value logOut later
                        // passes to deleteAlias.
                        JPushInterface.setAlias(
                                LocationApplication.getContext(),
                                sequence,
                                LocationApplication.uid
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onMyError(error: VolleyError) {
            }
        })

    }

    fun logIn() {
        // Keeps sequence at 1 over repeated logIn calls, so two logins followed by one logout
        // bring it back to 0.
        if (sequence == 0) {
            sequence++
        }
        handleAliasOverflow()
    }

    fun logOut() {
        // Skips deleteAlias when no logIn has raised sequence, so a logout without a login sends
        // nothing.
        if (sequence != 0) {
            ILog.p("PushMessageReceiver logOut $sequence")
            JPushInterface.deleteAlias(
                    LocationApplication.getContext(),
                    sequence
            )
            sequence--
        }
    }

}
