/*
 * Builds a centered tip dialog over an Activity, shows a message in it, and reports when the user
 * closes it with its close button. builder must run first: it creates the dialog, then uses
 * ButterKnife to bind tv_tip and the close-button click. setTip, show and dismiss all rely on that
 * state. show stores the callback that clickView calls after dismissing. show and dismiss do
 * nothing to the dialog while the activity is finishing.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;

public class TransTipDialog {
    private CallBack callBack;
    protected Activity context;
    protected Dialog dialog;
    private DisplayMetrics displayMetrics;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    public TransTipDialog builder(Activity context) {
        this.context = context;

        // Screen metrics are read only to size the dialog; if no window manager is returned, the
        // metrics stay zero and the width set below becomes 0.
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        if(windowManager!=null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_trans_tip, null);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Touches outside the dialog do not close it, which leaves the close button as the way to
        // reach the callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        // Width is 80% of the screen, e.g. 1080 px gives (int) 864.0 = 864 px; height wraps the
        // content.
        if (dialog.getWindow() != null) {
            // 调整dialog背景大小
            dialog.getWindow()
                    .setLayout((int) (displayMetrics.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_trans_bg);
            dialog.getWindow()
                    .setDimAmount(0.5f);
        }

        // Binding has to follow inflation so tv_tip and the close listener attach to this view;
        // calling setTip before builder would hit a null field.
        ButterKnife.bind(this, view);

        return this;
    }

    @OnClick(R.id.dialog_white_close)
    void clickView(View view) {
        if (view.getId() == R.id.dialog_white_close) {
            dismiss();
            if(callBack!=null) {
                callBack.tipDialogDismiss();
            }
        }
    }

    public TransTipDialog setTip(String tip) {
        tv_tip.setText(tip);
        return this;
    }
    /**
     * Each call replaces the stored callback; the showing check keeps a repeat call from showing
     * the dialog again.
     */
    public void show(CallBack callBack) {
        this.callBack = callBack;
        if (!context.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (!context.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    public interface CallBack{
        void tipDialogDismiss();
    }
}
