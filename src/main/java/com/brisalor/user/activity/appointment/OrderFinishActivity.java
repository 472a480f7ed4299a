/*
 * Shows the order-finished screen. Unless the cancelPay extra is 1, it fetches evaluation tags and
 * opens a rating dialog once they arrive. The tag endpoint is chosen from the order_type2 extra. A
 * submitted rating goes through a BusinessTravelPresenter when the TYPE extra is 1, or straight to
 * the setUserEvaluation endpoint otherwise. A successful submission and the home button both end
 * in finishOtherActivity on the AppManager where onCreate registers this activity.
 */
package com.brisalor.user.activity.appointment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.bean.evaluate.EvaluateBean;
import com.brisalor.user.businesscar.activity.BusinessTravelPresenter;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ViewBindUtil;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.NetOrderEvaluateDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderFinishActivity extends BaseActivity implements View.OnClickListener, BusinessTravelPresenter.EvaluationCallback {
    protected AppCompatTextView text_home;
    private EvaluateBean evaluateBean;
    private NetOrderEvaluateDialog dialog;
    /**
     * Comes from the TYPE extra and defaults to 2. Only 1 creates businessTravelPresenter, and
     * evaluate checks the same value before using it.
     */
    private int type;
    private BusinessTravelPresenter businessTravelPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finish);

        // An empty or missing finishTitle falls back to the payment-successful string resource.
        String title = getIntent().getStringExtra("finishTitle");
        if (TextUtils.isEmpty(title)) {
            setTitle(getResources().getText(R.string.text_payment_successful));
        } else {
            setTitle(title);
        }

        setBlue();
        setNavBtn(R.mipmap.ic_back_black, 0);

        AppManager.getAppManager().addActivity(this);

        initView();

        // Runs inside onCreate, so type and the presenter are set before onResume can start a
        // fetch and before the dialog can submit.
        getType();
    }

    private void getType() {
        type = getIntent().getIntExtra("TYPE", 2);
        if (type == 1) {
            businessTravelPresenter = new BusinessTravelPresenter(httpUtil);
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar direction, View v) {
        if (direction.equals(TitleBar.LEFT)) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // evaluateBean is set only after a successful tag fetch, so later resumes skip the
        // request. After a failed response or a network error, each resume tries again.
        if (!isCancelPay() && evaluateBean == null) {
            getEvaluationTags();
        }

    }

    /**
     * 取消支付时候不评价
     */
    private boolean isCancelPay() {
        return getIntent().getIntExtra("cancelPay", 0) == 1;
    }

    private void initView() {
        ViewBindUtil.bindViews(this, this.getWindow().getDecorView());

        // text_home is assigned nowhere else in this class, so the bindViews call above must run
        // before this listener is set.
        text_home.setOnClickListener(this);
    }

    private void autoOrder() {
        finish();

    }

    private void setDialog() {
        // The dialog is built once from the evaluateBean present at that time; later calls reuse
        // it.
        if (dialog == null) {
            dialog = new NetOrderEvaluateDialog(this).build(evaluateBean);
            dialog.submit(new NetOrderEvaluateDialog.OnGetSelect() {
                @Override
                public void getSelect(String opinion, String tags, int needBlock) {
                    evaluate(opinion, tags, String.valueOf(needBlock));
                }
            });
        }
        // With the testEmulator flag set, the dialog is never shown and the screen closes instead.
        if (AppConstant.testEmulator) {
            autoOrder();
        } else {
            dialog.show();
        }
    }

    private void getEvaluationTags() {
        HashMap<String, String> params = new HashMap<>();
        String url = "https://app.example/rest/api";
        // The extra defaults to -1, so a missing order_type2 uses the general tags endpoint; only
        // 6 and 7 select the two other endpoints.
        if (getIntent().getIntExtra("order_type2", -1) == 6)
            url += "/travel/mobile/getDesignatedEvaluationTags";
        else if (getIntent().getIntExtra("order_type2", -1) == 7)
            url += "/travel/mobile/getCharteredEvaluationTags";
        else
            url += "/travel/mobile/getEvaluationTags";
        VolleyRequestUtil.AddRequestPost(this, url, "", params,
                new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            if (result.getInt("errorCode") == 0) {
                                // The whole response, not just its data object, is parsed into
                                // EvaluateBean.
                                evaluateBean = JsonUtils.fromJsonToO(String.valueOf(result), EvaluateBean.class);
                                setDialog();


                            } else {
                                ShowToast(result.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors are ignored here; evaluateBean stays null, so the next onResume
                    // retries.
                    @Override
                    public void onMyError(VolleyError error) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_home:
                AppManager.getAppManager().finishOtherActivity();
                break;
        }
    }

    class Tags {
        private String id;
        private String name;

        public Tags(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * value, id and needBlock come from the dialog's opinion, tags and needBlock. order_id is read
     * as a string extra, so a missing one sends null.
     */
    private void evaluate(String value, String id, String needBlock) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", getIntent().getStringExtra("order_id"));
        params.put("evaluation", value);
        params.put("tags", id);
        params.put("needBlock", needBlock);
        // Type 1 routes through the presenter, which reports back through setUserEvaluation below.
        if (type == 1) {
            businessTravelPresenter.setUserEvaluation(params, this);
        } else {
            VolleyRequestUtil.RequestPost(this, "https://app.example/rest/api/travel/mobile/setUserEvaluation",
                    "", params, new VolleyListenerInterface(this) {
                        @Override
                        public void onMySuccess(JSONObject result) {
                            try {
                                // A nonzero errorCode or a network failure leaves this screen open
                                // without any feedback.
                                if (result.getInt("errorCode") == 0) {
                                    AppManager.getAppManager().finishOtherActivity();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                        }
                    });
        }
    }

    @Override
    public void setUserEvaluation(boolean status) {
        AppManager.getAppManager().finishOtherActivity();
    }
}
