/*
 * Covers the home screen's promotions: the ad dialog that appears by itself and again from the
 * gift icon, the promotions list, and a coupon pushed by the backend while home is open. adDialog
 * finds the showing dialog by its banner view, and firstImage finds the picture to tap inside that
 * banner. The coupon test waits for the push client to open and register before asking the backend
 * for a grant, since it then requires the grant to have been pushed.
 */
package com.brisalor.user.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.travel.netty.PushClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** The ad pop-up and gift icon, the promotions bottom sheet, a pushed coupon. */
@RunWith(RobolectricTestRunner.class)
public class HomePromotionsTest {
    @Rule public final BackendRule backend = new BackendRule();

    static Dialog adDialog() {
        // Returns the showing dialog that contains adv_banner, or null, so tests can poll it until
        // the dialog appears.
        return TestSupport.shownDialogWith(R.id.adv_banner);
    }

    static ImageView firstImage(View v) {
        // Searches depth-first in child order and checks only each view's own visibility; null
        // means no visible ImageView at or below v.
        if (v instanceof ImageView && v.getVisibility() == View.VISIBLE) return (ImageView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView f = firstImage(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void adPopUpGiftAndPromotionsOpenTheirPages() {
        TestSupport.signIn("13800050011");
        TestSupport.fix(28.195890, 112.976884);
        HomeActivity a = HomeMapServiceTest.openHome();

        // The ads pop up by themselves once the update check finds nothing new; a tap opens the ad's page.
        assertTrue("ad dialog", TestSupport.idleUntil(() -> adDialog() != null, 8000));
        Dialog ad = adDialog();
        // A short idle lets the banner bind its pictures before one is looked up and tapped.
        TestSupport.idle(300);
        ImageView picture = firstImage(ad.findViewById(R.id.adv_banner));
        assertNotNull(picture);
        picture.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/rest/manager/activityRules-passenger.html", web.getStringExtra("url"));
        assertEquals("新用户专享", web.getStringExtra("msgTitle"));

        // Closed, it comes back from the gift icon.
        ad.findViewById(R.id.adv_close).performClick();
        // The close button hides the dialog at once, and the gift icon stays visible to bring it
        // back.
        assertFalse(ad.isShowing());
        View gift = a.findViewById(R.id.img_gift);
        assertEquals(View.VISIBLE, gift.getVisibility());
        gift.performClick();
        assertTrue(TestSupport.idleUntil(() -> adDialog() != null, 2000));
        adDialog().findViewById(R.id.adv_close).performClick();

        // The promotions sheet lists the server's promotions; a tap opens its page.
        RecyclerView list = a.findViewById(R.id.home_recycle_ad);
        // The items load from the server, so the test polls for the item's text, then climbs to
        // the list's direct child, the row that takes the tap.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.viewWithText(list, "邀请好友") != null, 5000));
        View item = TestSupport.viewWithText(list, "邀请好友");
        while (item.getParent() != list) item = (View) item.getParent();
        item.performClick();
        web = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("邀请好友", web.getStringExtra("msgTitle"));
    }

    @Test
    public void couponGrantedByThePlatformPopsUpOnHome() {
        String uid = TestSupport.signIn("13800050012");
        TestSupport.fix(28.195890, 112.976884);
        HomeMapServiceTest.openHome();
        assertTrue(TestSupport.idleUntil(() -> adDialog() != null, 8000));
        adDialog().findViewById(R.id.adv_close).performClick();
        // The push channel opened on resume registers 2 s after connecting.
        assertTrue(TestSupport.idleUntil(PushClient::isOpen, 5000));
        // 2500 ms covers the 2 s registration delay with some margin, so the grant below finds
        // this device registered.
        TestSupport.idle(2500);

        Map<String, Object> grant = Backend.grantCoupon(uid, "周末出行立减券", "6");
        // The grant must report pushed as true before the test waits for the reward dialog.
        assertEquals(true, grant.get("pushed"));
        assertTrue("coupon dialog", TestSupport.idleUntil(() -> TestSupport.shownDialogWith("恭喜获得以下奖励") != null, 5000));
        List<String> shown = TestSupport.texts(TestSupport.latestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("周末出行立减券") && shown.contains("6"));
        // The validity text must begin with today's date in yyyy-MM-dd form followed by the
        // separator, so the coupon runs from the day of the grant.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith(today + " 至 ")));
    }
}
