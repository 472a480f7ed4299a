/*
 * Drives an intercity carpool order screen. It fetches the order detail from the server, works out
 * which service buttons and actions to show for the order's status, runs a payment countdown, and
 * sends cancel, evaluation and share requests. As a lifecycle observer, the two-argument
 * constructor registers it with the given Lifecycle and asks the Callback to register a broadcast
 * receiver. Each resume, each matching broadcast and each finished countdown refetch the detail,
 * and destroy stops the timer and unregisters the receiver. Results go back through the Callback
 * and the per-call callback interfaces, while the latest detail, share data and cancel tags are
 * cached in fields.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.bean.BaseStatus;
import com.brisalor.user.activity.intercity.bean.CancelOrderMoneyWraper;
import com.brisalor.user.activity.intercity.bean.EvaluationWraper;
import com.brisalor.user.activity.intercity.bean.enventBus.InterCityEventBean;
import com.brisalor.user.activity.intercity.utils.TimerUtils;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CancelTag;
import com.brisalor.user.bean.InterCancelTags;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.module.InterCarInfo;
import com.brisalor.user.travel.module.InterCostInfo;
import com.brisalor.user.travel.module.InterDriverInfo;
import com.brisalor.user.travel.module.InterLineInfo;
import com.brisalor.user.travel.module.InterOrderInfo;
import com.brisalor.user.travel.module.InterPassengerOrderDetailGen2;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps a single Callback for its whole life. With the no-argument constructor, callback stays
 * null and nothing is registered, so the lifecycle hooks never fire and every callback-guarded
 * step is skipped, though the network requests themselves are still sent.
 */
public class Inter2_4TravelPresenter implements LifecycleObserver {
    /**
     * Null-checked before nearly every use; the countdown's onFinish relies on a try block
     * instead.
     */
    private Callback callback;
    /**
     * Reused buffer: getBtnSettingByOrder clears and refills this same list on every call, so a
     * BottomCallback that keeps the reference sees it change on the next call.
     */
    List<ServiceType> list = new ArrayList<>();
    /**
     * Overflow entries shown behind moreBtn; cleared and refilled together with list.
     */
    List<ServiceType> listMore = new ArrayList<>();
    /**
     * Reset to null on each button rebuild and left null for status 30.
     */
    ServiceType moreBtn;
    /**
     * Latest successfully parsed detail. A failed fetch leaves the previous value in place rather
     * than clearing it.
     */
    private InterPassengerOrderDetailGen2 interPassengerOrderDetailGen2;
    /**
     * Remembered so stopCountTimeDown can hide the view that the last startCountTimeDown call
     * used.
     */
    private AppCompatTextView tvTimer;
    private CountDownTimer timer;
    /**
     * Filled only by a successful getShareTripData; null before that.
     */
    private ShareData shareData;
    /**
     * Filled only by a successful queryCancelTags and read directly by callers; it has no
     * callback.
     */
    InterCancelTags cancelTags;
    /**
     * Created in the two-argument constructor and handed back to the Callback for unregistering on
     * destroy.
     */
    private IntercityBroadCast intercityBroadCast;

    public ShareData getShareData() {
        return shareData;
    }

    /**
     * Runs on ON_DESTROY. It cancels any countdown and hides its view, then asks the host to
     * unregister the receiver it registered in the constructor.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destory() {
        stopCountTimeDown();
        if (intercityBroadCast != null&&callback!=null) {
            callback.unRegReceiver(intercityBroadCast);
        }
    }

    /**
     * Refetches the order detail on every ON_RESUME, using the order id and result callback the
     * host supplies at that moment.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        if (callback!=null){
            getPassengerOrderDetial(callback.gainOrderId(), "Inter2_4TravelPresenter.resume",callback.gainOrderDetailCallBack());
        }
    }

    public Inter2_4TravelPresenter(){

    }

    /**
     * lifecycle must be non-null because addObserver is called unconditionally. The receiver is
     * registered only for the intercity action constant, and only when a callback is present.
     */
    public Inter2_4TravelPresenter(Inter2_4TravelPresenter.Callback callback, Lifecycle lifecycle){
        this.callback=callback;
        lifecycle.addObserver(this);
        intercityBroadCast = new Inter2_4TravelPresenter.IntercityBroadCast();
        IntentFilter intentFilter1 = new IntentFilter(AppConstant.SERVICE_INTERCITY);
        if (callback!=null){
            callback.regReceiver(intercityBroadCast,intentFilter1);
        }
    }

    /**
     * Host-side contract. The presenter never touches views except the timer text view, so all
     * dialogs, receiver registration and the order id come through here.
     */
    public interface Callback {
         void regReceiver(IntercityBroadCast intercityBroadCast, IntentFilter intentFilter1);
         void unRegReceiver(IntercityBroadCast intercityBroadCast);
         void showProgressDialog();
         void disMissDialog();
         void setEvaluationDialog(List<String> evaluateLists);
         void initCancelOrderDialog(double money, List<CancelTag> cancelTags, String ruleText);
         void doEvaluationSuccess();
         String gainOrderId();
         OrderDetailCallBack gainOrderDetailCallBack();
    }

    /**
     * Inner (non-static) class, so it reaches the presenter's callback. The extra's contents are
     * only printed; any broadcast carrying a non-null event triggers a full detail refetch.
     */
    public class IntercityBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            InterCityEventBean it = (InterCityEventBean) intent.getSerializableExtra("InterCityEventBean");
            if (it != null) {
                System.out.println("123=" + it.getName());
                if (callback!=null){
                    getPassengerOrderDetial(callback.gainOrderId(), "IntercityBroadCast",callback.gainOrderDetailCallBack());
                }
            }
        }
    }

    public InterPassengerOrderDetailGen2 getInterPassengerOrderDetailGen2() {
        return interPassengerOrderDetailGen2;
    }

    /**
     * The getters return null until a first successful fetch; afterwards they read from the cached
     * detail's data section, which they assume is present.
     */
    public InterOrderInfo getOrderInfo(){
        return interPassengerOrderDetailGen2!=null? interPassengerOrderDetailGen2.getData().getOrderInfo():null;
    }

    public InterCarInfo getCarInfo(){
        return interPassengerOrderDetailGen2!=null? interPassengerOrderDetailGen2.getData().getCarInfo():null;
    }

    public InterCostInfo getCostInfo(){
        return interPassengerOrderDetailGen2!=null? interPassengerOrderDetailGen2.getData().getCostInfo():null;
    }

    public InterDriverInfo getDriverInfo(){
        return interPassengerOrderDetailGen2!=null? interPassengerOrderDetailGen2.getData().getDriverInfo():null;
    }

    public InterLineInfo getLineInfo(){
        return interPassengerOrderDetailGen2!=null? interPassengerOrderDetailGen2.getData().getLineInfo():null;
    }

    /**
     * TAG is used only in the log line. On errorCode 0, the whole response is parsed into the
     * cached field and both the object and the raw JSON text go to the callback. On a nonzero
     * code, the message is toasted and (null, "") is passed. A network error passes (null, "")
     * without a toast.
     */
    public void getPassengerOrderDetial(String orderId, String TAG, OrderDetailCallBack orderDetailCallBack) {
        ILog.p("getPassengerOrderDetial TAG " + TAG);
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(),"https://api.example/rest/api/pooling/order/getPassengerOrderDetailGen2", "", map, new VolleyListenerInterface(LocationApplication
                .getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                // optInt yields 0 when errorCode is missing, so a response without that key is
                // treated as success and parsed.
                if (result.optInt("errorCode") == 0) {
                    interPassengerOrderDetailGen2 = JsonUtils
                            .fromJsonToO(String.valueOf(result), InterPassengerOrderDetailGen2.class);
                    orderDetailCallBack.gainOrderDetailData(interPassengerOrderDetailGen2,String.valueOf(result));
                } else {
                    ToastHelper.showToast(result.optString("message"));
                    orderDetailCallBack.gainOrderDetailData(null,"");
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                orderDetailCallBack.gainOrderDetailData(null,"");
            }
        });
    }

    /**
     * Receives null and an empty string on any failure, so implementers must handle a null detail.
     */
    public interface OrderDetailCallBack {
        void gainOrderDetailData(InterPassengerOrderDetailGen2 dataBean, String result);
    }

    /**
     * isErrorComplete is checked before the status, so it overrides the status mapping.
     */
    public interface BottomCallback {
        void getBtnSetting( List<ServiceType> list,ServiceType moreBtn,List<ServiceType> listMore);
        boolean isErrorComplete();
    }

    /**
     * Rebuilds the three main buttons, the more button and the two overflow entries, then hands
     * the shared lists to callback1. The error-complete state takes priority over status;
     * otherwise the switch picks the set.
     */
    public void getBtnSettingByOrder(int status,BottomCallback callback1) {
        list.clear();
        listMore.clear();
        moreBtn=null;
        // Error-complete layout: the first two main buttons are enabled, share is disabled, and
        // the overflow holds two entries with their own labels.
        if (callback1.isErrorComplete()){
            list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_call_unchoice, R.mipmap.service_call_choice, "联系司机"));
            list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice, "发消息"));
            list.add(new ServiceType(ServiceType.Type.UN_ABLE, R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice, "分享"));
            moreBtn = new ServiceType(ServiceType.Type.CHOICE, R.mipmap.more_service_unable, R.mipmap.more_service_able, "");
            listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_unchoice, R.mipmap.service_kf_choice, "客服"));
            listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_ts_unchoice, R.mipmap.service_ts_choice, "投诉"));
            if (callback1!=null){
                callback1.getBtnSetting(list,moreBtn,listMore);
            }
            return;
        }
        // Statuses 1 and 5 disable all three main buttons. Statuses 10 and 20 enable all three.
        // Status 25 and unlisted statuses disable only share. Status 15 swaps the sets, so the
        // driver contact entries move into the overflow. The overflow's second label differs
        // between statuses 1, 5 and 10 and statuses 20, 25 and the default.
        switch (status) {
            case 1:
            case 5:
                list.add(new ServiceType(ServiceType.Type.UN_ABLE, R.mipmap.service_call_unchoice, R.mipmap.service_call_choice, "联系司机"));
                list.add(new ServiceType(ServiceType.Type.UN_ABLE, R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice, "发消息"));
                list.add(new ServiceType(ServiceType.Type.UN_ABLE, R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice, "分享"));
                moreBtn = new ServiceType(ServiceType.Type.CHOICE, R.mipmap.more_service_unable, R.mipmap.more_service_able, "");
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_unchoice, R.mipmap.service_kf_choice, "联系客服"));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_ts_unchoice, R.mipmap.service_ts_choice, "取消"));
                break;
            case 10:
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_call_unchoice, R.mipmap.service_call_choice, "联系司机"));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice, "发消息"));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice, "分享"));
                moreBtn = new ServiceType(ServiceType.Type.CHOICE, R.mipmap.more_service_unable, R.mipmap.more_service_able, "");
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_unchoice, R.mipmap.service_kf_choice, "联系客服"));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_ts_unchoice, R.mipmap.service_ts_choice, "取消"));
                break;
            case 15:
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_unchoice, R.mipmap.service_kf_choice, "联系客服"));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_bj_unchoice, R.mipmap.service_bj_choice, "报警"));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice, "分享"));
                moreBtn = new ServiceType(ServiceType.Type.CHOICE, R.mipmap.more_service_unable, R.mipmap.more_service_able, "");
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_call_unchoice, R.mipmap.service_call_choice, "联系司机"));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice, "发消息"));
                break;
            case 20:
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_call_unchoice, R.mipmap.service_call_choice, "联系司机"));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice, "发消息"));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice, "分享"));
                moreBtn = new ServiceType(ServiceType.Type.CHOICE, R.mipmap.more_service_unable, R.mipmap.more_service_able, "");
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_unchoice, R.mipmap.service_kf_choice, "联系客服"));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_ts_unchoice, R.mipmap.service_ts_choice, "投诉"));
                break;
            case 25:
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_call_unchoice, R.mipmap.service_call_choice, "联系司机"));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice, "发消息"));
                list.add(new ServiceType(ServiceType.Type.UN_ABLE, R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice, "分享"));
                moreBtn = new ServiceType(ServiceType.Type.CHOICE, R.mipmap.more_service_unable, R.mipmap.more_service_able, "");
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_unchoice, R.mipmap.service_kf_choice, "联系客服"));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_ts_unchoice, R.mipmap.service_ts_choice, "投诉"));
                break;
            // Status 30 adds nothing, so the callback below gets two empty lists and a null
            // moreBtn.
            case 30:
                break;
            default:
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_call_unchoice, R.mipmap.service_call_choice, "联系司机"));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice, "发消息"));
                list.add(new ServiceType(ServiceType.Type.UN_ABLE, R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice, "分享"));
                moreBtn = new ServiceType(ServiceType.Type.CHOICE, R.mipmap.more_service_unable, R.mipmap.more_service_able, "");
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_unchoice, R.mipmap.service_kf_choice, "联系客服"));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_ts_unchoice, R.mipmap.service_ts_choice, "投诉"));
                break;
        }
        // Every path except the early error-complete return reaches this single hand-off.
        if (callback1!=null){
            callback1.getBtnSetting(list,moreBtn,listMore);
        }

    }

    /**
     * orderInfo must be non-null with a non-null show flag. A flag of "0" returns at once, before
     * the previous timer is stopped or the view is hidden.
     */
    public void startCountTimeDown(InterOrderInfo orderInfo, AppCompatTextView tvTimer) {
        this.tvTimer = tvTimer;
        if (orderInfo.getShowPayOverTime().equals("0")){
            return;
        }
        long now = System.currentTimeMillis();
        // payOverTime is a string holding an epoch-millisecond deadline; a non-numeric value
        // throws NumberFormatException here. Example: a deadline 90000 ms after now gives a
        // duration of 90000.
        long duration = Long.parseLong(orderInfo.getPayOverTime()) - now;

        // Cancels any earlier timer and hides the view first, so only one countdown drives
        // tvTimer; the visible branch below shows it again.
        stopCountTimeDown();

        // A deadline already past hides the view and starts no timer.
        if (duration <= 0) {
            tvTimer.setVisibility(View.GONE);
        } else {
            tvTimer.setVisibility(View.VISIBLE);

                // The extra 1000 ms lets the timer run one second past the deadline. With a
                // duration of 90000, it runs for 91000 ms, and its first tick shows about 91
                // seconds.
                timer=new CountDownTimer(duration + 1000,1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished > 0) {

                            // Integer division truncates, so 90999 ms displays as 90 seconds.
                            long b = millisUntilFinished / 1000;
                            int c = new Long(b).intValue();
                            tvTimer.setText(TimerUtils.secToTime(c));
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            // Refetches the detail once the deadline passes so the screen can pick
                            // up the new status. Any exception, such as a null callback, is
                            // swallowed.
                            getPassengerOrderDetial(callback.gainOrderId(), "timer onFinish",callback.gainOrderDetailCallBack());
                        } catch (Exception e) {
                        }
                    }
                };
                timer.start();
        }
    }

    /**
     * Hides the view even when no timer exists. The timer field is not cleared, so a later call
     * cancels the same finished timer again.
     */
    public void stopCountTimeDown() {
        if (tvTimer != null) {
            tvTimer.setVisibility(View.GONE);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * True only for order status 20.
     */
    public boolean showEva(InterOrderInfo orderInfo) {
        if (orderInfo.getOrderStatus() == 20) {
            return true;
        }
        return false;
    }

    // Pay is offered only for status 1 outside an appointment; goods orders also need driver confirmation (flag 3)
    public boolean showPay(InterOrderInfo orderInfo) {
        // Worked cases: status 1, inAppointment 0 and isGoodsOrder 0 gives true. A goods order
        // with confirm flag 1 matches neither inner branch and falls through to false. Any
        // isGoodsOrder other than 0 or 1 also ends false.
        if (orderInfo.getOrderStatus()==30){
            return false;
        }

            switch (orderInfo.getOrderStatus()) {
                case 10:
                    return false;
                case 15:
                case 20:
                    return false;
                case 25:
                    return false;
                case 30:
                    return false;
                default:
                    if (orderInfo.getOrderStatus()!=1) {
                        return false;
                    }
                    if (orderInfo.getInAppointment()!=0) {
                        return false;
                    }
                    if (orderInfo.getIsGoodsOrder()==1){
                        if (orderInfo.getDriverConfirmGoodsFlag()==2){
                            return false;
                        }else if (orderInfo.getDriverConfirmGoodsFlag()==3){
                            return true;
                        }
                    }else if (orderInfo.getIsGoodsOrder()==0){
                        return true;
                    }
            }

        return false;

    }

    /**
     * setCancelInter calls this only with true, on errorCode 0.
     */
    public interface InterCancelOrderCallBack {
        void interCancel(boolean b);
    }

    /**
     * Shows progress, then dismisses it on both success and network error. On errorCode 0, it
     * passes the non-refundable money and rule text to the cancel dialog along with the caller's
     * cancelTags unchanged; a nonzero code toasts the server message.
     */
    public void getCancelOrderMoney(String orderId, final List<CancelTag> cancelTags) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        if (callback!=null){
            callback.showProgressDialog();
        }
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(),"https://api.example/rest/api/pooling/order/getOrderCancelNonRefundableMoney", "", map, new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                if (callback!=null){
                    callback.disMissDialog();
                }
                CancelOrderMoneyWraper wraper = JsonUtils.fromJsonToO(result.toString(), CancelOrderMoneyWraper.class);
                if (wraper.getErrorCode() == 0) {
                    double money = wraper.getData().getTakeOffMoney();
                    String ruleText = wraper.getData().getRuleText();
                    if (callback!=null){
                        callback.initCancelOrderDialog(money, cancelTags, ruleText);
                    }
                } else {
                    ToastHelper.showToast(wraper.getMessage());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
                if (callback!=null){
                    callback.disMissDialog();
                }
            }
        });

    }

    /**
     * A money value of -1 means the takeOffMoney field is left out. Otherwise it is sent through
     * string concatenation, so 5.0 becomes "5.0". The reason count is always sent as "1", with the
     * tag's name as the content, so cancelTag must be non-null.
     */
    public void setCancelInter(CancelTag cancelTag, String cancelId, double money,String orderId, InterCancelOrderCallBack interCancelOrderCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("cancelType", cancelId);
        if (money != -1) {
            map.put("takeOffMoney", "" + money);
        }
        map.put("cancelReasonNum", "1");
        map.put("cancelReasonContent", cancelTag.getName());
        VolleyRequestUtil.RequestPost(LocationApplication.getContext(), "https://api.example/rest/api/pooling/order/cancelOrder", "===", map, new VolleyListenerInterface(LocationApplication
                .getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {

                try {
                    // getInt and getString throw when a key is missing, unlike optInt. A response
                    // without errorCode or message therefore lands in the catch and shows the
                    // generic failure toast.
                    if (result.getInt("errorCode") == 0) {
                        // The callback fires before the toast, and only on success; a nonzero code
                        // only toasts the server message.
                        interCancelOrderCallBack.interCancel(true);
                        ToastHelper.showToast(result.getString("message"));
                    } else {
                        ToastHelper.showToast(result.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setCancelDriverError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // The log label is shared with queryCancelTags; both network failures and
                // malformed success responses end in the same failure toast.
                ILog.p("setCancelDriver===error===" + error.toString());
                setCancelDriverError();
            }
        });

    }

    /**
     * The single failure message for cancelOrder, used by both the parse-error and network-error
     * paths.
     */
    private void setCancelDriverError() {
        ToastHelper.showToast("取消订单失败");
    }

    /**
     * Sends an empty parameter map. The progress dialog is dismissed before parsing, so a parse
     * failure shows only the data warning. A nonzero errorCode toasts the server message and opens
     * no dialog.
     */
    public void getEvaluationList() {
        if (callback!=null){
            callback.showProgressDialog();
        }
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(),"https://api.example/rest/api/pooling/order/getOrderEvaluationItems", "", new HashMap<String, String>(), new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                if (callback!=null){
                    callback.disMissDialog();
                }
                try {
                    EvaluationWraper wraper = JsonUtils.fromJsonToO(result.toString(), EvaluationWraper.class);
                    if (wraper.getErrorCode() == 0) {
                        List<String> evaluateList = wraper.getData().getEvaluationItemList();
                        if (callback!=null){
                            callback.setEvaluationDialog(evaluateList);
                        }
                    } else {
                        ToastHelper.showToast(wraper.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                if (callback!=null){
                    callback.disMissDialog();
                }
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * evaluationList is forwarded as one string in whatever format the caller built. Success only
     * notifies the host and shows no toast; other outcomes toast the server message or a data or
     * network warning.
     */
    public void doEvaluation(String orderId, String evaluation, String evaluationList) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("evaluation", evaluation);
        map.put("evaluationTagList", evaluationList);
        if (callback!=null){
            callback.showProgressDialog();
        }
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(),"https://api.example/rest/api/pooling/order/evaluateOrder", "", map, new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                if (callback!=null){
                    callback.disMissDialog();
                }
                try {
                    BaseStatus wraper = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    if (wraper.getErrorCode() == 0) {
                        if (callback!=null){
                            callback.doEvaluationSuccess();
                        }
                    } else {
                        ToastHelper.showToast(wraper.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                if (callback!=null){
                    callback.disMissDialog();
                }
                ToastHelper.showNetWarn();
            }
        });
    }

    public interface ShareDataCallback {
        void gainShareData(ShareData data);
    }

    /**
     * On errorCode 0, parses the data object with Gson, caches it for getShareData and passes it
     * to the optional callback. A nonzero code, any parse exception and a network error all end
     * silently, with no callback and no message.
     */
    public void getShareTripData(String orderId, ShareDataCallback shareDataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(),"https://api.example/rest/api/pooling/orderExtra/shareTravel", "", params, new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {

                    if (result.getInt("errorCode") == 0) {
                        shareData = new Gson().fromJson(result.getString("data"), ShareData.class);
                        ILog.p("getShareTripData " + shareDataCallback + " " + shareData);
                        if (shareDataCallback != null) {
                            shareDataCallback.gainShareData(shareData);
                        }
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onMyError(VolleyError error) {

            }
        });

    }

    /**
     * Sends an empty parameter map and stores the parsed tags only in cancelTags. Failures are
     * only logged and leave any earlier value in place, so the field stays null until one call
     * succeeds.
     */
    public void queryCancelTags() {
        Map<String, String> map = new HashMap<>();
        VolleyRequestUtil.RequestPost(LocationApplication.getContext(), "https://api.example/rest/api/pooling/order/getPassengerCancelReasonList", "===", map, new VolleyListenerInterface(LocationApplication
                .getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {

                try {
                    if (result.getInt("errorCode") == 0) {
                        cancelTags=JsonUtils.fromJsonToO(result.toString(), InterCancelTags.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ILog.p("setCancelDriver===error===" + error.toString());
            }
        });
    }



}
