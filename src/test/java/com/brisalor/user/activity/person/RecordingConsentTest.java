/*
 * Checks the recording-protection consent flow against the stub backend. The first test goes from
 * a new user's home load through the booking screen's consent dialog and the consent page to the
 * next booking step, then checks the choice is stored. Other tests check three cases. A back press
 * on the consent page counts as a decision and still returns OK. A consent tap without a network
 * changes nothing. After the server drops the session, a refused profile load shows the re-login
 * toast and a second load is not delivered. Every read or change of the backend store here holds
 * the store's monitor.
 */
package com.brisalor.user.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.fragment.main.AboutCarActivity;
import com.brisalor.user.fragment.main.BookingSteps;
import com.brisalor.user.travel.activity.TravelActivity2_3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** Recording-protection consent before the first order. */
@RunWith(RobolectricTestRunner.class)
public class RecordingConsentTest {
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void askedOnceBeforeTheFirstOrder() {
        String uid = TestSupport.signIn("13800090051");
        RecordingPresenter presenter = new RecordingPresenter();
        presenter.passengerIndex();                                   // as the home screen does
        new PersonPresenter(info -> { }).getUserInfo();               // likewise: a new user is not authorised yet
        // Both loads must finish before the dialog can be decided, so the test waits until both
        // flags are true.
        assertTrue(TestSupport.idleUntil(() -> presenter.needShowRecordDialog() && presenter.requireAuthorization(), 5000));

        BookingSteps.locate(BookingSteps.WUYI_SQUARE);
        AboutCarActivity a = BookingSteps.open(OrderStatusConstant.Type.about, BookingSteps.WUYI_SQUARE);
        BookingSteps.pick(a, R.id.et_end_position, "橘子洲");
        // Confirming the car type with consent still pending shows the consent dialog instead of
        // going on.
        a.getWindow().getDecorView().findViewById(R.id.btn_select_carType_ok).performClick();
        Dialog ask = TestSupport.latestDialog();
        assertTrue(ask.isShowing());
        assertTrue(TestSupport.texts(ask.getWindow().getDecorView()).contains("录音保护"));
        TestSupport.viewWithText(ask.getWindow().getDecorView(), "去授权").performClick();

        Intent protect = shadowOf(a).getNextStartedActivity();
        // The consent page is built from the intent the dialog started, so it gets the same extras
        // the app passed.
        RecordingProtectActivity rp = Robolectric.buildActivity(RecordingProtectActivity.class, protect).setup().get();
        TextView btn = rp.findViewById(R.id.common_btn);
        assertEquals("同意并授权", btn.getText().toString());       // one tap agrees
        btn.performClick();
        assertTrue(TestSupport.idleUntil(() -> "取消授权".equals(btn.getText().toString()), 5000));
        // Consent sets soundConfirmed to 1 and the recording switch to AUTHORIZED in the user's
        // backend record.
        synchronized (Backend.get().store) {
            assertEquals(1, Backend.get().store.users.get(uid).integer("soundConfirmed"));
            assertEquals(RecordingPresenter.AUTHORIZED, Backend.get().store.users.get(uid).integer("soundRecordSwitch"));
        }
        // Hands the consent page's result code and intent back to the booking screen, which then
        // starts TravelActivity2_3.
        shadowOf(a).receiveResult(protect, shadowOf(rp).getResultCode(), shadowOf(rp).getResultIntent());
        assertTrue(TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
        assertEquals(TravelActivity2_3.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A new home load finds the decision already stored, so the dialog flag turns false.
        presenter.passengerIndex();                                   // decided: not asked again
        assertTrue(TestSupport.idleUntil(() -> !presenter.needShowRecordDialog(), 5000));
    }

    @Test
    public void backWithoutConsentDeclinesAndGoesOn() {
        String uid = TestSupport.signIn("13800090052");
        new RecordingPresenter().saveAuthorizationStatus(RecordingPresenter.UNAUTHORIZED);
        // The page is opened directly with the from-setting extra set, not from the booking
        // dialog.
        Intent i = new Intent(LocationApplication.getContext(), RecordingProtectActivity.class).putExtra("KEY_RECORD_AUTHORIZE_FROM_SETTING", 0);
        RecordingProtectActivity rp = Robolectric.buildActivity(RecordingProtectActivity.class, i).setup().get();
        rp.onBackPressed();
        assertTrue(TestSupport.idleUntil(rp::isFinishing, 5000));
        // Leaving with back still returns RESULT_OK, so the caller goes on, and soundConfirmed 1
        // marks the question as answered.
        assertEquals(Activity.RESULT_OK, shadowOf(rp).getResultCode());
        synchronized (Backend.get().store) {
            assertEquals(1, Backend.get().store.users.get(uid).integer("soundConfirmed"));
        }
    }

    @Test
    public void consentTappedOfflineIsNotShownAsGiven() {
        TestSupport.signIn("13800090054");
        RecordingPresenter recording = new RecordingPresenter();
        recording.saveAuthorizationStatus(RecordingPresenter.UNAUTHORIZED);
        RecordingProtectActivity rp = Robolectric.buildActivity(RecordingProtectActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) rp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed after setup, so only the tap's request meets the offline state.
        shadowOf(cm).setActiveNetworkInfo(null);
        TextView btn = rp.findViewById(R.id.common_btn);
        TestSupport.tap(btn);
        TestSupport.idle(300);
        // The button text stays as before, and requireAuthorization still reports true.
        assertEquals("同意并授权", btn.getText().toString());
        assertTrue(recording.requireAuthorization());
    }

    @Test
    public void aRefusedProfileLoadIsNotReplayed() {
        TestSupport.signIn("13800090053");
        RecordingPresenter recording = new RecordingPresenter();
        recording.saveAuthorizationStatus(RecordingPresenter.UNAUTHORIZED);
        synchronized (Backend.get().store) {
            // Removing the token makes the backend refuse the next request as an ended session.
            Backend.get().store.tokens.remove(LocationApplication.userToken);   // the session ended on the server
        }
        int[] loaded = {0};
        PersonPresenter person = new PersonPresenter(info -> loaded[0]++);
        person.getUserInfo();
        assertTrue(TestSupport.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        person.getUserInfo();                                         // again within five seconds
        TestSupport.idle(300);
        // The callback count is 0 after both calls, so no profile reaches the caller and the
        // refused load is not retried.
        assertEquals(0, loaded[0]);
        assertTrue(recording.requireAuthorization());
    }
}
