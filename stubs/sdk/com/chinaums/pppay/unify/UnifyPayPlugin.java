/*
 * Stand-in for ChinaUMS UnifyPay's com.chinaums.pppay.unify.UnifyPayPlugin (the SDK is not served;
 * paying needs the payment app or mini-program and the acquirer's servers). Billing: nothing is ever
 * paid here. sendPayRequest opens no payment app, so the order stays unpaid, as when the user
 * cancels; the app reads no result from this plugin (the order's paid state comes from its backend),
 * so there is nothing for a test to switch.
 */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

public class UnifyPayPlugin {
    private static final String TAG = "UnifyPayPlugin";
    private static UnifyPayPlugin instance;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        Log.i(TAG, "pay request on channel " + request.payChannel + " not paid: no payment app here (cancelled)");
    }
}
