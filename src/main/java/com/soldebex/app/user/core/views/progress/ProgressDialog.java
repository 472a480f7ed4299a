/*
 * One static Dialog holds the loading spinner for the whole app. showLoading first closes any
 * current spinner, then builds, configures and shows a new one on the given activity. stopLoading
 * closes and forgets it, so calling it twice, or with nothing showing, does nothing.
 */
package com.soldebex.app.user.core.views.progress;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The app's one loading indicator: a spinner over the screen. A new showLoading replaces the one
 * showing.
 */
public class ProgressDialog {
    private static Dialog dialog;

    public static void showLoading(Activity activity, boolean cancelable) {
        stopLoading();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is transparent so that only the spinner shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void stopLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
