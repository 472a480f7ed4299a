/*
 * Shows a summary of one unpaid order and lets the user act on it. setData stores the Callback and
 * order id. On every show, onStart calls loadOrder, which asks OrderPresenter for the order;
 * showOrder then prints the route, time and amount. applyCoupon may replace the amount with the
 * server's coupon price, and clickView passes each button to the Callback using whatever state has
 * loaded so far. setData must run before the dialog is shown, because loadOrder uses both callback
 * and orderId.
 */
package com.brisalor.user.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.bean.OrderPayItemList;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.module.PayInfo;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.DateUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.BaseDialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * Shown on the home screen when an order is still unpaid. Each time it is shown it loads the order
 * (route, time, amount; the first usable coupon is applied as on the balance screen) and offers:
 * pay, fee detail, complain and customer service, each handed to the Callback.
 */
public class HomeOrderPayTipDialog extends BaseDialog {

    private TextView tv_pay_tip_time;
    private TextView tv_pay_tip_start;
    private TextView tv_pay_tip_end;
    private TextView tv_pay_tip_amount;
    private TextView tv_pay_tip_coupon;

    private Callback callback;
    private String orderId;
    private OrderInfo orderInfo;
    private String payType = "";
    /**
     * Stays empty unless the coupon request succeeds, and is reset on every load, so toPayOrder
     * never gets a coupon from an earlier load.
     */
    private String couponId = "";
    /** The order's amount before any coupon. */
    private double payAmount;
    /** What is left to pay once the coupon is taken off. */
    private double realAmount;
    /**
     * Enterprise-pay flag and amount as OrderPresenter reports them; they pass unchanged to
     * toPayOrder.
     */
    private int enterpriseUseable;
    private String enterprisePayAmount;

    public HomeOrderPayTipDialog(Context context) {
        super(context, null);
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        // 85% of the screen width: on a 1080 px wide screen the dialog is 918 px wide.
        return (int) (dm.widthPixels * 0.85f);
    }

    @Override
    protected int getHeight(DisplayMetrics dm) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_home_order_pay_tip;
    }

    /**
     * Sets the unpaid order and who handles the actions. The order is (re)loaded whenever the
     * dialog is shown, and at once if it is showing already.
     */
    public void setData(Callback callback, String orderId) {
        this.callback = callback;
        this.orderId = orderId;
        // Before the first show, onStart does the load; this branch covers a dialog that is
        // already on screen and gets a new order.
        if (isShowing()) {
            loadOrder();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_pay_tip_time = findViewById(R.id.tv_pay_tip_time);
        tv_pay_tip_start = findViewById(R.id.tv_pay_tip_start);
        tv_pay_tip_end = findViewById(R.id.tv_pay_tip_end);
        tv_pay_tip_amount = findViewById(R.id.tv_pay_tip_amount);
        tv_pay_tip_coupon = findViewById(R.id.tv_pay_tip_coupon);
        // The four buttons share clickView, which tells them apart by view id.
        for (int id : new int[]{R.id.tv_pay_tip_pay, R.id.tv_pay_tip_detail, R.id.tv_pay_tip_complain, R.id.tv_pay_tip_service}) {
            findViewById(id).setOnClickListener(this::clickView);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so reopening the dialog always fetches the order again.
        loadOrder();
    }

    private void loadOrder() {
        // Cleared before the request, so Pay and Complain refuse to act while it is in flight
        // instead of using the previous order.
        orderInfo = null;
        couponId = "";
        // OrderPresenter drives the loading indicator through this callback, which forwards
        // showLoading and dismissLoading to the dialog's Callback.
        new OrderPresenter().getOrderInfo(orderId, "", new OrderPresenter.OrderInfoCallBack() {
            @Override
            public void loading() {
                callback.showLoading();
            }

            @Override
            public void dismissLoading() {
                callback.dismissLoading();
            }

            @Override
            public void gainOrderStr(String result, int useable, String availableBalance, List<OrderPayItemList> payItems,
                                     OrderInfo info, PayInfo payInfo, List<CouponData.CouponItemBean> coupons) {
                // OrderPresenter keeps the order's default pay way, as on the balance screen
                payType = SpUtils.getKeyValue("defaultPayWay");
                enterpriseUseable = useable;
                enterprisePayAmount = availableBalance;
                orderInfo = info;
                // If info or payInfo is missing, the views keep their earlier text, but orderInfo
                // is still replaced, possibly with null, which makes Pay show its waiting toast.
                if (info != null && payInfo != null) {
                    showOrder(payItems, payInfo, coupons);
                }
            }
        });
    }

    private void showOrder(List<OrderPayItemList> payItems, PayInfo payInfo, List<CouponData.CouponItemBean> coupons) {
        // A start time of 0 is treated as "not started", so the appointment time is shown instead.
        long time = orderInfo.getStart_time() == 0 ? orderInfo.getAppointment_time() : orderInfo.getStart_time();
        tv_pay_tip_time.setText(DateUtils.formatTime(time, "MM月dd日 HH:mm"));
        tv_pay_tip_start.setText(orderInfo.getStart_poinit());
        tv_pay_tip_end.setText(orderInfo.getEnd_point());
        payAmount = payInfo.getPay_amount();
        // Both amounts start equal, and only a successful coupon reply lowers realAmount, so
        // without a coupon toPayOrder gets the same value twice.
        realAmount = payInfo.getPay_amount();
        tv_pay_tip_amount.setText(AppUtils.formatMoney(realAmount) + "元");
        // This text stays when there is no coupon or the coupon request fails.
        tv_pay_tip_coupon.setText("暂无可用优惠券");

        // As on the balance screen: an order not yet settled (status below 25) takes the first
        // usable coupon, and the server works out the price with it and the surcharge (type "2").
        if (orderInfo.getOrder_status() < 25 && coupons != null && !coupons.isEmpty()) {
            double surcharge = 0;
            if (payItems != null) {
                for (OrderPayItemList item : payItems) {
                    if ("2".equals(item.getType())) {
                        // The first item of type "2" is used, and its value must be a numeric
                        // string; with no such item the surcharge sent is 0.
                        surcharge = Double.parseDouble(item.getValue());
                        break;
                    }
                }
            }
            // Only the first coupon in the list is tried, and order_amount, not pay_amount, is
            // sent as the base. With an order amount of 30 and a surcharge of 5, the server gets
            // amount "30.0" and plusAmount "5.0" and returns the price to show.
            applyCoupon(coupons.get(0).getId(), payInfo.getOrder_amount(), surcharge);
        }
    }

    private void applyCoupon(String id, double orderAmount, double surcharge) {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("couponId", id);
        param.put("amount", String.valueOf(orderAmount));
        param.put("plusAmount", String.valueOf(surcharge));
        VolleyRequestUtil.RequestPost(getContext(), "https://app.example/rest/api/user/getCouponInfoForPay", "", param, new VolleyListenerInterface(getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                // An errorCode of 0 with a data object is the only success case. Any other reply,
                // like onMyError, leaves the full amount shown and couponId empty.
                if (result.optInt("errorCode") == 0 && result.optJSONObject("data") != null) {
                    couponId = id;
                    realAmount = result.optJSONObject("data").optDouble("payAmount");
                    tv_pay_tip_amount.setText(AppUtils.formatMoney(realAmount) + "元");
                    tv_pay_tip_coupon.setText("优惠券 -" + AppUtils.formatMoney(result.optJSONObject("data").optDouble("discount")) + "元");
                }
            }

            @Override
            public void onMyError(VolleyError error) {
            }
        });
    }

    private void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_tip_pay:
                // Pay needs the loaded order; a tap before loadOrder finishes only shows a toast.
                if (orderInfo == null) {
                    ToastHelper.showToast("订单信息加载中，请稍后");
                    return;
                }
                dismiss();
                // tripBalanceTag is always passed empty from this dialog.
                callback.toPayOrder(payType, couponId, "", payAmount, realAmount, orderInfo, enterpriseUseable, enterprisePayAmount);
                break;
            case R.id.tv_pay_tip_detail:
                // Detail needs only orderId, so it works even before the order has loaded.
                dismiss();
                callback.seeDetail(orderId);
                break;
            case R.id.tv_pay_tip_complain:
                // A tap before the order loads is ignored without a message.
                if (orderInfo == null) {
                    return;
                }
                // As on the balance screen: only an order not complained about yet opens the form.
                switch (orderInfo.getComplaintStatus()) {
                    // Status 0 is the only case that closes the dialog. Cases 1 to 3 keep it open
                    // with a toast, and any other value does nothing.
                    case 0:
                        dismiss();
                        callback.toCompaint(orderInfo);
                        break;
                    case 1:
                        ToastHelper.showToast("您已投诉该订单，正在受理...");
                        break;
                    case 2:
                        ToastHelper.showToast("您对该订单的投诉已被受理，请您耐心等待解决结果。");
                        break;
                    case 3:
                        ToastHelper.showToast("您对该订单的投诉已解决。");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_pay_tip_service:
                // Customer service is the only action that leaves the dialog open.
                callback.toContactServer();
                break;
            default:
                break;
        }
    }

    public interface Callback {
        void seeDetail(String orderId);

        void toContactServer();

        void toCompaint(OrderInfo info);

        /**
         * payAmount is the order amount, realAmount what is left to pay after the coupon (couponId,
         * empty without one); useable and amount are the enterprise-pay flag and amount.
         */
        void toPayOrder(String payType, String couponId, String tripBalanceTag, double payAmount, double realAmount, OrderInfo orderInfo, int useable, String amount);

        void showLoading();

        void dismissLoading();
    }
}
