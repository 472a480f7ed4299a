/*
 * Runs the carrier one-key login through JLoginUtil and posts the resulting login token to the
 * server. start stores the callback, then takes one of two paths. If the network check fails, it
 * reports that verification is unavailable. Otherwise it builds the custom auth page UI and
 * launches one-key login, whose result codes are routed to the callback. The auth page listener
 * and the extra login button report back through the same stored callback, which also supplies the
 * activity used for screen metrics and permission checks. start must run before showUiConfig or
 * judgePermission can use an activity.
 */
package com.brisalor.user.activity.login

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean
import cn.jiguang.verifysdk.api.VerifyListener
import com.brisalor.common_app.utils.JLoginUtil
import com.brisalor.common_app.utils.JMessageUtil
import com.brisalor.user.R
import com.brisalor.user.activity.base.CommonRequestPresenter
import com.brisalor.user.activity.help.Urls
import com.brisalor.user.activity.home.CommonPresenter
import com.brisalor.user.application.LocationApplication
import com.brisalor.user.util.AppManager
import com.brisalor.user.util.AppUtils
import com.brisalor.user.util.ILog
import com.brisalor.user.util.PermissionUtil
import com.brisalor.user.util.ToastHelper
import kotlin.math.pow

class JLoginPresenter : CommonRequestPresenter() {

    /**
     * Set by start and read by showUiConfig, judgePermission and the other-login button; it stays
     * null until start is called.
     */
    private var callback: CallBack? = null
    /**
     * Mirrors the privacy checkbox on the auth page and is updated only by events 6 and 7 from
     * authPageListener.
     */
    private var isChecked = false


    fun authToken(tag: String, token: String?, callback: CommonRequestPresenter.ReqCallback?) {
        // The token goes in under loginToken, re-encoded through its UTF-8 bytes; a null token
        // gives a null value.
        val map: MutableMap<String, String?> = ArrayMap()
        map["loginToken"] = token?.toByteArray()?.toString(Charsets.UTF_8)
        req(tag, "https://app.rides.example/rest/auth/login", map.toMutableMap() as Map<String, String>, callback)
    }


    fun start(callback: CallBack) {
        ILog.p("JLoginPresenter  start")
        // Messaging logout happens before any network or SDK step, on both branches.
        JMessageUtil.getInstance().logout()
        this.callback = callback
        CommonPresenter().setDeviceId(callback.gainActivity())
        // Without network the SDK is not called at all; the caller is told that verification is
        // off and that the tip should be shown.
        if (!JLoginUtil.INSTANCE.judgeNetWorkState()) {
            ILog.p("JLoginPresenter checkVerifyEnable false")
            callback.checkVerifyEnable(verifyEnable = false, showUnableTip = true)
        } else {
            ILog.p("JLoginPresenter checkVerifyEnable true")
            JLoginUtil.INSTANCE.clearPreLoginCache()
            callback.showWaitting()
            // The custom UI is set before oneKeyLogin, so the auth page that oneKeyLogin opens
            // uses it.
            showUiConfig()
            JLoginUtil.INSTANCE.oneKeyLogin(
                authPageListener(callback),
                object : VerifyListener {
                override fun onResult(code: Int, content: String?, operator: String?) {
                    callback.hideLoading()
                    ILog.p(
                        "JLoginPresenter toLogin code " + code + " \n\ntoken:" + content + " \n\noperator " + operator
                    )
                    // Code 6002 only cancels, 6000 passes content on as the token to verify, and
                    // 6004 is ignored. Every other code closes an open MuDingLoginActivity and
                    // falls back to toLogin with the code as text; 2005 also shows a timeout
                    // toast.
                    if (code == 6002) {
                        callback.cancelLogin()
                    } else {
                        if (code == 6000) {
                            callback.toVerifyToken(content)
                        } else if (code != 6004) {
                            if (code == 2005){
                                ToastHelper.showToast("请求超时！")
                            }
                            if (AppManager.getAppManager().currentActivity() != null) {
                                if (AppManager.getAppManager()
                                        .currentActivity() is MuDingLoginActivity
                                ) {
                                    AppManager.getAppManager().currentActivity().finish()
                                }
                            }
                            callback.toLogin(code.toString())
                        }
                    }
                }
            }
            )
        }
    }

    /**
     * Asks PermissionUtil to check the one-key login permissions, passing an explanation text and
     * the caller's request code. Before start has stored a callback, it returns true without
     * checking.
     */
    fun judgePermission() : Boolean{
        if (callback != null) {
            return PermissionUtil().checkJGPermission(
                callback!!.gainActivity(),
                "读取手机状态以及存储权限使用说明：\n用于一键登录",
                callback!!.gainReadJGLoginRequestCode()
            )
        }
        return true
    }

    private fun showUiConfig() {

        var displayMetrics = callback?.gainActivity()!!.resources.displayMetrics
        callback?.gainActivity()!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Only logs the squared physical screen height in inches. For example, 2340 px at 400 ydpi
        // gives 5.85, which squared is about 34.2.
        ILog.p("screenHeight " + (displayMetrics.heightPixels / displayMetrics.ydpi).toDouble().pow(2.0) + " displayMetrics " + displayMetrics.heightPixels + " ydpi " + displayMetrics.ydpi)
        val height = AppUtils.dip2px(LocationApplication.getContext(), 260f)
        val toast = Toast.makeText(
            LocationApplication.getContext(),
            "请阅读并勾选服务条款及协议政策", Toast.LENGTH_SHORT
        )

        if (Build.VERSION.SDK_INT < 23) {
            TODO("VERSION.SDK_INT < M")
        }

        // The privacy box starts unticked, and the hint toast appears if the login button is
        // pressed while it is still unticked. The number field sits at offset 338 and the 49-high
        // login button at 405.
        val uiConfig: JVerifyUIConfig.Builder =
                    JVerifyUIConfig.Builder()
                        .setAuthBGImgPath("start_bg")
                        .setStatusBarHidden(true)
                        .setStatusBarColorWithNav(true)
                        .setVirtualButtonHidden(true)
                        .setNavTransparent(true)
                        .setNavReturnBtnHidden(true)
                        .setVirtualButtonTransparent(true)
                        .setPrivacyState(false)
                        .setPrivacyNameAndUrlBeanList(gainPrivacyBeanList())
                        .setPrivacyText("我已阅读并同意", "")
                        .setPrivacyCheckboxSize(13)
                        .setNavHidden(true)
                        .setLogoWidth(70).setLogoHeight(70)
                        .setLogoHidden(true)
                        .setPrivacyTextCenterGravity(false).setAppPrivacyColor(
                            0xFF797979.toInt(),
                            0xFF13C093.toInt()
                        ).setUncheckedImgPath("icon_unchecked_round")
                        .setCheckedImgPath("icon_checked_round")
                        .setPrivacyCheckboxHidden(false)
                        .setPrivacyTextSize(11)
                        .setPrivacyOffsetY(80)
                        .setNumberColor(
                            LocationApplication.getContext().getColor(R.color.color_36)
                        )
                        .setNumberTextBold(true).setNumberSize(22).setSloganHidden(false)
                        .setSloganBottomOffsetY(10)
                        .setLogBtnTextColor(Color.parseColor("#FFFFFF"))
                        .setLogBtnText("本机号码一键登录").setLogBtnHeight(49).setLogBtnWidth(254)
                        .setLogBtnImgPath("shape_login")
                        .enableHintToast(true, toast)
                        .setNumFieldOffsetY(338)
                        .setLogBtnOffsetY(405)
                        .setPrivacyOffsetX(50)
        //状态栏透明
        uiConfig.setStatusBarTransparent(true)
        //动态生成布局
        //提示布局
        var view =
            LayoutInflater.from(LocationApplication.getContext())
                .inflate(R.layout.layout_one_keylogin_up, null)
        var params =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        // The prompt layout is pinned to the top center of the auth page and has no click handler.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        view.layoutParams = params
        uiConfig.addCustomView(view,false,null)
        //第三方登录按钮
        view =
            LayoutInflater.from(LocationApplication.getContext())
                .inflate(R.layout.layout_onekey_orther_login, null)
        params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // A 465 dp top margin places the other-login row under the login button, whose offset 405
        // plus height 49 ends at 454.
        params.topMargin = AppUtils.dip2px(LocationApplication.getContext(), 465f)
        view.layoutParams = params
        uiConfig.addCustomView(view, false, object : JVerifyUIClickCallback {
            override fun onClicked(context: Context?, view: View?) {
                // An empty code marks the manual fallback, apart from the numeric SDK codes sent
                // on failure.
                callback?.toLogin("")
            }
        })

        JLoginUtil.INSTANCE.setCustomUi(uiConfig.build())
    }

    /**
     * Builds the two agreement links, user agreement first and then privacy policy. Each joins a
     * shared base URL with its Urls path and uses 、 as the separator.
     */
    private fun gainPrivacyBeanList() : List<PrivacyBean>{
        val secretUrl = "https://app.rides.example/rest/manager" + Urls.URL_SECRET_PASSENGER.toString()
        val protocolUrl = "https://app.rides.example/rest/manager" + Urls.URL_PROTOCOL_PASSENGER.toString()
        val list: MutableList<PrivacyBean> = ArrayList()
        list.add(
            PrivacyBean("《用户协议》", protocolUrl, "、")
        )
        list.add(
            PrivacyBean("《用户隐私政策》", secretUrl, "、")
        )

        return  list
    }

    /** Auth page events: shown (2) ends the wait and tells the caller; the privacy box ticked (6) or unticked (7) goes to isChecked. */
    private fun authPageListener(callback: CallBack) = object : cn.jiguang.verifysdk.api.AuthPageEventListener() {
        override fun onEvent(cmd: Int, msg: String?) {
            ILog.p("JLoginPresenter authPage event $cmd $msg")
            when (cmd) {
                2 -> { callback.hideLoading(); callback.jGAuthOnShow() }
                6 -> isChecked = true
                7 -> isChecked = false
            }
        }
    }

    /**
     * Implemented by the login driver. gainActivity feeds the screen metrics and permission
     * checks, and gainReadJGLoginRequestCode feeds the permission request.
     */
    interface CallBack{
        fun cancelLogin()
        fun toVerifyToken(token:String?)
        fun toLogin(errorCode: String)
        fun showWaitting()
        fun hideLoading()
        fun checkVerifyEnable(verifyEnable : Boolean,showUnableTip : Boolean )
        fun jGAuthOnShow()
        fun gainActivity() : Activity?
        fun gainReadJGLoginRequestCode() : Int
    }


}
