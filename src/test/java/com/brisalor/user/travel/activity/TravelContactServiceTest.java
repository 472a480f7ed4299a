/*
 * Checks both ways of reaching customer service and the service phone. fetchPhone loads the phone
 * into the static LocationApplication.server_phone through CommonPresenter, and callFromDialog
 * expects the call dialog to show and dial that value. On the trip screen, the service panel is
 * reached through "更多", and "在线客服" opens nothing, while "电话客服" leads to the call dialog. On
 * AboutUsActivity, the phone is shown and its row leads to the same dialog.
 */
package com.brisalor.user.travel.activity;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.latestDialog;
import static com.brisalor.user.TestSupport.texts;
import static com.brisalor.user.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.setting.AboutUsActivity;
import com.brisalor.user.application.LocationApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** Contact customer service (the trip's service panel: online chat / phone; the phone on 关于我们). */
@RunWith(RobolectricTestRunner.class)
public class TravelContactServiceTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final TripScreen.Cleanup cleanup = new TripScreen.Cleanup();

    /**
     * Each test sets this from fetchPhone before callFromDialog compares against it.
     */
    private String phone;

    /**
     * server_phone is static, so a value left by an earlier test would let fetchPhone's wait pass
     * at once without a fetch.
     */
    @Before
    public void noPhoneYet() {
        LocationApplication.server_phone = null;
    }

    /** The service phone, fetched as the home screen fetches it on start. */
    private String fetchPhone() {
        // The coordinates are given as latitude then longitude.
        new CommonPresenter().getServerPhone(39.9029, 116.4271);
        assertTrue(idleUntil(() -> LocationApplication.server_phone != null, 5000));
        return LocationApplication.server_phone;
    }

    /** The CallBottomDialog shows "电话客服 <phone>"; its call row dials it from activity a. */
    private void callFromDialog(Activity a) {
        // The call dialog may appear after a delay, so the test polls for a showing dialog.
        assertTrue(idleUntil(() -> latestDialog() != null && latestDialog().isShowing(), 3000));
        Dialog call = latestDialog();
        assertEquals("电话客服 " + phone, ((TextView) call.findViewById(R.id.tv_call)).getText().toString());
        call.findViewById(R.id.ln_call).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    /** In the trip, "联系客服" sits in the "更多" panel (MoreService). */
    private static void openServicePanel(TravelActivity2_3 a, View panel) {
        View more = a.findViewById(R.id.moreService);
        idle(100);
        // A short idle before the tap lets the screen settle, and the panel's three entries are
        // then awaited together.
        a.findViewById(R.id.more).performClick();
        assertTrue(idleUntil(() -> more.isShown() && texts(more).containsAll(List.of("发消息", "联系客服", "联系司机")), 3000));
        idle(100);
        ((View) viewWithText(more, "联系客服").getParent()).performClick();   // the row takes the tap; "更多" stays open below
        // The service panel is a separate view, and it must show both options before either is
        // tapped.
        assertTrue(idleUntil(() -> panel.isShown() && texts(panel).containsAll(List.of("在线客服", "电话客服")), 3000));
    }

    @Test
    public void tripServicePanelOffersOnlineChatAndPhone() {
        String id = TripScreen.book("13800190061", "1");
        // Fetched before the trip screen opens, so the phone is already set when the panel needs
        // it.
        phone = fetchPhone();
        Backend.advanceOrder(id, "accept", null);
        Backend.advanceOrder(id, "start", null);
        TravelActivity2_3 a = TripScreen.open(id);
        assertTrue(TripScreen.title(a, "行程中"));
        View panel = a.findViewById(R.id.connectService);

        // online service is a WeChat Work chat: without WeChat nothing opens, the panel closes
        openServicePanel(a, panel);
        ((View) viewWithText(panel, "在线客服").getParent()).performClick();
        // Choosing online service closes the panel, and no Intent is left queued.
        assertFalse(panel.isShown());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The panel closed after the first choice, so it is opened again for the phone option.
        openServicePanel(a, panel);
        ((View) viewWithText(panel, "电话客服").getParent()).performClick();
        callFromDialog(a);
    }

    @Test
    public void aboutUsShowsAndDialsTheServicePhone() {
        TestSupport.signIn("13800190062");
        // Grants CALL_PHONE on the application before the About screen is built.
        shadowOf(LocationApplication.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone = fetchPhone();
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class, new Intent(LocationApplication.getContext(), AboutUsActivity.class))
                .setup().get();   // as PersonSettingsActivity starts it
        // The service phone is shown as the button's text.
        assertEquals(phone, ((TextView) a.findViewById(R.id.bt_service)).getText().toString());
        a.findViewById(R.id.ln_service).performClick();
        callFromDialog(a);
    }
}
