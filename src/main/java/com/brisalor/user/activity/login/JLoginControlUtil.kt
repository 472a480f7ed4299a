/*
 * Holds one process-wide JLoginPresenter and drives the phone-number login flow. toJGLogin marks
 * login as in progress, logs out of push, then starts the presenter with a callback built from
 * this object, the activity and the request code. toLoginPage closes any open MuDingLoginActivity
 * and opens a new one with the haveBack and showUnableTip extras.
 */
package com.brisalor.user.activity.login

import android.app.Activity
import android.content.Intent
import com.brisalor.common_app.utils.JPushUtil
import com.brisalor.user.travel.config.AppConstant
import com.brisalor.user.util.AppManager
import com.brisalor.user.util.ILog
import kotlinx.coroutines.runBlocking
import kotlin.LazyThreadSafetyMode

class JLoginControlUtil {


    var jLoginPresenter :JLoginPresenter

    companion object{

        @JvmStatic
        val INSTANCE :JLoginControlUtil   by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            JLoginControlUtil()
        }


    }

    init {
        jLoginPresenter = JLoginPresenter()
    }

    /**
     * 显示验证登录
     */
    fun toJGLogin(activity: Activity?, requestCode : Int , callback: CallBack?) {
        AppConstant.isToLogin = true
        ILog.p("toJGLogin ")
        JPushUtil.instance.logOut()
        jLoginPresenter.start(
            toJGLoginCallback(
                this,
                activity,
                callback,
                requestCode
            )
        )
    }

    /**
     *  展示登录 页面
     */
    internal fun toLoginPage(tag :String,activity: Activity?, callback: CallBack?, code : String, showUnableTip : Boolean) {
        ILog.p(
            "$tag JLoginControlUtil toLoginPage  activity.finish() activity is" + activity + code
        )
        if (AppManager.getAppManager().currentActivity() != null) {
            if (AppManager.getAppManager().currentActivity() is MuDingLoginActivity) {
                AppManager.getAppManager().currentActivity().finish()
            }
        }
        val intent = Intent(activity?.applicationContext, MuDingLoginActivity::class.java)
        // An empty code adds the haveBack extra; any non-empty code leaves it unset.
        if (code.isEmpty()) {
            intent.putExtra("haveBack", true)
        }
        intent.putExtra("showUnableTip", showUnableTip)
        activity?.startActivity(intent)
        // From AppStartActivity, the new page opens and the start activity finishes only when
        // showUnableTip is true. From any other activity, toLoginPageBlock runs instead.
        if (activity is AppStartActivity) {
            if (showUnableTip){
                activity.finish() //只有引导页自动登陆时才finish
            }
        } else {
            // runBlocking holds the calling thread until toLoginPageBlock completes.
            runBlocking {
                toLoginPageBlock(callback, activity)
            }
        }
    }

    interface CallBack {
         fun showLoading()
         fun hideLoading()
         fun toMainPage()
        fun jGAuthOnShow()
        fun closeMe()

    }

}
