/*
 * Shows fare rules in a WebView and picks the page URL in onResume. A "restUrl" extra is loaded
 * directly. For TYPE 1, BusinessTravelPresenter is asked with "carGroupId" and "valuationId" and
 * answers through getChargingRuleUrl. Any other case posts to the server and loads the returned
 * restUrl. initView must run in onCreate so the WebView exists before onResume loads a page.
 */
package com.brisalor.user.businesscar.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.businesscar.moudle.BusinessCarOrderDetailData;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class CommonCostRulesActivity extends BaseActivity implements BusinessTravelPresenter.TripBalanceCallback {

    protected WebView webView;
    private int type;

    private BusinessTravelPresenter businessTravelPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_rules);
        setTitle("计费规则");
        AppManager.getAppManager().addActivity(this);
        setNavBtn(R.mipmap.ic_back_black, 0);
        initView();
        getType();
        setBlue();
        // The presenter is created only for TYPE 1, the only branch in onResume that calls it.
        if (this.type == 1){
            initBusinessCar();
        }
    }

    private void getType(){
        type = getIntent().getIntExtra("TYPE", 1);
    }

    private void initBusinessCar() {
        businessTravelPresenter = new BusinessTravelPresenter(httpUtil);
        businessTravelPresenter.setTripBalanceCallback(this);
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar bar, View v) {
        if (bar.equals(TitleBar.LEFT)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "restUrl" extra takes precedence over TYPE, and type 3 always takes this branch.
        // Because this runs in onResume, the page is requested again each time the screen returns
        // to the foreground.
        if (type == 3 || getIntent().hasExtra("restUrl")){
            getChargingRuleUrl(getIntent().getStringExtra("restUrl"));
        } else {
            if (type == 1){
                businessTravelPresenter.getChargingRuleUrl(getIntent().getStringExtra("carGroupId"), getIntent().getStringExtra("valuationId"));
            } else {
                getRuleHTML();
            }
        }
    }

    private void initView() {
        webView = findViewById(R.id.web_view);
        WebSettings webSetting = webView.getSettings();
        // DOM storage plus wide viewport and overview mode let the rules page run its scripts and
        // scale to the screen width.
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // From KitKat on the WebView draws on a hardware layer, and on older versions on a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            // Older Android versions call this string overload instead of the WebResourceRequest
            // one.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * 获取计费规则
     */
    @Deprecated private void getRuleHTML() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The intent's "valuation_id" extra is sent under the "carGroupId" key.
        paramsMap.put("carGroupId", getIntent().getStringExtra("valuation_id"));

        VolleyRequestUtil.RequestPost(this, "https://app.backend.example/rest/api/travel/mobile/getChargingRuleUrl", "", paramsMap,
                new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            // Only errorCode 0 loads a page. Parse exceptions are printed and
                            // network errors ignored, so the WebView stays blank.
                            if (result.getInt("errorCode") == 0) {
                                JSONObject data = result.getJSONObject("data");
                                final String restUrl = data.getString("restUrl");
                                webView.loadUrl(restUrl);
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

    /**
     * The presenter's answer for TYPE 1 is loaded into the same WebView.
     */
    @Override public void getChargingRuleUrl(String restUrl) {
        webView.loadUrl(restUrl);
    }

    /**
     * Presenter errors leave the WebView as it is, without any message.
     */
    @Override public void getChargingRuleUrlError() {

    }

    @Override public void confirmTravelEnd(boolean success) {

    }

    @Override public void getBusinessCarOrderDetail(BusinessCarOrderDetailData businessCarOrderDetailData) {
    }

    @Override public void getBusinessCarOrderDetailError() {

    }
}
