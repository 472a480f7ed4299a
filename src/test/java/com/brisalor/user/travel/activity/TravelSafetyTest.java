/*
 * Checks the emergency alarm twice on one trip that is in progress: first from the trip screen's
 * 110 service button, then from the safety centre web page opened from the scrolling tip. Each
 * time, confirmAlarm accepts the confirm dialog and checks the dial intent, and alarmsFor counts
 * the backend's alarm records for the order, which must go from one to two. The second alarm is
 * written by the trip screen after CommandModel tells it, so that screen has to stay open. The
 * last part builds later screens and checks that they do not act again on the command CommandModel
 * still holds.
 */
package com.brisalor.user.travel.activity;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.latestDialog;
import static com.brisalor.user.TestSupport.shownDialogWith;
import static com.brisalor.user.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.fragment.main.FeedAirActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** The emergency alarm (dial 110 and record it on the order) from the trip and from its safety centre page. */
@RunWith(RobolectricTestRunner.class)
public class TravelSafetyTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final TripScreen.Cleanup cleanup = new TripScreen.Cleanup();

    private static long alarmsFor(String id) {
        // This counts across every stored alarm, so only records whose orderId field matches this
        // order are counted.
        return Backend.get().store.alarms.stream().filter(x -> id.equals(x.str("orderId"))).count();
    }

    /** Confirms the "是否拨打报警电话？" dialog on activity a and checks that it dials 110. */
    private static void confirmAlarm(Activity a) {
        // The confirm dialog appears asynchronously, so this waits up to 3 s.
        assertTrue(idleUntil(() -> shownDialogWith("是否拨打报警电话？") != null, 3000));
        viewWithText(latestDialog().getWindow().getDecorView(), "拨打").performClick();
        // getNextStartedActivity consumes the recorded start, which keeps the dial intent out of
        // the web page check later in the test.
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());
    }

    @Test
    public void alarmDialsPoliceAndIsRecordedOnTheOrder() {
        String id = TripScreen.book("13800190051", "1");
        Backend.advanceOrder(id, "accept", null);
        // Both pushes are applied before the screen opens, so it starts in the in-trip state,
        // where the 110 button is offered.
        Backend.advanceOrder(id, "start", null);
        TravelActivity2_3 a = TripScreen.open(id);
        assertTrue(TripScreen.title(a, "行程中"));
        // This lets pending main-looper work run before the service button is tapped.
        idle(100);

        TripScreen.tapService(a, "拨打110");
        confirmAlarm(a);
        // The alarm record is written by a request after the dial, so this wait is longer.
        assertTrue(idleUntil(() -> alarmsFor(id) == 1, 5000));

        // the safety tip above the trip opens the safety centre page with its bottom bar
        View tip = a.findViewById(R.id.scrollTextView).findViewById(R.id.up);
        assertTrue(idleUntil(tip::isShown, 5000));
        idle(50);
        tip.performClick();
        // peekNextStartedActivity does not consume the start, so the get on the next line still
        // returns the page intent.
        assertTrue(idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));   // after the share data
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // The web activity is built from the recorded intent, so the extras the trip screen set
        // decide which bottom-bar entries it shows.
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, page).setup().get();
        for (int bar : new int[]{R.id.ln_share, R.id.ln_alarm, R.id.ln_record_protect, R.id.ln_service}) {
            assertEquals(View.VISIBLE, web.findViewById(bar).getVisibility());
        }
        idle(50);
        web.findViewById(R.id.ln_alarm).performClick();
        confirmAlarm(web);
        // A count of two shows that the tap on the web page reached the trip screen, which Cleanup
        // closes only after the test.
        assertTrue(idleUntil(() -> alarmsFor(id) == 2, 5000));   // recorded by the trip screen, told through CommandModel

        // CommandModel still holds the command: screens created later don't act on it
        TestSupport.locate(28.195890, 112.976884);
        // A location, a FeedAirActivity and a second trip screen are created while CommandModel
        // still holds the alarm command.
        Robolectric.buildActivity(FeedAirActivity.class, new Intent()).setup();
        TripScreen.open(id);
        // assertFalse on idleUntil waits the full 3 s and passes only if the count never exceeds
        // two, so a replayed command would show up as a third alarm.
        assertFalse(idleUntil(() -> alarmsFor(id) > 2, 3000));
    }
}
