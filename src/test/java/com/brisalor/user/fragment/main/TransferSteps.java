/*
 * Helpers that the airport and station tests share, built on BookingSteps and TestSupport.
 * openFeed places the phone and waits until the feed form shows the located city's default. pick
 * waits for the form to settle before choosing a place. call taps the car-type confirm button on
 * the booking screen and returns the stored order for the trip screen that opens. params reads the
 * pick-up parameters from the booking Intent.
 */
package com.brisalor.user.fragment.main;

import static com.brisalor.user.TestSupport.text;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;

import org.robolectric.Robolectric;

import java.util.HashMap;

import stub.backend.Backend;
import stub.backend.Store.Rec;

/** Steps the airport and station tests share: where the phone is, picking a place, what the booking gets. */
final class TransferSteps {
    private TransferSteps() {
    }

    /** The feed screen as home's mode opens it (no extras), once field shows the located city's default. */
    static <T extends Activity> T openFeed(Class<T> screen, int field) {
        // A {latitude, longitude} pair, unpacked for TestSupport.locate.
        double[] at = BookingSteps.WUYI_SQUARE;
        TestSupport.locate(at[0], at[1]);
        T a = Robolectric.buildActivity(screen, new Intent()).setup().get();
        TestSupport.locate(at[0], at[1]);   // the next fix, now that the form is on screen
        // The wait result is not asserted, so a field that never fills only shows up later as a
        // failing step.
        TestSupport.idleUntil(() -> text(a, field).length() > 0, 5000);
        return a;
    }

    /** BookingSteps.pick, once the form has settled. */
    static void pick(Activity host, int field, String keyword) {
        // Gives the form 300 ms to settle, so the pick does not race its initial fill.
        TestSupport.idle(300);
        BookingSteps.pick(host, field, keyword);
    }

    @SuppressWarnings("unchecked")
    static HashMap<String, String> params(Intent book) {
        // Unchecked cast of the serializable extra; if the extra is absent, this returns null.
        return (HashMap<String, String>) book.getSerializableExtra("pick-up-params");
    }

    /** On the booking screen the feed opened: waits for the car types, calls, returns the order the app then shows. */
    static Rec call(AboutCarActivity ac, Runnable beforeCall) {
        // Waits up to 8 s for the "确认呼叫" button text, which marks that the car types have loaded.
        TestSupport.idleUntil(() -> TestSupport.viewWithText(BookingSteps.root(ac), "确认呼叫") != null, 8000);
        // beforeCall runs after the car types appear and before the 600 ms settle and the tap, so
        // any change it makes to the form is in place when the call is sent.
        beforeCall.run();
        TestSupport.idle(600);
        ac.findViewById(R.id.btn_select_carType_ok).performClick();
        TestSupport.idleUntil(() -> shadowOf(ac).peekNextStartedActivity() != null, 5000);
        Intent trip = shadowOf(ac).getNextStartedActivity();
        assertNotNull("the trip screen opens", trip);
        org.junit.Assert.assertEquals("com.brisalor.user.travel.activity.TravelActivity2_3", trip.getComponent().getClassName());
        // Reads under the store's monitor, so the lookup is ordered with any writer that also
        // locks the store.
        synchronized (Backend.get().store) {
            return Backend.get().store.orders.get(trip.getStringExtra("orderId"));
        }
    }
}
