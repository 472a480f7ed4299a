/*
 * Turns coupon broadcasts into a coupon dialog on the home screen, through one shared instance
 * created on first use. The constructor registers a not-exported receiver for the coupon action.
 * Each GET_COUPON broadcast goes through dealCoupon to a Handler on the creating thread's looper.
 * The handler parses the JSON into a CouponRecMsg and either shows or feeds the dialog, or queues
 * the message while the home activity is not in front. checkCouponMsg replays that queue once the
 * home activity is current, showDialog displays a dialog whose first show was held back, and
 * unRegisterReceiver tears everything down and drops the shared instance.
 */
package com.brisalor.user.activity.home.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.netty.module.CouponRecMsg;
import com.brisalor.user.travel.netty.module.MsgType;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.UpdateUtil;
import com.brisalor.user.view.CouponDialog;

import java.util.ArrayList;
import java.util.List;

public class CouponsUtil {
    /**
     * Shared instance; unRegisterReceiver sets it back to null so the next gainInstance builds a
     * fresh one with a newly registered receiver.
     */
    private static CouponsUtil couponsUtil;
    private BroadcastReceiver couponReceiver;
    final String TAG = "CouponsUtil";
    private CouponDialog couponDialog;
    /**
     * Turns false in unRegisterReceiver; checkIsRecycle reads it to drop late messages and close
     * the dialog.
     */
    private boolean isRegister = false;
    private boolean needShowCouponDialog = false;//监听到券了
    /**
     * Counts coupon broadcasts since the last reset; its value before the increment travels as
     * arg2, so only the first coupon after a reset reads as a new TCP push.
     */
    private int couponCount = 0;
    private List<CouponRecMsg> couponRecMsgRecord = new ArrayList<>();//记录接受到的没有弹出去的券


    private CouponsUtil() {
        ILog.p("CouponsUtil init");
        couponReceiver = new CouponReceiver();
        // The handler binds to the looper of the thread that first calls gainInstance, so that
        // thread must have a looper for the dialog work to run on it.
        couponHandler = new CouponHandler(Looper.myLooper());
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(AppConstant.COUPON_RECEIVER);
        LocationApplication.getContext().registerReceiver(couponReceiver, myIntentFilter,
                Context.RECEIVER_NOT_EXPORTED);
        isRegister = true;
        couponCount=0;
    }

    /**
     * The first call also registers the receiver; later calls return the same instance until
     * unRegisterReceiver clears it.
     */
    public static CouponsUtil gainInstance() {
        if (couponsUtil == null) {
            couponsUtil = new CouponsUtil();
        }
        return couponsUtil;
    }

    /**
     * Pending handler messages are removed before anything else, so nothing already queued reaches
     * the dialog; with isRegister already false, checkIsRecycle then dismisses any open dialog and
     * resets the counters.
     */
    public void unRegisterReceiver() {
        ILog.p("CouponsUtil unRegisterReceiver");
        isRegister=false;
        if (couponHandler != null) {
            couponHandler.removeCallbacksAndMessages(null);
        }

        if (couponReceiver != null) {
            LocationApplication.getContext()
                    .unregisterReceiver(couponReceiver);
        }

       checkIsRecycle();

        couponRecMsgRecord.clear();
        couponsUtil = null;
    }

    private CouponHandler couponHandler;

    private class CouponHandler extends Handler {
        CouponHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that were still queued when the instance was unregistered.
            if (checkIsRecycle()) {
                return;
            }
            if (AppManager.getAppManager().getHomeActivity() != null && !AppManager.getAppManager().getHomeActivity().isFinishing()) {
                switch (msg.what) {
                    case 0: {
                        String content = String.valueOf(msg.obj);
                        // arg2 carries couponCount at send time, for example 0 for the first
                        // coupon after a reset and 1 for the next.
                        boolean isNewTcp = msg.arg2 == 0;
                        ILog.p("coupon receive , isNewTcp " + isNewTcp);
                        CouponRecMsg couponRecMsg = new Gson().fromJson(content, new TypeToken<CouponRecMsg>() {
                        }.getType());
                        showCouponsDialog(couponRecMsg);
                        break;
                    }
                }
            }
        }
    }

    /**
     * On the home activity, the first coupon builds the dialog and later ones are passed to
     * setData on that same dialog; on any other activity the message is queued in
     * couponRecMsgRecord for checkCouponMsg.
     */
    private void showCouponsDialog(CouponRecMsg couponRecMsg) {
        if (AppManager.getAppManager().currentActivity() instanceof HomeActivity) {
            ILog.p("CouponsUtil showCouponsDialog");
            if (couponDialog == null) {
                couponDialog = new CouponDialog(new CouponDialog.Callback() {
                    @Override
                    public void onDouponDismiss() {
                        needShowCouponDialog = false;
                        couponCount = 0;
                        couponRecMsgRecord.clear();
                        couponDialog = null;
                        ILog.p("CouponsUtil onDouponDismiss needShowneedShowCouponDialog " + needShowCouponDialog + " couponCount " + couponCount);
                    }
                }).builder(AppManager.getAppManager().getHomeActivity());
                needShowCouponDialog = true;
                ILog.p("CouponsUtil needShowneedShowCouponDialog true");
                // While an ad, update or force-download dialog is showing, the dialog is built but
                // not shown; needShowCouponDialog stays true so a later showDialog call can
                // display it.
                if (!AppConstant.isShowingAdv && !UpdateUtil.isShowingDialog
                        && !AppConstant.isForceDownLoadDialogShow) {
                    couponDialog.show();
                }
            }
            // Also runs right after the dialog is built, so the coupon that triggered it is set as
            // data.
            if (couponDialog != null) {
                couponDialog.setData(couponRecMsg, TAG);
            }
        } else {
            ILog.p("CouponsUtil current is not homeActivity i receive " + couponRecMsg.getNum() + " msg ");
            couponRecMsgRecord.add(couponRecMsg);
        }
    }

    public void checkCouponMsg() {
        if (AppManager.getAppManager().currentActivity() instanceof HomeActivity) {
            ILog.p("CouponsUtil current is  homeActivity checkCouponMsg ");
            if (couponRecMsgRecord.size() > 0) {
                // The home activity is current here, so showCouponsDialog never re-queues a
                // message while this loop runs over the list.
                for (CouponRecMsg couponRecMsg : couponRecMsgRecord) {
                    showCouponsDialog(couponRecMsg);
                }
                couponRecMsgRecord.clear();
            }
        }
    }

    /**
     * Returns true once unregistered, after closing any dialog and resetting the flag and counter;
     * returns false while still registered.
     */
    private boolean checkIsRecycle() {
        if (!isRegister) {
            if (couponDialog != null) {
                couponDialog.dismiss();
                couponDialog = null;
            }
            needShowCouponDialog = false;
            couponCount = 0;
            ILog.p("CouponsUtil IsRecycled and activity isFinish needShowCouponDialog " + needShowCouponDialog + " couponCount " + couponCount);
            return true;
        }
        ILog.p("CouponsUtil isNot recycle  needShowCouponDialog " + needShowCouponDialog + " couponCount " + couponCount);
        return false;
    }

    private void dealCoupon(String top) {
        if (checkIsRecycle()) {
            return;
        }
        ILog.p("CouponsUtil tcp过来的次数 " + couponCount + " 内容 " + top);
        Message msg = couponHandler.obtainMessage();
        msg.what = 0;
        msg.obj = top;
        msg.arg2 = couponCount;
        // Zero delay still posts through the queue, so parsing and dialog work run on the
        // handler's looper rather than inside the receiver callback.
        couponHandler.sendMessageDelayed(msg, 0);
        couponCount++;
    }


    public boolean isNeedShowCouponDialog() {
        return needShowCouponDialog;
    }

    public void showDialog() {
        if (isRegister) {
            if (AppManager.getAppManager().getHomeActivity() != null && !AppManager.getAppManager().getHomeActivity().isFinishing()) {
                if (couponDialog != null) {
                    ILog.p("CouponsUtil show dialog");
                    couponDialog.show();
                }
            }
        }
    }

    private class CouponReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extrasIntent1 = intent.getExtras();
            MsgType msgType = (MsgType) extrasIntent1.get("type");
            String top = intent.getStringExtra("baseMsg");
            // Broadcasts without a MsgType extra are ignored; of the types, only GET_COUPON is
            // acted on.
            if (msgType == null || context == null) {
                return;
            }
            switch (msgType) {
                case GET_COUPON:
                    dealCoupon(top);
                    break;
                default:
                    break;
            }
        }
    }

}
