/*
 * onCreate reads orderId and the optional cancelTags and orderType2 extras. It sets up the reason
 * list and the fee-line list over member lists that the adapters share, then starts two
 * independent requests: the cancel cost and the rule text. The cost callback parses data and
 * refreshes the fee lines in place, while the rule callback renders HTML text. Submitting posts
 * the ticked reason to the cancel endpoint; only a reply with errorCode 0 sets RESULT_OK and
 * closes the screen.
 */
package com.brisalor.user.travel.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.TripBalanceAdapter;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.CommonRequestPresenter;
import com.brisalor.user.activity.base.RuleTextPresenter;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CancelTag;
import com.brisalor.user.bean.OrderPayItemList;
import com.brisalor.user.bean.RuleTextBean;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cancels a ride: shows what cancelling costs now (getCancelCost: the total and its lines), lets
 * the user pick a reason from the "cancelTags" extra, shows the cancel rule, and sends the
 * cancel. Closes with RESULT_OK once the order is cancelled; back leaves it as it was.
 */
public class CancelFeeListActivity extends BaseActivity implements View.OnClickListener {

    private TextView cancel_fee_total;
    private RecyclerView cancel_fee_items;
    private TextView cancel_fee_rule;
    private ReasonItemAdapter2_3 reasonAdapter;
    private TripBalanceAdapter feeAdapter;
    /**
     * Shared with the adapters, so these lists are filled in place and never replaced.
     */
    private final List<CancelTag> reasons = new ArrayList<>();
    private final List<OrderPayItemList> feeItems = new ArrayList<>();
    /**
     * Null when the extra is missing; it is sent as it stands in both requests.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_fee_list);
        hideTitleBar();
        orderId = getIntent().getStringExtra("orderId");
        cancel_fee_total = findViewById(R.id.cancel_fee_total);
        cancel_fee_items = findViewById(R.id.cancel_fee_items);
        cancel_fee_rule = findViewById(R.id.cancel_fee_rule);
        findViewById(R.id.cancel_fee_back).setOnClickListener(this);
        findViewById(R.id.cancel_fee_submit).setOnClickListener(this);

        AppUtils utils = new AppUtils();
        // Unchecked cast: the extra must be a Serializable List of CancelTag, and a missing extra
        // leaves the reasons empty.
        List<CancelTag> cancelTags = (List<CancelTag>) getIntent().getSerializableExtra("cancelTags");
        if (cancelTags != null) {
            reasons.addAll(cancelTags);
        }
        reasonAdapter = new ReasonItemAdapter2_3(reasons, this);
        // A tap only moves the tick; nothing is sent until submit.
        reasonAdapter.setOnItemClickListener((view, viewType, data, position) -> reasonAdapter.setCurrentSelect(position));
        // cancel_fee_items is kept in a field because showCost hides it, while the reason list is
        // only looked up here.
        utils.setScrollRecycler(reasonAdapter, findViewById(R.id.cancel_fee_reasons), 1, 0, -1);
        feeAdapter = new TripBalanceAdapter(feeItems, this);
        utils.setScrollRecycler(feeAdapter, cancel_fee_items, 1, 0, -1);

        // The two requests are independent, and either may return first.
        gainCancelCost();
        gainRule();
    }

    private void gainCancelCost() {
        new CancelFeePresenter().getCancelCost(orderId, new CommonRequestPresenter.ReqCallback() {
            @Override
            public void reqStart() {
                loading();
            }

            @Override
            public void reqEnd(String tag, boolean success, String message) {
                // Runs on both success and failure, matching the loading call in reqStart.
                dismissLoading();
                // On failure message holds error text, which is shown in a toast; on success it
                // holds the raw JSON.
                if (!success) {
                    ToastHelper.showToast(message);
                    return;
                }
                JSONObject data = parseData(message);
                // Malformed JSON or a missing data object leaves the screen unchanged, with no
                // toast.
                if (data == null) {
                    return;
                }
                // A missing cancelCost counts as 0, which shows the no-fee text.
                double cancelCost = data.optDouble("cancelCost", 0);
                // optString returns the array's JSON text, which gainList parses; a missing key
                // parses as an empty array.
                List<OrderPayItemList> items = JsonUtils.gainList(OrderPayItemList.class, data.optString("orderPayItemList", "[]"));
                showCost(cancelCost, items);
            }
        });
    }

    private JSONObject parseData(String result) {
        try {
            // Any parse error is caught and turned into null.
            return new JSONObject(result).optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showCost(double cancelCost, List<OrderPayItemList> items) {
        // Only a positive cost shows an amount; zero or a negative value shows the free text.
        if (cancelCost > 0) {
            cancel_fee_total.setText("现在取消需支付取消费 " + AppUtils.formatMoney(cancelCost) + " 元");
        } else {
            cancel_fee_total.setText("现在取消不收取费用");
        }
        // Refills the shared list in place, so feeAdapter keeps the same reference.
        feeItems.clear();
        if (items != null) {
            feeItems.addAll(items);
        }
        feeAdapter.notifyDataSetChanged();
        // The line list is hidden when it is empty, for example on a free cancel with no lines.
        cancel_fee_items.setVisibility(feeItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The passenger's cancel rule; business-car orders (orderType2 7) have their own.
     */
    private void gainRule() {
        String ruleType = RuleTextPresenter.getOrder_rule_type_passenger();
        // A missing orderType2 gives -1, which keeps the passenger rule.
        if (getIntent().getIntExtra("orderType2", -1) == 7) {
            ruleType = RuleTextPresenter.getOrder_rule_type_bc_passenger();
        }
        // The rule is optional: reqStart shows no loading and a failure stays silent.
        new RuleTextPresenter().getRuleTxt("CancelFeeListActivity_getRuleTxt", ruleType, new CommonRequestPresenter.ReqCallback() {
            @Override
            public void reqStart() {
            }

            @Override
            public void reqEnd(String tag, boolean success, String message) {
                if (!success) {
                    return;
                }
                RuleTextBean ret = JsonUtils.fromJsonToO(message, RuleTextBean.class);
                // Each level is checked, so a partial response leaves the rule text unset.
                if (ret != null && ret.getData() != null && ret.getData().getText() != null) {
                    // replaceRGBColorsWithHex rewrites the colours before Html.fromHtml renders
                    // the text.
                    cancel_fee_rule.setText(Html.fromHtml(AppUtils.replaceRGBColorsWithHex(ret.getData().getText())));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_fee_back) {
            finish();
        } else if (v.getId() == R.id.cancel_fee_submit) {
            // Needed because getSelectReason reads from the list by index, so submit stops here
            // with a toast when the list is empty.
            if (reasons.isEmpty()) {
                ToastHelper.showToast("未配置取消原因，请联系客服");
                return;
            }
            // The ticked reason is the first one unless the user tapped another.
            cancelOrder(reasonAdapter.getSelectReason());
        }
    }

    private void cancelOrder(CancelTag reason) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocationApplication.uid);
        params.put("orderId", orderId);
        // reasonNumber is always "1"; the chosen reason goes as text in reasonNote.
        params.put("reasonNumber", "1");
        // String.valueOf turns a null name into the text "null" instead of throwing.
        params.put("reasonNote", String.valueOf(reason.getName()));
        loading();
        // loading is shown before the post, and both callbacks dismiss it.
        VolleyRequestUtil.RequestPost(this, Urls.PATH_API + Urls.CANCEL_ORDER, "CancelFeeListActivity_cancel", params,
                new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        dismissLoading();
                        // The server message is shown on every reply, whether or not the cancel
                        // worked.
                        ToastHelper.showToast(result.optString("message"));
                        // Only errorCode 0 counts as cancelled; a missing code reads as -1 and
                        // keeps the screen open.
                        if (result.optInt("errorCode", -1) == 0) {
                            // RESULT_OK tells the caller the order was cancelled, while back
                            // finishes without a result.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        dismissLoading();
                        // Network or server errors show a fixed text and keep the screen open for
                        // another try.
                        ToastHelper.showToast("取消订单失败");
                    }
                });
    }

    /**
     * Left empty, because onCreate hides the title bar.
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
    }
}
