/*
 * Shows a share-invitation screen with a banner image, two share targets and a rules link. Sharing
 * is allowed only when shareData is present and isLoadError is false. One target loads shareData's
 * picture with Glide and passes it, with the share fields, to WxShareUtils.shareToMini. The other
 * opens ShareDialog, which calls back here through ShareDialog.Callback. Those callbacks decode
 * the poster from Base64 on a new thread for WxShareUtils.shareBitmapToScene. A loading indicator
 * starts at the end of onCreate and is dismissed in onDestroy.
 */
package com.brisalor.user.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.BitmapUtil;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.WxShareUtils;
import com.brisalor.user.view.ShareDialog;

/**
 * 此页面已弃用
 */
@Deprecated
public class ShareActivity extends BaseActivity implements ShareDialog.Callback{

    /**
     * Top bar whose top margin is pushed below the status bar in onCreate.
     */
    @BindView(R.id.rl_top)
    View rl_top;
    @BindView(R.id.image_share_bg)
    ImageView image_share_bg;
    @BindView(R.id.tv_instr)
    TextView tv_instr;

    private ShareDialog shareDialog;
    private ShareData shareData;
    /**
     * Checked before either share action. When true, both actions show a connection-error toast
     * instead.
     */
    private boolean isLoadError = false;
    private CommonPresenter commonPresenter;

    /**
     * Only the LEFT title-bar button is handled, and it closes the screen.
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar id, View v) {
        switch (id) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base class's
        // onCreate runs. The layout is then set here explicitly.
        needSetLayout = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        hideTitleBar();
        setTitle("分享邀请");
        setNavBtn(R.mipmap.ic_back_black,"");
        ButterKnife.bind(this);
        tv_instr.setVisibility(View.GONE);
        //状态栏透明化
        ViewGroup.MarginLayoutParams layoutParams= (ConstraintLayout.LayoutParams)rl_top.getLayoutParams();
        // The cast requires rl_top's parent to be a ConstraintLayout. A top margin equal to the
        // status bar height keeps the bar below it.
        layoutParams.topMargin= AppUtils.getStatusBarHeight();

        shareDialog = new ShareDialog(this);
        shareDialog.setCallback(this);

        commonPresenter = new CommonPresenter();

        // A bitmap held by LocationApplication takes priority. Otherwise the remote banner is
        // loaded with memory and disk caching off, so it is downloaded fresh each time. Both paths
        // fall back to the bundled psg_share image on error.
        if (LocationApplication.shareBitmap != null) {
            Glide.with(getApplicationContext()).load(LocationApplication.shareBitmap).error(getResources().getDrawable(R.mipmap.psg_share)).into(image_share_bg);
        } else {
            Glide.with(getApplicationContext()).load("https://storage.example/static/share/psg_share_banner.png")
                    .skipMemoryCache(true). diskCacheStrategy(DiskCacheStrategy.NONE).error(getResources().getDrawable(R.mipmap.psg_share)).into(image_share_bg);
        }
        loading();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    /**
     * Each share target has two views, an icon and a label, mapped to the same branch. tv_instr is
     * hidden in onCreate, so its rules-page branch runs only if something shows it again.
     */
    @OnClick({R.id.img_wexin, R.id.weixin,R.id.tv_instr,R.id.back,R.id.img_pengyouquan,R.id.pengyouquan})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.img_wexin:
            case R.id.weixin:
                if (isLoadError) {
                    ShowToast("网络连接错误,请稍后重试");
                } else {
                    if (shareData == null) {
                        ToastHelper.showToast("信息加载中");
                        return;
                    }
                    //微信分享
                    if (!isFinishing()) {
                        // isFinishing is checked because this share starts an asynchronous Glide
                        // load bound to the activity.
                        share2WeixinMini();
                    }
                }
                break;
            case R.id.img_pengyouquan:
            case R.id.pengyouquan:
                if (isLoadError) {
                    ShowToast("网络连接错误,请稍后重试");
                } else {
                    if (shareData == null) {
                        ToastHelper.showToast("信息加载中");
                        return;
                    }
                    //朋友圈分享
                    shareDialog.show();
                    // The dialog is shown first and then given the data. Its callbacks still read
                    // shareData from this activity, not from the dialog.
                    shareDialog.setShareData(shareData);
                }
                break;
            case R.id.tv_instr:
                Intent intent = new Intent(ShareActivity.this, CommonWebActivity.class);
                intent.putExtra("url","https://app.example/rest/manager/activityRules-passenger.html");
                intent.putExtra("msgTitle","活动规则");
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void shareBitampToWeixin(Bitmap thumbnail) {
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                Bitmap thumbnail= BitmapUtil.base64toBitmap(shareData.getPosterBase64());
                if (thumbnail!=null){
                    WxShareUtils.shareBitmapToScene(ShareActivity.this, "WX_APP_ID_PLACEHOLDER", thumbnail, 0, 0,0 );
                }
            }
        };
        new Thread(runnable, "分享").start();

    }

    @Override
    public void shareBitmapToPengyouquan(Bitmap thumbnail) {
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                Bitmap thumbnail= BitmapUtil.base64toBitmap(shareData.getPosterBase64());
                if (thumbnail!=null){
                    WxShareUtils.shareBitmapToScene(ShareActivity.this, "WX_APP_ID_PLACEHOLDER", thumbnail, 0, 0,1 );
                }
            }
        };
        new Thread(runnable, "分享").start();
    }

    private void share2WeixinMini() {
        // 配置小程序跳转分享的路径
        ILog.p("shareData "+shareData.toString());
        // Glide.with(this) ties the load to this activity, so leaving the screen before the
        // picture arrives drops the share.
        Glide.with(this)
                .asBitmap()
                .load(shareData.getPicUrl())
                .into(new SimpleTarget <Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition <? super Bitmap> transition) {
                        WxShareUtils.shareToMini(ShareActivity.this, "WX_APP_ID_PLACEHOLDER",shareData.getAppUsername(),
                                "http://www.qq.com",shareData.getTitle(),
                                shareData.getDescription(),shareData.getRestUrl(), resource, 0, 0, shareData);
                    }

                    // A failed picture load ends the flow with no share and no message to the
                    // user.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }
}
