/*
 * Displays the page named by the url extra in a ProgressWebView, titled by the optional msgTitle
 * extra. When EXTRA_HAS_BOTTOM is true, a WebBottomView is shown and calls back into this
 * activity. Its show methods read their flags from the intent, and its action methods share, call
 * customer service, open recording protection or raise the alarm. Main-frame load failures and SSL
 * errors blank the page, show the error view and set inError. The back key and the title bar back
 * button follow one rule: close when in error, otherwise step back through the WebView history,
 * and close once there is none.
 */
package com.brisalor.user.activity.person;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ShareBean;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.travel.activity.ServiceCallBack;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.PermissionUtil;
import com.brisalor.user.view.ConnectServer;
import com.brisalor.user.view.ProgressWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 普通网页显示
 */
public class CommonWebActivity extends BaseActivity implements WebBottomView.Callback {
    WebBottomView web_bottom_view;
    /**
     * Set by whenErrorPage and not cleared anywhere in this class, so after any failure back
     * closes the screen instead of navigating.
     */
    boolean inError = false;
    private ConnectServer connectService;
    /**
     * Static, so every instance of this activity shares it; the start address of each load is
     * appended.
     */
    private static ArrayList<String> loadHistoryUrls = new ArrayList<String>();
    /**
     * Intent extra keys for callers; the boolean flags read as false when absent.
     */
    public static String EXTRA_SHARE_DATA = "shareData";
    public static String EXTRA_HAS_BOTTOM = "hasBottom";
    public static String EXTRA_SHOW_SHARE = "showShare";
    public static String EXTRA_SHOW_SERVICE = "showService";
    public static String EXTRA_SHOW_PROTECT = "showProtect";
    public static String EXTRA_SHOW_ALARM = "showAlarm";
    private boolean hasBottom;
    private View img_error_page;//加载错误的界面
    private RelativeLayout layout;
    private ProgressWebView webview;
    private String url;
    private String msgTitle;
    private PermissionUtil permissionUtil;
    private ShareData shareData;
    private CommonPresenter commonPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_web_view);
        setBlue();
        setNavBtn(R.mipmap.ic_back_black,"");
        if (getIntent().hasExtra("msgTitle")) {
            msgTitle = getIntent().getStringExtra("msgTitle");
        }
        url = getIntent().getStringExtra("url");
        ILog.p("webUrl " + url);
        hasBottom = getIntent().getBooleanExtra(EXTRA_HAS_BOTTOM, false);
        web_bottom_view = findViewById(R.id.web_bottom_view);

        img_error_page = findViewById(R.id.img_error_page);
        connectService = (ConnectServer) findViewById(R.id.connectService);
        connectService.setVisibility(View.GONE);
        // Without the bottom bar, permissionUtil, shareData and commonPresenter stay null, so
        // toAlarm and toShare depend on this branch having run.
        if (hasBottom) {
            permissionUtil = new PermissionUtil();
            web_bottom_view.setCallback(this);
            web_bottom_view.setVisibility(View.VISIBLE);
            // Null when the caller passed no share data.
            shareData = (ShareData) getIntent().getSerializableExtra(EXTRA_SHARE_DATA);
            commonPresenter = new CommonPresenter();
            web_bottom_view.initMyData();

        } else {
            web_bottom_view.setVisibility(View.GONE);
        }
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; any other key returns false and is left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inError) {
                finish();
                return true;
            } else if (webview.canGoBack()) {
                // Hides the error view before going back so it does not cover the previous page.
                disMissErrorPage();
                webview.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void HandleTitleBarEvent(BaseActivity.TitleBar bar, View v) {
        if (bar.equals(BaseActivity.TitleBar.LEFT)) {
            if (inError) {
                finish();
            } else if (webview.canGoBack()) {
                disMissErrorPage();
                webview.goBack();
            } else {
                finish();
            }
        }
    }


    private void initView() {
        setTitle(msgTitle);
        setView();
    }

    public boolean shouldOverrideUrlLoading(WebView vi, String addr) {
        loadHistoryUrls.add(addr);
        return true;
    }

    private void whenErrorPage(String description) {
        inError = true;
        ILog.p(description + "_whenErrorPage");
        // Loading about:blank replaces the failed content so the WebView's own error page does not
        // show behind the error view.
        webview.loadUrl("about:blank");
        img_error_page.setVisibility(View.VISIBLE);
    }

    private void disMissErrorPage() {
        img_error_page.setVisibility(View.GONE);
    }

    private void setView() {
        try {
            webview = (ProgressWebView) findViewById(R.id.webview);

            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // 开启 DOM storage API 功能
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            //允许webview开启文件访问权限
            webview.getSettings().setAllowFileAccess(true);
            // Recorded in the shared static history before the load starts.
            loadHistoryUrls.add(url);
            ILog.p("I load url " + url);
            webview.loadUrl(url);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView vi, String url) {
                    // Every link is loaded in this same WebView and true is returned, so no link
                    // is handed to another app; the parameter url shadows the field.
                    vi.loadUrl(url);
                    setTitle(vi.getTitle());
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // On API 23 and above the request-based overload below is the one called, and
                    // its super call forwards main-frame errors to this method; returning early
                    // keeps whenErrorPage from running twice there.
                    if (Build.VERSION.SDK_INT >= 23) {
                        return;
                    }
                    //6.0以下执行
                    whenErrorPage("onReceivedError_below_6");
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Failures of subresources such as images or scripts are ignored; only the
                    // main document switches to the error view.
                    if (request.isForMainFrame()) {
                        //判断是否是主页面（6.0以上）
                        whenErrorPage("onReceivedError_isForMainFrame");
                    }

                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    // HTTP error statuses are only logged, so the server's error page stays
                    // visible and inError is not set.
                    ILog.p("onReceivedHttpError " + errorResponse.getStatusCode());
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling rejects the certificate and stops the load before the error view
                    // is shown.
                    handler.cancel();
                    whenErrorPage("SslError");
                }
            });
            webview.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch unconsumed, so the WebView still scrolls
                    // and handles taps.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
        // pauseTimers acts on all WebViews in the process, not only this one; onResume undoes it
        // with resumeTimers.
        webview.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.resumeTimers();
        webview.onResume();
    }

    @Override
    public boolean showShare() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_SHARE, false);
    }

    @Override
    public boolean showService() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_SERVICE, false);
    }

    @Override
    public boolean showProtect() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_PROTECT, false);
    }

    @Override
    public boolean showAlarm() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_ALARM, false);
    }

    @Override
    public void callService() {
        connectService.setCommonServiceCallBack(new ServiceCallBack() {
            @Override
            public void contactService() {
                // The activity is passed as a WeakReference, so the permission helper does not
                // keep it from being collected.
                PermissionUtil.callPhone(new WeakReference<>(CommonWebActivity.this), "拨打电话权限使用说明：\n用于联系客服", LocationApplication.server_phone);
            }

        });
        connectService.showView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the call-phone request is handled; when granted, PermissionUtil.tempCurrentPhone is
        // dialled, and a denial or an empty result does nothing.
        if (requestCode == PermissionUtil.CALL_PHONE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.toCall(PermissionUtil.tempCurrentPhone, this);

            }
        }

    }

    @Override
    public void toRecordProtect() {
        Intent intent = new Intent(this, RecordingProtectActivity.class);
        //启动录音保护 标志
        intent.putExtra("KEY_RECORD_AUTHORIZE_FROM_SETTING", 1);
        startActivity(intent);

    }

    @Override
    public void toAlarm() {
        // Once tel110 calls doNext, the insertPolice command string is posted through
        // CommandModel.
        permissionUtil.tel110(this, new PermissionUtil.Callback110() {
            @Override
            public void doNext() {
                ILog.p("insertPolice doNext");
                CommandModel.getInstance().getCommand().postValue("insertPolice");
            }
        });
    }

    @Override
    public void toShare() {
        // shareData is whatever the caller passed in EXTRA_SHARE_DATA, and may be null.
        commonPresenter.showShareDialog(this,shareData);
    }

    private ShareBean setShareData(ShareData dataBean, String id) {
        ShareBean shareBean = new ShareBean();
        shareBean.setId(1);
        shareBean.setImagePath(dataBean.getPicUrl());
        shareBean.setTitle(dataBean.getTitle());
        shareBean.setShare_url(dataBean.getRestUrl());
        shareBean.setText(dataBean.getDescription());
        shareBean.setAlias(id);
        return shareBean;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }
}
