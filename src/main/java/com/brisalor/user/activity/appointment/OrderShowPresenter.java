/*
 * Queries the server for the user's unfinished orders and reports the outcome through the Callback
 * given at construction. The one-argument checkOrder maps an OrderUnfinishTopView type to an
 * orderType request parameter and posts it. On success it hands the first order and the whole list
 * to getAllOrder, then passes the first order of type other than 21 with status "20" to
 * showUnPayOrder. Network errors and empty or failed replies still call getAllOrder, with nulls.
 * The no-argument checkOrder reports only failures, as toasts.
 */
package com.brisalor.user.activity.appointment;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisalor.user.activity.intercity.bean.OrderAll;
import com.brisalor.user.activity.intercity.bean.OrderDetailWraper;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CheckOrderWraper;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.OrderUnfinishTopView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OrderShowPresenter {
    private Context context;
    public static final String ORDER_TYPE_APPOINTMENT = "1";
    public static final String ORDER_TYPE_TIME_SHARING = "2";
    public static final String ORDER_TYPE_INTERCITY = "3";
    private String orderType;
    private OrderDetailWraper orderDetailWraper;
    private Callback callback;

    /**
     * The context comes from the application, not from the caller, so the presenter keeps no
     * reference to a screen; only the callback is supplied here.
     */
    public OrderShowPresenter(Callback callback){
        context = LocationApplication.getContext();
        this.callback = callback;
    }


    public void checkOrder(){

        HashMap<String, String> map = new HashMap<>();
        // Sends an empty parameter map and parses the reply into CheckOrderWraper.
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://app.example/rest/api/user/checkUnfinishedOrder", "", map, new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }

            @Override
            public void onMySuccess(JSONObject result) {
                // Any parse failure or null access inside the try becomes a generic data-warning
                // toast instead of escaping the listener.
                try {
                    CheckOrderWraper checkOrderWraper = JsonUtils.fromJsonToO(result.toString(), CheckOrderWraper.class);
                    if (checkOrderWraper.getErrorCode() == 0) {
                        checkOrderWraper.getData().getCheck2();
                    } else {
                        // A non-zero errorCode shows the server's own message text.
                        ToastHelper.showToast(checkOrderWraper.getMessage());
                    }

                } catch (Exception e) {
                    ToastHelper.showDataWarn();

                }
            }
        });
    }

    /**
     * Each recognised TYPE constant selects one orderType value, and ONE_KEY_ORDER and ABOUT both
     * send "1". A type that matches no branch sends the request with no orderType parameter at
     * all.
     */
    public void checkOrder(Enum ty) {
        HashMap<String, String> map = new HashMap<>();
        if (ty== OrderUnfinishTopView.TYPE.ALL){
            map.put("orderType","99");
        }else if (ty== OrderUnfinishTopView.TYPE.ALL_ABOUT){
            map.put("orderType","98");
        }else if (ty== OrderUnfinishTopView.TYPE.INTER){
            map.put("orderType",String.valueOf(21));
        }else if (ty== OrderUnfinishTopView.TYPE.ONE_KEY_ORDER){

            map.put("orderType",String.valueOf(1));
        }else if (ty== OrderUnfinishTopView.TYPE.ABOUT){

            map.put("orderType",String.valueOf(1));
        }
        else if (ty== OrderUnfinishTopView.TYPE.AIR_PLAN){
            map.put("orderType",String.valueOf(2));
        }else if (ty== OrderUnfinishTopView.TYPE.FEED_STATION){
            map.put("orderType",String.valueOf(3));
        }
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/user/getUnfinishedOrderList", "", map, new VolleyListenerInterface(context) {
            @Override
            public void onMyError(VolleyError error) {
                // A network failure reports an empty result with the requested type passed back,
                // so the receiver can match the reply to the tab that asked.
                callback.getAllOrder(null,null,ty);
            }


            @Override
            public void onMySuccess(JSONObject result) {
                // A null body invokes no callback at all.
                if (result!=null){
                    OrderAll orderAll = JsonUtils.fromJsonToO(result.toString(), OrderAll.class);
                    // Success needs errorCode 0 and a non-empty orderList; anything else falls
                    // through to the null report below.
                    if (orderAll.getErrorCode() == 0&&orderAll.getData()!=null&&orderAll.getData().getOrderList()!=null&&orderAll.getData().getOrderList().size()>0) {
                        callback.getAllOrder(orderAll.getData().getOrderList().get(0),orderAll.getData().getOrderList(),ty);

                        // Scans in server order and returns at the first match, so there is at
                        // most one showUnPayOrder call per reply, and it always follows
                        // getAllOrder. showUnPayInterOrder is not called from this class.
                        for (int i =0 ;i<orderAll.getData().getOrderList().size();i++){
                            OrderAll.Order order =orderAll.getData().getOrderList().get(i);
                            if (order.getOrderType() != 21&&order.getOrderStatus().equals(String.valueOf(20))){
                                    callback.showUnPayOrder(order);
                                return;
                            }
                        }
                    }else {

                        callback.getAllOrder(null,null,ty);
                    }
                }
        }});
    }

    public interface Callback{
        void showUnPayOrder(OrderAll.Order order);
        void showUnPayInterOrder(OrderAll.Order order);
        void getAllOrder(OrderAll.Order newOrder, List<OrderAll.Order> orderList, Enum type);

    }
}
