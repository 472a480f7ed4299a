/*
 * Screen for sharing invitations: it shows referral statistics and a tabbed list of invited users,
 * and starts share actions. On creation it binds views, sets up the list, asks CommonPresenter for
 * recommend info and share data, and draws a top banner. Answers arrive through presenter
 * callbacks: gainRecommendWrapper fills the statistics and list, while gainShareData redraws the
 * banner and then acts on whichever share button last set myTAG. Poster sharing goes through
 * ShareDialog, whose callbacks hand the chosen bitmap to WxShareUtils on a new thread. The
 * selected tab lives in currentType, which setCheck and refreshList share.
 */
package com.brisalor.user.activity.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.RecommendWrapper;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.WxShareUtils;
import com.brisalor.user.view.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareActivityNew extends BaseActivity implements CommonPresenter.ShareCallback, CommonPresenter.RecommendCallback, ShareDialog.Callback {

    /**
     * Only the left title-bar button is handled; it closes the screen, and any other button falls
     * through with no effect.
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar btn, View v) {
        switch (btn) {
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * Top bar whose top margin is set to the status bar height in onCreate, so it sits below the
     * status bar.
     */
    @BindView(R.id.rl_top)
    View rl_top;

    /**
     * Banner image filled by setImageBg, scaled to the screen width.
     */
    @BindView(R.id.image_top)
    ImageView image_top;

    /**
     * 第一部分
     */
    @BindView(R.id.end_time)
    AppCompatTextView end_time;
    /**
     * These statistics views are written only by gainRecommendWrapper; until a response arrives
     * they keep their layout text.
     */
    @BindView(R.id.rewardCouponCount)
    AppCompatTextView rewardCouponCount;
    @BindView(R.id.rewardMoney)
    AppCompatTextView rewardMoney;
    @BindView(R.id.referenceCount)
    AppCompatTextView referenceCount;

    /**
     * 第二部分
     */
    @BindView(R.id.tv_invite_in_progress)
    AppCompatTextView tv_invite_in_progress;
    /**
     * Each tab has a label and an underline view; setCheck shows one underline and colors one
     * label at a time.
     */
    @BindView(R.id.view_invite_in_progress)
    View view_invite_in_progress;
    @BindView(R.id.tv_invite_in_over)
    AppCompatTextView tv_invite_in_over;
    @BindView(R.id.view_invite_in_over)
    View view_invite_in_over;
    @BindView(R.id.tv_invite_in_lose)
    AppCompatTextView tv_invite_in_lose;
    @BindView(R.id.view_invite_in_lose)
    View view_invite_in_lose;

    @BindView(R.id.inviting_recycler)
    RecyclerView recyclerView;

    private CommonPresenter commonPresenter;
    private ShareDialog shareDialog;

    /**
     * Last recommend payload; stays null until gainRecommendWrapper gets a non-null wrapper, and
     * refreshList leaves the list contents alone while it is null.
     */
    private RecommendWrapper.Data data;
    /**
     * Backing list shared with inviteAdapter by reference, so refreshList edits it in place and
     * then notifies the adapter instead of building a new list.
     */
    List<RecommendWrapper.RecommendItem> listNow = new ArrayList<>();
    private InviteAdapter inviteAdapter;
    private int checkColor;//选中的颜色
    private int unCheckColor;//非选中的颜色
    /**
     * Selected tab, 1 = in progress, 2 = over, 3 = lose, matching the cases of setCheck and
     * refreshList; starts at 1 so the first payload fills the first tab.
     */
    private int currentType = 1;

    /**
     * Switches the tab: the chosen tab's underline becomes VISIBLE and its label takes checkColor,
     * the other two become INVISIBLE with unCheckColor, then the list reloads. INVISIBLE keeps the
     * underline's space, so the labels do not shift. A type outside 1..3 changes no view but is
     * still stored and passed to refreshList.
     */
    private void setCheck(int type) {
        currentType = type;
        switch (type) {
            case 1:
                view_invite_in_progress.setVisibility(View.VISIBLE);
                tv_invite_in_progress.setTextColor(checkColor);

                view_invite_in_over.setVisibility(View.INVISIBLE);
                tv_invite_in_over.setTextColor(unCheckColor);

                tv_invite_in_lose.setTextColor(unCheckColor);
                view_invite_in_lose.setVisibility(View.INVISIBLE);
                break;
            case 2:
                view_invite_in_progress.setVisibility(View.INVISIBLE);
                tv_invite_in_progress.setTextColor(unCheckColor);

                view_invite_in_over.setVisibility(View.VISIBLE);
                tv_invite_in_over.setTextColor(checkColor);

                tv_invite_in_lose.setTextColor(unCheckColor);
                view_invite_in_lose.setVisibility(View.INVISIBLE);
                break;
            case 3:
                view_invite_in_progress.setVisibility(View.INVISIBLE);
                tv_invite_in_progress.setTextColor(unCheckColor);

                view_invite_in_over.setVisibility(View.INVISIBLE);
                tv_invite_in_over.setTextColor(unCheckColor);

                tv_invite_in_lose.setTextColor(checkColor);
                view_invite_in_lose.setVisibility(View.VISIBLE);
                break;
        }
        refreshList(currentType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These two are set before super.onCreate so they are already in place when the base
        // onCreate runs.
        needSetLayout = false;
        setPageStatusBarColor(Color.WHITE, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_new);
        hideTitleBar();
        setTitle("分享邀请");
        setNavBtn(R.mipmap.ic_back_black, "");
        // Binding has to come before any use of rl_top, recyclerView or the other @BindView fields
        // below.
        ButterKnife.bind(ShareActivityNew.this);

        // The cast only works while rl_top sits in a RelativeLayout; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams top1 = (RelativeLayout.LayoutParams) rl_top.getLayoutParams();
        top1.topMargin = AppUtils.getStatusBarHeight();

        // set() installs the layout manager before appUtils.setRecycler receives the adapter.
        inviteAdapter = new InviteAdapter(listNow, getApplicationContext());
        set();
        appUtils.setRecycler(inviteAdapter, recyclerView, 1, -1, -1);

        // Tab colors are set here, before any click can reach setCheck.
        checkColor = Color.parseColor("#5AD1E1");
        unCheckColor = Color.parseColor("#3F3F3F");

        commonPresenter = new CommonPresenter();
        // The result comes back through gainRecommendWrapper.
        commonPresenter.getRecommendInfo(this);

        shareDialog = new ShareDialog(this);
        shareDialog.setCallback(this);
        // Draws a banner at once from a null ShareData, taking the fallback path; gainShareData
        // redraws it when share data arrives.
        setImageBg(null);

        // Initial passenger query with no loading dialog. myTAG is still empty, so gainShareData
        // matches none of its branches and only the banner is updated.
        queryShareUrl(true, false);
    }

    /**
     * Picks the banner source in order: the share data's background URL, then
     * LocationApplication.shareBitmap, then a fixed remote image. Each is scaled by one factor on
     * both axes so its width equals the screen width; a 720 px wide bitmap on a 1080 px screen
     * gets 1080/720 = 1.5, and 400 px of height become 600. Remote loads skip the memory and disk
     * caches, so every call fetches again, and they show psg_share_new on error.
     */
    private void setImageBg(final ShareData shareData) {
        final int imgNeedWidth = AppUtils.getScreenWidth(ShareActivityNew.this);
        if (null != shareData && !TextUtils.isEmpty(shareData.getBackgroundPicUrl())) {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(AppUtils.gainImgUrl(shareData.getBackgroundPicUrl()))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(getResources().getDrawable(R.mipmap.psg_share_new))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (null != resource) {
                                // Multiplying by 1.0f forces float division; integer division
                                // would give 1 for 1080/720.
                                float xScare = imgNeedWidth * 1.0f / resource.getWidth();
                                Bitmap bitmap = AppUtils.scaleBitmap(resource, xScare, xScare);
                                image_top.setImageBitmap(bitmap);
                            }
                        }
                    });
        } else {
            if (null != LocationApplication.shareBitmap) {
                ILog.p("111111111111111111111111111111111111111111111");
                float xScare = imgNeedWidth * 1.0f / LocationApplication.shareBitmap.getWidth();
                Bitmap bitmap = AppUtils.scaleBitmap(LocationApplication.shareBitmap, xScare, xScare);
                image_top.setImageBitmap(bitmap);
            } else {
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load("https://static.example/share/psg_share_banner.png")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(getResources().getDrawable(R.mipmap.psg_share_new))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (null != resource) {
                                    float xScare = imgNeedWidth * 1.0f / resource.getWidth();
                                    Bitmap bitmap = AppUtils.scaleBitmap(resource, xScare, xScare);
                                    image_top.setImageBitmap(bitmap);
                                }
                            }
                        });
            }

        }
    }

    /**
     * Shows a loading dialog only when asked; both gainShareData and gainShareDataError dismiss
     * it.
     */
    private void queryShareUrl(boolean isPsg, boolean showDialog) {
        if (showDialog) {
            loading();
        }
        commonPresenter.getShareUrl(this, isPsg ? "1" : "2");
    }

    /**
     * Tab clicks call setCheck directly; the four share buttons record their action in myTAG and
     * query share data, and the action itself runs later in gainShareData.
     */
    @OnClick({R.id.back, R.id.invite_in_progress, R.id.invite_in_over, R.id.invite_in_lose, R.id.ln_invit_passenger,
            R.id.ln_invit_driver, R.id.ln_driver_poster, R.id.ln_passenger_poster})
    void clickView(final View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.invite_in_progress) {
            setCheck(1);
        } else if (view.getId() == R.id.invite_in_over) {
            setCheck(2);
        } else if (view.getId() == R.id.invite_in_lose) {
            setCheck(3);
        } else if (view.getId() == R.id.ln_invit_passenger) {

            myTAG = TAG_PASSENGER_INVITE;
            queryShareUrl(true, true);//1 psg  2 drv

        } else if (view.getId() == R.id.ln_invit_driver) {
            myTAG = TAG_DRIVER_INVITE;
            queryShareUrl(false, true);//1 psg  2 drv

        } else if (view.getId() == R.id.ln_driver_poster) {
            myTAG = TAG_DRIVER_POSTER;
            queryShareUrl(false, true);//1 psg  2 drv
        } else if (view.getId() == R.id.ln_passenger_poster) {
            myTAG = TAG_PASSENGER_POSTER;
            queryShareUrl(true, true);//1 psg  2 drv
        }
    }

    /**
     * Last share data received; invitePassenger and inviteDriver read it inside their load
     * callbacks, so it must be non-null when they are called, which gainShareData checks.
     */
    private ShareData shareData;

    private void passengerPoster() {
    }

    private void driverPoster() {
    }

    /**
     * Loads picUrl as a bitmap, then passes it at full size with the mini-program fields of
     * shareData to WxShareUtils.shareToMini. A failed load only runs the default handler, so
     * nothing is shared.
     */
    private void invitePassenger() {
        Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).load(shareData.getPicUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                WxShareUtils.shareToMini(ShareActivityNew.this,
                        "WX_APP_ID_PLACEHOLDER",
                        shareData.getAppUsername(),
                        "http://www.qq.com",
                        shareData.getTitle(),
                        shareData.getDescription(),
                        shareData.getRestUrl(),
                        bitmap,
                        bitmap.getWidth(),
                        bitmap.getHeight(), shareData);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });
    }

    /**
     * Same flow as invitePassenger but with the driver fields, sharing a web page through shareWeb
     * with the thumbnail size halved, so 600x400 becomes 300x200; the last argument 0 is the same
     * scene value that shareBitampToWeixin passes.
     */
    private void inviteDriver() {
        Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).load(shareData.getDriverPicUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                WxShareUtils.shareWeb(shareData.getDriverUrl(),
                        shareData.getDriverTitle(),
                        shareData.getDriverDescription(),
                        bitmap,
                        bitmap.getWidth() / 2,
                        bitmap.getHeight() / 2,
                        0);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });
    }


    /**
     * Presenter callback for queryShareUrl. The banner is redrawn even when shareData is null.
     * myTAG is never reset here, so each later response repeats the last button's action; nothing
     * runs if the data is null or the activity is finishing.
     */
    @Override
    public void gainShareData(ShareData shareData) {
        dismissLoading();
        this.shareData = shareData;
        setImageBg(shareData);

        if (myTAG.equals(TAG_PASSENGER_INVITE)) {
            if (null != shareData && !isFinishing()) {
                invitePassenger();
            }
        } else if (myTAG.equals(TAG_DRIVER_INVITE)) {
            if (null != shareData && !isFinishing()) {
                inviteDriver();
            }
        } else if (myTAG.equals(TAG_DRIVER_POSTER)) {
            if (null != shareData && !isFinishing()) {
                // Both poster tags open the same dialog, whose callbacks lead to the two bitmap
                // share methods below.
                shareDialog.show();
                shareDialog.setShareData(shareData);
            }
        } else if (myTAG.equals(TAG_PASSENGER_POSTER)) {
            if (null != shareData && !isFinishing()) {
                shareDialog.show();
                shareDialog.setShareData(shareData);
            }
        }
    }

    /**
     * ShareDialog callback: sends the bitmap with halved thumbnail size and scene value 0 from a
     * new thread, so the call stays off the main thread; a null bitmap is skipped.
     */
    @Override
    public void shareBitampToWeixin(final Bitmap orgBitmap) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (null != orgBitmap) {
                    WxShareUtils.shareBitmapToScene(ShareActivityNew.this,
                            "WX_APP_ID_PLACEHOLDER",
                            orgBitmap,
                            orgBitmap.getWidth() / 2,
                            orgBitmap.getHeight() / 2,
                            0);
                }
            }
        };
        new Thread(runnable, "分享").start();
    }

    /**
     * Same as shareBitampToWeixin but with scene value 1.
     */
    @Override
    public void shareBitmapToPengyouquan(final Bitmap bitmap) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (null != bitmap) {
                    WxShareUtils.shareBitmapToScene(ShareActivityNew.this,
                            "WX_APP_ID_PLACEHOLDER",
                            bitmap,
                            bitmap.getWidth() / 2,
                            bitmap.getHeight() / 2,
                            1);
                }
            }
        };
        new Thread(runnable, "分享").start();
    }

    /**
     * Only hides the loading dialog; shareData and myTAG stay as they were.
     */
    @Override
    public void gainShareDataError() {
        dismissLoading();
    }

    /**
     * Fills the four statistics from the payload and reloads the list for the current tab. A null
     * wrapper is ignored, leaving the earlier data on screen.
     */
    @Override
    public void gainRecommendWrapper(RecommendWrapper recommendWrapper) {
        if (null != recommendWrapper) {
            this.data = recommendWrapper.getData();
            end_time.setText("数据截止至" + data.getStatisticsTime());
            rewardCouponCount.setText(String.valueOf(data.getRewardCouponCount()));
            rewardMoney.setText(AppUtils.formatMoney(data.getRewardMoney()));
            referenceCount.setText(String.valueOf(data.getReferenceCount()));

            refreshList(currentType);
        }
    }

    /**
     * Action of the last share button pressed; empty until a click, so no action runs on the first
     * share data response.
     */
    private String myTAG = "";
    private final String TAG_PASSENGER_INVITE = "TAG_PASSENGER_INVITE";
    private final String TAG_DRIVER_INVITE = "TAG_DRIVER_INVITE";
    private final String TAG_PASSENGER_POSTER = "TAG_PASSENGER_POSTER";
    private final String TAG_DRIVER_POSTER = "TAG_DRIVER_POSTER";

    /**
     * Replaces listNow's contents with list1, list2 or list3 of data for type 1, 2 or 3, and
     * notifies the adapter. The height rule runs even when data is null: under 10 items the list
     * wraps its content, from 10 on it is fixed at 300 dp and scrolls inside, so 12 items give 300
     * dp.
     */
    private void refreshList(int type) {
        if (null != data && null != inviteAdapter) {
            listNow.clear();
            switch (type) {
                case 1:
                    listNow.addAll(data.getList1());
                    break;
                case 2:
                    listNow.addAll(data.getList2());
                    break;
                case 3:
                    listNow.addAll(data.getList3());
                    break;
            }
            inviteAdapter.notifyDataSetChanged();
        }
        if (listNow.size() < 10) {
            recyclerView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            recyclerView.getLayoutParams().height = AppUtils.dip2px(getApplicationContext(), 300);
        }
    }

    /**
     * Adapter over listNow that inflates item_invite for every row and uses InviteHolder as the
     * holder.
     */
    private class InviteAdapter extends BaseRecyclerAdapter<RecommendWrapper.RecommendItem> {
        public InviteAdapter(List<RecommendWrapper.RecommendItem> list, Context context) {
            super(list, context);
        }

        @Override
        public BaseHolder<RecommendWrapper.RecommendItem> getHolder(View view, int viewType) {
            return new InviteHolder(view, view.getContext());
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_invite;
        }
    }

    /**
     * Row holder; its three fields are the ones ShareActivityNew$InviteHolder_ViewBinding fills
     * and clears.
     */
    class InviteHolder extends BaseHolder<RecommendWrapper.RecommendItem> {

        @BindView(R.id.phonenum)
        AppCompatTextView phonenum;
        @BindView(R.id.tv_nick_name_value)
        AppCompatTextView tv_nick_name_value;
        @BindView(R.id.invite_time)
        AppCompatTextView invite_time;

        public InviteHolder(View itemView, Context context) {
            super(itemView, context);
        }

        /**
         * Shows the item's username, nickname and time as given, with no formatting.
         */
        @Override
        public void setData(RecommendWrapper.RecommendItem item, int position) {
            phonenum.setText(item.getUsername());
            tv_nick_name_value.setText(item.getNickname());
            invite_time.setText(item.getTime());
        }
    }

    /**
     * Vertical LinearLayoutManager for the invite list; called in onCreate before the adapter is
     * attached.
     */
    private void set() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ShareActivityNew.this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
    }
}
