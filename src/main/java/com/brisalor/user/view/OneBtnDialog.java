/*
 * Builds a modal one-button notice on an Activity: the constructor inflates the layout, sets the
 * message, wires the button and sizes the window. After that, show() and dismiss() act only when
 * the activity and the dialog state allow it. The button either runs the caller's OnSureListener
 * or, when there is none, closes the dialog itself.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisalor.user.R;

/**
 * Notice with a single button, e.g. "logged in on another device". It can't be cancelled by back
 * or an outside touch: the button's listener decides what follows (and dismisses it).
 */
public class OneBtnDialog {
    private final Activity activity;
    private final Dialog dialog;

    public OneBtnDialog(Activity activity, String msg, OnSureListener onSureListener) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_one_btn, null);
        ((TextView) view.findViewById(R.id.tv_one_btn_msg)).setText(msg);
        // When a listener is given, the button does not dismiss; the listener must call dismiss()
        // if the notice should close.
        view.findViewById(R.id.tv_one_btn_sure).setOnClickListener(v -> {
            if (onSureListener != null) {
                onSureListener.onSure();
            } else {
                dismiss();
            }
        });
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // The width is 80 % of the screen, e.g. a 1080 px screen gives 864 px; the height
            // follows the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnSureListener {
        void onSure();
    }
}
