/*
 * The device is made to report a line number and to grant the phone-state permissions, so the
 * start screen takes the one-tap route instead of opening the SMS login. After home opens, the
 * test checks three things against the stub backend's store: a user now exists for that number,
 * the app's static uid, username and token match that user, and the start screen finishes.
 */
package com.brisalor.user.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.application.LocationApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendRule;
import stub.backend.Store;

/** One-tap login with the SIM's number, from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest {
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void simNumberSignsInAndOpensHome() {
        String phone = "13800032001";
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted so reading the line number set just below is permitted
        // under the shadow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        TestSupport.agree();                      // consent given on an earlier start
        LocationApplication.setTokens(null, null); // nobody signed in

        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // The wide 15 s window covers the splash delay plus the one-tap sign-in round trip.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null, 15000));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // A record for this number exists only if the sign-in request reached the stub server.
        Store.Rec user = backend.server().store.userByPhone(phone);
        assertNotNull(user);
        assertEquals(user.str("uid"), LocationApplication.uid);
        assertEquals(phone, LocationApplication.username);
        // The store maps token to uid, so this shows the token held in memory is one the server
        // issued to this very user.
        assertEquals(user.str("uid"), backend.server().store.tokens.get(LocationApplication.userToken));
        // Finishing happens after the launch, so it is awaited rather than asserted at once.
        assertTrue(TestSupport.idleUntil(start::isFinishing, 3000));
    }
}
