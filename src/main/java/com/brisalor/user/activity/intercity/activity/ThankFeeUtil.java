/*
 * Lets the passenger pick a thank fee for the driver from a fixed list in a system AlertDialog.
 * The picked row's label and amount go to the Callback given at construction; "取消" closes the
 * dialog without calling it.
 */
package com.brisalor.user.activity.intercity.activity;

import android.app.Activity;
import android.app.AlertDialog;

import java.math.BigDecimal;

/**
 * The thank-fee chooser: a list of amounts the passenger may add for the driver. The choice goes
 * to the callback as its label and amount (0 for none).
 */
public class ThankFeeUtil {

    public interface Callback {
        void choice(String label, BigDecimal thankFee);
    }

    private static final String[] LABELS = {"不加感谢费", "5元", "10元", "15元", "20元"};
    /**
     * Parallel to LABELS: the tapped index picks from both, so the third row gives "10元" and 10.
     * The two arrays must keep the same length and order.
     */
    private static final int[] AMOUNTS = {0, 5, 10, 15, 20};

    private final Activity activity;
    private final Callback callback;

    public ThankFeeUtil(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Shows the chooser. */
    public void addThankFee() {
        // Showing a dialog on a finishing activity risks a window error, so nothing is shown then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("感谢费")
                .setItems(LABELS, (dialog, which) ->
                        callback.choice(LABELS[which], BigDecimal.valueOf(AMOUNTS[which])))
                .setNegativeButton("取消", null)
                .show();
    }
}
