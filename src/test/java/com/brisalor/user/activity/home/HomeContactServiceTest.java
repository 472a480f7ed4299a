/*
 * Walks from the home screen's unpaid-ride prompt to the phone dialer under Robolectric with the
 * stub backend. The test first sets up a signed-in user with an ended, unpaid ride, a location fix
 * and the service phone number, then opens home. It taps through HomeOrderPayTipDialog and
 * ConnectServerDialog to a call dialog, whose tap must start a dial intent carrying that same
 * number.
 */
package com.brisalor.user.activity.home;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.latestDialog;
import static com.brisalor.user.TestSupport.shownDialog;
import static com.brisalor.user.TestSupport.texts;
import static com.brisalor.user.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.view.ConnectServerDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendRule;

/** From the home screen: the unpaid-ride prompt's "联系客服" → ConnectServerDialog → phone → dialer. */
@RunWith(RobolectricTestRunner.class)
public class HomeContactServiceTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void unpaidPromptLeadsToTheServicePhone() {
        TestSupport.signIn("13800190063");
        shadowOf(LocationApplication.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        TestSupport.fix(39.902958, 116.427193);
        TestSupport.endedRide("30");
        // server_phone is static application state. Clearing it first means the wait below passes
        // only once this fetch, for the same coordinates as the fix, has filled it, and later
        // asserts compare against that value.
        LocationApplication.server_phone = null;
        new CommonPresenter().getServerPhone(39.902958, 116.427193);   // known from an earlier visit to home
        assertTrue(idleUntil(() -> LocationApplication.server_phone != null, 5000));
        HomeActivity a = HomeMapServiceTest.openHome();
        assertTrue(idleUntil(() -> shownDialog(HomeOrderPayTipDialog.class) != null, 10000));
        idle(100);
        shownDialog(HomeOrderPayTipDialog.class).findViewById(R.id.tv_pay_tip_service).performClick();
        assertTrue(idleUntil(() -> shownDialog(ConnectServerDialog.class) != null, 3000));
        Dialog service = shownDialog(ConnectServerDialog.class);
        View root = service.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(List.of("客服咨询", "在线客服", "电话客服")));
        ((View) viewWithText(root, "电话客服").getParent()).performClick();   // the row takes the tap
        // Waits for a showing dialog other than the service dialog, which is the call dialog
        // opened by the phone row.
        assertTrue(idleUntil(() -> latestDialog() != service && latestDialog().isShowing(), 3000));
        Dialog call = latestDialog();
        String phone = LocationApplication.server_phone;
        assertEquals("电话客服 " + phone, ((TextView) call.findViewById(R.id.tv_call)).getText().toString());
        call.findViewById(R.id.ln_call).performClick();
        // The dial intent is started from the home activity, so it is read from that activity's
        // shadow.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }
}
