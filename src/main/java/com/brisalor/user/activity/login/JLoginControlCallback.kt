/*
 * Builds the JLoginPresenter.CallBack that JLoginControlUtil passes to its presenter. It closes
 * over the util, the activity, the screen's callback and the request code. Every method relays
 * either to the screen's callback or to util.toLoginPage, and every ending path hides the loading
 * that showWaitting or reqStart began. The screen's callback may be null, and every call to it is
 * guarded.
 */
package com.brisalor.user.activity.login

import android.app.Activity
import com.brisalor.common_app.utils.JLoginUtil
import com.brisalor.user.activity.base.CommonRequestPresenter
import com.brisalor.user.activity.home.CommonPresenter
import com.brisalor.user.application.LocationApplication
import com.brisalor.user.util.ILog
import com.brisalor.user.util.ToastHelper
import org.json.JSONObject

/**
 * Carries the one-tap login of JLoginPresenter through for the screen that asked
 * (JLoginControlUtil.toJGLogin): the token goes to the server, a signed-in user goes to the main
 * page, and every way the one-tap login can't go on ends on the SMS login page.
 */
internal fun toJGLoginCallback(
    util: JLoginControlUtil,
    activity: Activity?,
    callback: JLoginControlUtil.CallBack?,
    requestCode: Int
): JLoginPresenter.CallBack = object : JLoginPresenter.CallBack {

    /** The user closed the auth page: the screen stays where it was. */
    override fun cancelLogin() {
        callback?.hideLoading()
    }

    /**
     * Signs in with the one-tap token. The reply is read like the SMS login's (data.uid,
     * data.nickName, data.userHeader); once the server has the user's extra info, the main page
     * opens and the auth page closes. A refused token leads to the SMS login.
     */
    override fun toVerifyToken(token: String?) {
        // "authToken" is the request tag, and it comes back in reqEnd.
        util.jLoginPresenter.authToken("authToken", token, object : CommonRequestPresenter.ReqCallback {
            override fun reqStart() {
                callback?.showLoading()
            }

            override fun reqEnd(tag: String, success: Boolean, message: String) {
                if (success) {
                    // On success, message is read as the JSON reply. If it has no "data" object,
                    // setUserInfo receives all nulls.
                    val data = JSONObject(message).optJSONObject("data")
                    // If data exists, a missing username gives "" through optString, while a
                    // missing uid, nickName or userHeader gives null through opt(...)?.toString().
                    LocationApplication.setUserInfo(
                        data?.optString("username"),
                        data?.opt("uid")?.toString(),
                        data?.opt("nickName")?.toString(),
                        data?.opt("userHeader")?.toString()
                    )
                    // Loading stays visible until the server has the extra info. Only then does
                    // the main page open and the auth page close.
                    CommonPresenter().setUserOtherInfo {
                        callback?.hideLoading()
                        callback?.toMainPage()
                        JLoginUtil.INSTANCE.closeAuthPage { code, result -> ILog.p("closeAuthPage $code $result") }
                    }
                } else {
                    callback?.hideLoading()
                    ToastHelper.showToast(message)
                    // On failure the auth page is closed first, and "authToken" is passed as the
                    // reason. No tip is shown on the SMS page.
                    JLoginUtil.INSTANCE.closeAuthPage { code, result -> ILog.p("closeAuthPage $code $result") }
                    util.toLoginPage("toVerifyToken", activity, callback, "authToken", false)
                }
            }
        })
    }

    override fun toLogin(errorCode: String) {
        // The presenter's error code is passed as the reason, with no tip.
        util.toLoginPage("toLogin", activity, callback, errorCode, false)
    }

    override fun showWaitting() {
        callback?.showLoading()
    }

    override fun hideLoading() {
        callback?.hideLoading()
    }

    /** Without one-tap login here, the SMS login opens (with a note when showUnableTip). */
    override fun checkVerifyEnable(verifyEnable: Boolean, showUnableTip: Boolean) {
        // When one-tap login is available, nothing happens here, and the presenter goes on.
        if (!verifyEnable) {
            callback?.hideLoading()
            util.toLoginPage("checkVerifyEnable", activity, callback, "unable", showUnableTip)
        }
    }

    override fun jGAuthOnShow() {
        callback?.jGAuthOnShow()
    }

    // The presenter uses this activity and request code, the ones toJGLoginCallback was given.
    override fun gainActivity(): Activity? = activity

    override fun gainReadJGLoginRequestCode(): Int = requestCode
}

/**
 * After the SMS login page has been opened over a screen other than the start page: the waiting
 * ends and that screen closes itself.
 */
internal suspend fun toLoginPageBlock(callback: JLoginControlUtil.CallBack?, activity: Activity?) {
    // This only hides loading and closes the screen. activity is used only in the log line.
    ILog.p("toLoginPageBlock activity $activity")
    callback?.hideLoading()
    callback?.closeMe()
}
