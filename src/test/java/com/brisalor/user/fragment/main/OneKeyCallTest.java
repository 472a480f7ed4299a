/*
 * Covers one-key calls from home. homeAt sets the location, starts HomeActivity and taps the
 * one-key entry. Depending on the city, home either routes straight to AboutCarActivity in
 * onekeycall mode or shows a dialog that offers a booking instead. The first test follows the
 * route through the first-order recording question to the stored order, and the second takes the
 * dialog's button into booking mode.
 */
package com.brisalor.user.fragment.main;

import static com.brisalor.user.fragment.main.BookingSteps.orders;
import static com.brisalor.user.fragment.main.BookingSteps.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** One-key call (a car now, destination left open). */
@RunWith(RobolectricTestRunner.class)
public class OneKeyCallTest {
    @Rule public final BackendRule backend = new BackendRule();

    private static HomeActivity homeAt(double[] at) {
        BookingSteps.locate(at);
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The 3 s idle lets home finish its startup work, and clearing the started activities
        // drops anything it launched meanwhile, so the next started intent is the one caused by
        // the one-key tap.
        TestSupport.idle(3000);
        shadowOf(h).clearNextStartedActivities();
        h.findViewById(R.id.one_key_layout).performClick();
        return h;
    }

    /** The shown ToAboutDialog ("only booking here"), or null. */
    private static Dialog toAbout() {
        // The dialog is recognised by a grab_tip_btn view among every dialog shown so far, and
        // counts only while it is still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.grab_tip_btn) != null) return d;
        return null;
    }

    @Test
    public void oneKeyCallFromHome() {
        String uid = TestSupport.signIn("13800090011");
        HomeActivity h = homeAt(BookingSteps.WUYI_SQUARE);
        assertTrue(TestSupport.idleUntil(() -> shadowOf(h).peekNextStartedActivity() != null, 5000));
        Intent i = shadowOf(h).getNextStartedActivity();
        assertEquals(AboutCarActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(OrderStatusConstant.Type.onekeycall, i.getSerializableExtra("type"));

        AboutCarActivity a = Robolectric.buildActivity(AboutCarActivity.class, i).setup().get();
        TextView types = root(a).findViewById(R.id.tv_one_key_call_type);
        // The car types fill in after loading, so the wait keys on the "+" that joins them.
        assertTrue(TestSupport.idleUntil(() -> types.getText().toString().contains("+"), 5000));
        assertEquals("快车+舒适型", types.getText().toString());

        root(a).findViewById(R.id.ll_one_key_call).performClick();
        // a first order asks about trip recording (home asked the server whether to); "取消" goes on without it
        Dialog ask = TestSupport.latestDialog();
        assertTrue(TestSupport.texts(ask.getWindow().getDecorView()).contains("录音保护"));
        TestSupport.viewWithText(ask.getWindow().getDecorView(), "取消").performClick();
        assertTrue(TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
        Intent trip = shadowOf(a).getNextStartedActivity();
        Rec o = orders(uid).get(0);
        assertEquals(o.str("id"), trip.getStringExtra("orderId"));
        assertEquals(1, o.integer("isOneKeyOrder"));
        // Without a destination, the order's end point repeats its start point.
        assertEquals(o.str("start_poinit"), o.str("end_point"));   // no destination given
        assertEquals("1,2", o.str("carGroupIdList"));
    }

    /** Where one-key calls are not offered, home offers a booking instead. */
    @Test
    public void bookingOnlyCityOffersBooking() {
        TestSupport.signIn("13800090012");
        HomeActivity h = homeAt(BookingSteps.PEOPLE_SQUARE);
        assertTrue(TestSupport.idleUntil(() -> toAbout() != null, 5000));
        // The dialog's booking button makes home start AboutCarActivity in about mode.
        toAbout().findViewById(R.id.grab_tip_btn).performClick();
        Intent i = shadowOf(h).getNextStartedActivity();
        assertEquals(AboutCarActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(OrderStatusConstant.Type.about, i.getSerializableExtra("type"));
    }
}
