/*
 * Foreground service that listens for in-app broadcasts and shows an order-cancelled dialog over
 * the current activity. onCreate registers PassengerReceiver on the application context for the
 * AppConstant.SERVICE_RECEIVER action, and onDestroy unregisters it. Each received intent goes to
 * dealBroadcast, which reads the message type and JSON payload. For ORDER_CANCEL it extracts the
 * order id and, unless TravelActivity2_3 is the current activity, calls onTravelCancel to build
 * and show the dialog. onStartCommand keeps the service in the foreground with notification id
 * 2001.
 */
package com.brisalor.user.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.netty.module.MsgType;
import com.brisalor.user.travel.netty.module.OrderCancelMsg;
import com.brisalor.user.travel.view.CustomDialog;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;

public class InfoService extends Service {
    public static final String TAG = "InfoService";
    /**
     * Registered in onCreate, and set back to null after unregistering so onDestroy unregisters it
     * at most once.
     */
    private PassengerReceiver receiver;
    /**
     * The most recently built dialog; both button listeners dismiss through this field.
     */
    private CustomDialog contactDialog;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        receiver = new PassengerReceiver(new Handler());
        //注册广播
        IntentFilter filter = new IntentFilter(AppConstant.SERVICE_RECEIVER);
        // From API 33 (TIRAMISU), a runtime-registered receiver must declare whether it is
        // exported; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocationApplication.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            LocationApplication.getContext().registerReceiver(receiver, filter);
        }
    }

    private void addForegroundNotification() {
        // Id 2001 and AppUtils.buildNotification are also used by LocationSendService and
        // NetReadService, so all three share one notification slot.
        int notificationId = 2001;
        Notification notification = AppUtils.buildNotification();
        startForeground(notificationId, notification);
    }

    /**
     * Registers a channel at IMPORTANCE_NONE, so notifications posted to it are not shown. It
     * returns the given channelId unchanged.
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

    private void dealBroadcast(Context context, Intent intent) {
        Bundle bun = intent.getExtras();
        // The type extra is read from the Bundle as a MsgType enum; a missing extra gives null and
        // is ignored below.
        final MsgType type = (MsgType) bun.get("type");
        final String baseMsg = intent.getStringExtra("baseMsg");
        if(type != null && context != null) {
            switch (type) {
                case ORDER_CANCEL:
                    Gson gson = new Gson();
                    // The baseMsg JSON is parsed as an OrderCancelMsg only to obtain the order id
                    // for the details screen.
                    final String orderId = gson.fromJson(baseMsg, OrderCancelMsg.class).getOrderId();
                    //当前界面是TravelActivity2_3时不弹窗
                    final AppManager appManager = AppManager.getAppManager();
                    final Activity aty = appManager.currentActivity();
                    // The check compares the exact class, so the dialog is suppressed only when
                    // TravelActivity2_3 itself is on top.
                    if (aty.getClass() == TravelActivity2_3.class) {
                        return;
                    }
                    onTravelCancel(orderId);
                    break;
            }
        }
    }

    private void onTravelCancel(final String orderId) {
        // The dialog is attached to whatever activity AppManager reports as current, and it
        // replaces any previous dialog in the field.
        contactDialog = new CustomDialog(AppManager.getAppManager().currentActivity());
        contactDialog.builder(true)
                .setTitle("订单取消")
                .setBottomContentTxt("您的订单已经被取消")
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        contactDialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.text_details), new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Only acts when the view is pressed, so a programmatic click without a
                        // touch is ignored.
                        if (view.isPressed()) {
                            contactDialog.dismiss();
                            Intent it = new Intent(LocationApplication.getContext(), TravelActivity2_3.class);
                            it.putExtra("orderId", orderId);
                            // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called
                            // from a Service context rather than from an Activity.
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(it);
                        }
                    }
                });
        if (!contactDialog.isShowing()) {
            contactDialog.show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocationApplication.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command re-posts the foreground notification under the same id.
        addForegroundNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound: no binder is offered.
        return null;
    }


    //广播接受者
    class PassengerReceiver extends BroadcastReceiver {
        private static final String TAG = "PassengerReceiver";
        private final Handler handler;

        public PassengerReceiver(Handler handler) {
            this.handler = handler;

        }

        /**
         * Registered without a scheduler, so this runs on the main thread, which lets
         * dealBroadcast show the dialog directly.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            dealBroadcast(context, intent);

        }
    }

}
