/*
 * Turns an order's numeric status into the trip screen's status text and service buttons, and
 * turns a tapped button back into an action. getBtnSettingByOrder rebuilds the shared fields list,
 * moreBtn and listMore and hands them to Callback. setCommandByService later dispatches on the
 * tapped button's showName, so the names built in the first method must keep matching the string
 * tests in the second. The status codes handled here are 1, 5, 10, 15, 20, 22, 25, 30, 35, 40 and
 * 45.
 */
package com.brisalor.user.travel.activity;

import android.content.Context;

import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelViewPresenter {

    /**
     * Buttons shown directly in the bar. The same instance is cleared and refilled on each
     * getBtnSettingByOrder call, so a receiver that kept the reference sees it change.
     */
    List<ServiceType> list = new ArrayList<>();
    /**
     * Buttons behind the "more" entry, reused and refilled the same way as list.
     */
    List<ServiceType> listMore = new ArrayList<>();
    /**
     * The "more" entry itself. It is left null for statuses 5 and 10, so receivers must handle a
     * missing "more" button.
     */
    ServiceType moreBtn;
    Context context;
    /**
     * May be null, and then the button sets are built but not delivered.
     */
    private Callback callback;

    public TravelViewPresenter(Callback callback){
        context = LocationApplication.getContext();
        this.callback = callback;
    }

    /**
     * 是否展示车型
     * @return
     */
    public boolean showCarTypeMark(OrderInfo orderInfo1){
        // Returns false only for status 1, where gainShowStatus reports the order still being
        // dispatched. Every other status, unknown ones included, shows the car type.
        return !(orderInfo1.getOrder_status() == 1);
    }

    /**
     * 是否是包车过来的单子
     * @return
     */
    public boolean isBcOrder(OrderInfo orderInfo){
        // True only when order_type2 is 7. gainShowStatus uses it to pick the dispatch wording for
        // status 1.
        return orderInfo.getOrder_type2() == 7;
    };

    /**
     * 查询行程的展示状态
     * @param orderInfo
     * @return
     */
    public String gainShowStatus(OrderInfo orderInfo) {
        int orderStatus = orderInfo.getOrder_status();
        // Fallback text saying that cancelling may incur an empty-run compensation fee. It
        // survives only for status 5 orders that fail the appointment test below, since every
        // other case, default included, overwrites it.
        String showStatus = "取消订单可能产生空驶补偿费";
        switch (orderStatus) {
            case 1:
                showStatus = isBcOrder(orderInfo) ? "派单中，请等待..." : "正在通知司机接单...";
                break;
            case 5:
                // Status 5 shows the start time only for order_type 2 with gotoPickUp not equal to
                // 1. The appointment time is formatted with MM月dd日 HH:mm, giving month, day, hour
                // and minute.
                if (orderInfo.getOrder_type() == 2 && orderInfo.getGotoPickUp() != 1) {
                    showStatus = "订单将于" + TimeUtils.getTime(orderInfo.getAppointment_time(), "MM月dd日 HH:mm") + " 开始";
                }
                break;
            case 10:
                // order_type2 6 asks the passenger to go to the start point, and other types ask
                // them to board on time.
                if (orderInfo.getOrder_type2() == 6) {
                    showStatus = "司机已到达，请及时前往出发地";
                } else {
                    showStatus = "司机已到达，请准时上车";
                }
                break;
            case 15:
                showStatus = "行程中，请系好安全带";
                break;
            case 20:
                showStatus = "行程结束，核对并支付费用";
                break;
            case 25:
                showStatus = "支付成功，去评价";
                break;
            case 35:
                showStatus = "订单已完成";
                break;
            // Statuses 30, 40 and 45 all read as cancelled.
            case 30:
            case 40:
            case 45:
                showStatus = "订单已取消";
                break;
            default:
                // Unknown statuses yield an empty string, not null.
                showStatus = "";
                break;
        }
        ILog.p("orderStatus " + orderInfo.getOrder_status()+" showStatus "+showStatus);
        return showStatus;
    }


    /**
     * 根据订单状态获取对应的服务按钮设置
     * @param order_status
     */
    public void getBtnSettingByOrder(int order_status) {
        // Clearing first keeps repeated calls from stacking buttons. Resetting moreBtn matters
        // because statuses 5 and 10 never assign it.
        list.clear();
        listMore.clear();
        moreBtn = null;

        switch (order_status) {
            // 服务中
            case 15:
                // In-trip set: change destination, call 110 and share sit in the bar, while
                // message, customer service and driver contact sit behind "more", all selectable.
                list.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_changeend_unchoice, R.mipmap.service_changeend_choice,"修改终点"));
                list.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_bj_unchoice, R.mipmap.service_bj_choice,"拨打110"));
                list.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice,"分享行程"));
                moreBtn = new ServiceType(ServiceType.Type.CHOICE,R.mipmap.more_service_unable, R.mipmap.more_service_able,"更多");
                listMore.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice,"发消息"));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_kf_choice, R.mipmap.service_kf_choice_dialog,"联系客服"));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_call_unchoice, R.mipmap.service_call_choice,"联系司机"));
                break;
            case 30:
            case 40:
            case 45:
                // Statuses 30, 40 and 45 build the same set: call, message and share as UN_ABLE, a
                // blank-named "more" entry, and selectable customer service.
                if(order_status == 30){
                    list.add(new ServiceType(ServiceType.Type.UN_ABLE,R.mipmap.service_call_unchoice, R.mipmap.service_call_choice,"联系司机"));
                    list.add(new ServiceType(ServiceType.Type.UN_ABLE,R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice,"发消息"));
                    list.add(new ServiceType(ServiceType.Type.UN_ABLE,R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice,"分享"));
                    moreBtn = new ServiceType(ServiceType.Type.CHOICE,R.mipmap.more_service_unable, R.mipmap.more_service_able,"");
                    listMore.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_kf_choice, R.mipmap.service_kf_choice_dialog,"联系客服"));
                }else {
                    list.add(new ServiceType(ServiceType.Type.UN_ABLE,R.mipmap.service_call_unchoice, R.mipmap.service_call_choice,"联系司机"));
                    list.add(new ServiceType(ServiceType.Type.UN_ABLE,R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice,"发消息"));
                    list.add(new ServiceType(ServiceType.Type.UN_ABLE,R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice,"分享"));
                    moreBtn = new ServiceType(ServiceType.Type.CHOICE,R.mipmap.more_service_unable, R.mipmap.more_service_able,"");
                    listMore.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_kf_choice, R.mipmap.service_kf_choice_dialog,"联系客服"));
                }
                break;
            // 订单等待
            case 1:
                // While waiting for a driver, only cancel is selectable in the bar. Contacting the
                // driver, sharing and the single message entry behind "more" are UN_ABLE.
                list.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_cancel_order, R.mipmap.service_cancel_order,"取消"));
                list.add(new ServiceType(ServiceType.Type.UN_ABLE,R.mipmap.service_call_unchoice, R.mipmap.service_call_choice,"联系司机"));
                list.add(new ServiceType(ServiceType.Type.UN_ABLE,R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice,"分享"));
                moreBtn = new ServiceType(ServiceType.Type.CHOICE,R.mipmap.more_service_unable, R.mipmap.more_service_able,"");
                listMore.add(new ServiceType(ServiceType.Type.UN_ABLE,R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice,"发消息"));
                break;
            case 5:
            case 10:
                // Statuses 5 and 10 put four selectable buttons in the bar and leave listMore
                // empty and moreBtn null.
                list.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice,"发消息"));
                list.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_call_unchoice, R.mipmap.service_call_choice,"打电话"));
                list.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice,"分享行程"));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_choice, R.mipmap.service_kf_choice,"联系客服"));
                break;
            default:
                // Any other status, including 20, 22, 25 and 35, gets message, call and share in
                // the bar. Its "more" list holds customer service, the fee-anomaly entry and
                // complaint.
                list.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice,"发消息"));
                list.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_call_unchoice, R.mipmap.service_call_choice,"打电话"));
                list.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice,"行程分享"));
                moreBtn = new ServiceType(ServiceType.Type.CHOICE,R.mipmap.more_service_unable, R.mipmap.more_service_able,"更多");
                listMore.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_kf_choice, R.mipmap.service_kf_choice_dialog,"联系客服"));

                // Only status 20 passes this test, so only then does the more list get the
                // fee-anomaly entry, placed between customer service and complaint.
                if(order_status != 22 && order_status == 20) {
                    listMore.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_free_error_unchoice, R.mipmap.service_free_error_choice_dialog,"费用异常"));
                }
                listMore.add(new ServiceType(ServiceType.Type.CHOICE,R.mipmap.service_ts_unchoice, R.mipmap.service_ts_choice,"投诉"));
                break;
        }

        // The three values are passed by reference, so the receiver sees later refills.
        if (callback != null) {
            callback.getBtnSetting(list,moreBtn,listMore);
        }
    }

    /**
     * 根据 列表按钮获取操作指令
     */
    public void setCommandByService(ServiceType item, CommonServiceCallBack callBack) {
        // showName must be non-null. The tests run in order and the first match wins, using
        // contains for some names and equals for others. For example "联系司机" fails every earlier
        // test and reaches the 司机 check, so it calls connectDriver. "拨打110" matches the 110 test,
        // "行程分享" and "分享行程" both match 分享, and "更多" or a blank name matches nothing and does
        // nothing.
        String showName = item.getShowName();
        if(showName.contains("取消")){
            callBack.showCancelOrder();
        }else if(showName.contains("报警") || showName.contains("110")){
            callBack.toCall110();
        }else if(showName.contains("分享")){
            callBack.toShare();
        }else if(showName.equals("联系客服")){
            callBack.showServiceChoiceDialog();
        }else if(showName.equals("修改终点")){
            callBack.toChangeEnd();
        }else if(showName.contains("投诉")){
            // Complaint passes true and the fee-anomaly entry passes false, so both share one
            // entry point.
            callBack.toComplaint(true);
        }else if(showName.equals("费用异常")){
            callBack.toComplaint(false);
        }else if(showName.equals("发消息")){
            // The callback's own isAbleMessage result decides the flag passed back to it.
            callBack.toSendMessage(callBack.isAbleMessage());
        }else if(showName.contains("司机") || showName.equals("打电话")){
            callBack.connectDriver();
        }
    }

    /**
     * Receives the bar buttons, the "more" entry (possibly null) and the more list each time
     * getBtnSettingByOrder runs.
     */
    public interface Callback{
        void getBtnSetting(List<ServiceType> list,ServiceType moreBtn,List<ServiceType> listMore);
    }

    /**
     * Implemented by the screen. setCommandByService calls its action methods when buttons are
     * tapped.
     */
    public interface CommonServiceCallBack {
        int getOrderStatus();

        String gainDriverId();

        boolean isAbleMessage();

        void showCancelOrder();

        void toCall110();

        void toShare();

        void showServiceChoiceDialog();

        void toChangeEnd();

        void toComplaint(boolean isForFree);

        void toSendMessage(boolean order_status);

        void connectDriver();

        String getPsgComplaintId();
    }
}
