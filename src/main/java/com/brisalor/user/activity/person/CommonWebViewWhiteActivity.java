/*
 * Shows a web page under a title taken from the "msgTitle" and "url" intent extras. onCreate reads
 * both extras and calls initView, which sets the title and runs setView to configure the WebView
 * and load the URL. The back key steps back through the WebView's own history and finishes the
 * screen only when there is nothing left, while the left title-bar button finishes at once.
 * onPause and onResume forward to the WebView so page work stops while the screen is hidden.
 */
package com.brisalor.user.activity.person;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.util.StatusBarCompatUtils;
import com.brisalor.user.view.ProgressWebView;

import java.util.ArrayList;

public class CommonWebViewWhiteActivity extends BaseActivity{
    private RelativeLayout layout;
    private String msgTitle, url;
    /**
     * Each instance of this activity holds its own WebView reference, set in setView. Every
     * lifecycle and key handler here goes through this field.
     */
    private ProgressWebView webview;
    /**
     * Static, so one list is shared by every instance and outlives each activity; setView appends
     * the start URL on every call and nothing here removes entries.
     */
    private static ArrayList<String> loadHistoryUrls=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needSetLayout = false;
        super.onCreate(savedInstanceState);
        StatusBarCompatUtils.resetStatusBarIconColor(this, true);
        setContentView(R.layout.message_web_view);

        setNavBtn(R.mipmap.ic_back_black, "");
        msgTitle = getIntent().getStringExtra("msgTitle");
        url = getIntent().getStringExtra("url");
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it steps back one page while history exists and
        // otherwise finishes. Other keys return false without reaching super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            }else{
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar bar, View v) {
        if (bar.equals(TitleBar.LEFT)) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private void initView() {
        setTitle(msgTitle);
        setView();
    }


    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        loadHistoryUrls.add(url);
        return true;
    }

    /**
     * 加载URL
     */
    private void setView() {
        try {
            webview = findViewById(R.id.webview);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setUseWideViewPort(true);
            // Software rendering turns off hardware acceleration for this view only.
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setAllowFileAccess(true);
            loadHistoryUrls.add(url);
            webview.loadUrl(url);
            // Every link is loaded into this same WebView and true is returned, so navigation
            // stays in-app and builds the history that onKeyDown walks back through.
            webview.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Do not load pages whose certificate fails validation
                    handler.cancel();
                }
            });

            webview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Returning false leaves touch handling to the WebView itself.
                    return false;
                }
            });

        } catch (Exception e) {
            // A failure during setup is only printed, so the screen stays open with whatever setup
            // ran before the exception.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
        // pauseTimers stops JavaScript timers for all WebViews in the process, not just this one;
        // onResume undoes both calls in reverse order.
        webview.pauseTimers();
    }


    @Override
    public void onResume() {
        super.onResume();
        webview.resumeTimers();
        webview.onResume();
    }
}
