/*
 * Runs the launch screen: it may refresh the signed-in user's profile, then fetches a list of
 * launch images, shows them in a banner that advances on a timer, and finally moves on to the home
 * page or the login flow. gainData is the entry point. With a token it asks PersonPresenter for
 * user info, and the getUserInfo callback fetches the banner list; without a token it fetches the
 * list after the permission tip. startBanner, stopBanner, onPageSelected and toNext share
 * isBannerStart, the RxTimerUtil interval, currentPos and isToWeb to decide when the last page has
 * been shown. stopAndGoNext is the common exit, opening HomeActivity when a token exists and
 * starting toJGLogin otherwise.
 */
package com.brisalor.user.activity.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.activity.person.PersonPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.StartBean;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.PermissionTipUtil;
import com.brisalor.user.util.PermissionUtil;
import com.brisalor.user.util.RxTimerUtil;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.MyBanner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AppStartActivity extends BaseActivity implements PersonPresenter.InfoCallback, BannerClickItemUrl, OnPageChangeListener {
    private Context mContext;
    @BindView(R.id.bannerAppStart)
    MyBanner bannerAppStart;
    @BindView(R.id.rl_banner)
    ViewGroup rl_banner;
    @BindView(R.id.toLogin)
    View toLogin;
    /**
     * Request codes for the login permission request and the permission tip;
     * onRequestPermissionsResult routes on them, so the two values must stay distinct.
     */
    int JGRequestCode = 100;
    int allCode = 101;
    private AppCompatTextView tvWelcome;
    private AppCompatTextView tv_title;
    private AppCompatTextView tvWelcomeVersion;
    private ImageView im_icon;
    private LinearLayout ll_icon;
    private ImageView ll_netcar;
    private PersonPresenter personPresenter;
    private boolean requestPermissionResult = false;
    /**
     * Parsed launch-screen response, null until getLaunchScreenList succeeds; startBanner refuses
     * to run while it is null, and getUrl, isLastPage and onPageSelected index its list without
     * checking.
     */
    private StartBean startBean;
    /**
     * isToWeb blocks the automatic hand-off in toNext and is set by banner clicks that open a page
     * and by every onPause. isBannerStart keeps startBanner from starting twice and stopBanner
     * from cancelling a timer that never started.
     */
    private boolean isToWeb = false, isBannerStart = false;
    private CommonPresenter commonPresenter;
    @BindView(R.id.ll_empty_image)
    ImageView ll_empty_image;
    @BindView(R.id.image_view_bottom)
    ImageView image_view_bottom;
    @BindView(R.id.top1)
    ImageView top1;
    @BindView(R.id.top2)
    ImageView top2;
    /**
     * Last page index from onPageSelected; at -1, isLastPage is true only when the list has at
     * most one item.
     */
    private int currentPos = -1;
    /**
     * Only ever set to -1 or to the first state seen after a -1, so it records whether the
     * connection is currently considered lost.
     */
    private int currentNetWorkState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        needSetLayout = false;
        // Color 0 keeps the current status bar color; true only switches the status bar text to
        // dark, as the override below shows.
        setPageStatusBarColor(0, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start);
        // Fills the @BindView fields and wires toLogin to clickView; the views looked up with
        // findViewById below are separate.
        ButterKnife.bind(this);
        hideTitleBar();
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        personPresenter = new PersonPresenter(this);
        tvWelcome = findViewById(R.id.tv_welcome);
        tv_title = findViewById(R.id.tv_title);
        tvWelcomeVersion = findViewById(R.id.tv_welcome_version);
        im_icon = findViewById(R.id.im_icon);
        ll_icon = findViewById(R.id.ll_icon);
        ll_netcar = findViewById(R.id.ll_netcar);
        // Must follow the findViewById calls, since initView writes to ll_icon, im_icon, tv_title
        // and the text views.
        initView();
        commonPresenter = new CommonPresenter();
        gainData();
    }

    /**
     * Called from onCreate and again when the network returns. With a token, the profile is
     * requested after 1000 ms and getUserInfo continues the flow; without one, the permission tip
     * is shown with allCode and the banner list is fetched 2000 ms after goNext.
     */
    private void gainData() {
        ILog.p("gainData");
        if (LocationApplication.userToken != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    personPresenter.getUserInfo();
                }
            }, 1000);
        } else {
            PermissionTipUtil.gainInstance().showPermissionTip(this, allCode, new PermissionTipUtil.CallBack() {
                @Override
                public void goNext() {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getLaunchScreenList();
                        }
                    }, 2000);
                }
            });
        }
    }

    /**
     * Posts the request and branches on the reply: errorCode 0 with a non-empty list builds the
     * banner, while an empty list, a non-zero errorCode or any Volley error goes straight to
     * stopAndGoNext.
     */
    private void getLaunchScreenList() {
        ILog.p("getLaunchScreenList ");
        HashMap params = new HashMap<>();
        params.put("lat", 1);
        params.put("lon", 1);
        VolleyRequestUtil.AddRequestPost(this, "https://api.example/rest/api/user/getLaunchScreenList", "", params, new VolleyListenerInterface(AppStartActivity.this) {

            @Override
            public void onMySuccess(JSONObject object) {
                if (object.optInt("errorCode") == 0) {
                    rl_banner.setVisibility(View.VISIBLE);
                    startBean = JsonUtils.fromJsonToO(String.valueOf(object), StartBean.class);
                    List<String> list = new ArrayList<>();
                    for (StartBean.BannerData data : startBean.getData().getList()) {
                        list.add(AppUtils.gainImgUrl(data.getPic()));
                    }
                    // With no images the skip button is hidden and the flow moves on immediately,
                    // so the banner is never started.
                    if (list.size() == 0) {
                        toLogin.setVisibility(View.GONE);
                        stopAndGoNext("list.size() == 0");
                    } else {
                        toLogin.setVisibility(View.VISIBLE);
                        // The placeholder background and decorative images are hidden only once
                        // real banner images exist.
                        ll_empty_image.setVisibility(View.GONE);
                        top1.setVisibility(View.GONE);
                        top2.setVisibility(View.GONE);
                        image_view_bottom.setVisibility(View.GONE);
                        ImageBannerAdapter imageBannerAdapter = new ImageBannerAdapter(list, AppStartActivity.this);
                        bannerAppStart.setAdapter(imageBannerAdapter, false);
                        // The banner's own looping is off; paging is driven by the RxTimerUtil
                        // interval in startBanner, so it never wraps past the last page.
                        bannerAppStart.isAutoLoop(false);
                        CircleIndicator circleIndicator = new CircleIndicator(AppStartActivity.this);
                        IndicatorConfig.Margins margins = new IndicatorConfig.Margins();
                        // Places the indicator dots 25 dp above the bottom, converted to pixels
                        // for this screen's density.
                        margins.bottomMargin = AppUtils.dip2px(getApplicationContext(), 25);
                        circleIndicator.getIndicatorConfig().setMargins(margins);
                        bannerAppStart.setIndicator(circleIndicator, true);
                        // Lets onPageSelected track currentPos and call toNext when the last page
                        // appears.
                        bannerAppStart.addOnPageChangeListener(AppStartActivity.this);
                        startBanner("getLaunchScreenList success");
                        // MyBanner's start and stop map to startBanner and stopBanner; both do
                        // nothing when the banner is already in that state, because of
                        // isBannerStart.
                        bannerAppStart.setCallback(new MyBanner.Callback() {
                            @Override
                            public void start() {
                                startBanner("getLaunchScreenList setCallback start");
                            }

                            @Override
                            public void stop() {
                                stopBanner();
                            }
                        });
                    }
                } else {
                    stopAndGoNext("errorCode !=0");
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ILog.p("error " + error.toString());
                // Errors whose text contains the net_wrong string navigate onward, and so do all
                // other failures.
                if (error.toString().contains(getString(R.string.net_wrong))) {
                    stopAndGoNext("VolleyError ");
                } else {
                    stopAndGoNext("VolleyError other ");
                }
            }

        });
    }

    /**
     * Hands login to JLoginControlUtil with JGRequestCode. Only hideLoading and toMainPage act;
     * the other callbacks just log. toMainPage opens HomeActivity and finishes this activity 1000
     * ms later through RxTimerUtil.timer.
     */
    private void toJGLogin() {
        Log.e("TAG", "toJGLogin------- ");
        JLoginControlUtil.getINSTANCE().toJGLogin(this, JGRequestCode, new JLoginControlUtil.CallBack() {
            @Override
            public void closeMe() {
                Log.e("TAG", "closeMe------- ");
            }

            @Override
            public void jGAuthOnShow() {
                Log.e("TAG", "jGAuthOnShow------- ");
            }

            @Override
            public void hideLoading() {
                dismissLoading();
                Log.e("TAG", "hideLoading------- ");
            }

            @Override
            public void showLoading() {
                Log.e("TAG", "showLoading------- ");
            }

            @Override
            public void toMainPage() {
                Log.e("TAG", "toMainPage------- ");
                startActivity(new Intent(mContext, HomeActivity.class));
                new RxTimerUtil().timer(1000, (number) -> {
                    finish();
                });
            }
        });
    }

    /**
     * The toLogin skip button leaves the banner at once.
     */
    @OnClick({R.id.toLogin})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.toLogin:
                stopAndGoNext("clickLogin");
                break;
        }
    }

    /**
     * Stops the timer first so the interval cannot call toNext after leaving. With a token it
     * opens HomeActivity and finishes; otherwise it starts the login flow and this activity stays
     * open.
     */
    private void stopAndGoNext(String from) {
        ILog.p(from + " stopAndGoNext ");
        stopBanner();
        if (LocationApplication.userToken != null) {
            startActivity(new Intent(this.mContext, HomeActivity.class));
            finish();
        } else {
            toJGLogin();
        }
    }

    /**
     * Kept so showNeedJgTip does not stack a second dialog while one is showing.
     */
    AlertDialog alertDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ILog.p("onRequestPermissionsResult " + requestCode);
        requestPermissionResult = true;
        if (requestCode == JGRequestCode) {
            // An empty grantResults array, which Android passes for an interrupted request, leaves
            // the login code with nothing to do.
            if (grantResults.length > 0) {
                ArrayList<String> JGPermissionTip = PermissionUtil.JGPermissionTip(this);
                boolean shouldShowRequestPermissionRationale = false;
                for (int i = 0; i < grantResults.length; i++) {
                    // Indexes permissions with grantResults' indices, relying on Android giving
                    // both arrays the same length.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            AppStartActivity.this, permissions[i])) {
                        shouldShowRequestPermissionRationale = true;
                    }
                }
                // An empty tip list means no permission is outstanding, so login is retried.
                // Otherwise the settings dialog appears, whether or not a permission still
                // qualifies for a rationale.
                if (JGPermissionTip.size() == 0) {
                    toJGLogin();
                } else {
                    if (shouldShowRequestPermissionRationale) {
                        showNeedJgTip(JGPermissionTip);
                    } else {
                        showNeedJgTip(JGPermissionTip);
                    }
                }
            }
        } else if (allCode == requestCode) {
            // Logs the count and whether the first permission was granted, or an empty string when
            // there is none; the banner list is fetched whatever the outcome.
            ILog.p("grantResults.length " + grantResults.length + " " + (grantResults.length > 0 ? grantResults[0] == PackageManager.PERMISSION_GRANTED : ""));
            getLaunchScreenList();
        }
    }

    /**
     * Joins the names with "、" and then deletes from the last separator to the end, so ["A","B"]
     * becomes "A、B、" and then "A、B"; the fixed prefix and suffix wrap that. The positive button
     * opens this package's system app-details settings page, and the negative button only
     * dismisses.
     */
    private void showNeedJgTip(ArrayList<String> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append("、");
        }
        String permissionName = "一键登录功能需要您授予";
        StringBuffer permissionNameBuffer = sb;
        // An empty list leaves an empty buffer, where lastIndexOf would return -1, so the delete
        // is skipped.
        if (permissionNameBuffer.length() > 0) {
            StringBuffer delete = permissionNameBuffer.delete(permissionNameBuffer.lastIndexOf("、"), permissionNameBuffer.length());
            permissionNameBuffer = delete;
        }
        permissionName += permissionNameBuffer.toString();
        permissionName += "权限，请前往设置页面开启权限";
        // The message is built before this check, but no new dialog is created while one is
        // visible.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(permissionName)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", AppStartActivity.this.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).show();
        // Dialog buttons exist only after show(), so the black text color has to be applied
        // afterwards.
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(Color.BLACK);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.BLACK);
    }

    private void initView() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Fills text_company with the current four-digit year.
        String text = String.format(getString(R.string.text_company), String.valueOf(c.get(Calendar.YEAR)));
        // Pick the start-page logo by build flavor
        if ("flavorA".equals("flavorB") || "flavorA".equals("flavorA")) {
            ll_icon.setVisibility(View.GONE);
            ll_netcar.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load(R.drawable.start_bg).into(ll_netcar);
        } else if ("flavorA".equals("flavorC")) {
            im_icon.setBackgroundResource(R.mipmap.ic_lher);
            ll_icon.setVisibility(View.VISIBLE);
            ll_netcar.setVisibility(View.GONE);
        } else if ("flavorA".equals("flavorD")) {
            im_icon.setBackgroundResource(R.mipmap.ic_logo_dihang);
            ll_icon.setVisibility(View.GONE);
            ll_netcar.setVisibility(View.VISIBLE);
        }
        tv_title.setText("示例应用");
        tvWelcomeVersion.setText(new StringBuilder().append("Ver").append("1.0.2").toString());
        tvWelcome.setText(text + "示例企业");

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.start_bg);
        // Multiplying by 1.0f forces float division. A 1000 px tall image on a 2000 px screen
        // gives scale 2.0, and the same factor on both axes keeps the aspect ratio; integer
        // division would turn 2000/1500 into 1.
        float scale = AppUtils.getScreenHeight(getApplicationContext()) * 1.0f / bitmap.getHeight();
        ll_empty_image.setImageBitmap(AppUtils.scaleBitmap(bitmap, scale, scale));
    }

    /**
     * PersonPresenter's reply. A non-null object stores the voice switch (1 means on), the
     * organization, and the nickname and avatar alongside the existing username and uid, then
     * fetches the banner list. Null goes to MuDingLoginActivity and closes this screen.
     */
    @Override
    public void getUserInfo(JSONObject object) {
        if (object != null) {
            AppConstant.isOpenSpeak = object.optInt("voiceSwitchMobile") == 1;
            LocationApplication.setBusinessOrganization(object.optString("businessOrganization"));
            LocationApplication.setUserInfo(LocationApplication.username, LocationApplication.uid
                    , object.optString("nickName"),
                    object.optString("userHeader"));
            getLaunchScreenList();
        } else {
            startActivity(new Intent(this.mContext, MuDingLoginActivity.class));
            finish();
        }
    }

    @Override
    public void setPageStatusBarColor(int statusBarColor, boolean showStatusBarTextDark) {
        // Runs only on Lollipop and later. setSystemUiVisibility replaces every flag instead of
        // adding one, so the light status bar and the fullscreen layout are never set together
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (statusBarColor != 0) window.setStatusBarColor(statusBarColor);
            if (showStatusBarTextDark)
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            else
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    protected void HandleTitleBarEvent(BaseActivity.TitleBar bar, View view) {

    }

    /**
     * A banner click opens a web page only when that item's bannerTitle equals "0" and its url is
     * non-empty. isToWeb is set before the page opens so a pending toNext will not navigate
     * meanwhile. position indexes startBean's list, so startBean must already be loaded.
     */
    @Override
    public void getUrl(String from, int position, String url) {
        if (startBean.getData().getList().get(position).getBannerTitle().equals("0")) {
            String s = startBean.getData().getList().get(position).getUrl();
            if (s != null && !s.equals("")) {
                isToWeb = true;
                ILog.p("getUrl " + isToWeb);
                stopBanner();
                new AppUtils().toWebPage(s, "", new WeakReference<>(this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onPause always sets isToWeb, this restarts the banner after every pause, not
        // only after a web page; startBanner does nothing until the list has loaded.
        if (isToWeb) {
            isToWeb = false;
            startBanner("onResume isToWeb");
        }
        if (requestPermissionResult) {
            requestPermissionResult = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity as away so a pending toNext runnable does nothing while it is in the
        // background.
        isToWeb = true;
        ILog.p("onPause isToWeb " + isToWeb);
        stopBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAppStart != null) {
            // Cancels the interval tagged "AppStartActivity" before the banner is stopped and
            // destroyed.
            if (rxTimerUtil != null) {
                rxTimerUtil.cancel("AppStartActivity");
            }
            bannerAppStart.stop();
            bannerAppStart.destroy();
        }
    }

    RxTimerUtil rxTimerUtil;

    /**
     * Cancels only a running interval; rxTimerUtil is non-null whenever isBannerStart is true,
     * because startBanner creates it before starting.
     */
    private void stopBanner() {
        if (isBannerStart && bannerAppStart != null) {
            ILog.p("stopBanner");
            isBannerStart = false;
            rxTimerUtil.cancel("AppStartActivity");
        }
    }

    /**
     * A single image goes straight to toNext with no timer. Otherwise the interval starts after
     * 2000 ms and fires every 2000 ms. With 3 images it moves 0→1 at 2 s and 1→2 at 4 s; at 6 s,
     * 2+1 is not below 3, so toNext runs.
     */
    private void startBanner(String from) {
        ILog.p(from + " startBanner isBannerStart " + isBannerStart + " bannerAppStart " + bannerAppStart + " startBean " + startBean);
        if (isBannerStart || bannerAppStart == null || startBean == null) return;
        isBannerStart = true;
        if (rxTimerUtil == null) rxTimerUtil = new RxTimerUtil();
        if (startBean != null) {
            if (startBean.getData().getList().size() == 1) {
                toNext("getChildCount==1");
            } else {
                rxTimerUtil.interval(2000, 2000, number -> {
                    if (bannerAppStart.getCurrentItem() + 1 < startBean.getData().getList().size()) {
                        bannerAppStart.setCurrentItem(bannerAppStart.getCurrentItem() + 1);
                    } else {
                        toNext("interval over");
                    }
                });
            }
        }
    }

    /**
     * True for the last index or a list of at most one item; with 3 items, position 2 is true and
     * positions 1 and -1 are false.
     */
    private boolean isLastPage(int position) {
        boolean isLastPage = false;
        int size = startBean.getData().getList().size();
        if (position == size - 1 || startBean.getData().getList().size() <= 1) {
            isLastPage = true;
        }
        ILog.p("toNext isLastPage " + isLastPage);
        return isLastPage;
    }

    /**
     * Stops the timer, then after 2000 ms moves on only if currentPos is still the last page, so
     * the last image stays up at least that long. isToWeb is checked again because a pause or web
     * page can begin during the wait; if the user swipes back meanwhile, nothing happens here.
     */
    private void toNext(String from) {
        ILog.p("toNext " + from + " currentPos " + currentPos + " isToWeb " + isToWeb);
        stopBanner();
        if (isToWeb) return;
        bannerAppStart.postDelayed(new Runnable() {
            @Override
            public void run() {
                ILog.p("toNext " + from + " currentPos " + currentPos + " 2000isToWeb " + isToWeb);
                if (isToWeb) return;
                if (isLastPage(currentPos)) {
                    stopAndGoNext("toNext " + from);
                }
            }
        }, 2000);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The last page triggers toNext; any other page resumes the timer, which matters after a swipe
     * back from the last page stopped it.
     */
    @Override
    public void onPageSelected(int position) {
        ILog.p("onPageSelected " + position);
        currentPos = position;
        if (position == startBean.getData().getList().size() - 1) {
            toNext("onPageSelected " + position);
        } else {
            startBanner("onPageSelected ");
        }
    }

    /**
     * -1 is treated as a lost connection: it is recorded and a dialog is shown whose two buttons
     * both finish. The first other state after a -1 hides the tip and reruns gainData 2500 ms
     * later; later non -1 states are ignored because the stored value is no longer -1.
     */
    @Override
    public void onChangeListener(int currentNetWorkState) {
        if (currentNetWorkState == -1) {
            this.currentNetWorkState = currentNetWorkState;
            showConnectErrorDialog(new ConnectTipCallback() {
                @Override
                public void clickSure() {
                    finish();
                }

                @Override
                public void clickCancel() {
                    finish();
                }
            });
        } else {
            if (AppStartActivity.this.currentNetWorkState == -1) {
                if (currentNetWorkState != AppStartActivity.this.currentNetWorkState) {
                    AppStartActivity.this.currentNetWorkState = currentNetWorkState;
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            super.handleMessage(msg);
                            hideNetTipDialog();
                            gainData();
                        }
                    }.sendEmptyMessageDelayed(0, 2500);
                }
            }
        }
    }
}
