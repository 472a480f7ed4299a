/*
 * Fixture shared by the trip-screen tests. book signs a user in, grants location and call
 * permissions and books a ride; open builds TravelActivity2_3 with the order id extra. Two static
 * lists record what each test created. Cleanup, used as a JUnit rule, destroys every opened
 * controller and cancels every booked order still in one of the active statuses, then empties both
 * lists. Because the lists are static, a test calling book or open without the rule would leave
 * its screens and orders to the next test. title and tapService poll and click on the screen, and
 * order reads the backend's stored record.
 */
package com.brisalor.user.travel.activity;

import static com.brisalor.user.TestSupport.idleUntil;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.application.LocationApplication;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;
import stub.backend.Store;

/** The trip tests' fixture: a ride booked through the app's OrderPresenter and its trip screen opened as the app opens it. */
public final class TripScreen {
    /**
     * These lists are shared by every test in the JVM; book and open fill them, and only
     * Cleanup.after empties them.
     */
    private static final List<String> booked = new ArrayList<>();
    private static final List<ActivityController<TravelActivity2_3>> opened = new ArrayList<>();

    private TripScreen() {
    }

    /**
     * After each test: closes the trip screens it opened (so their push receivers and CommandModel observers
     * go, as when the user leaves them) and has the platform cancel its rides still under way, freeing the drivers.
     */
    public static final class Cleanup extends ExternalResource {
        @Override
        protected void after() {
            // Pause, stop and destroy run in lifecycle order, so each screen's teardown callbacks
            // run as they would on leaving it.
            for (ActivityController<TravelActivity2_3> c : opened) c.pause().stop().destroy();
            opened.clear();
            // release reads each stored order and may push a cancel, so it needs the backend still
            // present.
            for (String id : booked) release(id);
            booked.clear();
        }
    }

    /** Signs phone in and books 北京站 → 北京西站 (car group groupId, now) through OrderPresenter.createOrder; returns the order id. */
    public static String book(String phone, String groupId) {
        TestSupport.signIn(phone);
        // The permissions are granted on the application shadow, so every screen built afterwards
        // sees them.
        Shadows.shadowOf(LocationApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        // The current time is passed as the ride time, so the ride is booked for now.
        String id = TestSupport.bookRide(System.currentTimeMillis(), groupId);
        booked.add(id);
        return id;
    }

    /** TravelActivity2_3 started as AboutCarFragment.goTrip starts it (extra orderId), shown and focused. */
    public static TravelActivity2_3 open(String orderId) {
        ActivityController<TravelActivity2_3> c = Robolectric.buildActivity(TravelActivity2_3.class,
                new Intent(LocationApplication.getContext(), TravelActivity2_3.class).putExtra("orderId", orderId)).setup();
        // setup does not report window focus, so it is reported here for screens that act when
        // they gain focus.
        c.windowFocusChanged(true);
        opened.add(c);
        return c.get();
    }

    /** Waits until the trip screen's title (the order's status text) is title. */
    public static boolean title(TravelActivity2_3 a, String title) {
        TextView t = a.findViewById(R.id.travel_title);
        // contentEquals compares against whatever CharSequence getText returns; idleUntil gives
        // false after 5 s with no match.
        return idleUntil(() -> title.contentEquals(t.getText()), 5000);
    }

    /** Taps the trip's service button labelled label (its row, ln_1..ln_4, takes the click). */
    public static void tapService(TravelActivity2_3 a, String label) {
        View text = TestSupport.viewWithText(a.findViewById(R.id.travelStateView), label);
        // A missing label becomes an assertion failure naming it, rather than a
        // NullPointerException on getParent.
        if (text == null) throw new AssertionError("no service button " + label);
        ((View) text.getParent()).performClick();
    }

    /** The stored order. */
    public static Store.Rec order(String orderId) {
        return Backend.get().store.orders.get(orderId);
    }

    private static void release(String orderId) {
        // This reads the order's current status from the store at cleanup time.
        int s = order(orderId).integer("order_status");
        // Only these four status values lead to a cancel; an order in any other status is left as
        // it is.
        if (s == 1 || s == 5 || s == 10 || s == 15) Backend.advanceOrder(orderId, "cancel", null);
    }
}
