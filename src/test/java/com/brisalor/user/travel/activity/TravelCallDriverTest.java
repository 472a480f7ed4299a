/*
 * Checks that calling the driver from an accepted trip dials a relay number instead of the
 * driver's phone. A ride is booked and accepted, and the trip screen is opened. The test taps
 * "打电话" and confirms the tip dialog, which shows the passenger's own number. It then waits for the
 * second dialog, whose call row starts a dial Intent. Finally it checks that the backend recorded
 * when the virtual number was issued.
 */
package com.brisalor.user.travel.activity;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.view.CallTipDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** Call the driver through a virtual number (CallTipDialog → getVirtualNumber → CallBottomDialog → dialer). */
@RunWith(RobolectricTestRunner.class)
public class TravelCallDriverTest {
    /**
     * Two rules: the stub backend, and TripScreen's cleanup for the trip screens opened in the
     * test.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final TripScreen.Cleanup cleanup = new TripScreen.Cleanup();

    @Test
    public void callGoesToTheDriversVirtualNumber() {
        // Signs in with this phone and books a ride, returning the order id that the later steps
        // use.
        String id = TripScreen.book("13800190031", "1");
        Backend.advanceOrder(id, "accept", null);
        TravelActivity2_3 a = TripScreen.open(id);
        assertTrue(TripScreen.title(a, "司机已接单"));
        // A short idle lets the screen settle before its service row is tapped.
        idle(100);
        TripScreen.tapService(a, "打电话");
        Dialog tip = latestDialog();
        assertTrue(tip instanceof CallTipDialog && tip.isShowing());
        assertEquals("13800190031", ((TextView) tip.findViewById(R.id.phonenum)).getText().toString());   // the number the driver will see
        // Lets the tip dialog finish showing before its confirm button is tapped.
        idle(50);
        tip.findViewById(R.id.input_dialog_sure).performClick();
        // Waits for a different dialog than the tip to be showing, since the call dialog only
        // appears after the number request returns.
        assertTrue(idleUntil(() -> latestDialog() != tip && latestDialog().isShowing(), 5000));
        Dialog call = latestDialog();
        // the relay number standing for the driver, not the driver's own phone
        String number = "17000000" + TripScreen.order(id).str("driver_id").substring(1);
        assertEquals("呼叫 " + number, ((TextView) call.findViewById(R.id.tv_call)).getText().toString());
        call.findViewById(R.id.ln_call).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
        // Expected to be set by the number request, proving the relay number came from the
        // backend.
        assertTrue(TripScreen.order(id).lng("virtualNumberTime") > 0);
    }
}
