/*
 * Checks the share service button. Tapping it fetches a share URL and then shows a share dialog;
 * choosing WeChat must close the dialog and, because no WeChat is installed, show a toast saying
 * so. The dialog captured before the tap lets the wait tell the new share dialog apart from any
 * dialog shown earlier.
 */
package com.brisalor.user.travel.activity;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.latestDialog;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.brisalor.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** Share the trip (getShareTripUrl → AlertDialogShare → WxShareUtils; this phone has no WeChat). */
@RunWith(RobolectricTestRunner.class)
public class TravelShareTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final TripScreen.Cleanup cleanup = new TripScreen.Cleanup();

    @Test
    public void shareOffersWeChatAndSaysWhenItIsMissing() {
        String id = TripScreen.book("13800190041", "1");
        Backend.advanceOrder(id, "accept", null);
        TravelActivity2_3 a = TripScreen.open(id);
        assertTrue(TripScreen.title(a, "司机已接单"));
        // This lets pending main-looper work settle before the last dialog is captured.
        idle(100);
        // The captured dialog may be null or an earlier one; comparing references detects that a
        // new dialog has appeared.
        Dialog before = latestDialog();
        TripScreen.tapService(a, "分享行程");
        assertTrue(idleUntil(() -> latestDialog() != before && latestDialog().isShowing(), 5000));   // after getShareTripUrl
        Dialog share = latestDialog();
        share.findViewById(R.id.tv_share_weixin).performClick();
        // The dialog is closed right on the click, while the toast may come later, hence the wait
        // below.
        assertFalse(share.isShowing());
        assertTrue(idleUntil(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
