/*
 * Shows the fare settlement for one trip order. It fetches the order named by the "orderId" extra
 * and fills the route, time, price, refund and pay-item views from the response. From there the
 * user can pick a coupon, pay, complain or contact support. The "status" extra (default 20)
 * separates an editable settlement from a read-only cost breakdown. getOrderInfo stores the
 * response and hands it through judgeData to getOrder, which may pick the first coupon and have
 * getCouponInfoForPay recompute payAmount. A coupon chosen in SelectCouponActivity or a finished
 * payment in PayActivity comes back through onActivityResult.
 */
package com.brisalor.user.activity.appointment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.person.coupon.SelectCouponActivity;
import com.brisalor.user.activity.person.feedback.FeedBackActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.OrderPayItemList;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.domain.TshareCarGroup;
import com.brisalor.user.travel.activity.PayActivity;
import com.brisalor.user.travel.activity.ServiceCallBack;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.module.PayInfo;
import com.brisalor.user.travel.view.SimpleBottom;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.PerFormUtil;
import com.brisalor.user.util.PermissionUtil;
import com.brisalor.user.util.TimeUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.ConnectServer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TripBalanceActivity extends BaseActivity {
    /**
     * Request code for PayActivity. The coupon picker uses the literal 100 instead, and
     * onActivityResult tells the two apart by this value.
     */
    private int REQUEST_CODE_PAY = 10001;
    private Context mContext;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    /**
     * pay_ and order_ are filled by getOrder and stay null until the order request has succeeded
     * and parsed.
     */
    private PayInfo pay_ = null;
    protected OrderInfo order_ = null;
    /**
     * Holds the whole successful getOrderInfo response. judgeData reads it to decide whether
     * getOrder can run.
     */
    private JSONObject orderInfoResult;
    @BindView(R.id.img_coupon)
    ImageView img_coupon;
    @BindView(R.id.text_button)
    AppCompatTextView text_button;
    @BindView(R.id.text_compaint)
    AppCompatTextView text_compaint;
    @BindView(R.id.text_contact)
    AppCompatTextView text_contact;
    @BindView(R.id.text_coupon)
    AppCompatTextView text_coupon;
    @BindView(R.id.text_pay)
    AppCompatTextView text_pay;
    @BindView(R.id.recycle_trip_blance)
    RecyclerView recycle_trip_blance;
    @BindView(R.id.text_end)
    AppCompatTextView text_end;
    @BindView(R.id.text_start)
    AppCompatTextView text_start;
    @BindView(R.id.text_start_time)
    AppCompatTextView text_start_time;
    @BindView(R.id.lay_coupons)
    LinearLayout lay_coupons;

    @BindView(R.id.text_cost)
    AppCompatTextView text_cost;
    @BindView(R.id.text_refund_price_val)
    AppCompatTextView text_refund_price_val;
    @BindView(R.id.lay_refund_price)
    View lay_refund_price;
    @BindView(R.id.lay_change_pirce)
    View lay_change_pirce;
    @BindView(R.id.text_change_price_val)
    AppCompatTextView text_change_price_val;

    /**
     * Amount sent to PayActivity. It comes either from the server's coupon calculation or from
     * pay_.getPay_amount() when no coupon applies.
     */
    private double payAmount;
    protected List<CouponData.CouponItemBean> couponsInfo;
    protected List<OrderPayItemList> orderPayItemLists;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static TripBalanceActivity mInstance;
    @BindView(R.id.contact_service)
    SimpleBottom contact_service;
    /**
     * Starts as an empty bean. It is replaced by the first coupon the server lists or by the one
     * returned from SelectCouponActivity, and its id is sent both to the coupon price request and
     * to PayActivity.
     */
    protected CouponData.CouponItemBean selected_coupon = new CouponData.CouponItemBean();
    /**
     * Value of the first pay item whose type is "2". It is sent as plusAmount when coupon pricing
     * is requested and stays 0.0 when no such item exists.
     */
    private double fjf = 0.0;
    @BindView(R.id.connectService)
    ConnectServer connectService;
    private TshareCarGroup tshareCarGroup;
    /**
     * Same response as orderInfoResult, stored again by getOrder so that priceRule can read
     * restUrl from it.
     */
    private JSONObject result;
    /**
     * Enterprise payment values taken from the order response and passed to PayActivity unchanged.
     * The amount string stays null when the server sends none.
     */
    private int enterpriseUseable;
    private String enterprisePayAmountStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_balance);
        setBlue();
        setTitle("订单结算");
        setNavBtn(R.mipmap.ic_back_black, 0);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        mInstance = this;
        ButterKnife.bind(this);
        initView();
        selected_coupon.setData("0");
        getOrderInfo();
    }

    /**
     * Hands the pay button to PerFormUtil with a random value and a WeakReference to this
     * activity, so the helper does not keep the activity reachable by a strong reference.
     */
    private void autoOrder() {
        PerFormUtil.gainInstance().perClickView(AppUtils.random(), text_button, new WeakReference<>(this));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        switch (titleBar) {
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * Does nothing until getOrder has stored the response. After that it opens CostRulesActivity
     * with the restUrl from the response data.
     */
    @OnClick({R.id.text_rule})
    void priceRule() {
        if (result == null) {
            return;
        }
        Intent toPriceRule = new Intent(this, CostRulesActivity.class);
        toPriceRule.putExtra("restUrl", result.optJSONObject("data").optString("restUrl"));
        startActivity(toPriceRule);
    }

    /**
     * A status above 20 turns the screen into a read-only cost breakdown by hiding the pay button.
     * The default of 20 keeps the settlement title and calls autoOrder.
     */
    private void initView() {
        int status = getIntent().getIntExtra("status", 20);
        if (status > 20) {
            text_button.setVisibility(View.GONE);
            setTitle("费用明细");
        } else {
            setTitle("订单结算");
            autoOrder();
        }
    }

    @OnClick({R.id.img_coupon, R.id.lay_coupons, R.id.text_button, R.id.text_compaint, R.id.text_contact})
    void click(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The coupon picker is blocked for statuses above 20. Otherwise it receives the
            // current coupon list and the selected id, and its answer returns through
            // onActivityResult with request code 100.
            case R.id.lay_coupons:
            case R.id.img_coupon:
                int status = getIntent().getIntExtra("status", 20);
                if (status > 20) {
                    return;
                }
                intent.setClass(this, SelectCouponActivity.class);
                intent.putExtra("list", (Serializable) couponsInfo);
                intent.putExtra("id", selected_coupon != null ? selected_coupon.getId() : "");
                intent.putExtra("type", 2);
                startActivityForResult(intent, 100);
                break;
            case R.id.text_button:
                // Any exception while building the pay intent, for example order_ still being null
                // before the order has loaded, is printed and no screen opens.
                try {
                    intent.setClass(this, PayActivity.class);
                    intent.putExtra("amount", payAmount);
                    intent.putExtra("cancelPay", order_.getCancelPay());
                    intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                    intent.putExtra("order_type2", order_.getOrder_type2());
                    if (order_ != null)
                        intent.putExtra("status", order_.getOrder_status());
                    if (selected_coupon != null)
                        intent.putExtra("coupon_id", selected_coupon.getId());

                    // Both enterprise extras are sent as they stand. Before getOrder runs they are
                    // 0 and null.
                    intent.putExtra("enterpriseUseable", enterpriseUseable);
                    intent.putExtra("enterprisePayAmount", enterprisePayAmountStr);

                    startActivityForResult(intent, REQUEST_CODE_PAY);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.text_compaint:
                // This local order_ hides the field and is read from the "orderInfo" extra, not
                // from the server response. If that extra is missing, the tap does nothing.
                OrderInfo order_ = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
                if (order_ != null) {
                    // Only a complaint status of 0 opens the feedback form. Statuses 1, 2 and 3
                    // show a toast, and any other value does nothing.
                    if (order_.getComplaintStatus() == 0) {
                        intent = new Intent(this, FeedBackActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("order_id", getIntent().getStringExtra("orderId"));
                        intent.putExtra("complainDriver", "1");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);

                        String time;
                        // When the start time is 0, the appointment time is shown instead of the
                        // start time.
                        if (order_.getStart_time() == 0) {
                            time = simpleDateFormat.format(order_.getAppointment_time());
                        } else {
                            time = simpleDateFormat.format(order_.getStart_time());
                        }
                        intent.putExtra("startTime", time);
                        intent.putExtra("startPoint", order_.getStart_poinit());
                        intent.putExtra("endPoint", order_.getEnd_point());
                        intent.putExtra("complainDriver", "1");
                        startActivity(intent);
                    } else if (order_.getComplaintStatus() == 1) {
                        ToastHelper.showToast("您已投诉该订单，正在受理...");
                    } else if (order_.getComplaintStatus() == 2) {
                        ToastHelper.showToast("您对该订单的投诉已被受理，请您耐心等待解决结果。");
                    } else if (order_.getComplaintStatus() == 3) {
                        ToastHelper.showToast("您对该订单的投诉已解决。");
                    }
                }
                break;
            case R.id.text_contact:
                // The callback is set again on every tap, so the support panel's contact action
                // always opens the phone dialog of this activity.
                connectService.setCommonServiceCallBack(new ServiceCallBack() {
                    @Override
                    public void contactService() {
                        showServicePhoneDialog();
                    }
                });
                connectService.setTitle("客服咨询");
                connectService.showView();
                break;
        }
    }

    /**
     * Before Android M the permission is granted at install, so the method returns true. On later
     * versions a missing CALL_PHONE permission shows an explanation, requests it with code 100 and
     * returns false, so the caller stops and the user has to confirm again after granting.
     */
    protected boolean mayRequestContacts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        PermissionUtil.toastPermissionAndReqPermission(new WeakReference<>(this), "拨打电话权限使用说明：\n用于联系客服", new String[]{Manifest.permission.CALL_PHONE}, 100);
        return false;
    }

    private void showServicePhoneDialog() {
        CallBottomDialog callBottomDialog = new CallBottomDialog(this);
        // The dialer opens only after the permission check passes. ACTION_DIAL just fills the
        // number in and leaves the call to the user.
        callBottomDialog.setCallBack((ok) -> {
            if (!mayRequestContacts()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + LocationApplication.server_phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            callBottomDialog.dismiss();
        }).builder(true).hideAll();
        callBottomDialog.setNumber(LocationApplication.server_phone, true);
        callBottomDialog.show();
    }

    /**
     * Asks the server for the price after a coupon. It sends the order id, the coupon id, the
     * order amount and the given extra charge, and on errorCode 0 it updates payAmount and the
     * discount text. With an order amount of 50.0 and fjf of 5.0, amount is sent as "50.0" and
     * plusAmount as "5.0". It returns without a request when there is no coupon or its id is null,
     * and it needs pay_ to have been set by getOrder.
     */
    public void getCouponInfoForPay(double fjf) {
        if (selected_coupon == null) {
            return;
        }
        if (selected_coupon.getId() == null) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("orderId", getIntent().getStringExtra("orderId"));
        param.put("couponId", selected_coupon.getId());
        param.put("amount", String.valueOf(pay_.getOrder_amount()));
        param.put("plusAmount", String.valueOf(fjf));
        VolleyRequestUtil.RequestPost(this, "https://app.example/rest/api/user/getCouponInfoForPay", "", param, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                // A nonzero errorCode only shows the server message. payAmount and the labels keep
                // their previous values.
                if (result.optInt("errorCode") == 0) {
                    payAmount = result.optJSONObject("data").optDouble("payAmount");
                    text_pay.setText(AppUtils.formatMoney(payAmount));
                    text_coupon.setText("-" + AppUtils.formatMoney(result.optJSONObject("data").optDouble("discount")) + "元");
                } else {
                    ToastHelper.showToast(result.optString("message"));
                }
            }

            // Network errors are ignored, which leaves payAmount as it was before the request.
            @Override
            public void onMyError(VolleyError error) {

            }
        });
    }

    /**
     * getOrder runs only once a successful response has been stored.
     */
    private void judgeData() {
        if (orderInfoResult != null) {
            getOrder(orderInfoResult);
        }
    }

    /**
     * A nonzero errorCode is dropped without any message, so the screen keeps its empty layout.
     * The loading indicator is dismissed on both success and error.
     */
    private void getOrderInfo() {
        loading();
        HashMap<String, String> param = new HashMap<>();
        param.put("orderId", getIntent().getStringExtra("orderId"));
        VolleyRequestUtil.RequestPost(this, "https://app.example/rest/api/travel/mobile/getOrderInfo", "", param, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                dismissLoading();
                try {
                    int code = result.getInt("errorCode");
                    if (code == 0) {
                        orderInfoResult = result;
                        try {
                            // tabCarGroup is optional in the response and is parsed only when it
                            // is present.
                            if (orderInfoResult.getJSONObject("data").has("tabCarGroup")) {
                                tshareCarGroup = new Gson().fromJson(result.getJSONObject("data").getString("tabCarGroup"), TshareCarGroup.class);
                            }
                            judgeData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                dismissLoading();
            }
        });
    }

    /**
     * getString throws when tabPay, tabOrder or orderPayItemList is missing. The catch then skips
     * everything after that point, but this.result has already been stored, so the price rule link
     * still works.
     */
    private void getOrder(JSONObject result) {
        try {
            this.result = result;
            JSONObject data = result.getJSONObject("data");
            String pay = data.getString("tabPay");
            String order = data.getString("tabOrder");
            String payItems = data.getString("orderPayItemList");
            enterpriseUseable = result.getJSONObject("data").optInt("enterpriseUseable");

            // The enterprise amount is formatted only when the server sends a non-empty value.
            // Otherwise the string keeps its previous value.
            if (!TextUtils.isEmpty(result.getJSONObject("data").optString("enterprisePayAmount"))) {
                enterprisePayAmountStr = AppUtils.setDouble(result.getJSONObject("data").optString("enterprisePayAmount"));
            }

            orderPayItemLists = new Gson().fromJson(payItems, new TypeToken<List<OrderPayItemList>>() {
            }.getType());
            order_ = new Gson().fromJson(order, OrderInfo.class);
            pay_ = new Gson().fromJson(pay, PayInfo.class);
            if (order_ != null) {
                text_start.setText(order_.getStart_poinit());
                text_end.setText(order_.getEnd_point());
                // The start is shown as month and day with the time, and the end only as HH:mm,
                // joined by " - ".
                text_start_time.setText(simpleDateFormat.format(new Date(order_.getStart_time())) + " - " + TimeUtils.getTime(order_.getEnd_time(), "HH:mm"));
                // The refund row is shown only when refundStatus is 1.
                if (order_.getRefundStatus() == 1) {
                    text_refund_price_val.setText(AppUtils.formatMoney(order_.getRefundMoney()) + "元");
                    lay_refund_price.setVisibility(View.VISIBLE);
                } else {
                    lay_refund_price.setVisibility(View.GONE);
                }
            }
            if (pay_ != null) {
//                "changePriceFlag":空 --不显示，有值显示
                if (TextUtils.isEmpty(pay_.getChangePriceFlag())) {
                    lay_change_pirce.setVisibility(View.GONE);
                } else {
                    lay_change_pirce.setVisibility(View.VISIBLE);
                    // The row shows the amount before the price change, while text_cost below
                    // shows the current order amount.
                    text_change_price_val.setText(AppUtils.formatMoney(pay_.getOld_order_amount()) + "元");
                }

                text_cost.setText(AppUtils.setDouble(String.valueOf(pay_.getOrder_amount())) + "元");
            }
            if (payItems != null) {
                TripBalanceAdapter adapter = new TripBalanceAdapter(orderPayItemLists, getApplicationContext());
                AppUtils appUtils = new AppUtils();
                appUtils.setRecycler(adapter, recycle_trip_blance, 1, 0, -1);
                // The loop stops at the first type "2" item, so any later items of that type do
                // not change fjf.
                for (int i = 0; i < orderPayItemLists.size(); i++) {
                    if (orderPayItemLists.get(i).getType().equals("2")) {//附加费
                        fjf = Double.parseDouble(orderPayItemLists.get(i).getValue());
                        break;
                    }
                }
            }

            // Gson returns null when tabCouponList is missing or empty. The null check below
            // covers that case.
            couponsInfo = new Gson().fromJson(result.optJSONObject("data").optString("tabCouponList"), new TypeToken<List<CouponData.CouponItemBean>>() {
            }.getType());
            // Status decides the coupon area. Below 25, the first coupon is auto-selected and
            // priced by the server, or pay_amount is used when there are no coupons. From 25 to
            // 35, the stored order amount and discount are shown and the arrow is hidden. Above
            // 35, only the arrow is hidden. For example, status 30 shows the stored discount and
            // cannot change it.
            if (getIntent().getIntExtra("status", 20) <= 35) {
                if (getIntent().getIntExtra("status", 20) < 25) {
                    if (couponsInfo != null && couponsInfo.size() > 0) {
                        img_coupon.setVisibility(View.VISIBLE);
                        selected_coupon = couponsInfo.get(0);
                        // fjf has already been filled by the loop above, so the surcharge is part
                        // of this first coupon calculation.
                        getCouponInfoForPay(fjf);
                    } else {
                        text_coupon.setText("暂无可用优惠券");
                        img_coupon.setVisibility(View.VISIBLE);
                        payAmount = pay_.getPay_amount();
                        text_pay.setText(AppUtils.formatMoney(pay_.getPay_amount()));
                    }
                } else {
                    if (pay_ != null) {
                        payAmount = pay_.getPay_amount();
                        text_pay.setText(AppUtils.formatMoney(pay_.getOrder_amount()));
                        img_coupon.setVisibility(View.GONE);
                        text_cost.setText(AppUtils.setDouble(String.valueOf(pay_.getOrder_amount())) + "元");
                        text_coupon.setText("-" + pay_.getDiscount() + "元");
                    }
                }
            } else {
                img_coupon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A successful payment hides the pay button and finishes with RESULT_OK for TravelActivity2_3.
     * showPayPendingView is copied only when PayActivity set it. The coupon branch (request code
     * 100) does not check resultCode and needs returned data holding a "coupon".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PAY && resultCode == Activity.RESULT_OK) {
            text_button.setVisibility(View.GONE);
            setTitle("费用明细");
            Intent intent = new Intent(this, TravelActivity2_3.class);
            if (data != null && data.hasExtra("showPayPendingView")) {
                boolean showPayPendingView = data.getBooleanExtra("showPayPendingView", false);
                intent.putExtra("showPayPendingView", showPayPendingView);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (requestCode == 100) {
            if (data != null) {
                if (data.getSerializableExtra("coupon") != null) {
                    selected_coupon = (CouponData.CouponItemBean) data.getSerializableExtra("coupon");
                    // An empty coupon id means "no coupon". In that case the discount is shown as
                    // zero and payAmount falls back to pay_amount without a server call.
                    if (TextUtils.isEmpty(selected_coupon.getId())) {
                        text_coupon.setText("-" + AppUtils.formatMoney(0.0) + "元");
                        payAmount = pay_.getPay_amount();
                        text_pay.setText(AppUtils.formatMoney(pay_.getPay_amount()));
                    } else {
                        getCouponInfoForPay(fjf);
                    }
                }
            }
        }
    }
}
