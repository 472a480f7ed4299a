/*
 * Runs the order payment screen: it reads the order id, amount, coupon id and enterprise-pay
 * details from the launching Intent and lets the user pick one of four pay types, kept in
 * PAY_TYPE. Tapping btn_pay passes that type to getData, which posts it to the payOrder endpoint
 * and, based on the reply, opens the finish screen, returns a pending result to the caller, or
 * hands off to the Alipay or WeChat SDK. Alipay's blocking result comes back through mHandler on
 * the main thread, and other completions arrive as EventBus events. Each onResume fetches user
 * info, and the getUserInfo callback enables or disables the balance option by comparing
 * LocationApplication.cash with amount.
 */
package com.brisalor.user.travel.activity;

import android.Manifest;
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
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.OrderFinishActivity;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.person.PersonPresenter;
import com.brisalor.user.activity.person.RechargeActivity;
import com.brisalor.user.activity.person.RecordingPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.AliPayResultBean;
import com.brisalor.user.bean.PayResult;
import com.brisalor.user.bean.event.PayBean;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.netty.module.Constants;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.PayUtil;
import com.brisalor.user.util.PerFormUtil;
import com.brisalor.user.util.PermissionUtil;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.util.WX_Pay;
import com.brisalor.user.util.eventbus.EventMessage;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.ConnectServer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener, PersonPresenter.InfoCallback {

    private static final String TAG = "PayActivity";
    /**
     * Set to this in onCreate and not reset here, so it refers to the most recently created
     * instance.
     */
    public static PayActivity mInstance = null;
    private ConnectServer connectService;
    private Button btn_pay;
    private ImageView iv_alipaychoose;
    private ImageView iv_weichatchoose;
    private RelativeLayout rl_alipay;
    private RelativeLayout rl_wechat;
    private AppCompatTextView text_cost;
    private String orderId;
    private double amount;
    private String youhuisum;
    private JSONObject charge;
    private PayUtil payUtil;
    private PersonPresenter personPresenter;
    private boolean isChoupons = false;
    private RecordingPresenter recordingPresenter;
    private int PAY_REQUESTCODE = 1;
    private int PAY_RESULTCODE = 1;
    private int PAY_TYPE = 1;    //1为微信支付，2为支付宝支付，3为余额支付，4为企业支付
    private String couponsid = "";
    private String waitExamineFlag;
    ViewGroup rl_over;
    ImageView iv_iv_overchoose, iv_iv_compay_choose;
    AppCompatTextView tv_over_pay;
    private View rl_company_pay;
    private AppCompatTextView tv_company_pay;
    private PermissionUtil permissionUtil;
    /**
     * Never assigned here, so the call-phone permission request goes out with the int default of 0
     * as its request code.
     */
    private int MY_PERMISSION_REQUEST_CALL_PHONE;
    private AppCompatTextView compay_tip;

    View over_tip1, over_tip1_1, over_tip1_2, over_tip2;
    /**
     * Tags the Message that the Alipay worker thread posts to mHandler; handleMessage ignores any
     * other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private AppCompatTextView tvDiscount;
    private AppCompatTextView tvTotal;
    private AppCompatTextView tvReal;
    private String price;
    private String price2;


    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";

    /**
     * Views must exist before initChoice and setEnterprisePayInfo touch them, which is why
     * initView runs first; personPresenter is created before onResume uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_activity_pay);
        // Paired with unregister in onDestroy; in between, onEvent and onReceiveEvent receive
        // posts on the main thread.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        setBlue();
        setNavBtn(R.mipmap.ic_back_black, 0);
        mInstance = this;
        setTitle("订单支付");
        initView();
        permissionUtil = new PermissionUtil();
        // Alipay is the default choice; initChoice sets it again and also updates the icons and
        // button style.
        PAY_TYPE = 2;
        personPresenter = new PersonPresenter(this);
        recordingPresenter = new RecordingPresenter();
        initChoice();
        setEnterprisePayInfo();
    }

    /**
     * Any non-null PayBean posted to the bus counts as a finished payment and opens the finish
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayBean bean) {
        if (bean!=null) {
            goToFinish();
        }
    }

    /**
     * Only code 1001 is handled, and its data is cast to AliPayResultBean, so any other data type
     * under that code would throw ClassCastException. An error code of "0000" is the only value
     * treated as success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage msg) {
        if (msg.getCode() == 1001) {
            AliPayResultBean aliPayResultBean = (AliPayResultBean) msg.getData();
            if (aliPayResultBean!=null) {
                if (TextUtils.equals(aliPayResultBean.getErrCode(), "0000")) {
                    ToastHelper.showToast("支付成功");
                    goToFinish();
                } else {
                    ToastHelper.showToast( "支付失败");
                    LogUtils.i("AliMiniPayResult" + " 支付失败：" + aliPayResultBean.getErrCode());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * amount defaults to 0 when the extra is missing. youhuisum is its String.valueOf form (0
     * gives "0.0", 12.5 gives "12.5"), which getData later compares to "0.0". couponsid may be
     * null; getData sends "" in that case.
     */
    private void initView() {
        amount = getIntent().getDoubleExtra("amount", 0);
        connectService = findViewById(R.id.connectService);
        youhuisum = String.valueOf(amount);
        text_cost = (AppCompatTextView) findViewById(R.id.text_cost);
        btn_pay = findViewById(R.id.btn_pay);
        iv_alipaychoose = findViewById(R.id.iv_alipaychoose);
        iv_weichatchoose = findViewById(R.id.iv_weichatchoose);
        rl_alipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        rl_alipay.setOnClickListener(this);
        rl_wechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        rl_wechat.setOnClickListener(this);
        orderId = getIntent().getStringExtra("orderId");
        couponsid = getIntent().getStringExtra("coupon_id");
        text_cost.setText(AppUtils.setDouble(String.valueOf(amount)));
        btn_pay.setOnClickListener(this);
        autoOrder();
        rl_over = findViewById(R.id.rl_over);
        iv_iv_overchoose = findViewById(R.id.iv_iv_overchoose);
        over_tip1 = findViewById(R.id.over_tip1);
        over_tip1_1 = findViewById(R.id.over_tip1_1);
        over_tip1_2 = findViewById(R.id.over_tip1_2);
        over_tip2 = findViewById(R.id.over_tip2);
        rl_over.setOnClickListener(this);
        over_tip2.setOnClickListener(this);
        tv_over_pay = findViewById(R.id.tv_over_pay);
        iv_iv_compay_choose = findViewById(R.id.iv_iv_compay_choose);
        compay_tip = findViewById(R.id.compay_tip);
        rl_company_pay = findViewById(R.id.rl_company_pay);
        tv_company_pay = findViewById(R.id.tv_company_pay);
        rl_company_pay.setOnClickListener(this);
    }

    /**
     * Hands PerFormUtil the pay button and a weak reference to this activity, which does not by
     * itself keep the activity reachable.
     */
    private void autoOrder() {
        PerFormUtil.gainInstance().perClickView(AppUtils.random(), btn_pay, new WeakReference<>(this));
    }


    /**
     * Because RechargeActivity returns to this screen, refreshing here lets the balance row
     * reflect a new balance after a recharge.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 余额支付接口 需要 用户 余额信息
         *
         */
        personPresenter.getUserInfo();
    }

    /**
     * way is PAY_TYPE as a string ("1" to "4"). WeChat with isUseUnionPay set skips the server
     * call and goes straight to the mini-program pay with the local amount; every other case posts
     * the order to the server first.
     */
    private void getData(final String way) {
        if (way.equals("1") && AppConstant.isUseUnionPay) {
            new PayUtil().weixinMiniPay(amount, false, orderId, "");
        } else {
            String url = "https://api.example/rest/api/travel/mobile/payOrder";
            final Map<String, String> params = new HashMap<>();
            params.put("order_id", orderId);
            params.put("pay_way", way);
            params.put("coupon_id", couponsid == null ? "" : couponsid);
            params.put("truePay", Constants.TRUE_PAY);
            // Any exception while reading the reply, such as a missing data object or key, is
            // caught and only printed, so the screen stays as it was.
            VolleyRequestUtil.RequestPost(this, url, "", params,
                    new VolleyListenerInterface(this) {
                        @Override
                        public void onMySuccess(JSONObject result) {
                            LogUtils.i("payOrder===success===" + result.toString());
                            try {
                                if (result.getInt("errorCode") == 0) {
                                    waitExamineFlag = result.optJSONObject("data").optString("waitExamineFlag");
                                    // When the configured truePay is anything but "1", a
                                    // successful reply counts as paid and no payment SDK is
                                    // opened.
                                    if (!"1".equals(params.get("truePay").toString())) {
                                        ToastHelper.showToast("支付成功");
                                        goToFinish();
                                    } else if (waitExamineFlag.equals("1") && way.equals("4")) {
                                        showPayPendingView();
                                    } else {
                                        if (result.optJSONObject("data").optInt("needPay") == 0) {
                                            ToastHelper.showToast("支付成功");
                                            goToFinish();
                                        } else {
                                            // "0.0" here means amount was exactly 0 or missing,
                                            // e.g. getDoubleExtra returning 0 gives "0.0", so the
                                            // order is finished without an SDK step.
                                            if (youhuisum.equals("0.0")) {
                                                goToFinish();
                                            } else {
                                                JSONObject jsonObject = result.getJSONObject("data");
                                                if (!TextUtils.isEmpty(jsonObject.toString())) {
                                                    if ("0".equals(jsonObject.get("needPay").toString())){
                                                        goToFinish();
                                                    } else {
                                                        // Alipay: data.charge holds the order string. With
                                                        // isUseUnionPay set it goes to the mini-program
                                                        // path; otherwise PayTask.payV2 runs on its own
                                                        // thread, because it blocks until the user leaves
                                                        // the Alipay flow.
                                                        if ("2".equals(way)) {
                                                            String scharge = result.getJSONObject("data").getString("charge");
                                                            if (AppConstant.isUseUnionPay) {
                                                                new PayUtil().payAliPayMiniPro(PayActivity.this, scharge);
                                                            } else {
                                                                Runnable payRunnable = new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Map<String, String> result = new PayTask(PayActivity.this).payV2(scharge, true);
                                                                        LogUtils.i("PayTask===result===" + result.toString());
                                                                        // The result map is posted to mHandler so that the
                                                                        // toast and navigation run on the main thread, not
                                                                        // the worker.
                                                                        Message msg = new Message();
                                                                        msg.what = SDK_PAY_FLAG;
                                                                        msg.obj = result;
                                                                        mHandler.sendMessage(msg);
                                                                    }
                                                                };
                                                                Thread payThread = new Thread(payRunnable);
                                                                payThread.start();
                                                            }
                                                        } else if ("1".equals(way)) {
                                                            // Without the WeChat client installed, the user only
                                                            // gets a toast and the screen stays open.
                                                            IWXAPI api = WXAPIFactory.createWXAPI(LocationApplication.getContext(), "YOUR_WX_APP_ID");
                                                            //判断是否安装了微信客户端
                                                            if (!api.isWXAppInstalled()) {
                                                                ToastHelper.showToast("请先安装微信");
                                                                return;
                                                            }
                                                            // Each field is read from data.wxcharge; if any key
                                                            // is missing, get throws JSONException, the catch
                                                            // swallows it, and WX_Pay is never called.
                                                            String appid = result.getJSONObject("data")
                                                                    .getJSONObject("wxcharge")
                                                                    .get("appid").toString();
                                                            String partnerid = result.getJSONObject("data")
                                                                    .getJSONObject("wxcharge")
                                                                    .get("partnerid").toString();
                                                            String prepayid = result.getJSONObject("data")
                                                                    .getJSONObject("wxcharge")
                                                                    .get("prepayid").toString();
                                                            String packages = result.getJSONObject("data")
                                                                    .getJSONObject("wxcharge")
                                                                    .get("package").toString();
                                                            String noncestr = result.getJSONObject("data")
                                                                    .getJSONObject("wxcharge")
                                                                    .get("noncestr").toString();
                                                            String timestamp = result.getJSONObject("data")
                                                                    .getJSONObject("wxcharge")
                                                                    .get("timestamp").toString();
                                                            String signStr = result.getJSONObject("data")
                                                                    .getJSONObject("wxcharge")
                                                                    .get("sign").toString();
                                                            String extData = result.getJSONObject("data")
                                                                    .getJSONObject("wxcharge")
                                                                    .get("extdata").toString();
                                                            // Nothing after this call finishes the screen. The
                                                            // only other routes to goToFinish here are the two
                                                            // EventBus handlers and mHandler.
                                                            new WX_Pay(PayActivity.this).pay(appid, partnerid, prepayid, packages, noncestr, timestamp, signStr, extData);
                                                        } else if ("3".equals(way)) {
                                                            goToFinish();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A non-zero errorCode shows the server message, and the
                                    // shared PayUtil, created lazily and reused, resets btn_pay's
                                    // text via setAfterPayShow.
                                    ShowToast(result.getString("message"));
                                    if (payUtil == null) {
                                        payUtil = new PayUtil();
                                    }
                                    payUtil.setAfterPayShow(180000, btn_pay, "支付", "确认支付");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                        }

                    }
            );
        }
    }

    /**
     * Values 1 and 2 both show the enterprise row; any other value, including a missing extra (0),
     * hides it and shows an underlined tip that opens customer service through onClick. The amount
     * string is shown as is, so a missing extra displays as "企业支付（null元）".
     */
    private void setEnterprisePayInfo() {
        int enterpriseUseable = getIntent().getIntExtra("enterpriseUseable", 0);
        if (enterpriseUseable == 1 || enterpriseUseable == 2) {
            rl_company_pay.setVisibility(View.VISIBLE);
            String amount = getIntent().getStringExtra("enterprisePayAmount");
            tv_company_pay.setText("企业支付（" + amount + "元）");
            compay_tip.setVisibility(View.GONE);
        } else {
            rl_company_pay.setVisibility(View.GONE);
            compay_tip.setVisibility(View.VISIBLE);
            compay_tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            compay_tip.setOnClickListener(this);
        }
    }

    /**
     * Returns RESULT_OK with showPayPendingView=true so the caller decides what to show, rather
     * than opening OrderFinishActivity.
     */
    private void showPayPendingView() {
        Intent i = new Intent();
        i.putExtra("showPayPendingView", true);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Forwards the order id plus three launch extras, falling back to 0, -1 and 20 when absent.
     * setResult(-1) is Activity.RESULT_OK, and finish keeps Back from returning to this pay
     * screen.
     */
    private void goToFinish() {
        Intent intent = new Intent(PayActivity.this, OrderFinishActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("cancelPay", getIntent().getIntExtra("cancelPay", 0));
        intent.putExtra("order_type2", getIntent().getIntExtra("order_type2", -1));
        intent.putExtra("status", getIntent().getIntExtra("status", 20));
        startActivity(intent);
        setResult(-1);
        finish();
    }

    /**
     * The back button closes the screen without setting a result.
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar button, View view) {
        switch (button) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Enterprise pay shows the raw enterprisePayAmount string, while the other types show the
     * formatted order amount. Each icon is checked only when type matches, e.g. type 4 clears
     * Alipay, WeChat and balance. The balance icon is left alone while rl_over is disabled, which
     * keeps the greyed icon set by getUserInfo.
     */
    private void updateImageChoice(int type) {
        if (type == 4) {
            text_cost.setText(getIntent().getStringExtra("enterprisePayAmount"));
        } else {
            text_cost.setText(AppUtils.setDouble(String.valueOf(amount)));
        }
        iv_alipaychoose.setImageResource(type == 2 ? R.drawable.icon_checked_round : R.drawable.img_unselected);
        iv_weichatchoose.setImageResource(type == 1 ? R.drawable.icon_checked_round : R.drawable.img_unselected);
        if (rl_over.isEnabled()) {
            iv_iv_overchoose.setImageResource(type == 3 ? R.drawable.icon_checked_round : R.drawable.img_unselected);
        }
        iv_iv_compay_choose.setImageResource(type == 4 ? R.drawable.icon_checked_round : R.drawable.img_unselected);

    }

    /**
     * Same state as tapping the Alipay row: type 2, Alipay icon checked, button styled as active.
     */
    private void initChoice() {
        PAY_TYPE = 2;
        updateImageChoice(2);
        ableBtn(true);
    }

    /**
     * Each branch compares against a different view id, so a click runs at most one of them. The
     * balance row is disabled when cash falls short, and a disabled view does not deliver clicks,
     * so type 3 can only be picked while cash covers amount.
     */
    @Override
    public void onClick(View view) {
        //联系客服
        if (view.getId() == R.id.compay_tip) {
            // The callback only runs once the ConnectServer view triggers it; showView then
            // displays it titled "客服咨询".
            connectService.setCommonServiceCallBack(new ServiceCallBack() {
                @Override
                public void contactService() {
                    CallBottomDialog callBottomDialog = new CallBottomDialog(PayActivity.this);
                    // When a number is chosen, it requests CALL_PHONE with an explanation if that
                    // permission is not granted; otherwise it opens the dialer prefilled with
                    // server_phone. The dialog is dismissed in both cases.
                    callBottomDialog.setCallBack(phone -> {
                                                         int has = ContextCompat.checkSelfPermission(PayActivity.this, Manifest.permission.CALL_PHONE);
                                                         if (has != PackageManager.PERMISSION_GRANTED) {
                                                             PermissionUtil.toastPermissionAndReqPermission(new WeakReference<>(PayActivity.this),
                                                                     "拨打电话权限使用说明：\n用于联系客服", new String[]{Manifest.permission.CALL_PHONE},
                                                                     MY_PERMISSION_REQUEST_CALL_PHONE);
                                                         } else {
                                                             Intent intent = new Intent(Intent.ACTION_DIAL);
                                                             Uri data = Uri.parse("tel:" + LocationApplication.server_phone);
                                                             intent.setData(data);
                                                             startActivity(intent);
                                                         }
                                                         callBottomDialog.dismiss();
                                                 }
                    ).builder(true).hideAll();
                    callBottomDialog.setNumber(LocationApplication.server_phone,true);
                    callBottomDialog.show();
                }
            });
            connectService.setTitle("客服咨询");
            connectService.showView();
        }
        //提交支付
        if (view.getId() == R.id.btn_pay) {
            // Sends the current choice as the pay_way value, e.g. the default Alipay selection
            // sends "2".
            getData(String.valueOf(PAY_TYPE));
        }
        //余额充值
        if (view.getId() == R.id.over_tip2) {
            toChargePage();
        }
        //企业支付
        if (view.getId() == R.id.rl_company_pay) {
            PAY_TYPE = 4;
            updateImageChoice(4);
            ableBtn(true);
        }
        //支付宝支付
        if (view.getId() == R.id.rl_alipay) {
            PAY_TYPE = 2;
            updateImageChoice(2);
            ableBtn(true);
        }
        //微信支付
        if (view.getId() == R.id.rl_wechat) {
            PAY_TYPE = 1;
            updateImageChoice(1);
            ableBtn(true);
        }
        //余额支付
        if (view.getId() == R.id.rl_over) {
            PAY_TYPE = 3;
            updateImageChoice(3);
            // cash equal to amount counts as enough, e.g. 25.0 against 25.0 gives the active
            // style.
            ableBtn(LocationApplication.cash >= amount);
        }
    }

    /**
     * Only swaps the background drawable between the active and inactive shapes; clickability is
     * not changed here.
     */
    private void ableBtn(boolean isable) {
        btn_pay.setBackground(getDrawable(isable ? R.drawable.shape_btn_conner10_choice : R.drawable.shape_btn_conner10_unchoice));
    }

    /**
     * 余额充值
     */
    private void toChargePage() {
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);
    }


    /**
     * 检查微信是否装了
     */
    private boolean isWXAppInstalledAndSupported() {
        // Registers the app id on a fresh IWXAPI instance and reports whether the WeChat client is
        // installed.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(LocationApplication.getContext(), null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
        return sIsWXAppInstalledAndSupported;
    }


    /**
     * 检查支付宝是否装了
     */
    private boolean checkAliPayInstalled(Context context) {
        // Reports true when some installed activity resolves the alipays scheme intent, and false
        // when none does.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * The result argument is not read; the balance comes from LocationApplication.cash. For
     * example, with cash 10 and amount 25, the row is disabled and greyed, and it and its recharge
     * tips are shown only if isOpenCharge is true. With cash 30, the row is shown and enabled and
     * the tips are hidden.
     */
    @Override
    public void getUserInfo(JSONObject result) {
        // Label reads like "余额支付（30.0元）", using the double's default string form.
        tv_over_pay.setText(new StringBuffer().append("余额支付（").append(LocationApplication.cash).append("元）").toString());
        //如果用户余额小于订单价格
        if (LocationApplication.cash < amount) {
            if (recordingPresenter.isOpenCharge()) {
                rl_over.setVisibility(View.VISIBLE);
                over_tip1.setVisibility(View.VISIBLE);
                over_tip1_1.setVisibility(View.VISIBLE);
                over_tip1_2.setVisibility(View.VISIBLE);
                over_tip2.setVisibility(View.VISIBLE);
            } else {
                rl_over.setVisibility(View.GONE);
                over_tip1.setVisibility(View.GONE);
                over_tip1_1.setVisibility(View.GONE);
                over_tip1_2.setVisibility(View.GONE);
                over_tip2.setVisibility(View.GONE);
            }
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

    /**
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper, and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ShowToast("支付成功");
                        goToFinish();
                    } else {
                        // On any non-success status, the failure is only logged; the screen stays
                        // open so the user can pay again.
                        LogUtils.i("PayResult 支付失败：" + resultInfo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
