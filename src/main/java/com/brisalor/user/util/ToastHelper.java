/*
 * showToast is the single path to the screen, and the two warning helpers only feed it fixed
 * texts. It uses the application context, so callers need no activity.
 */
package com.brisalor.user.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;

/**
 * Short toasts over the application context. Callers on other threads (request callbacks, push
 * handling) are moved to the main thread.
 */
public class ToastHelper {

    public static void showToast(String msg) {
        // An empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A Toast has to be made on a thread with a Looper. On the main thread it is shown at
        // once; from any other thread the same toast is posted to the main looper and appears
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(LocationApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(LocationApplication.getContext(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    /** A request failed on the network. */
    public static void showNetWarn() {
        // The network text is the string resource net_wrong, read through the application context.
        showToast(LocationApplication.getContext().getString(R.string.net_wrong));
    }

    /** A reply came back but its data could not be used. */
    public static void showDataWarn() {
        showToast("数据异常，请稍后重试");
    }
}
