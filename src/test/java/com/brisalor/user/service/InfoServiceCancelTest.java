/*
 * Checks that a cancel issued by the platform reaches a user who is on the home screen. A ride is
 * booked, home is opened, and the test creates the InfoService that home asked for by hand, since
 * Robolectric only records service starts. Once the push client is open and registered, the stub
 * backend cancels the order. The test then finds the notice dialog by its text and taps its
 * details button. It expects the trip screen for that same order to start.
 */
package com.brisalor.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.activity.home.HomeMapServiceTest;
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

/** The platform cancels a ride while the user is on home; a notice offers the trip. */
@RunWith(RobolectricTestRunner.class)
public class InfoServiceCancelTest {
    @Rule public final BackendRule backend = new BackendRule();

    /** A ride booked through the app's OrderPresenter (北京站 → 北京西站), still waiting for a driver. */
    public static String bookedRide() {
        // Departure is one hour after now (3,600,000 ms), so the ride is still waiting when the
        // cancel arrives.
        return TestSupport.bookRide(System.currentTimeMillis() + 3_600_000, "1");
    }

    @Test
    public void platformCancelShowsNoticeThatOpensTheTrip() {
        TestSupport.signIn("13800050041");
        TestSupport.fix(39.902958, 116.427193);
        String orderId = bookedRide();
        HomeActivity home = HomeMapServiceTest.openHome();

        // Home starts InfoService in the foreground; the system creates it.
        Application app = RuntimeEnvironment.getApplication();
        // The start request is recorded on the application, not on home; reading it also checks
        // that home actually asked for InfoService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InfoService.class.getName(), started.getComponent().getClassName());
        // Creates the service and delivers one start with flags 0 and start id 1, as the system
        // would.
        Robolectric.buildService(InfoService.class, started).create().startCommand(0, 1);
        assertTrue(TestSupport.idleUntil(PushClient::isOpen, 5000));
        TestSupport.idle(2500);   // the client registers 2 s after connecting

        // Cancels the order on the backend side, which the push connection must then deliver to
        // the app.
        Backend.advanceOrder(orderId, "cancel", null);
        assertTrue("cancel notice", TestSupport.idleUntil(() -> TestSupport.shownDialogWith("您的订单已经被取消") != null, 5000));
        Dialog notice = TestSupport.shownDialogWith("订单取消");
        assertNotNull(notice);
        View details = TestSupport.viewWithText(notice.getWindow().getDecorView(), "查看详情");
        // Marks the view pressed before clicking, as a real touch would.
        details.setPressed(true);
        details.performClick();
        // The trip screen is started from the application context, so the Intent is read from the
        // application's shadow.
        Intent trip = shadowOf(app).getNextStartedActivity();
        assertEquals(TravelActivity2_3.class.getName(), trip.getComponent().getClassName());
        assertEquals(orderId, trip.getStringExtra("orderId"));
    }
}
