/*
 * Runs the recharge screen. It loads charge rules from ChargePresenter into a three-column grid
 * and lets the user pick one rule and one of two payment options. It starts the payment once the
 * agreement is ticked. The chosen rule lives in currentChargeRule and the grid highlight in the
 * adapter's currentSelect. ChargePresenter answers through getRules and payRecharge, and
 * payRecharge hands the server's payment data to PayUtil, which reports back through payResult.
 */
package com.brisalor.user.activity.person;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseGridHolder;
import com.brisalor.user.activity.base.baseadapter.BaseGridRAdapter;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.charge.ChargePresenter;
import com.brisalor.user.activity.intercity.bean.invoice.ChargeRuleWapper;
import com.brisalor.user.travel.netty.module.Constants;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.PayUtil;
import com.brisalor.user.util.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements ChargePresenter.ChargeCallback, BaseRecyclerAdapter.OnRecyclerViewItemClickListener<ChargeRuleWapper.ChargeRule>, PayUtil.CallBack {
    @BindView(R.id.charge_recycle)
    RecyclerView charge_recycle;
    @BindView(R.id.charge_no)
    View charge_no;
    @BindView(R.id.rl_wx)
    ViewGroup rl_wx;
    @BindView(R.id.rl_zfb)
    ViewGroup rl_zfb;
    @BindView(R.id.charge_real_value)
    AppCompatTextView charge_real_value;
    @BindView(R.id.zsje_value)
    AppCompatTextView zsje_value;
    @BindView(R.id.cb_agreement)
    ImageView cb_agreement;
    @BindView(R.id.cb_wx_pay)
    ImageView cb_wx_pay;
    @BindView(R.id.cb_zfb_pay)
    ImageView cb_zfb_pay;
    @BindView(R.id.ln_czxy)
    ViewGroup ln_czxy;

    @BindView(R.id.common_btn)
    AppCompatTextView common_btn;
    private List<ChargeRuleWapper.ChargeRule> infos;
    private ChargeRuleAdapter chargeRuleAdapter;
    private ChargePresenter chargePresenter;

    private final int REQUEST_READ_PONE_STATE = 10001;
    private PayUtil payUtil;
    /**
     * Rule that will be paid for; null until getRules defaults it to the first rule or the user
     * taps a cell.
     */
    private ChargeRuleWapper.ChargeRule currentChargeRule;

    @Override
    protected void HandleTitleBarEvent(TitleBar bar, View v) {
        if (bar.equals(TitleBar.LEFT)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);
        setBlue();
        setTitle("充值");
        setNavBtn(R.mipmap.ic_back_black, "");
        chargePresenter = new ChargePresenter();
        chargePresenter.getReChargeRule(this);
        infos = new ArrayList<>();
        chargeRuleAdapter = new ChargeRuleAdapter(infos, getApplicationContext(), charge_recycle, 3);
        new AppUtils().setRecycler(chargeRuleAdapter, charge_recycle, 3, 3, -1);
        chargeRuleAdapter.setOnItemClickListener(this);
        cb_zfb_pay.setSelected(false);
        common_btn.setText("确认充值");
        // Toggling the agreement image flips its selected state and enables common_btn only while
        // it is selected.
        cb_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_agreement.setSelected(!cb_agreement.isSelected());
                common_btn.setEnabled(cb_agreement.isSelected());
            }
        });
        cb_wx_pay.setSelected(true);
        cb_zfb_pay.setSelected(false);
        judgeBtnAble();
    }

    /**
     * 根据是否勾选充值协议设置按钮是否可用
     */
    private void judgeBtnAble() {
        common_btn.setEnabled(cb_agreement.isSelected());

    }

    /**
     * Keeps currentChargeRule and the adapter highlight on the same position, then refreshes the
     * amount and bonus labels for the tapped rule.
     */
    @Override
    public void onItemClick(View v, int viewType, ChargeRuleWapper.ChargeRule data, int position) {
        currentChargeRule = data;
        chargeRuleAdapter.setCurrentSelect(position);
        setChargeTxtValue(currentChargeRule);
    }

    /**
     * Grid adapter that draws each rule as an amount and a bonus, highlighting the cell at
     * currentSelect. currentSelect starts at 0, matching getRules, which defaults
     * currentChargeRule to the first rule.
     */
    public class ChargeRuleAdapter extends BaseGridRAdapter<ChargeRuleWapper.ChargeRule> {

        private int currentSelect = 0;

        public ChargeRuleAdapter(List<ChargeRuleWapper.ChargeRule> data, Context mContext, RecyclerView mRv, int spanCount) {
            super(data, mContext, mRv, spanCount);
        }

        /**
         * Redraws every cell, not just the new one, so the previously highlighted cell loses its
         * selected background too.
         */
        public void setCurrentSelect(int currentSelect) {
            this.currentSelect = currentSelect;
            notifyDataSetChanged();
        }

        @Override
        public BaseHolder<ChargeRuleWapper.ChargeRule> getHolder(View v, int viewType) {
            return new ChargeRuleHolder(v, RechargeActivity.this.getApplicationContext());
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_charge_rule;
        }

        class ChargeRuleHolder extends BaseGridHolder<ChargeRuleWapper.ChargeRule> {
            @BindView(R.id.tv_charge_rule)
            AppCompatTextView tv_charge_rule;
            @BindView(R.id.tv_charge_rule_1)
            AppCompatTextView tv_charge_rule_1;
            @BindView(R.id.charge_bg)
            View charge_bg;

            public ChargeRuleHolder(View itemView, Context mContext) {
                super(itemView, mContext);
            }

            @Override
            public void setData(ChargeRuleWapper.ChargeRule data, int position) {
                // For example, a rule with payMoney "100" and give_amount "20" shows "100元" and
                // "送20元"; the strings are shown as received, without formatting.
                tv_charge_rule.setText(data.getPayMoney() + "元");
                tv_charge_rule_1.setText("送" + data.getGive_amount() + "元");
                charge_bg.setSelected(currentSelect == position);
            }


        }


    }

    @OnClick({R.id.charge_lj, R.id.rl_wx, R.id.rl_zfb, R.id.ln_czxy})
    void clickView(View view) {
        // charge_lj pays. rl_wx and rl_zfb act as a two-way choice by keeping exactly one of
        // cb_wx_pay and cb_zfb_pay selected. ln_czxy opens the agreement page in
        // CommonWebActivity.
        switch (view.getId()) {
            case R.id.charge_lj:
                // Payment needs both the agreement ticked and a rule chosen; each missing
                // condition shows a toast and stops here.
                if (!cb_agreement.isSelected()) {
                    ToastHelper.showToast("请先阅读充值协议");
                    return;
                }
                if (currentChargeRule == null) {
                    ToastHelper.showToast("请先选择充值金额");
                    return;
                }
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.READ_PHONE_STATE);
                new AppUtils();
                // Pay type is 1 when cb_wx_pay is selected and 2 otherwise, sent with the chosen
                // rule's id; the answer comes back through payRecharge.
                chargePresenter.payRecharge(cb_wx_pay.isSelected() ? 1 : 2, currentChargeRule.getId(), this);
                break;
            case R.id.rl_wx:
                cb_wx_pay.setSelected(true);
                cb_zfb_pay.setSelected(false);
                break;
            case R.id.rl_zfb:
                cb_wx_pay.setSelected(false);
                cb_zfb_pay.setSelected(true);
                break;
            case R.id.ln_czxy:
                Intent intent = new Intent(RechargeActivity.this, CommonWebActivity.class);
                intent.putExtra("url", "https://app-rel.example/rest/manager/share/center/charge");
                intent.putExtra("msgTitle", "充值协议");
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a single granted result for REQUEST_READ_PONE_STATE repeats the payment request,
        // using the same pay-type choice as clickView.
        if (requestCode == REQUEST_READ_PONE_STATE && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            chargePresenter.payRecharge(cb_wx_pay.isSelected() ? 1 : 2, currentChargeRule.getId(), RechargeActivity.this);
        }
    }

    /**
     * A null or empty string shows "0.00"; otherwise the text is parsed as a double (e.g. "50"
     * becomes 50.0) and formatted by AppUtils.formatMoney. A non-numeric string makes parseDouble
     * throw NumberFormatException.
     */
    private void setChargeTxtValue(ChargeRuleWapper.ChargeRule data) {
        if (!TextUtils.isEmpty(data.getPayMoney())) {
            double value = Double.parseDouble(data.getPayMoney());
            charge_real_value.setText(AppUtils.formatMoney(value));
        } else {
            charge_real_value.setText("0.00");
        }
        if (!TextUtils.isEmpty(data.getGive_amount())) {
            double value = Double.parseDouble(data.getGive_amount());
            zsje_value.setText(AppUtils.formatMoney(value));
        } else {
            zsje_value.setText("0.00");
        }

    }

    /**
     * A non-empty list replaces the contents of infos in place and redraws the grid. An earlier
     * choice in currentChargeRule is kept; otherwise the first rule becomes the choice, matching
     * the adapter's default highlight at index 0. A null or empty list switches to the empty view
     * instead.
     */
    @Override
    public void getRules(List<ChargeRuleWapper.ChargeRule> rules) {
        if (rules != null && rules.size() > 0) {
            infos.clear();
            infos.addAll(rules);
            chargeRuleAdapter.notifyDataSetChanged();
            if (currentChargeRule == null) {
                currentChargeRule = infos.get(0);
            }
            setChargeTxtValue(currentChargeRule);
        } else {
            showEmpty();
        }
    }

    private void showEmpty() {
        charge_recycle.setVisibility(View.GONE);
        charge_no.setVisibility(View.VISIBLE);
        common_btn.setEnabled(false);
    }

    /**
     * extData carries the payment data for the SDK, and a false result does nothing. payUtil is
     * created once, reused for later payments, and released in onDestroy.
     */
    @Override
    public void payRecharge(boolean result, String extData) {
        if (payUtil == null) {
            payUtil = new PayUtil();
        }
        if (result) {
            // The payment SDK is used only when Constants.TRUE_PAY is "1"; any other value skips
            // it and reports success at once through payResult(true).
            if (Constants.TRUE_PAY.equals("1")) {
                if (cb_wx_pay.isSelected()) {
                    // The weChartPay path needs extData as a JSON object; if it does not parse,
                    // the stack trace is printed and no payment starts. The aliPay path takes the
                    // raw string.
                    try {
                        payUtil.weChartPay(new WeakReference<>(this), new JSONObject(extData), this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    payUtil.aliPay(new WeakReference<>(this), extData, this);
                }
            } else {
                payResult(true);
            }
        }
    }

    /**
     * Called by PayUtil or directly from payRecharge. Success shows a toast and finishes the
     * activity; failure leaves the screen open with no message.
     */
    @Override
    public void payResult(Boolean result) {
        if (result) {
            ToastHelper.showToast("支付成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payUtil != null) {
            payUtil.destory();
        }
    }
}
