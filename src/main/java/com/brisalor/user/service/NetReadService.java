/*
 * Foreground service that polls a fixed HTTPS URL about every 2 seconds and records whether it
 * answered in the static isNetsOnline flag. The first start command launches one polling thread,
 * guarded by the static isStart; later commands only refresh the foreground notification.
 * onDestroy clears isStart, so the loop exits after its current check and sleep.
 */
package com.brisalor.user.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;

import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetReadService extends Service {
    /**
     * Starts true. It becomes true on a 200 response and false on any exception; a non-200
     * response leaves it unchanged. For example, a 503 after a failure keeps it false.
     */
    public static boolean isNetsOnline = true;//是否可以上网

    /**
     * Static guard: it ensures only one polling thread exists, and clearing it in onDestroy ends
     * that thread's loop.
     */
    public static boolean isStart;//开启检测网络服务
    @Override
    public void onCreate() {
        super.onCreate();
        ILog.p("onCreate");
        isStart = false;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        addForegroundNotification();
        if (isStart) {
            return super.onStartCommand(intent, flags, startId);
        }
        isStart = true;
        //开启线程请求判定在线状态上报
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (isStart) {
                    try {
                        checkNet();
                        // Each round waits 2000 ms after its check, so the rounds are at least 2
                        // seconds apart plus the request time.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
        return super.onStartCommand(intent, flags, startId);
    }

    private void addForegroundNotification() {
        // Uses the same id 2001 and notification builder as InfoService and LocationSendService.
        int notificationId = 2001;
        Notification notification = AppUtils.buildNotification();
        startForeground(notificationId, notification);
    }

    /**
     * Same channel setup as in InfoService: IMPORTANCE_NONE, and the given channelId is returned
     * unchanged.
     */
    private String createNotificationChannel(String channelId, String channelName) {
        NotificationChannel chan = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return channelId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStart = false;
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 检测网络状态
     */
    private void checkNet() {
        // With the bound counts < 1 there is at most one attempt: success breaks out, and an
        // exception raises counts to 1, which ends the loop.
        int counts = 0;
        HttpURLConnection urlConnection = null;
        while (counts < 1) {
            try {
                URL url = new URL("https://www.pgyer.com/");
                urlConnection = (HttpURLConnection) url.openConnection();
                // getResponseCode performs the request itself, so an unreachable host throws here
                // and falls into the catch.
                int state = urlConnection.getResponseCode();
                ILog.p("isNetOnline counts: " + counts + "=state: " + state);
                if (state == 200) {
                    isNetsOnline = true;
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                    urlConnection.getInputStream().close();
                }
                break;
            } catch (Exception e) {
                isNetsOnline = false;
                counts++;
                ILog.p("isNetOnline URL不可用，连接第 " + counts + " 次");
            } finally {
                if (urlConnection != null) {
                    try {
                        urlConnection.disconnect();
                        urlConnection.getInputStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
