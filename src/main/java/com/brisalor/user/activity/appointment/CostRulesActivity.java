/*
 * Shows the charging-rules page in a WebView. On every resume, it loads the URL from the restUrl
 * extra if there is one. Otherwise it posts the booking extras to the getChargingRuleUrl endpoint
 * and loads the restUrl that comes back. initView must run in onCreate before onResume, because
 * both paths use the webView field it assigns. Its WebViewClient keeps followed links inside that
 * same view.
 */
package com.brisalor.user.activity.appointment;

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
import com.brisalor.user.util.StatusBarCompatUtils;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class CostRulesActivity extends BaseActivity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs; the layout is then set explicitly a few lines below.
        needSetLayout = false;
        super.onCreate(savedInstanceState);
        StatusBarCompatUtils.resetStatusBarIconColor(this, true);
        setContentView(R.layout.activity_cost_rules);
        setTitle("计费规则");
        setNavBtn(R.mipmap.ic_back_black, 0);
        initView();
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
        // Runs on every resume, not just the first. Coming back to this screen reloads the page
        // and, on the fetch path, sends the network request again.
        if (getIntent().hasExtra("restUrl")) {
            String restUrl = getIntent().getStringExtra("restUrl");
            webView.loadUrl(restUrl);
        } else {
            getRuleHTML();
        }

    }

    private void initView() {
        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            //older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            // Used on API 24 and later. Loading the URL into the same view and returning true
            // keeps navigation inside this WebView, as the older String overload below also does.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            //防止加载网页时调起系统浏览器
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

    private void getRuleHTML() {
        HashMap<String, String> params = new HashMap<>();
        // The carGroupId parameter is filled from the valuation_id extra, which is separate from
        // the valuationId extra on the next line. Any absent extra puts a null value into the map.
        params.put("carGroupId", getIntent().getStringExtra("valuation_id"));
        params.put("valuationId", getIntent().getStringExtra("valuationId"));
        params.put("orderType", getIntent().getStringExtra("orderType"));
        // hasExtra is checked first so getStringExtra is never dereferenced when the extra is
        // absent. Only the exact string "7" adds type=chartered: "7" sends it, "07" does not.
        if (getIntent().hasExtra("orderType2") && getIntent().getStringExtra("orderType2").equals(String.valueOf(7))) {
            params.put("type", "chartered");
        }

        VolleyRequestUtil.RequestPost(this, "https://app.example/rest/api/travel/mobile/getChargingRuleUrl", "", params,
                new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            // A nonzero errorCode, a missing data or restUrl field, or a network
                            // error (onMyError is empty) leaves the WebView blank and shows the
                            // user nothing.
                            if (result.getInt("errorCode") == 0) {
                                JSONObject data = result.getJSONObject("data");
                                String restUrl = data.getString("restUrl");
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

}
