/*
 * Stand-in for JMessage's cn.jpush.im.android.api.jmrtc.JMRTCInternalUse (SDK not served): gives the
 * application context the IM client runs with (the one JMessageClient.init got, else the running
 * application).
 */
package cn.jpush.im.android.api.jmrtc;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;

public class JMRTCInternalUse {
    public static Context getApplicationContext() {
        return JMessageClient.appContext();
    }
}
