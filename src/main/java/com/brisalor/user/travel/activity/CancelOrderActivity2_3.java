/*
 * Shows cancel reasons passed in by the caller and, on submit, posts the chosen reason to cancel
 * the order, returning RESULT_OK when it succeeds. onCreate binds views, then initView builds the
 * recycler adapter over an empty list that initData fills from the serializable "cancelTags"
 * extra. A RuleTextPresenter request then loads the cancellation rule text into tv_cancel_rule.
 * Clicks reach clickView, which checks that reasons exist, takes the adapter's selected tag and
 * calls setCancelDriver with the order id from the intent.
 */
package com.brisalor.user.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.CommonRequestPresenter;
import com.brisalor.user.activity.base.RuleTextPresenter;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CancelTag;
import com.brisalor.user.bean.RuleTextBean;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CancelOrderActivity2_3 extends BaseActivity {

    @BindView(R.id.recycler_reason_list)
    RecyclerView recycler_reason_list;
    private ReasonItemAdapter2_3 adapter;
    /**
     * This is the very list handed to the adapter; initData fills it in place and notifies, so
     * reassigning it would detach it from the adapter.
     */
    private List<CancelTag> cancelSelectorsAdapter;
    private List<CancelTag> cancelTags;

    @BindView(R.id.cancel_back)
    View cancel_back;
    @BindView(R.id.tv_cancel_rule)
    AppCompatTextView tv_cancel_rule;
    @BindView(R.id.qxgz)
    AppCompatTextView qxgz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order2_3);
        ButterKnife.bind(this);
        // initView must run before initData, because initData fills the list initView creates; in
        // the reverse order the null check in initData would silently drop the tags.
        initView();
        initData();

        // Kept in a field so the presenter outlives onCreate while its request is pending.
        ruleTextPresenter = new RuleTextPresenter();
        String ruleType = RuleTextPresenter.getOrder_rule_type_passenger();

        // Returns -1 when the extra is absent, so the passenger rule type stays selected; only the
        // value 7 switches to getOrder_rule_type_bc_passenger.
        int order_type = getIntent().getIntExtra("orderType2", -1);
        if (order_type == 7) {
            ruleType = RuleTextPresenter.getOrder_rule_type_bc_passenger();
        }
        ruleTextPresenter.getRuleTxt("CancelOrderActivity2_3_getRuleTxt", ruleType, new CommonRequestPresenter.ReqCallback() {
            @Override
            public void reqStart() {

            }

            @Override
            public void reqEnd(String reqTag, boolean ok, String result) {
                // A failed request or unparsable body yields null, and the early return leaves the
                // rule view as the layout defines it.
                RuleTextBean ret = ok ? JsonUtils.fromJsonToO(result, RuleTextBean.class) : null;
                if (ret == null || ret.getData() == null) {
                    return;
                }
                String rule = ret.getData().getText();
                String titel = ret.getData().getTitle();
                // 规则文本可能是HTML片段，需转换后显示
                tv_cancel_rule.setText(Html.fromHtml(AppUtils.replaceRGBColorsWithHex(rule)));

            }
        });
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
    }

    private void initView() {
        hideTitleBar();
        cancelSelectorsAdapter = new ArrayList<>();
        adapter = new ReasonItemAdapter2_3(cancelSelectorsAdapter, this);
        AppUtils utils = new AppUtils();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                // The tapped position becomes the selection that getSelectReason later returns.
                adapter.setCurrentSelect(position);
            }
        });
        utils.setRecycler(adapter, recycler_reason_list, 1, 0, -1);
    }

    /**
     * 确定
     *
     * @param view
     */
    @OnClick({R.id.cancle_submit, R.id.cancel_back})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.cancle_submit:
                // With no reasons passed in, submission is refused and the user is told none are
                // configured.
                if (adapter.getInfos() == null || adapter.getInfos().size() <= 0) {
                    ToastHelper.showToast(" 未配置取消原因，请联系客服");
                    return;
                }
                CancelTag cancelTag = adapter.getSelectReason();

                // The order id and isBusiness flag come from the launching intent; isBusiness
                // defaults to false.
                setCancelDriver(cancelTag, getIntent().getStringExtra("orderId"), getIntent().getBooleanExtra("isBusiness", false));
                break;
            case R.id.cancel_back:
                finish();
                break;
        }

    }

    /**
     * 司机取消订单
     */
    private void setCancelDriver(CancelTag cancelTag, final String orderId, final boolean isBusiness) {
        String toUrlString = "https://app.example/rest/api/travel/mobile/setCancle";
        Map<String, String> params = new HashMap<>();
        // The static uid from LocationApplication identifies the user in the request.
        params.put("uid", LocationApplication.uid);
        params.put("orderId", orderId);
        // reasonNumber is fixed at "1"; the chosen reason travels only as its name in reasonNote.
        params.put("reasonNumber", "1");
        params.put("reasonNote", String.valueOf(cancelTag.getName()));
        VolleyRequestUtil.RequestPost(this, toUrlString, "===", params, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = Integer.parseInt(result.getInt("errorCode") + "");
                    if (errorCode == 0) {
                        ToastHelper.showToast(result.getString("message"));
                        Intent intent = new Intent();
                        // -1 equals Activity.RESULT_OK, so the calling screen can tell the
                        // cancellation went through.
                        setResult(-1, intent);
                        finish();
                    } else {
                        // A non-zero errorCode shows the server's message and keeps the screen
                        // open for another try.
                        ToastHelper.showToast(result.getString("message"));
                    }
                } catch (Exception e) {
                    // A body missing errorCode or message lands here and shows the same generic
                    // failure toast as a network error.
                    e.printStackTrace();
                    setCancelDriverError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ILog.p("setCancelDriver===error===" + error.toString());
                setCancelDriverError();
            }
        });
    }

    private void setCancelDriverError() {
        ToastHelper.showToast("取消订单失败");
    }

    private RuleTextPresenter ruleTextPresenter;

    private void initData() {
        if (getIntent().hasExtra("cancelTags")) {
            // Unchecked cast; the extra must hold a serializable List of CancelTag.
            cancelTags = (List<CancelTag>) getIntent().getSerializableExtra("cancelTags");
            if (cancelSelectorsAdapter != null) {
                // A null or empty list leaves the adapter empty, so submit later shows the
                // not-configured toast.
                if (cancelTags != null && cancelTags.size() > 0) {
                    cancelSelectorsAdapter.clear();
                    cancelSelectorsAdapter.addAll(cancelTags);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }
}
