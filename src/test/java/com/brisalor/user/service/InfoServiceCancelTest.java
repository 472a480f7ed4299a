package com.brisalor.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.activity.home.HomeMapServiceTest;
import com.brisalor.user.activity.home.OrderPresenter;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.travel.netty.PushClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** Job 30: the platform cancels a ride while the user is on home; a notice offers the trip. */
@RunWith(RobolectricTestRunner.class)
public class InfoServiceCancelTest {
    @Rule public final BackendRule backend = new BackendRule();

    /** A ride booked through the app's OrderPresenter (北京站 → 北京西站), still waiting for a driver. */
    public static String bookedRide() {
        String[] id = new String[1];
        new OrderPresenter().createOrder(String.valueOf(System.currentTimeMillis() + 3_600_000), "0", "北京站",
                new LatLng(39.9029, 116.4271), "北京西站", new LatLng(39.8949, 116.3214),
                null, "0", "1", "北京市", "", "", "1", false, false, "0", "", "北京市", "", data -> id[0] = data.optString("orderId"));
        assertTrue(TestSupport.idleUntil(() -> id[0] != null, 5000));
        return id[0];
    }

    static Dialog shownWith(String text) {
        Dialog d = TestSupport.latestDialog();
        return d != null && d.isShowing() && TestSupport.viewWithText(d.getWindow().getDecorView(), text) != null ? d : null;
    }

    @Test
    public void platformCancelShowsNoticeThatOpensTheTrip() {
        TestSupport.signIn("13800050041");
        TestSupport.fix(39.902958, 116.427193);
        String orderId = bookedRide();
        HomeActivity home = HomeMapServiceTest.openHome();

        // Home starts InfoService in the foreground; the system creates it.
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InfoService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(InfoService.class, started).create().startCommand(0, 1);
        assertTrue(TestSupport.idleUntil(PushClient::isOpen, 5000));
        TestSupport.idle(2500);   // the client registers 2 s after connecting

        Backend.advanceOrder(orderId, "cancel", null);
        assertTrue("cancel notice", TestSupport.idleUntil(() -> shownWith("您的订单已经被取消") != null, 5000));
        Dialog notice = shownWith("订单取消");
        assertNotNull(notice);
        View details = TestSupport.viewWithText(notice.getWindow().getDecorView(), "查看详情");
        details.setPressed(true);
        details.performClick();
        Intent trip = shadowOf(app).getNextStartedActivity();
        assertEquals(TravelActivity2_3.class.getName(), trip.getComponent().getClassName());
        assertEquals(orderId, trip.getStringExtra("orderId"));
    }
}
