/*
 * Drives one booked ride through its whole lifecycle with Backend.advanceOrder and checks that
 * TravelActivity2_3 follows each push: the title, the status texts and the driver card. Every
 * check polls with idleUntil because pushes arrive asynchronously, and the driver-location texts
 * arrive later than the title that goes with them. Between accept and end it also checks the
 * passenger-position upload: accepting must start LocationSendService, running that service must
 * write passengerLocation into the stored order, and ending the trip must stop the service. The
 * second test opens the screen only after accept, then checks that a platform cancel is announced
 * in a dialog before the cancelled state shows.
 */
package com.brisalor.user.travel.activity;

import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.latestDialog;
import static com.brisalor.user.TestSupport.shownDialogWith;
import static com.brisalor.user.TestSupport.texts;
import static com.brisalor.user.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.service.LocationSendService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** Follow the trip live, the screen driven by the driver side's and the platform's pushes. */
@RunWith(RobolectricTestRunner.class)
public class TravelFollowTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Cleanup reads the stored orders in after() and may push cancels, so it needs the backend
     * still in place at that point.
     */
    @Rule
    public final TripScreen.Cleanup cleanup = new TripScreen.Cleanup();

    @Test
    public void screenFollowsPushedStatusAndUploadsPassengerPosition() {
        // The returned id is the key into the backend's orders store, and the steps below read
        // that store through TripScreen.order.
        String id = TripScreen.book("13800190001", "1");
        // The screen is opened before accept, so the first state it shows is the waiting one.
        TravelActivity2_3 a = TripScreen.open(id);
        View root = a.getWindow().getDecorView();
        // TripScreen.title returns false after 5 s instead of throwing, which is why each call is
        // wrapped in assertTrue.
        assertTrue(TripScreen.title(a, "等待接单"));
        assertTrue(texts(root).containsAll(List.of("正在通知司机接单...", "正在为您呼叫", "取消订单")));

        Backend.advanceOrder(id, "accept", null);   // ORDER_RECIVE + the driver's LOCATION
        assertTrue(TripScreen.title(a, "司机已接单"));
        // The distance comes from the driver-location push that follows ORDER_RECIVE, so it gets
        // its own wait after the title has changed.
        assertTrue(idleUntil(() -> texts(root).contains("距您1.7公里"), 3000));
        List<String> shown = texts(root);
        // Passing shown.toString() as the message prints every text on screen when one label is
        // missing.
        assertTrue(shown.toString(), shown.containsAll(List.of("王师傅", "京A·D1234", "日产 轩逸 白色", "剩余3分钟", "发消息", "打电话", "分享行程", "联系客服")));
        // The calling text from the waiting state must be gone once the order is accepted.
        assertFalse(shown.contains("正在为您呼叫"));

        // a driver is on the way: the passenger's position goes up over the push channel
        Intent svc = shadowOf(LocationApplication.getInstance()).getNextStartedService();
        assertEquals(LocationSendService.class.getName(), svc.getComponent().getClassName());
        // This is a fix near the pickup, set as the application's current AMapLocation before the
        // service runs, so the uploaded latitude can be compared with it.
        Location here = new Location("gps");
        here.setLatitude(39.9031);
        here.setLongitude(116.4275);
        LocationApplication.getInstance().setAMapLocation(new AMapLocation(here));
        // Robolectric does not run started services on its own, so one is built from the recorded
        // intent and started by hand with startId 1.
        Robolectric.buildService(LocationSendService.class, svc).create().startCommand(0, 1);
        // The upload reaches the order asynchronously; passengerLocation is a map, and only its
        // latitude is compared below.
        assertTrue(idleUntil(() -> TripScreen.order(id).get("passengerLocation") != null, 3000));
        // The tolerance of 1e-6 degrees allows for rounding in the round trip.
        assertEquals(39.9031, (Double) ((Map<?, ?>) TripScreen.order(id).get("passengerLocation")).get("latitude"), 1e-6);

        Backend.advanceOrder(id, "arrive", null);
        assertTrue(TripScreen.title(a, "司机已到达"));
        assertTrue(idleUntil(() -> texts(root).contains("司机已到达，请准时上车"), 3000));

        Backend.advanceOrder(id, "start", null);
        assertTrue(TripScreen.title(a, "行程中"));
        assertTrue(idleUntil(() -> texts(root).containsAll(List.of("行程中，请系好安全带", "距终点9.1公里", "修改终点", "拨打110")), 3000));

        // The third argument is the fare; "36.5" must be shown as "36.50", with two decimals.
        Backend.advanceOrder(id, "end", "36.5");
        assertTrue(TripScreen.title(a, "待支付"));
        assertTrue(idleUntil(() -> texts(root).containsAll(List.of("行程结束，核对并支付费用", "36.50", "去支付")), 3000));
        // The end of the trip must stop the upload: both the recorded stop and the static isStart
        // flag are checked.
        assertEquals(LocationSendService.class.getName(), shadowOf(LocationApplication.getInstance()).getNextStoppedService().getComponent().getClassName());
        assertFalse(LocationSendService.isStart);
        // The layout_jl block is hidden once the trip is waiting for payment.
        assertEquals(View.GONE, a.findViewById(R.id.layout_jl).getVisibility());
    }

    @Test
    public void platformCancelIsAnnouncedAndShown() {
        String id = TripScreen.book("13800190002", "1");
        // Accept is applied before the screen exists, so the screen has to show the accepted state
        // without having received that push.
        Backend.advanceOrder(id, "accept", null);
        TravelActivity2_3 a = TripScreen.open(id);
        assertTrue(TripScreen.title(a, "司机已接单"));
        List<String> shown = texts(a.getWindow().getDecorView());   // a 快车 trip opened once accepted: no other kind's labels
        // The label is used as the failure message, naming which other trip kind's text appeared.
        for (String label : List.of("城际", "包车", "打表计费", "出租车")) assertFalse(label, shown.contains(label));
        Backend.advanceOrder(id, "cancel", null);   // ORDER_CANCEL from the platform
        // The dialog shows only after the cancel push has been handled, so this wait is longer.
        assertTrue(idleUntil(() -> shownDialogWith("您的订单已经被取消") != null, 5000));
        // The cancelled state is checked only after the dialog has been confirmed.
        viewWithText(latestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(TripScreen.title(a, "已取消"));
        assertTrue(idleUntil(() -> texts(a.getWindow().getDecorView()).contains("订单已取消"), 3000));
    }
}
