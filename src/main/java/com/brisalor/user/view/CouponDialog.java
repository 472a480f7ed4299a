/*
 * Shows a centred dialog that lists coupons received in a message, with a header image, a footer
 * image and a recycler list between them. The constructor captures the screen metrics, and builder
 * must run next. Builder inflates and binds the layout, derives one shared width (90% of the
 * screen) from the header image, and applies it to the window, root, list, tip and footer. setData
 * then appends coupons to the list the adapter reads and caps the list height again. show displays
 * the dialog only while the home activity is alive and passes every dismissal to the callback.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.person.coupon.CouponAdapterNew;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.travel.netty.module.CouponRecMsg;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.BitmapUtil;
import com.brisalor.user.util.ILog;

import java.util.ArrayList;
import java.util.List;

public class CouponDialog {
    /**
     * Assigned only in setData, so log lines written before the first setData call print "null"
     * here.
     */
    private String TAG;
    private Callback callback;
    /**
     * Written by changeViewHeight as a fraction of the screen width, then read by builder, so
     * changeViewHeight must run before any view or the window is sized.
     */
    private int width;
    private int tempMaxHeight = 0;
    private DisplayMetrics displayMetrics;
    /**
     * Header-view width divided by header bitmap width, set in changeViewHeight and used to scale
     * both decorative bitmaps to the dialog width.
     */
    private float bitmapScale = 0;
    private CouponAdapterNew couponAdapter;
    /**
     * Adds up msg.getNum() across every setData call and is never reset; it is only written to the
     * log.
     */
    int couponCount = 0;
    /**
     * The same list instance is handed to the adapter, so appending here and notifying the adapter
     * is how new coupons appear.
     */
    private List<CouponData.CouponItemBean> infos;

    @BindView(R.id.img_coupon_cancel)
    ImageView img_coupon_cancel;
    @BindView(R.id.img_coupon_up)
    ImageView img_coupon_up;
    @BindView(R.id.recycler_coupon)
    RecyclerView recycler_coupon;
    @BindView(R.id.img_coupon_down)
    ImageView img_coupon_down;
    @BindView(R.id.coupon_size_tip)
    AppCompatTextView coupon_size_tip;
    @BindView(R.id.rl_coupon_root)
    ViewGroup rl_coupon_root;

    /**
     * ButterKnife routes cancel-button clicks here through the binding class; the switch handles
     * only that id.
     */
    @OnClick(R.id.img_coupon_cancel)
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.img_coupon_cancel:
                dismiss();
                break;
        }
    }

    private Dialog dialog;

    public interface AdapterCallBack {
        void gainItemHeight(int height);
    }

    /**
     * Uses the application context rather than an activity. If no WindowManager is returned, the
     * metrics keep their zero defaults, and every width derived from them becomes 0.
     */
    public CouponDialog(Callback callback) {
        this.callback = callback;
        WindowManager wm = (WindowManager) LocationApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
    }


    /**
     * Must be called once before setData or show, because it creates the dialog, the list, the
     * adapter and the bound views those methods use.
     */
    public CouponDialog builder(Activity activity) {

        View view = LayoutInflater.from(LocationApplication.getContext()).inflate(
                R.layout.dialog_coupon, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        infos = new ArrayList<>();
        // The adapter wraps infos directly, so later additions need only notifyDataSetChanged.
        couponAdapter = new CouponAdapterNew(infos, false, true, LocationApplication.getContext());
        AppUtils appUtils = new AppUtils();
        Bitmap bitmap = appUtils.getBitmap(R.drawable.coupon_top);
        Bitmap bitmap_down = appUtils.getBitmap(R.drawable.coupon_bottom);
        // Aspect ratio of the header bitmap, for example 600x200 gives 3.
        float imgRatio = 1f * bitmap.getWidth() / bitmap.getHeight();
        // With a 1080 px wide screen, width becomes 972 and the header height (int)(972*0.9/3) =
        // 291; width is valid only after this call.
        changeViewHeight(img_coupon_up, (RelativeLayout.LayoutParams) img_coupon_up.getLayoutParams(), imgRatio, 0.9f, bitmap);
        ILog.p("width " + width);
        // The window width is set to the same width as the header so the dialog does not stretch
        // to the screen edges.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = width;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Both bitmaps are scaled by the header's factor, so bitmap1 ends up about width pixels
        // wide; for a 600 px wide header on a 1080 px screen the factor is 972/600 = 1.62.
        Bitmap bitmap1 = BitmapUtil.scaleBitmap(bitmap, bitmapScale, bitmapScale);
        Bitmap bitmap2 = BitmapUtil.scaleBitmap(bitmap_down, bitmapScale, bitmapScale);
        rl_coupon_root.getLayoutParams().width = width;
        img_coupon_down.getLayoutParams().width = width;
        // The footer height keeps the footer's aspect ratio against the scaled header width with
        // the same 0.9 factor. A 600x100 footer gives f = 6 and a height of (int)(0.9*972/6) =
        // 145.
        float f = bitmap2.getWidth() / (float) bitmap2.getHeight();
        img_coupon_down.getLayoutParams().height = (int) (0.9f * bitmap1.getWidth() / f);
        recycler_coupon.getLayoutParams().width = width;
        coupon_size_tip.getLayoutParams().width = width;
        // Called here while the list is still empty, so the delayed check finds fewer than two
        // items and leaves the height alone.
        setCouponMaxHeight();
        appUtils.setRecycler(couponAdapter, recycler_coupon, 1, -1, -1);
        return this;
    }

    /**
     * Caps the list height 100 ms after the call, giving the RecyclerView time to lay out its
     * first child. Nothing changes when there are fewer than two coupons or no child is laid out
     * yet.
     */
    private void setCouponMaxHeight() {
        recycler_coupon.postDelayed(new Runnable() {
            @Override
            public void run() {
                ILog.p(TAG + " size change " + couponAdapter.getInfos().size());
                if (couponAdapter.getInfos().size() >= 2) {
                    final View childAt = recycler_coupon.getChildAt(0);
                    // For example, a 200 px child with 10 px top and bottom padding and a 45 px
                    // margin dimension gives 200*2 + 20*2 + 45*2 = 530 px.
                    if (childAt == null) {
                        return;
                    }
                    // limit the list to the height of two items
                    int maxHeight = (int) (childAt.getHeight() * 2 + (childAt.getPaddingTop() + childAt.getPaddingBottom()) * 2 + ((LocationApplication.getContext().getResources().getDimension(R.dimen.activity_margin_15)) * 2));
                    ILog.p(TAG + " height " + (maxHeight));
                    ViewGroup.LayoutParams layoutParams = recycler_coupon.getLayoutParams();
                    layoutParams.height = maxHeight;
                    // Any exception from applying the new height is printed and ignored, so the
                    // list keeps its previous height.
                    try {
                        recycler_coupon.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 100);
    }

    /**
     * Shows nothing if builder was never called or the home activity is missing or finishing. A
     * new dismiss listener replaces the old one on every show.
     */
    public void show() {
        if (dialog != null && AppManager.getAppManager().getHomeActivity() != null && !AppManager.getAppManager().getHomeActivity().isFinishing()) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            // Runs on every dismissal, including an outside touch, the cancel button and
            // dismiss().
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    callback.onDouponDismiss();
                }
            });
        }
    }

    /**
     * Returns false before builder has created the dialog.
     */
    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * realRatio is the bitmap's width/height. ratio sets the width fraction and scales the height
     * again, so the view ends up ratio times shorter than the bitmap's own proportions.
     */
    private void changeViewHeight(View view, RelativeLayout.LayoutParams params, float realRatio, float ratio, Bitmap bitmap) {
        width = (int) (displayMetrics.widthPixels * ratio);
        params.width = width;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.height = (int) (width * (ratio) / realRatio);
        view.setLayoutParams(params);
        // Uses the unscaled bitmap width, so a 600 px bitmap at width 972 gives 1.62.
        bitmapScale = width * 1f / bitmap.getWidth();
    }

    /**
     * Needs builder first, because infos, the adapter and coupon_size_tip are null before it.
     * Coupons are appended rather than replaced, so repeated calls grow the list.
     */
    public CouponDialog setData(CouponRecMsg msg, String tag) {
        this.TAG = tag;
        // The count is added even when the message carries no list.
        couponCount += msg.getNum();
        ILog.p(tag + " 恭喜获得 , " + couponCount + "张优惠券");
        coupon_size_tip.setText("恭喜获得以下奖励");
        if (msg.getList() != null) {
            ILog.p(tag + " in , " + couponCount + "张优惠券");
            infos.addAll(msg.getList());
            couponAdapter.notifyDataSetChanged();
        }
        // Re-runs the delayed height cap so that a list that has just reached two items gets
        // limited.
        setCouponMaxHeight();
        return this;
    }

    /**
     * Goes through the dismiss listener set in show, so the callback also fires here if show ran.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }


    private Bitmap getTypeImageBitmap(int resourceId, View view) {
        int height = view.getLayoutParams().height;

        Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resourceId);
        float mHeight = bitmap.getHeight();
        float scaleHeight = height * 1f / mHeight;
        return BitmapUtil.scaleBitmap(bitmap, scaleHeight, scaleHeight);
    }

    private String getRule(double price, int type) {
        String rule = "";
        if (type == 1) {
            if (price > 0.0)
                rule = "满" + price;
            else
                rule = "无门槛";
        } else if (type == 2) {
            rule = "立减";
        } else {
            rule = price + "";
        }
        return rule;
    }

    private String getType(int type) {
        String rule = "";
        switch (type) {
            case 1:
                rule = "通用优惠券";
                break;
            case 2:
                rule = "分时优惠券";
                break;
            case 3:
                rule = "城际优惠券";
                break;
            default:
                rule = "平台发放";
                break;
        }
        return rule;
    }


    /**
     * Invoked from the dialog's dismiss listener; it is the only way the owner learns the dialog
     * has closed.
     */
    public interface Callback {
        void onDouponDismiss();
    }

}
