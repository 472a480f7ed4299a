/*
 * builder inflates the sheet, wires the three rows and lays the window out full width at the
 * bottom. show calls dialog.show() directly, so builder must run first. Clicks read listener only
 * when they happen, so setListener may come before or after builder.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brisalor.user.R;

/**
 * Bottom share sheet with two targets, WeChat friend and WeChat moments, and a cancel row. The
 * chosen target is handed to the OnShareListener and the sheet closes.
 */
public class AlertDialogShare {
    private final Activity activity;
    private Dialog dialog;
    private OnShareListener listener;

    public AlertDialogShare(Activity activity) {
        this.activity = activity;
    }

    public AlertDialogShare builder() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_alert_share, null);
        view.findViewById(R.id.tv_share_weixin).setOnClickListener(v -> {
            // The sheet closes before the listener is called. With no listener set, a tap only
            // closes it.
            dialog.dismiss();
            if (listener != null) listener.WeiXin();
        });
        view.findViewById(R.id.tv_share_pengyou).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.PengYou();
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(activity, R.style.UpdateDialog);
        dialog.setContentView(view);
        // A touch outside closes the sheet like the cancel row, with no listener call.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Full width, sitting on the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return this;
    }

    public AlertDialogShare setListener(OnShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // A finishing activity gets no window, so show does nothing then.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public interface OnShareListener {
        void WeiXin();

        void PengYou();

        void Sina();
    }
}
