/*
 * Forwards each connectivity broadcast as a NetUtil state code (-1, 0 or 1) to a single listener;
 * setting a new listener replaces the old one.
 */
package com.brisalor.user.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Registered by BaseActivity for CONNECTIVITY_CHANGE; hands the new NetUtil state to the listener.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface NetChangeListener {
        void onChangeListener(int netWorkState);
    }

    private NetChangeListener listener;

    public void setNetChangeListener(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and so are broadcasts that arrive before a listener is set.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && listener != null) {
            listener.onChangeListener(NetUtil.getNetWorkState(context));
        }
    }
}
