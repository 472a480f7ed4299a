/*
 * Screen where the passenger picks a reason for cancelling an intercity order and submits the
 * cancellation. onCreate inflates the layout, binds the views, and fills the reason list from the
 * cancelTags intent extra. It then builds a travel presenter for the cancel request and a
 * rule-text presenter that loads and shows the cancellation rules. Tapping a row only moves the
 * adapter's selection. Submit sends the selected reason with the cancelType, orderId and
 * takeOffMoney extras, and the screen returns RESULT_OK once the cancel callback arrives.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.CommonRequestPresenter;
import com.brisalor.user.activity.base.RuleTextPresenter;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.CancelTag;
import com.brisalor.user.bean.RuleTextBean;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class Inter2_4CancelOrderReasonActivity extends BaseActivity {
    @BindView(R.id.recycler_reason_list)
    RecyclerView recycler_reason_list;
    /**
     * Created in onCreate with a null first argument and the activity lifecycle; only the submit
     * branch of clickView uses it.
     */
    Inter2_4TravelPresenter inter2_4TravelPresenter;
    /**
     * Backing list shared by reference with adapter; initData refills it in place, so it must not
     * be reassigned after initView.
     */
    private List<CancelTag> cancelSelectors;
    private RuleTextPresenter ruleTextPresenter;
    @BindView(R.id.qxgz)
    AppCompatTextView qxgz;
    @BindView(R.id.tv_cancel_rule)
    AppCompatTextView tv_cancel_rule;

    private InterReasonItemAdapter2_4 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order2_3);
        // Binding must come before initView, which hands recycler_reason_list to setRecycler.
        ButterKnife.bind(this);
        // initView must run before initData, because initData fills cancelSelectors and notifies
        // adapter, and both are created in initView.
        initView();
        initData();
        inter2_4TravelPresenter = new Inter2_4TravelPresenter(null, getLifecycle());
        ruleTextPresenter = new RuleTextPresenter();
        // The rule text arrives through the callback; the title and body are written only on
        // success, and on failure both views are left as they were.
        ruleTextPresenter.getRuleTxt("CancelOrderActivity2_3_getRuleTxt", RuleTextPresenter.getInter_rule_type_passenger(), new CommonRequestPresenter.ReqCallback() {
            @Override
            public void reqStart() {

            }

            @Override
            public void reqEnd(String info, boolean isSuccess, String data) {
                if (isSuccess) {
                    RuleTextBean ruleTextBean = JsonUtils.fromJsonToO(data, RuleTextBean.class);
                    String text = ruleTextBean.getData().getText();
                    String title = ruleTextBean.getData().getTitle();
                    qxgz.setText(title);

                    // The body goes through AppUtils.replaceRGBColorsWithHex before Html.fromHtml
                    // turns it into styled text.
                    tv_cancel_rule.setText(Html.fromHtml(AppUtils.replaceRGBColorsWithHex(text)));
                }
            }
        });
    }

    /**
     * Read from the takeOffMoney extra, 0 when the extra is missing, and passed unchanged to
     * setCancelInter.
     */
    private double takeOffMoney;

    private void initView() {
        hideTitleBar();
        takeOffMoney = getIntent().getDoubleExtra("takeOffMoney", 0);
        cancelSelectors = new ArrayList();
        adapter = new InterReasonItemAdapter2_4(cancelSelectors, this);
        AppUtils appUtils = new AppUtils();
        // A tap only changes the highlighted position; nothing is sent until submit is pressed.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i, Object o, int position) {
                adapter.setCurrentSelect(position);
            }
        });
        appUtils.setRecycler(adapter, recycler_reason_list, 1, 0, -1);
    }

    @OnClick({R.id.cancel_back, R.id.cancle_submit})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.cancle_submit:
                // Submit proceeds only when the adapter holds at least one reason; with a null or
                // empty list it shows a toast and the screen stays open.
                if (adapter.getInfos() != null && adapter.getInfos().size() > 0) {
                    inter2_4TravelPresenter.setCancelInter(adapter.getSelectReason(), getIntent().getStringExtra("cancelType"), takeOffMoney, getIntent().getStringExtra("orderId"), new Inter2_4TravelPresenter.InterCancelOrderCallBack() {
                        @Override
                        public void interCancel(boolean isSuccess) {
                            // The result intent names Inter2_4TravelActivity but carries no
                            // extras, so the caller learns only the RESULT_OK code.
                            Intent intent = new Intent(Inter2_4CancelOrderReasonActivity.this, Inter2_4TravelActivity.class);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else {
                    ToastHelper.showToast(" 未配置取消原因，请联系客服");
                }
                break;
            case R.id.cancel_back:
                finish();
                break;

        }
    }


    private void initData() {
        // cancelTags is read as a serialized List of CancelTag, and its items replace any earlier
        // contents of the adapter's list.
        List<CancelTag> cancelSelectors1 = (List<CancelTag>) getIntent().getSerializableExtra("cancelTags");
        cancelSelectors.clear();
        cancelSelectors.addAll(cancelSelectors1);
        adapter.notifyDataSetChanged();

    }

    /**
     * Title bar events need no handling, since initView hides the title bar.
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {

    }

}
