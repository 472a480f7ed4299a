/*
 * Checks how home treats a ride that has ended but is unpaid. A pay tip with route, coupon and
 * amount leads to PayActivity, and a booking attempt is refused by the server and offered as a
 * link to the trip. The first test drives home through an ActivityController so it can pause and
 * resume it once the service phone is known; the second reuses HomeMapServiceTest.openHome. Both
 * create the ride with TestSupport.endedRide and expect its id in the started intents.
 */
package com.brisalor.user.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.activity.PayActivity;
import com.brisalor.user.travel.activity.TravelActivity2_3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendRule;

/** An unpaid ride found at home is offered for payment, and booking waits for it. */
@RunWith(RobolectricTestRunner.class)
public class HomeUnpaidOrderTest {
    @Rule public final BackendRule backend = new BackendRule();

    /** The pay tip, also when the ad pop-up has opened over it. */
    static Dialog payTip() {
        // Looks the dialog up by class, so it is found even under the ad dialog; returns null
        // while it is not shown.
        return TestSupport.shownDialog(HomeOrderPayTipDialog.class);
    }

    @Test
    public void unpaidRideIsShownWithItsCouponAndPaid() {
        TestSupport.signIn("13800050031");
        TestSupport.fix(39.902958, 116.427193);   // 北京站
        String orderId = TestSupport.endedRide("30");
        TestSupport.freshProcess();
        // Built by hand rather than through openHome, so the controller is kept for the pause and
        // resume below.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = home.get();
        // The tip needs the service phone, which home learns with the map centre; coming back to home shows it.
        assertTrue(TestSupport.idleUntil(() -> LocationApplication.server_phone != null, 10000));
        // Running pause and resume again after the phone is known drives home's resume path a
        // second time, after which the tip is awaited.
        home.pause().resume();

        // The wait also needs the coupon line, so the amount checked below already includes the
        // discount.
        assertTrue("pay tip", TestSupport.idleUntil(() -> payTip() != null
                && TestSupport.text(payTip().getWindow().getDecorView(), R.id.tv_pay_tip_coupon).startsWith("优惠券 -"), 10000));
        Dialog tip = payTip();
        View shown = tip.getWindow().getDecorView();
        assertEquals("北京站", TestSupport.text(shown, R.id.tv_pay_tip_start));
        assertEquals("北京西站", TestSupport.text(shown, R.id.tv_pay_tip_end));
        // Keeps only the digits and dots of the coupon text. For example, a line reading 优惠券 -5
        // gives 5 and a payable 25 against the fare of 30, so the amount label must read 25元
        // within 0.001.
        String off = TestSupport.text(shown, R.id.tv_pay_tip_coupon).replaceAll("[^0-9.]", "");
        double toPay = 30 - Double.parseDouble(off);
        assertEquals(toPay, Double.parseDouble(TestSupport.text(shown, R.id.tv_pay_tip_amount).replace("元", "")), 0.001);

        tip.findViewById(R.id.tv_pay_tip_pay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getStringExtra("orderId"));
        // PayActivity receives the same reduced amount and a non-empty coupon id.
        assertEquals(toPay, pay.getDoubleExtra("amount", -1), 0.001);
        assertTrue(pay.getStringExtra("coupon_id").length() > 0);
    }

    @Test
    public void bookingWhileARideIsUnpaidLeadsToTheTrip() {
        TestSupport.signIn("13800050032");
        TestSupport.fix(39.902958, 116.427193);
        String orderId = TestSupport.endedRide("18");
        HomeActivity a = HomeMapServiceTest.openHome();
        TextView banner = a.findViewById(R.id.tip);
        assertTrue(TestSupport.idleUntil(() -> banner.getText().toString().startsWith("您有1个行程"), 8000));
        // The tip is dismissed when shown, so the only dialog awaited below is the server's
        // refusal.
        if (payTip() != null) payTip().dismiss();

        // Choosing a destination asks the server first; the unpaid ride blocks it.
        a.findViewById(R.id.tv_home_to).performClick();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.shownDialogWith("您有未支付订单，请支付后再进行其他订单") != null, 5000));
        View go = TestSupport.viewWithText(TestSupport.latestDialog().getWindow().getDecorView(), "去支付");
        go.setPressed(true);
        go.performClick();
        // The refusal's button leads to the trip screen of the unpaid ride, carrying its order id.
        Intent trip = shadowOf(a).getNextStartedActivity();
        assertEquals(TravelActivity2_3.class.getName(), trip.getComponent().getClassName());
        assertEquals(orderId, trip.getStringExtra("orderId"));
    }
}
