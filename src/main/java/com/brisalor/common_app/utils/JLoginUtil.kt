/*
 * The lazily built singleton's init turns off JVerification debug output and initialises the SDK
 * with the application context before any method can run. Each method then passes straight through
 * to JVerificationInterface, always with that application context, so callers need no Activity.
 */
package com.brisalor.common_app.utils

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.RequestCallback
import cn.jiguang.verifysdk.api.VerifyListener
import com.brisalor.user.application.LocationApplication

/**
 * One-tap login with the SIM's number (JVerification): whether it can run here, the auth page's
 * look, opening it and closing it again once the app has signed the user in.
 */
class JLoginUtil private constructor() {

    companion object {
        @JvmStatic
        val INSTANCE: JLoginUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            JLoginUtil()
        }
    }

    init {
        JVerificationInterface.setDebugMode(false)
        JVerificationInterface.init(LocationApplication.getContext())
    }

    /**
     * True when the current network (with its SIM) supports one-tap login.
     */
    fun judgeNetWorkState(): Boolean {
        // Asks the SDK afresh on every call; nothing is cached here.
        return JVerificationInterface.checkVerifyEnable(LocationApplication.getContext())
    }

    fun clearPreLoginCache() {
        JVerificationInterface.clearPreLoginCache()
    }

    fun setCustomUi(config: JVerifyUIConfig) {
        JVerificationInterface.setCustomUIWithConfig(config)
    }

    /**
     * Opens the auth page. The page stays open after the token arrives, until closeAuthPage; its
     * events go to authPageListener, the result to verifyListener.
     */
    fun oneKeyLogin(authPageListener: AuthPageEventListener, verifyListener: VerifyListener) {
        val settings = LoginSettings()
        settings.setAutoFinish(false)
        settings.setAuthPageEventListener(authPageListener)
        JVerificationInterface.loginAuth(LocationApplication.getContext(), settings, verifyListener)
    }

    fun closeAuthPage(callback: RequestCallback<String>) {
        JVerificationInterface.dismissLoginAuthActivity(true, callback)
    }
}
