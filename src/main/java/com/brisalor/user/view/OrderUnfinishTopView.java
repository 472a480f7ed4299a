/*
 * A header view that shows whether the user has an unfinished order of a given type. checkOrder
 * records the type and callback, then asks OrderShowPresenter to look the order up, and the
 * presenter reports back through getAllOrder. A result carrying an order of the last requested
 * type shows its state, route and time, stores the order and its id, and is forwarded to
 * Callback.hasUnFinishOrder. Any other result shows a welcome tip, hides the order details and
 * calls Callback.noUnFinishOrder. Tapping the view, once an order id is stored, passes that id to
 * Callback.toTravelPage.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.OrderShowPresenter;
import com.brisalor.user.activity.home.OrderPresenter;
import com.brisalor.user.activity.intercity.bean.OrderAll;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.TimeUtils;

import java.util.Calendar;
import java.util.List;

public class OrderUnfinishTopView extends RelativeLayout implements OrderShowPresenter.Callback {

    AppCompatTextView order_state;
    AppCompatTextView time;
    AppCompatTextView from_to;
    View img;
    AppCompatTextView tip;
    private OrderShowPresenter orderShowPresenter;
    private OrderPresenter orderPresenter;
    /**
     * Set only when getAllOrder shows an order. A later result without an order leaves both this
     * and orderId as they were.
     */
    private OrderAll.Order tempOrder;
    private String orderId;
    /**
     * The type from the last checkOrder call, compared with the type of each presenter result.
     */
    private Enum currentType;
    private Intent trackServiceIntent;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public OrderUnfinishTopView(Context context) {
        super(context);
        init(context);
    }

    public OrderUnfinishTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderUnfinishTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setTimeMargin(float marginBottom, float marginTop) {
        // The cast requires time to sit in a ConstraintLayout, or it throws. The margins arrive in
        // dp and are converted to pixels for the screen density.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) time.getLayoutParams();
        layoutParams.bottomMargin = AppUtils.dip2px(time.getContext(), marginBottom);
        layoutParams.topMargin = AppUtils.dip2px(time.getContext(), marginTop);
    }

    private void init(Context context) {
        if (isInEditMode()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_about_car_unfinish, this, true);
        order_state = view.findViewById(R.id.order_state);
        time = view.findViewById(R.id.time);
        from_to = view.findViewById(R.id.from_to);
        img = view.findViewById(R.id.img);
        tip = view.findViewById(R.id.tip);

        orderShowPresenter = new OrderShowPresenter(this);
        orderPresenter = new OrderPresenter();
        // The whole view is clickable, but a tap does nothing until getAllOrder has stored an
        // order id.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(orderId)) {
                    callback.toTravelPage(orderId);
                }
            }
        });
    }

    public OrderAll.Order getTempOrder() {
        return tempOrder;
    }

    public void checkOrder(Enum type, Callback callback) {
        ILog.p("OrderUnfinishTopView_checkOrder: " + type);
        // The callback is stored before the presenter is asked, so it is in place whenever the
        // presenter reports back.
        setCallback(callback);
        currentType = type;
        orderShowPresenter.checkOrder(type);
    }

    public void setOrderState(String state) {
        order_state.setText(state);
    }

    public void setTime(String time) {
        OrderUnfinishTopView.this.time.setVisibility(VISIBLE);
        this.time.setText(time);
    }

    public void setFromTo(String from, String to) {
        from_to.setVisibility(VISIBLE);
        // Joins the two addresses with an arrow; for example, "A" and "B" give "A ⇀ B".
        from_to.setText(String.format("%s%s%s", from, " ⇀ ", to));
    }

    private void hasUnFinishOrder(String orderId, int status, int tripType) {
        setVisibility(VISIBLE);
        this.img.setVisibility(VISIBLE);
        tip.setVisibility(VISIBLE);
        tip.setText("订单提醒");
        // setVisible changes only the state, time and route views, while setVisibility above
        // changes the whole header.
        setVisible(VISIBLE);
        if (callback != null) {
            callback.hasUnFinishOrder(orderId, status, tripType);
        }
    }

    private void noUnFinishOrder() {
        this.img.setVisibility(VISIBLE);
        tip.setVisibility(VISIBLE);
        tip.setText("欢迎使用云帆约车");
        // INVISIBLE keeps the space of the three order views in the layout, unlike GONE.
        // getAllOrder then hides time with GONE as well.
        setVisible(INVISIBLE);
        setVisibility(VISIBLE);
        if (callback != null) {
            callback.noUnFinishOrder();
        }
    }

    private void setVisible(int show) {
        order_state.setVisibility(show);
        time.setVisibility(show);
        from_to.setVisibility(show);
    }

    public interface Callback {
        void hasUnFinishOrder(String orderId, int status, int tripType);

        void noUnFinishOrder();

        void toTravelPage(String orderId);
    }

    //getAllOrder/showUnPayInterOrder/showUnPayOrder

    @Override
    public void getAllOrder(OrderAll.Order order, List<OrderAll.Order> list, Enum type) {
        ILog.p("getAllOrder type " + type + " currentType " + currentType);
        // A result for another type, or one with no order, takes the no-order branch below rather
        // than being dropped.
        if (order != null && type == currentType) {
            if (type.equals(currentType)) {
                this.tempOrder = order;
                orderId = order.getId();
                hasUnFinishOrder(order.getId(),
                        Integer.parseInt(order.getOrderStatus()), order.getOrderType());
                setOrderState(order.getOrderStatusStr());
                String endAddress = order.getEndAddress();
                // An order without an end address shows a fixed placeholder text in its place.
                setFromTo(order.getStartAddress(), TextUtils.isEmpty(endAddress) ? "待定" : endAddress);
                // If the order's date string equals today's date formatted below, it is replaced
                // by a today prefix; otherwise it is shown as given.
                String time = compareToday(order.getDateStr());
                setTime(time + " " + order.getTimeStr());
                // Margins are added only while the time is shown; the else branch resets them to
                // zero.
                setTimeMargin(30, 15);
            }
        } else {
            noUnFinishOrder();
            setTimeMargin(0, 0);//默认不要加
            this.time.setVisibility(GONE);
        }
    }

    /**
     * 和今天比较
     */
    private String compareToday(String da) {
        // Today's date is compared as text, so only an order date written in exactly this pattern
        // counts as today.
        String s = TimeUtils.getTime(Calendar.getInstance().getTimeInMillis(), "MM月dd日");
        if (da.equals(s)) {
            return "今天 ";
        }
        return da;
    }

    /**
     * Formats a time in milliseconds as a today prefix plus HH:mm, or as month, day and HH:mm for
     * any other day.
     */
    private String getTimeShowStr(long time) {
        StringBuffer timeShowStr = new StringBuffer();
        if (TimeUtils.isToday(time)) {
            timeShowStr.append("今天 ");
            timeShowStr.append(TimeUtils.getTime(time, "HH:mm"));
        } else {
            timeShowStr.append(TimeUtils.getTime(time, "MM月dd日 HH:mm"));
        }
        return timeShowStr.toString();
    }

    @Override
    public void showUnPayInterOrder(OrderAll.Order order) {

    }

    @Override
    public void showUnPayOrder(OrderAll.Order order) {

    }

    public Enum getCurrentType() {
        return currentType;
    }

    /**
     * Stops the service only if an intent was stored, using the application instance to stop it.
     */
    public void destroy() {
        if (trackServiceIntent != null) {
            LocationApplication.getInstance().stopService(trackServiceIntent);
        }
    }

    /**
     * The order types checkOrder can be asked for. currentType holds one of them as a plain Enum
     * for comparison with each presenter result.
     */
    public enum TYPE {
        INTER, ABOUT, ONE_KEY_ORDER, AIR_PLAN, FEED_STATION, ALL, ALL_ABOUT
    }
}
