/*
 * Full-screen dialog with a transparent window that shows a share poster and hands the unscaled
 * poster to a Callback for the two share rows. onCreate inflates the layout, binds share_image
 * through ButterKnife and stretches the window to screen size; setShareData then decodes, scales
 * and shows the base64 poster, so it must follow dialog creation. Set the Callback before a share
 * row is tapped.
 */
package com.brisalor.user.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.BitmapUtil;
import com.brisalor.user.util.ToastHelper;

public class ShareDialog extends Dialog {

    @BindView(R.id.share_image)
    ImageView share_image;

    public ShareDialog(Context context) {
        // Defaults to the R.style.UpdateDialog theme.
        this(context, R.style.UpdateDialog);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private Context context;

    private void init(Context context) {
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //先设置布局，再获取刷新dialog的时候要用的控件
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        setContentView(view);
        //注解
        ButterKnife.bind(this, view);

        Window window = this.getWindow();
        //下面的代码得在setContentView()后面，否则设置不了大小
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width and height become the full screen pixel size, so the window covers the whole
        // display.
        DisplayMetrics windowManager = context.getResources().getDisplayMetrics();
        //获取屏幕的大小
        layoutParams.width = windowManager.widthPixels;
        layoutParams.height = windowManager.heightPixels;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(layoutParams);
    }


    private Bitmap orgBitmap;

    public void setShareData(ShareData shareData) {
        // Cleared first so a failed decode leaves no earlier poster for the share buttons.
        orgBitmap = null;
        int screenWidth = getWindow().getAttributes().width;
        if (shareData != null && !TextUtils.isEmpty(shareData.getPosterBase64()))
            orgBitmap = BitmapUtil.base64toBitmap(shareData.getPosterBase64());
        // A missing ShareData, an empty base64 string or a failed decode all end with a toast and
        // the dialog closed.
        if (orgBitmap == null) {
            ToastHelper.showToast("没有海报信息，暂无法分享");
            dismiss();
            return;
        }
        // Scales to a fixed fraction of window width: a 1080 px window gives (int)(1080 ×
        // 0.54864866) = 592, so a 740 px poster gets rate 0.8 on both axes, keeping its aspect
        // ratio.
        int shareImageWidth = (int) (screenWidth * 0.54864866f);
        float rate = shareImageWidth * 1.0f / orgBitmap.getWidth();
        Bitmap bitmap = AppUtils.scaleBitmap(orgBitmap, rate, rate);
        // The view is sized to the scaled bitmap, while orgBitmap stays unscaled for sharing.
        share_image.getLayoutParams().width = bitmap.getWidth();
        share_image.getLayoutParams().height = bitmap.getHeight();
        share_image.setImageBitmap(bitmap);
    }

    private Callback callback;

    public interface Callback {
        void shareBitampToWeixin(Bitmap orgBitmap);

        void shareBitmapToPengyouquan(Bitmap orgBitmap);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @OnClick({R.id.dialog_close, R.id.ln_weixin, R.id.ln_pengyouquan})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.dialog_close:
                dismiss();
                break;
            case R.id.ln_weixin:
                callback.shareBitampToWeixin(orgBitmap);
                break;
            case R.id.ln_pengyouquan:
                callback.shareBitmapToPengyouquan(orgBitmap);
                break;

        }
    }

}
