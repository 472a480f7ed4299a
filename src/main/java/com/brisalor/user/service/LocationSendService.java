/*
 * Foreground service that reports the device position for the current order every gatherInterval
 * seconds. The first onStartCommand starts one background thread, guarded by the static isStart;
 * later start commands only refresh the foreground notification. The thread calls sendLocation,
 * which does nothing until some caller assigns the static orderInfo. It then builds a LocationMsg
 * from that order and the application's AMap location and passes it to PushClient.locationSend.
 * onDestroy clears both flags and orderInfo, so the loop ends after its current sleep.
 */
package com.brisalor.user.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.netty.PushClient;
import com.brisalor.user.travel.netty.module.LocationMsg;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.LogUtils;

import java.util.Date;

public class LocationSendService extends Service {
    /**
     * In seconds: 5 gives a sleep of 5 * 1000 = 5000 ms between sends.
     */
    private int gatherInterval = 5;
    /**
     * Static, so it is shared by every instance; it keeps a second start command from spawning
     * another thread.
     */
    public static boolean isStart;
    /**
     * Per instance and volatile, so the loop thread sees the false written by onDestroy.
     */
    private volatile boolean running;
    /**
     * Set from outside this class; while it is null, every tick sends nothing.
     */
    public static OrderInfo orderInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        isStart = false;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        int notificationId = 2001;
        Notification notification = AppUtils.buildNotification();
        startForeground(notificationId, notification);
        if (isStart) {
            return super.onStartCommand(intent, flags, startId);
        }
        isStart = true;
        running = true;
        //开启线程定时上报位置
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The thread keeps looping while isStart is true and this service instance is
                // running. onDestroy sets both back to false.
                while (isStart && running) {
                    try {
                        sendLocation();
                        // An interrupt only prints its stack trace, and the loop goes on while
                        // both flags stay true.
                        Thread.sleep(gatherInterval * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        running = false;
        isStart = false;
        orderInfo = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 发送位置信息
     */
    private void sendLocation() {
        if (orderInfo != null) {
            LocationMsg locationMsg = new LocationMsg();
            // The location is read fresh on each tick, so consecutive messages repeat the same fix
            // until a newer one is stored.
            AMapLocation location = LocationApplication.getInstance().getGDMapLocation();
            locationMsg.setOrder_status(orderInfo.getOrder_status());
            locationMsg.setGotoPickUp(orderInfo.getGotoPickUp());
            locationMsg.setLatitude(location.getLatitude());
            locationMsg.setLongitude(location.getLongitude());
            // The timestamp is the send time in epoch milliseconds, not the time of the fix.
            locationMsg.setTimestamp(new Date().getTime());
            locationMsg.setDirection(location.getBearing());
            locationMsg.setSpeed(location.getSpeed());
            locationMsg.setConnectUser(orderInfo.getDriver_id());
            locationMsg.setOrderId(orderInfo.getId());
            LogUtils.e("locationSend LocationMsg ====== " + new Gson().toJson(locationMsg));
            PushClient.locationSend(locationMsg);
        }
    }
}
