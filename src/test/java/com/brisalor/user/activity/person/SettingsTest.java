/*
 * Covers the settings page reached from the user centre's settings icon: the about link, logging
 * out, and deleting the account. openSettings builds the user centre, taps the icon and builds
 * PersonSettingsActivity from the intent it started. confirm taps a row and then a button in the
 * dialog that row opened. assertSignedOut checks the app-wide token and the login screen started
 * through the application. Deletion is tried first with an unfinished trip, which blocks it, then
 * with a fresh user, whose record and phone lookup disappear from the store.
 */
package com.brisalor.user.activity.person;

import static com.brisalor.user.TestSupport.endedRide;
import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.latestDialog;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.tap;
import static com.brisalor.user.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brisalor.user.R;
import com.brisalor.user.activity.login.MuDingLoginActivity;
import com.brisalor.user.activity.setting.AboutUsActivity;
import com.brisalor.user.application.LocationApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** Settings from the user centre: about, log out, delete the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private static PersonSettingsActivity openSettings() {
        // The user centre is built as the home avatar opens it; the intent started by the settings
        // icon must target PersonSettingsActivity before it is used.
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(LocationApplication.getContext(), UserCenterActivity.class)).setup().get();
        tap(center.findViewById(R.id.img_user_setting));
        Intent i = shadowOf(center).getNextStartedActivity();
        assertEquals(PersonSettingsActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(PersonSettingsActivity.class, i).setup().get();
    }

    /** Taps the row, then the dialog's button with the text. */
    private static void confirm(Activity a, int row, String button) {
        // latestDialog is read straight after the tap, so the row must show its dialog
        // synchronously.
        tap(a.findViewById(row));
        tap(viewWithText(latestDialog().getWindow().getDecorView(), button));
    }

    /** Signed out: no token kept, the login screen opened over a cleared task. */
    private static void assertSignedOut() {
        assertNull(LocationApplication.userToken);
        // The login intent is taken from the application's queue of started activities, not from
        // the settings activity's queue.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(MuDingLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aboutAndLogOut() {
        String uid = signIn("13800490001");
        PersonSettingsActivity settings = openSettings();
        // The about row only starts AboutUsActivity.
        tap(settings.findViewById(R.id.settings_about));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // "退出" confirms logging out.
        confirm(settings, R.id.settings_logout, "退出");
        assertSignedOut();
        assertNotNull(Backend.get().store.users.get(uid));   // the account stays
    }

    @Test
    public void deleteTheAccountOnlyWithNoTripOpen() {
        String uid = signIn("13800490002");
        // An ended but unpaid ride counts as an unfinished order and must block deletion.
        endedRide("18");                                      // ended, not paid
        PersonSettingsActivity settings = openSettings();
        // "确定注销" confirms account deletion.
        confirm(settings, R.id.settings_delete_user, "确定注销");
        // The toast says an unfinished order prevents deletion; the token and the account both
        // remain.
        assertTrue(idleUntil(() -> "您有未完成的订单，暂不能注销".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNotNull(LocationApplication.userToken);
        assertNotNull(Backend.get().store.users.get(uid));

        // A second user with no trips replaces the current session.
        String other = signIn("13800490003");
        PersonSettingsActivity fresh = openSettings();
        confirm(fresh, R.id.settings_delete_user, "确定注销");
        assertTrue(idleUntil(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The sign-out follows the toast, so a short idle lets it complete.
        idle(100);
        assertSignedOut();
        synchronized (Backend.get().store) {
            // Both the id lookup and the phone lookup must be gone, so the phone number is free
            // again.
            assertNull(Backend.get().store.users.get(other));
            assertNull(Backend.get().store.userByPhone("13800490003"));
        }
        assertNotEquals(other, signIn("13800490003"));         // signing up again makes a new account
    }
}
