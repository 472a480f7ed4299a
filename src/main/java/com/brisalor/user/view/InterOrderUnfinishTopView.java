/*
 * Banner that shows the user's unfinished order of a requested type, or hides itself when there is
 * none. checkOrder stores the caller's Callback and the type, then asks OrderShowPresenter to look
 * up orders. The presenter replies through getAllOrder, which either fills in the state, route and
 * time and calls hasUnFinishOrder, or calls noUnFinishOrder. A reply whose type is not the last
 * type requested hides the banner. Tapping the banner after an order has been found asks the
 * callback to open that order's travel page.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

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

public class InterOrderUnfinishTopView extends RelativeLayout implements OrderShowPresenter.Callback {

    private OrderShowPresenter orderShowPresenter;

    AppCompatTextView order_state;
    AppCompatTextView time;
    AppCompatTextView from_to;
    View img;
    AppCompatTextView tip;
    private Callback callback;
    /**
     * Type of the last checkOrder request, compared by identity with the type the presenter sends
     * back.
     */
    private Enum currentType;

    public enum TYPE {
        INTER, ABOUT, ONE_KEY_ORDER, AIR_PLAN, FEED_STATION, ALL, ALL_ABOUT
    }

    private Intent trackServiceIntent;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void hasUnFinishOrder(String orderId, int orderStatus, int type);

        void noUnFinishOrder();

        void toTravelPage(String orderId);
    }

    private String orderId;
    private OrderPresenter orderPresenter;


    public InterOrderUnfinishTopView(Context context) {
        super(context);
        init(context);
    }

    public InterOrderUnfinishTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InterOrderUnfinishTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Requires time to sit inside a ConstraintLayout, or the cast throws; the margin is given in
     * dp, converted to pixels, and written into the existing params object.
     */
    public void setBottomMargin(float bottomMargin) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) time.getLayoutParams();
        layoutParams.bottomMargin = AppUtils.dip2px(time.getContext(), bottomMargin);
    }

    private void init(Context context) {
        // In the layout editor preview nothing is inflated, and the child view fields stay null.
        if (isInEditMode()) return;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_inter_city_2_unfinish, this, true);
        order_state = view.findViewById(R.id.order_state);
        time = view.findViewById(R.id.time);
        from_to = view.findViewById(R.id.from_to);
        img = view.findViewById(R.id.img);
        tip = view.findViewById(R.id.tip);
        orderShowPresenter = new OrderShowPresenter(this);
        orderPresenter = new OrderPresenter();
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转详情
                if (!TextUtils.isEmpty(orderId)) {
                    callback.toTravelPage(orderId);
                }
            }
        });
    }

    public OrderAll.Order getTempOrder() {
        return tempOrder;
    }

    private OrderAll.Order tempOrder;

    //查询订单
    public void checkOrder(Enum currentType, Callback callback) {
        ILog.p("OrderUnfinishTopView_checkOrder: " + currentType);
        // Any earlier callback is replaced, and the type is stored before the lookup so that
        // getAllOrder can compare the reply against it.
        setCallback(callback);
        this.currentType = currentType;
        orderShowPresenter.checkOrder(currentType);
    }

    public void setOrderState(String states) {
        order_state.setText(states);
    }

    public void setTime(String time) {
        this.time.setText(time);
    }

    public void setFromTo(String from, String to) {
        this.from_to.setText(String.format("%s%s%s", from, " \u21c0 ", to));
    }

    /**
     * Shows the banner with its state, time and route rows and the reminder tip, then forwards to
     * the callback if one is set.
     */
    private void hasUnFinishOrder(String orderId, int orderStatus, int type) {
        setVisibility(VISIBLE);
        img.setVisibility(VISIBLE);
        tip.setVisibility(VISIBLE);
        tip.setText("订单提醒");
        setVisible(VISIBLE);
        if (callback != null) {
            callback.hasUnFinishOrder(orderId, orderStatus, type);
        }
    }

    /**
     * Hides the order rows and the whole banner, then notifies the callback if one is set.
     */
    private void noUnFinishOrder() {
        img.setVisibility(VISIBLE);
        tip.setVisibility(VISIBLE);
        tip.setText("欢迎使用示例约车");
        setVisible(GONE);
        setVisibility(GONE);
        if (callback != null) {
            callback.noUnFinishOrder();
        }
    }


    private void setVisible(int v) {
        order_state.setVisibility(v);
        time.setVisibility(v);
        from_to.setVisibility(v);
    }


    @Override
    public void showUnPayInterOrder(OrderAll.Order unpayOrder) {

    }

    @Override
    public void showUnPayOrder(OrderAll.Order unpayOrder) {

    }

    @Override
    public void getAllOrder(OrderAll.Order unFinishOrder, List<OrderAll.Order> all_order, Enum type) {
        ILog.p("getAllOrder type " + type + " currentType " + currentType);
        // A null order, or a reply for a type other than currentType, clears the banner; for
        // example, a reply to an older request arriving after checkOrder switched types.
        if (unFinishOrder == null || type != currentType) {
            noUnFinishOrder();
            return;
        }
        if (type.equals(currentType)) {
            tempOrder = unFinishOrder;
            orderId = unFinishOrder.getId();
            // The status string is parsed as an int, so a non-numeric status throws
            // NumberFormatException before the banner is shown, with tempOrder and orderId already
            // set.
            hasUnFinishOrder(unFinishOrder.getId(), Integer.parseInt(unFinishOrder.getOrderStatus()), unFinishOrder.getOrderType());
            setOrderState(unFinishOrder.getOrderStatusStr());
            String toStr = unFinishOrder.getEndAddress();
            // An empty end address is shown as the to-be-decided placeholder.
            if (TextUtils.isEmpty(toStr)) {
                toStr = "待定";
            }
            setFromTo(unFinishOrder.getStartAddress(), toStr);
            String date = unFinishOrder.getDateStr();
            date = compareToday(date);
            setTime(date + " " + unFinishOrder.getTimeStr());
        }
    }

    /**
     * Compares the order's date string with today's date formatted as MM月dd日, so getDateStr() must
     * use the same pattern for 今天 to replace it; any other string is returned unchanged.
     */
    private String compareToday(String date) {
        long now = Calendar.getInstance().getTimeInMillis();
        String today = TimeUtils.getTime(now, "MM月dd日");
        if (date.equals(today)) {
            return "今天 ";
        }
        return date;
    }

    private String getTimeShowStr(long time) {
        StringBuffer sb = new StringBuffer();
        if (TimeUtils.isToday(time)) {
            sb.append("今天 ");
            sb.append(TimeUtils.getTime(time, "HH:mm"));
        } else {
            sb.append(TimeUtils.getTime(time, "MM月dd日 HH:mm"));
        }
        return sb.toString();
    }

    public Enum getCurrentType() {
        return currentType;
    }


    /**
     * Stops the service only when trackServiceIntent is non-null.
     */
    public void destroy() {
        if (null != trackServiceIntent) {
            LocationApplication.getInstance().stopService(trackServiceIntent);
        }
    }

}
