/*
 * A card that shows the user's current unfinished order and reports to a Callback whether one
 * exists. checkOrder stores the callback and the requested type, then asks OrderShowPresenter. The
 * presenter answers through getAllOrder on this view, which fills the card and shows it, or hides
 * it. A click sends the stored order id to toTravelPage.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.OrderShowPresenter;
import com.brisalor.user.activity.home.OrderPresenter;
import com.brisalor.user.activity.intercity.bean.OrderAll;
import com.brisalor.user.util.TimeUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 未完成的订单
 */
public class FeedUnfinishView extends RelativeLayout implements OrderShowPresenter.Callback {
   private OrderPresenter orderPresenter;
   private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public enum TYPE {
        INTER, ABOUT,//接驳
        ONE_KEY_ORDER,//一键下单
        AIR_PLAN,//飞机票
        FEED_STATION,//接站
        ALL,//全部订单
        ALL_ABOUT//全部接驳
    }

    AppCompatTextView order_state;
    AppCompatTextView time;
    AppCompatTextView tv_un_from;
    AppCompatTextView tv_un_to;

    private OrderShowPresenter orderShowPresenter;

    private String orderId;
    /**
     * Type of the latest checkOrder request; getAllOrder compares results to it by identity.
     */
    private Enum currentType;

    public FeedUnfinishView(Context context) {
        super(context);
        init(context);
    }

    public FeedUnfinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedUnfinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 编辑模式下不加载布局
        if (isInEditMode()) {
            return;
        }


        // 从XML布局中加载我们的UI组件
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_feed_unfinish, this, true);
        order_state = rootView.findViewById(R.id.order_state);
        time = rootView.findViewById(R.id.time);
        tv_un_from = rootView.findViewById(R.id.tv_un_from);
        tv_un_to = rootView.findViewById(R.id.tv_un_to);
        orderShowPresenter = new OrderShowPresenter(this);
        orderPresenter = new OrderPresenter();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a callback, set through checkOrder or setCallback, before any click.
                // orderId stays null until an order has been shown.
                callback.toTravelPage(orderId);
            }
        });
    }

    private OrderAll.Order tempOrder;

    public OrderAll.Order getTempOrder() {
        return tempOrder;
    }

    public void checkOrder(Enum type,Callback callback) {
        // The callback is stored before the request so the presenter's answer can reach it.
        setCallback(callback);
        currentType = type;
        orderShowPresenter.checkOrder(type);
    }

    public void setOrderState(String str) {
        order_state.setText(str);
    }

    public void setTime(String str) {
        time.setText(str);
    }

    public void setFromTo(String from, String to) {
        tv_un_from.setText(from);
        tv_un_to.setText(to);
    }

    private void hasUnFinishOrder(String orderId, int orderStatus, int orderType) {
        setVisibility(VISIBLE);
        if (callback != null) {
            callback.hasUnFinishOrder(orderId, orderStatus, orderType);
        }
    }

    private void noUnFinishOrder() {
        setVisibility(GONE);
        if (callback != null) {
            callback.noUnFinishOrder();
        }
    }





    @Override
    public void showUnPayInterOrder(OrderAll.Order order) {

    }

    @Override
    public void showUnPayOrder(OrderAll.Order order) {

    }

    @Override
    public void getAllOrder(OrderAll.Order tempOrder, List<OrderAll.Order> list, Enum type) {
        // Fills the card only for a non-null order whose type is the same instance as currentType;
        // anything else hides the card. getOrderStatus must be numeric text or parseInt throws.
        if (tempOrder != null) {
            if (type == currentType) {
                if (type.equals(currentType)) {

                    this.tempOrder = tempOrder;
                    orderId = tempOrder.getId();
                    hasUnFinishOrder(tempOrder.getId(), Integer.parseInt(tempOrder.getOrderStatus()),
                            tempOrder.getOrderType());
                    setOrderState(tempOrder.getOrderStatusStr());
                    String endAddress = tempOrder.getEndAddress();
                    // An empty end address shows "待定".
                    setFromTo(tempOrder.getStartAddress(), TextUtils.isEmpty(endAddress) ? "待定" : endAddress);
                    // compareToday returns "今天 " with a trailing space, so today's time follows
                    // after two spaces.
                    setTime(compareToday(tempOrder.getDateStr()) + " " + tempOrder.getTimeStr());


                }
                return;
            }
        }
        noUnFinishOrder();
    }

    private String compareToday(String dateStr) {
        // Only a dateStr exactly equal to today's MM月dd日 text is replaced; any other value is
        // returned as given.
        String now = TimeUtils.getTime(Calendar.getInstance().getTimeInMillis(), "MM月dd日");

        if (dateStr.equals(now)) {
            return "今天 ";
        }
        return dateStr;
    }


    public Enum getCurrentType() {
        return currentType;
    }

    /**
     * hasUnFinishOrder and noUnFinishOrder arrive after the card's visibility changes;
     * toTravelPage arrives on click.
     */
    public interface Callback {
        void toTravelPage(String orderId);

        void hasUnFinishOrder(String orderId, int orderStatus, int orderType);

        void noUnFinishOrder();
    }
}
