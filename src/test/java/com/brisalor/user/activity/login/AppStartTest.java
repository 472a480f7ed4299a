/*
 * Robolectric tests drive AppStartActivity from a cold launch against the stub backend that
 * BackendRule serves for each test, with no user signed in. Each test builds the activity, then
 * idles the main looper through TestSupport until the expected view or started activity appears.
 * The consent dialog is located through consentButton, and the banner's clickable page through
 * clickableImage. Nothing is really launched: the tests assert on the intents the shadow activity
 * records, then idle a while longer to confirm that no further launch follows.
 */
package com.brisalor.user.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.application.LocationApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendRule;

/** The start: launch, privacy consent, splash banners; then on to the login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Must be a public field for JUnit to apply it, and gives every test a fresh stub backend.
     */
    @Rule public final BackendRule backend = new BackendRule();

    @Before
    public void nobodySignedIn() {
        // granted at install on a phone (normal permissions); the consent step checks them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.FOREGROUND_SERVICE);
        // Clearing both tokens sends the start screen down the signed-out path (consent, banners,
        // login) instead of straight to home.
        LocationApplication.setTokens(null, null);
    }

    /**
     * Fails at once unless the newest dialog is showing and its texts include the consent title,
     * so a tap never lands on some other dialog's button of the same label.
     */
    private static View consentButton(String text) {
        Dialog d = TestSupport.latestDialog();
        assertTrue(d.isShowing());
        View root = d.getWindow().getDecorView();
        assertTrue(TestSupport.texts(root).contains("用户协议与隐私政策"));
        return TestSupport.viewWithText(root, text);
    }

    @Test
    public void firstStartAsksConsentThenOpensTheLogin() {
        // setup() runs create, start and resume; the consent dialog must already be showing at
        // that point for consentButton to find it.
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        consentButton("同意").performClick();
        assertTrue(AppInit.getInstance().isAgree());
        // the splash banners show, then (no SIM for one-tap login here) the SMS login opens
        assertTrue(TestSupport.idleUntil(() -> start.findViewById(R.id.rl_banner).getVisibility() == View.VISIBLE, 6000));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns this same login intent.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null, 8000));
        Intent login = shadowOf(start).getNextStartedActivity();
        assertEquals(MuDingLoginActivity.class.getName(), login.getComponent().getClassName());
        // This extra makes the login screen show its "one-tap unsupported" toast, which
        // SmsLoginTest checks on arrival.
        assertTrue(login.getBooleanExtra("showUnableTip", false));
        assertTrue(start.isFinishing());
    }

    @Test
    public void consentLinksOpenTheTermsAndRefusingClosesTheApp() {
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        TextView terms = TestSupport.latestDialog().findViewById(R.id.tv_permission_content);
        // Spans come back in text order, so index 0 is the first link in the consent text.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        links[0].onClick(terms);   // 《用户协议》
        Intent page = shadowOf(start).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("msgTitle"));
        assertEquals("https://app.example/rest/manager/share/userLoginProtocolPassenger", page.getStringExtra("url"));

        // The terms intent was already taken off the queue above, so the null check below sees
        // only launches caused by refusing.
        consentButton("不同意").performClick();
        assertTrue(start.isFinishing());
        // 2500 ms of idling gives any delayed navigation time to fire; a refused consent must
        // start nothing.
        TestSupport.idle(2500);
        assertNull(shadowOf(start).peekNextStartedActivity());
    }

    @Test
    public void tappingABannerOpensItsPageAndHoldsTheStart() {
        TestSupport.agree();   // consent given on an earlier start
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> start.findViewById(R.id.rl_banner).getVisibility() == View.VISIBLE, 6000));
        // Without this frame the banner has no laid-out page child, and clickableImage would
        // return null.
        TestSupport.idle(100);   // a frame: the banner lays out its page
        ImageView page = clickableImage(start.findViewById(R.id.bannerAppStart));
        page.performClick();
        Intent web = shadowOf(start).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/rest/manager/share/instructions", web.getStringExtra("url"));
        // Idling past the normal splash delay proves the open banner page holds back the automatic
        // login launch.
        TestSupport.idle(2500);
        assertNull(shadowOf(start).peekNextStartedActivity());   // no login over the page
    }

    /**
     * Depth-first pre-order search returning the first ImageView with a click listener, or null
     * when the tree has none.
     */
    private static ImageView clickableImage(View v) {
        if (v instanceof ImageView && v.hasOnClickListeners()) return (ImageView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView found = clickableImage(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
