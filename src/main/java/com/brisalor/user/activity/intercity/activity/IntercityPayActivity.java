/*
 * Lets a passenger pay an intercity order by Alipay, WeChat, account balance or enterprise
 * account, then opens the trip screen for that order. onCreate reads the order id and amount from
 * the intent, and onResume refreshes the balance (answered in getUserInfo) and the order detail
 * (which decides whether enterprise pay is offered). Taps on the method rows set the shared
 * `check` field and redraw the radio icons. The pay button runs doRealPay, which posts the
 * payOrder request and, from the server's reply, launches a payment SDK or finishes at once.
 * Results come back through mHandler or two EventBus subscriptions, and every success ends in
 * goToFinish.
 */
package com.brisalor.user.activity.intercity.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.bean.BaseStatus;
import com.brisalor.user.activity.intercity.bean.enventBus.InterCityPayBean;
import com.brisalor.user.activity.intercity.utils.DoubleUtils;
import com.brisalor.user.activity.person.PersonPresenter;
import com.brisalor.user.activity.person.RechargeActivity;
import com.brisalor.user.activity.person.RecordingPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.AliPayResultBean;
import com.brisalor.user.bean.PayResult;
import com.brisalor.user.travel.activity.ServiceCallBack;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.module.InterPassengerOrderDetailGen2;
import com.brisalor.user.travel.netty.module.Constants;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.PayUtil;
import com.brisalor.user.util.PermissionUtil;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.util.WX_Pay;
import com.brisalor.user.util.eventbus.EventMessage;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.ConnectServer;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class IntercityPayActivity extends BaseActivity implements PersonPresenter.InfoCallback {
    @BindView(R.id.btn_pay)
    Button btn_pay;

    @BindView(R.id.tv_over_pay)
    AppCompatTextView tv_over_pay;

    @BindView(R.id.tv_company_pay)
    AppCompatTextView tv_company_pay;

    @BindView(R.id.tv_chargeValue)
    AppCompatTextView tv_chargeValue;

    @BindView(R.id.iv_iv_overchoose)
    ImageView iv_iv_overchoose;

    @BindView(R.id.iv_iv_compay_choose)
    ImageView iv_iv_compay_choose;

    @BindView(R.id.rl_over)
    ViewGroup rl_over;

    @BindView(R.id.rl_company_pay)
    View rl_company_pay;

    @BindView(R.id.over_tip1)
    View over_tip1;

    @BindView(R.id.over_tip1_1)
    View over_tip1_1;

    @BindView(R.id.over_tip1_2)
    View over_tip1_2;

    @BindView(R.id.over_tip2)
    View over_tip2;

    @BindView(R.id.compay_tip)
    AppCompatTextView compay_tip;

    @BindView(R.id.cb_ali_pay)
    ImageView cb_ali_pay;

    @BindView(R.id.cb_wx_pay)
    ImageView cb_wx_pay;
    @BindView(R.id.connectService)
    ConnectServer connectService;

    /**
     * Read from the launching intent; an empty or null value stops doRealPay before any request is
     * sent.
     */
    private String orderId = "";
    /**
     * Order total shown on screen and sent as payAmount; zero is treated as an already paid order
     * once the server accepts the request.
     */
    private double money;
    private PersonPresenter personPresenter;
    private RecordingPresenter recordingPresenter;
    private PermissionUtil permissionUtil;
    private PayUtil payUtil;
    private Inter2_4TravelPresenter inter2_4TravelPresenter;
    /**
     * Snapshot of the method sent in the last payOrder request ("1" to "4"), so the asynchronous
     * success callback branches on what was actually submitted even if `check` has changed since.
     */
    private String payIndex = "2";
    /**
     * Stays empty until the order detail arrives and enterprise pay is usable, so choosing the
     * enterprise row before then shows an empty amount.
     */
    String enterprisePayAmount = "";

    /**
     * Tag that marks Alipay SDK results posted to mHandler from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Request code passed with the CALL_PHONE permission request raised from the customer service
     * dialog.
     */
    private int MY_PERMISSION_REQUEST_CALL_PHONE;
    private int REQUEST_CALL = 100;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        // Code 1001 carries an AliPayResultBean; only errCode "0000" counts as success, and any
        // other code is logged and the user stays on this screen to retry.
        if (event.getCode() == 1001) {
            AliPayResultBean aliMiniPayCallBack = (AliPayResultBean) event.getData();
            if (aliMiniPayCallBack != null) {
                if (TextUtils.equals(aliMiniPayCallBack.getErrCode(), "0000")) {
                    ToastHelper.showToast("支付成功");
                    goToFinish();
                } else {
                    ToastHelper.showToast("支付失败");
                    LogUtils.i("AliMiniPayResult 支付失败：" + aliMiniPayCallBack.getErrCode());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(InterCityPayBean mIinterCityPayBean) {
        if (mIinterCityPayBean != null) {
            goToFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity no longer receives
        // payment events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercity_pay);
        ButterKnife.bind(this);
        setTitle("订单支付");
        AppManager.getAppManager().addActivity(this);
        // Registered here rather than in onResume so results posted while another app's payment
        // screen is in front are still delivered.
        EventBus.getDefault().register(this);
        setNavBtn(R.mipmap.ic_back_black, "", 0, "");
        setBlue();
        personPresenter = new PersonPresenter(this);
        recordingPresenter = new RecordingPresenter();
        orderId = getIntent().getStringExtra("orderId");
        // The extra defaults to 0 when missing, which doRealPay later treats as a free order on
        // success.
        money = new BigDecimal(DoubleUtils.double2(getIntent().getDoubleExtra("money", 0))).doubleValue();
        tv_chargeValue.setText(DoubleUtils.toDouble(money));
        permissionUtil = new PermissionUtil();
        // Must run after the views are bound; it preselects Alipay to match the default value of
        // `check`.
        initChoice();
        inter2_4TravelPresenter = new Inter2_4TravelPresenter();
    }

    private void setEnterprisePayInfo(InterPassengerOrderDetailGen2 data) {
        // A value of 1 shows the enterprise row with the amount the company will pay; any other
        // value hides it and shows an underlined tip that opens customer service when tapped.
        if (data.getData().getEnterpriseUseable()==1) {
            //显示企业支付信息
            rl_company_pay.setVisibility(View.VISIBLE);
            // The amount is kept as a formatted string because updateImageChoice shows it directly
            // as the charge value when option 4 is chosen.
            enterprisePayAmount = AppUtils.setDouble(String.valueOf(data.getData().getEnterprisePayAmount()));
            tv_company_pay.setText("企业支付" + "（" + enterprisePayAmount + "元）");
            compay_tip.setVisibility(View.GONE);
        } else {
            //不显示企业支付信息
            rl_company_pay.setVisibility(View.GONE);
            compay_tip.setVisibility(View.VISIBLE);
            compay_tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    private void initChoice() {
        check = 2;
        cb_ali_pay.setImageResource(R.drawable.icon_checked_round);
        cb_wx_pay.setImageResource(R.drawable.img_unselected);
        // The balance icon is only reset while the balance row is enabled, so a greyed-out icon
        // set by getUserInfo is not overwritten.
        if (rl_over.isEnabled()) {
            iv_iv_overchoose.setImageResource(R.drawable.img_unselected);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from RechargeActivity refreshes the balance and
        // re-evaluates whether balance pay is allowed.
        personPresenter.getUserInfo();//获取用户余额
        // The order detail is fetched again each resume; a null result leaves the enterprise row
        // as it was.
        inter2_4TravelPresenter.getPassengerOrderDetial(orderId, "IntercityPayActivity", (data, msg) -> { //获取订单详情
            if (data != null) {
                setEnterprisePayInfo(data);
            }
        });
    }

    @Override
    public void getUserInfo(JSONObject response) {
        tv_over_pay.setText(new StringBuffer().append("余额支付（").append(LocationApplication.cash).append("元）").toString());
        if (LocationApplication.cash < money) {
            if (recordingPresenter.isOpenCharge()) {
                //可充值
                rl_over.setVisibility(View.VISIBLE);
                over_tip1.setVisibility(View.VISIBLE);
                over_tip1_1.setVisibility(View.VISIBLE);
                over_tip1_2.setVisibility(View.VISIBLE);
                over_tip2.setVisibility(View.VISIBLE);
            } else {
                //不可充值
                rl_over.setVisibility(View.GONE);
                over_tip1.setVisibility(View.GONE);
                over_tip1_1.setVisibility(View.GONE);
                over_tip1_2.setVisibility(View.GONE);
                over_tip2.setVisibility(View.GONE);
            }
            // Disabling the row keeps updateImageChoice from ever marking it as chosen, although a
            // click can still set `check` to 3.
            rl_over.setEnabled(false);
            iv_iv_overchoose.setImageResource(R.drawable.img_unselected_unable);
        } else {

            rl_over.setVisibility(View.VISIBLE);
            over_tip1.setVisibility(View.GONE);
            over_tip1_1.setVisibility(View.GONE);
            over_tip1_2.setVisibility(View.GONE);
            over_tip2.setVisibility(View.GONE);
            rl_over.setEnabled(true);
            iv_iv_overchoose.setImageResource(R.drawable.img_unselected);
        }

    }

    @Override
    protected void HandleTitleBarEvent(TitleBar bar, View v) {
        // Only the left title button is handled, and it simply closes the screen without paying.
        if (bar.equals(TitleBar.LEFT)) {
            finish();
        }

    }

    /**
     * Chosen payment method: 1 WeChat, 2 Alipay, 3 balance, 4 enterprise. It defaults to Alipay
     * and is read by doRealPay when the pay button is tapped.
     */
    private int check = 2;

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_pay, R.id.lay_pay, R.id.lay_pay_weixin, R.id.rl_over, R.id.rl_company_pay, R.id.over_tip2, R.id.compay_tip})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_company_pay:
                check = 4;
                updateImageChoice(4);
                break;
            case R.id.compay_tip:
                // The callback is installed again on each tap before the service panel is shown,
                // so it always refers to this activity.
                connectService.setCommonServiceCallBack(new ServiceCallBack() {

                    @Override
                    public void contactService() {
                        CallBottomDialog callBottomDialog=new CallBottomDialog(IntercityPayActivity.this);
                        callBottomDialog.setCallBack(dialog -> {
                            // Without CALL_PHONE granted, the user is shown the explanation and
                            // asked for the permission, and the dialer is not opened on this tap;
                            // with it granted, the dialer opens with the service number filled in.
                            if (ContextCompat.checkSelfPermission(IntercityPayActivity.this, Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                PermissionUtil.toastPermissionAndReqPermission(new WeakReference<>(IntercityPayActivity.this),
                                        "拨打电话权限使用说明：\n用于联系客服", new String[]{Manifest.permission.CALL_PHONE},
                                        MY_PERMISSION_REQUEST_CALL_PHONE);
                            } else {
                                Intent intent = new Intent("android.intent.action.DIAL");
                                intent.setData(Uri.parse("tel:" + LocationApplication.server_phone));
                                startActivity(intent);
                            }
                            // The dialog is closed in both branches, whether the dialer opened or
                            // a permission request was made.
                            callBottomDialog.dismiss();
                        }).builder(true).hideAll();
                        callBottomDialog.setNumber(LocationApplication.server_phone,true);
                        callBottomDialog.show();
                    }
                });
                connectService.setTitle("客服咨询");
                connectService.showView();
                break;
            case R.id.btn_pay://支付
                doRealPay();
                break;
            case R.id.rl_over:
                // Selecting balance sets `check` even if the row is disabled; only the icon update
                // is suppressed.
                check = 3;
                updateImageChoice(3);
                break;
            case R.id.lay_pay://支付宝
                check = 2;
                updateImageChoice(2);
                break;
            case R.id.over_tip2:
                toChargePage();//跳转充值界面
                break;
            case R.id.lay_pay_weixin://微信
                check = 1;
                updateImageChoice(1);
                break;
        }
    }

    private void toChargePage() {
        // Opens the recharge screen; the new balance is picked up by the getUserInfo refresh in
        // onResume when the user returns.
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);
    }

    /**
     * Redraws all four radio icons so exactly one shows as checked, and switches the charge text
     * between the enterprise amount (option 4) and the order total (any other option).
     */
    private void updateImageChoice(int i) {
        if (i == 4) {
            tv_chargeValue.setText(enterprisePayAmount);
        } else {
            tv_chargeValue.setText(DoubleUtils.toDouble(money));
        }
        cb_ali_pay.setImageResource(i == 2 ? R.drawable.icon_checked_round : R.drawable.img_unselected);
        cb_wx_pay.setImageResource(i == 1 ? R.drawable.icon_checked_round : R.drawable.img_unselected);
        if (rl_over.isEnabled()) {
            iv_iv_overchoose.setImageResource(i == 3 ? R.drawable.icon_checked_round : R.drawable.img_unselected);
        }
        iv_iv_compay_choose.setImageResource(i == 4 ? R.drawable.icon_checked_round : R.drawable.img_unselected);

    }

    /**
     * Sends the raw `check` value as payWay and, unlike doRealPay, rejects a zero amount; any
     * success simply finishes without launching a payment SDK.
     */
    private void testPay() {
        if (TextUtils.isEmpty(orderId) || money == 0) {
            ToastHelper.showToast("订单信息不存在");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payWay", String.valueOf(check));
        params.put("payAmount", money + "");
        params.put("truePay", Constants.TRUE_PAY);

        VolleyRequestUtil.AddRequestPost(this, "https://app.travel-service.example/rest/api/pooling/order/payOrder", "", params, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    BaseStatus status = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    if (status.getErrorCode() == 0) {
                        goToFinish();
                    } else {
                        ToastHelper.showToast(status.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * 真实支付方式
     */
    private void doRealPay() {
        // WeChat combined with the union pay flag hands the whole payment to the mini program
        // through PayUtil, skipping the order id check and the payOrder request.
        if (check == 1 && AppConstant.isUseUnionPay) {
            //小程序支付
            new PayUtil().weixinMiniPay(money, true, orderId, "");
        } else {
            if (TextUtils.isEmpty(orderId)) {
                ToastHelper.showToast("订单信息不存在");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("orderId", orderId);
            // Values other than 1, 2 or 3 are sent as enterprise pay "4", and payIndex is updated
            // in step so the reply is handled for the same method.
            if (check == 2) {
                params.put("payWay", "2");
                payIndex = "2";
            } else if (check == 1) {
                params.put("payWay", "1");
                payIndex = "1";
            } else if (check == 3) {
                params.put("payWay", "3");
                payIndex = "3";
            } else {
                params.put("payWay", "4");
                payIndex = "4";
            }
            params.put("payAmount", money + "");
            params.put("truePay", Constants.TRUE_PAY);
            VolleyRequestUtil.AddRequestPost(this, "https://app.travel-service.example/rest/api/pooling/order/payOrder", "", params, new VolleyListenerInterface(this) {
                @Override
                public void onMySuccess(JSONObject result) {
                    try {
                        BaseStatus status = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                        if (status.getErrorCode() == 0) {
                            // With a zero order total, a success reply alone completes the payment
                            // and no SDK is launched.
                            if (money == 0) {
                                ToastHelper.showToast("支付成功");
                                goToFinish();
                            } else {
                                //订单支付成功
                                if (Constants.TRUE_PAY.equals("1")) {
                                    //实际支付金额
                                    int needPay = result.getJSONObject("data").optInt("needPay");
                                    // needPay is read with optInt, so a missing field counts as 0
                                    // and the order is treated as fully paid, for example when
                                    // balance or enterprise funds cover it.
                                    if (needPay == 0) {
                                        ToastHelper.showToast("支付成功");
                                        goToFinish();
                                        return;
                                    }
                                    if (payIndex.equals("2")) {
                                        // The charge string from the server is the signed order
                                        // passed unchanged to either the Alipay mini program or
                                        // the Alipay SDK.
                                        final String scharge = result.getJSONObject("data").getString("charge");
                                        if (AppConstant.isUseUnionPay) {
                                            new PayUtil().payAliPayMiniPro(IntercityPayActivity.this, scharge);
                                        } else {
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(IntercityPayActivity.this);
                                                    // payV2 blocks until the Alipay flow ends, so it
                                                    // runs on this worker thread and its result map is
                                                    // posted back to mHandler for UI work.
                                                    Map<String, String> result = alipay.payV2(scharge, true);
                                                    LogUtils.i("PayTask===result===" + result.toString());
                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
                                                    msg.obj = result;
                                                    mHandler.sendMessage(msg);
                                                }
                                            };
                                            // 必须异步调用
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();

                                        }

                                    } else if (payIndex.equals("1")) {
                                        IWXAPI api = WXAPIFactory.createWXAPI(LocationApplication.getContext(), "YOUR_WX_APP_ID");
                                        // WeChat must be installed; otherwise only a toast is
                                        // shown and the order stays unpaid on this screen.
                                        if (api.isWXAppInstalled()) {
                                            WX_Pay wxPay=new WX_Pay(IntercityPayActivity.this);
                                            // Each argument is copied from the server's
                                            // data.wxcharge object, so a missing key throws and
                                            // ends in the data warning toast from the catch block.
                                            wxPay.pay(
                                                    result.getJSONObject("data").getJSONObject("wxcharge").get("appid").toString(),
                                                    result.getJSONObject("data").getJSONObject("wxcharge").get("partnerid").toString(),
                                                    result.getJSONObject("data").getJSONObject("wxcharge").get("prepayid").toString(),
                                                    result.getJSONObject("data").getJSONObject("wxcharge").get("package").toString(),
                                                    result.getJSONObject("data").getJSONObject("wxcharge").get("noncestr").toString(),
                                                    result.getJSONObject("data").getJSONObject("wxcharge").get("timestamp").toString(),
                                                    result.getJSONObject("data").getJSONObject("wxcharge").get("sign").toString(),
                                                    result.getJSONObject("data").getJSONObject("wxcharge").get("extdata").toString());
                                        } else {
                                            ToastHelper.showToast("请先安装微信");
                                        }

                                    }
                                    //如果是余额支付，直接跳转到成功界面
                                    else if ("3".equals(payIndex)) {
                                        ToastHelper.showToast("支付成功");
                                        goToFinish();
                                    }
                                } else {
                                    // When TRUE_PAY is not "1", a success reply is treated as
                                    // final and no payment SDK is started.
                                    ToastHelper.showToast("支付成功");
                                    goToFinish();
                                }

                            }
                        } else {
                            ToastHelper.showToast(status.getMessage());
                            // The PayUtil is created lazily once and reused on later failures; it
                            // gets the pay button and its two labels after the server refuses the
                            // payment.
                            if (payUtil == null) {
                                payUtil = new PayUtil();
                            }
                            payUtil.setAfterPayShow(180000, btn_pay, "支付", "确认支付");
                        }
                    } catch (Exception e) {
                        // Any parse or missing-field error in the reply, including a null status,
                        // lands here as a generic data warning.
                        ToastHelper.showDataWarn();
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    ToastHelper.showNetWarn();
                }
            });
        }
    }


    private void goToFinish() {
        // Opens the trip screen for the same order and closes this one, so Back does not return to
        // the payment page.
        Intent intentPay = new Intent(this, Inter2_4TravelActivity.class);
        intentPay.putExtra("orderId", orderId);
        startActivity(intentPay);
        finish();
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs on the main thread where views and navigation can be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The result text is only logged on failure; success is judged by resultStatus
                    // alone.
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastHelper.showToast("支付成功");
                        goToFinish();
                    } else {
                        LogUtils.i("PayResult 支付失败：" + resultInfo);
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * 用于判断用户是否安装了支付宝App，如果是则返回true，否则返回false
     */
    private boolean checkAliPayInstalled(Context context) {
        // Asks the package manager for any activity that handles this URI scheme; a null
        // ComponentName means no installed app can open it.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

}
