/*
 * Covers two start-up paths. In the first, a user already signed in through TestSupport.signIn is
 * sent straight from the start screen to home with no consent dialog. In the second, the login
 * screen is recreated, which relaunches the app at AppStartActivity in a fresh task.
 */
package com.brisalor.user.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendRule;

/**
 * Stay signed in (the kept token opens home on the next start), and the restart at the start screen when
 * a screen is recreated. (Signed out by a sign-in on another device: PushChannelTest#signingInOnAnotherDeviceSignsThisOneOut.)
 */
@RunWith(RobolectricTestRunner.class)
public class StaySignedInTest {
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void signedInStartGoesStraightHome() {
        TestSupport.signIn("13800033001");
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // A null here means no dialog was created at all, so consent was not asked again.
        assertNull(TestSupport.latestDialog());   // no consent asked again
        // Both the splash delay and the token-based sign-in happen before home is launched.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null, 15000));
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void recreatedScreenRestartsTheAppAtTheStart() {
        TestSupport.agree();
        ActivityController<MuDingLoginActivity> c = Robolectric.buildActivity(MuDingLoginActivity.class).setup();
        // recreate() destroys and re-creates the activity, as after a configuration change, which
        // triggers the restart intent checked below.
        c.recreate();
        Intent restart = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(AppStartActivity.class.getName(), restart.getComponent().getClassName());
        // An exact match: NEW_TASK together with CLEAR_TASK drops the whole back stack, and any
        // extra flag on the intent would fail this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }
}
