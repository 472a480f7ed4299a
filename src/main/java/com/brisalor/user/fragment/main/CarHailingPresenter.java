/*
 * Tracks how a ride is being called and the time-selection dialog behind it, and turns that state
 * into the string parameters used by requests. callType starts as immediate. The dialog's confirm
 * and cancel buttons switch it between immediate and appointment, while the air and station pickup
 * types set through setCallType are left alone. isSelectNow and getTime read the dialog, with
 * defaults for when there is none, and canCreateAppointmentOrder uses them to reject times that
 * are not in the future. getSafeNoticeList fetches a notice list in the background and hands it to
 * the CallBack given at construction.
 */
package com.brisalor.user.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import com.android.volley.VolleyError;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.SafeNoticeBean;
import com.brisalor.user.businesscar.view.TimeDialog;
import com.brisalor.user.util.DateUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 *  打车流程的公共方法，操作过程中会改变呼叫方式
 */
public class CarHailingPresenter {

    public  static final String TAG_ONE_KEY_CALL = "TAG_ONE_KEY_CALL";//一键呼叫tag

    public  static final String TAG_NORMAL = "TAG_NORMAL";
    /**
     * Fixed at construction. It decides the taxi branch of the parameter methods below.
     */
    private OrderStatusConstant.Type orderConstantType;//订单类型

    public static final int CALL_TYPE_IMMEDIATELY = 1;//立即用车
    public static final int TYPE_FEED_AIR  = 4;/**选的是接送机**/
    public static final int TYPE_FEED_STATION  = 5;/**高铁站接送站**/
    public static final int CALL_TYPE_APPOINTMENT = 2;//预约用车
    /**
     * Holds one of CALL_TYPE_IMMEDIATELY (1), CALL_TYPE_APPOINTMENT (2), TYPE_FEED_AIR (4) or
     * TYPE_FEED_STATION (5), unless setCallType is given some other value.
     */
    private int callType ;//当前呼叫方式

    public interface CallBack{
        void getSafeNotice(List<String> stringList);
    }
    /**
     * Created lazily by setAirTimeSelect. While it is null, isSelectNow reports true and getTime
     * reports the current time.
     */
    private TimeDialog dialog_select_time;
    /** 判断是一键呼叫还是其他呼叫*/
    private boolean clickOneKeyCall = false;

    /**
     * 15 × 60 × 1000 = 900,000 ms, passed to the dialog's build call.
     */
    public static final long APPOINTMENT_TIME_LIMIT = 15 * 60 * 1000;

    private CallBack callBack;

    public CarHailingPresenter(CallBack callBack, OrderStatusConstant.Type type) {
        this.callBack = callBack;
        this.orderConstantType = type;
        callType = CALL_TYPE_IMMEDIATELY;

    }

    /**
     * Read by getNearCarParam, where it takes precedence over every call type.
     */
    public void clickOneKey(boolean click){
        this.clickOneKeyCall = click;
    }

    /**
     * Resets the dialog's time and then drops the dialog, so the next setAirTimeSelect builds a
     * fresh one.
     */
    public void resetTime() {
        if(dialog_select_time !=null){
            dialog_select_time.resetTime();
        }
        dialog_select_time = null;
    }
    /**
     * Reuses the existing dialog unless resetDialog is true. If the activity reference is empty
     * and no dialog exists yet, dialog_select_time stays null and nothing is shown.
     */
    public void setAirTimeSelect(final WeakReference<Activity> activityWeakReference, boolean resetDialog, final TimeCallBack callBack){
        // If the reference is empty but a dialog already exists, the show step below still shows
        // that dialog.
        if(activityWeakReference.get()!=null) {
            if (resetDialog) {
                dialog_select_time = null;
            }
            if (dialog_select_time == null) {
                // Built with seven day labels from getDays.
                dialog_select_time = new TimeDialog(activityWeakReference.get())
                        .build(true, getDays(7), APPOINTMENT_TIME_LIMIT, 0)
                        .ok(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean selectNow = dialog_select_time.isSelectNow();
                                // Air and station pickup keep their call type, and only the other
                                // types follow the choice between now and later.
                                if(callType != TYPE_FEED_AIR&&callType != TYPE_FEED_STATION) {
                                    if (selectNow) {
                                        callType = CALL_TYPE_IMMEDIATELY;
                                    } else {
                                        callType = CALL_TYPE_APPOINTMENT;
                                    }
                                }
                                // callBack here is the TimeCallBack parameter, which hides the
                                // field of the same name.
                                callBack.getTime(dialog_select_time.getTimeString(),selectNow);
                                dialog_select_time.dismiss();
                            }
                        })
                        .cancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel updates callType in the same way as confirm before it
                                // reports, so closing the dialog still records the now-or-later
                                // choice.
                                boolean selectNow = dialog_select_time.isSelectNow();
                                if(callType != TYPE_FEED_AIR&&callType != TYPE_FEED_STATION) {
                                    if (selectNow) {
                                        callType = CALL_TYPE_IMMEDIATELY;
                                    } else {
                                        callType = CALL_TYPE_APPOINTMENT;
                                    }
                                }
                                callBack.cancelTime(selectNow);
                                dialog_select_time.dismiss();
                            }
                        });
            }
        }
        if (dialog_select_time != null) {
            dialog_select_time.show();
        }

    }

    public interface TimeCallBack{
        void getTime(String timeStr,boolean isCurrent);
        void cancelTime(boolean isCurrent);
    }

    public boolean isSelectNow() {
        if (dialog_select_time != null) {
            return dialog_select_time.isSelectNow();
        }
        return true;
    }
    public long getTime(){
        if (dialog_select_time != null) {
            return dialog_select_time.getTs();
        }
        return Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
    }

    /**
     * Index 0 and index 1 get fixed labels. Later indices pass an offset of i whole days in
     * milliseconds to DateUtils, for example i = 3 gives 259,200,000 ms.
     */
    private List<String> getDays(int daySize) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < daySize; i++) {
            if (i == 0) {
                days.add("今天");
            } else if (i == 1) {
                days.add("明天");
            } else {
                days.add(DateUtils.getTime("MM月dd日", 1000L * 24 * 60 * 60 * i));
            }
        }
        return days;
    }

    /**
     * 判断是不是可以创建个用车预约时间的单子
     *
     * @return true false
     */
    public boolean canCreateAppointmentOrder() {
        // Only checked when a dialog exists and a later time was chosen. Immediate calls always
        // pass.
        if (!isSelectNow()) {
            if (callType == CALL_TYPE_APPOINTMENT || callType == TYPE_FEED_AIR || callType == TYPE_FEED_STATION) {
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                // Whole minutes, truncated toward zero. A time 59 s ahead gives 0 and is rejected,
                // while 90 s ahead gives 1 and is accepted.
                long interval = (getTime() - calendar.getTimeInMillis()) / 60000;
                ILog.p("预约时间差 " + interval);
                if (interval <= 0) {
                    return false;
                }
            }
        }

        return true;
    }


    public int getCallType() {
        return callType;
    }



    public boolean isClickOneKeyCall() {
        return clickOneKeyCall;
    }

    /**
     * Unlike resetTime, the old dialog is dropped without resetting it. Air and station pickup
     * keep their call type.
     */
    public void resetOrder() {
        dialog_select_time = null;
        if(callType !=TYPE_FEED_AIR&&callType !=TYPE_FEED_STATION){
            callType = CALL_TYPE_IMMEDIATELY;
        }
    }

    /**
     * 获取安全须知列表
     */
    public void getSafeNoticeList(){
        // The request is sent with an empty parameter map.
        ArrayMap<String, String> map = new ArrayMap<>();
        Context context = LocationApplication.getContext();
        String url = "https://api-host.example/rest/api/user/getSafeNoticeList";
        VolleyRequestUtil.AddRequestPost(context, url, "", map, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // Only errorCode 0 is parsed. Parse failures are caught and printed, and the
                    // callback is skipped.
                    if (result.getInt("errorCode")==0){
                        SafeNoticeBean bean = JsonUtils.fromJsonToO(result.toString(),SafeNoticeBean.class);
                        if(callBack!=null){
                            callBack.getSafeNotice(bean.getData().getNoticeList());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Network errors are ignored, so the callback is never invoked on failure.
            @Override
            public void onMyError(VolleyError error) {

            }
        });
    }


    public boolean isTaxi(){
        return orderConstantType == OrderStatusConstant.Type.taxi;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * 创建订单时根据订单类型和callType区分的type2
     */
    public String getCreateOrderType2(){
        if(orderConstantType == OrderStatusConstant.Type.taxi){
            ILog.p( "feed taxi 5");
            return "5";
        }else{
            if (callType == CALL_TYPE_IMMEDIATELY||callType == CALL_TYPE_APPOINTMENT) {
                ILog.p( "feed about 0");
                return "0";//用车
            } else {
                ILog.p( "feed 99");
                return "99";
            }
        }

    }


    /**
     * Checked in this order. One-key call gives "99", and station or air pickup gives "98". Taxi
     * gives "5". Immediate or appointment gives "98" when IsRoot is false and "99" when it is
     * true, and anything else gives "99".
     */
    public String getNearCarParam(boolean IsRoot){
        if(isClickOneKeyCall()){
            return "99";
        }else if(callType == TYPE_FEED_STATION){
            ILog.p( "feed station 0");
            return "98";
        }else if(callType == TYPE_FEED_AIR){
            ILog.p( "feed air 0");
            return "98";
        }else{
            if(orderConstantType == OrderStatusConstant.Type.taxi){
                ILog.p( "feed taxi 5");
                return "5";
            }else{
                if (callType == CALL_TYPE_IMMEDIATELY||callType == CALL_TYPE_APPOINTMENT) {
                    ILog.p( "feed about 0");
                    if(!IsRoot){
                        return "98";
                    }
                    return "99";
                }else{
                    ILog.p( "feed 99");
                    return "99";

                }
            }

        }
    }

    /**
     * Unlike getCreateOrderType2, the station ("3") and air ("1") checks come before the taxi
     * check, so a taxi order with a pickup call type gets the pickup value.
     */
    public String getType2Param(){
        if(callType == TYPE_FEED_STATION){
            ILog.p( "feed station 3");
            return "3";
        }else if(callType == TYPE_FEED_AIR){
            ILog.p( "feed air 1");
            return "1";
        }else{
            if(orderConstantType == OrderStatusConstant.Type.taxi){
                ILog.p( "feed taxi 5");
                return "5";
            }else{
                if (callType == CALL_TYPE_IMMEDIATELY||callType == CALL_TYPE_APPOINTMENT) {
                    ILog.p( "feed about 0");
                    return "0";//用车
                }
                else{
                    ILog.p( "feed 99");
                    return "99";

                }
            }
        }
    }
}
