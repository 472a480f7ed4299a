/*
 * Follows one invitation from end to end. It covers the inviter's share screen and the share and
 * poster actions, which end in the no-WeChat toast. It then fetches the invitation page and signs
 * the friend up directly over HTTP with their SMS code. Finally it checks the inviter's counts
 * before and after the friend's first paid ride. open builds ShareActivityNew and waits until its
 * end time is filled, and rows lays out the invitation list so its texts can be read. Signing in
 * switches the current user, so the friend is signed in to ride and the inviter is signed back in
 * before the screen is reopened.
 */
package com.brisalor.user.activity.home;

import static com.brisalor.user.TestSupport.request;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.paidRide;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.tap;
import static com.brisalor.user.TestSupport.text;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ShareData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** Invite friends and share the app (ShareActivityNew; the WeChat SDK answers as on a phone without WeChat). */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private static ShareActivityNew open() {
        ShareActivityNew a = Robolectric.buildActivity(ShareActivityNew.class, new Intent(LocationApplication.getContext(), ShareActivityNew.class)).setup().get();
        // Returns once the end_time text is non-empty, waiting up to 5000 ms.
        assertTrue(idleUntil(() -> ((TextView) a.findViewById(R.id.end_time)).getText().length() > 0, 5000));
        return a;
    }

    private static java.util.List<String> rows(ShareActivityNew a) {
        RecyclerView list = a.findViewById(R.id.inviting_recycler);
        // Measures and lays out the list at a fixed 1080 by 3000 pixels so it attaches its rows
        // before their texts are read. An empty result means the tab shown has no rows.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return texts(list);
    }

    @Test
    public void aFriendSignsUpThroughTheLinkAndCountsOnceRiding() throws Exception {
        signIn("13800470001");
        ShareActivityNew a = open();
        assertEquals("0", text(a, R.id.referenceCount));

        // the invitation card and the poster go to WeChat, which this phone lacks
        tap(a.findViewById(R.id.ln_invit_passenger));
        assertTrue(idleUntil(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // Resetting the toasts makes the next wait look for a new toast, not the one already
        // shown.
        ShadowToast.reset();
        tap(a.findViewById(R.id.ln_passenger_poster));
        assertTrue(idleUntil(() -> TestSupport.shownDialogWith(R.id.share_image) != null, 5000));
        Dialog poster = TestSupport.latestDialog();
        // A BitmapDrawable in share_image shows that the poster's image was generated.
        assertTrue(((ImageView) poster.findViewById(R.id.share_image)).getDrawable() instanceof BitmapDrawable);   // the link as a QR code
        tap(poster.findViewById(R.id.ln_weixin));
        assertTrue(idleUntil(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // the link the card carries opens the invitation page, where a friend signs up with an SMS code
        ShareData[] data = new ShareData[1];
        // The callback stores the share data in a one-element array, since the anonymous class can
        // only capture effectively final locals, and the wait below polls that slot.
        new CommonPresenter().getShareUrl(new CommonPresenter.ShareCallback() {
            @Override
            public void gainShareData(ShareData d) { data[0] = d; }

            @Override
            public void gainShareDataError() { }
        }, "1");
        assertTrue(idleUntil(() -> data[0] != null, 5000));
        String page = data[0].getRestUrl();
        assertTrue(request(page, null, null).contains("用户0001邀请您注册"));
        request("https://app.example/rest/api/getLoginCode", "username=13800470002", null);
        // Pulls the digits after inviter= out of the page link: a link ending in ?inviter=42 gives
        // 42. With no match, replaceFirst leaves the whole link unchanged.
        String inviter = page.replaceFirst(".*inviter=(\\d+).*", "$1");
        // The code is the one the stub backend recorded for the getLoginCode request just made, so
        // the sign-up must come after that request.
        assertTrue(request("https://app.example/rest/manager/share/invite/accept",
                "inviter=" + inviter + "&username=13800470002&VCode=" + Backend.smsCode("13800470002"), null).contains("注册成功"));

        // A new screen is opened so the counts are read again after the sign-up.
        ShareActivityNew b = open();
        assertEquals("1", text(b, R.id.referenceCount));
        assertEquals("0", text(b, R.id.rewardCouponCount));
        assertTrue(rows(b).contains("138****0002"));          // in progress: signed up, no trip yet

        // the friend's first paid trip completes the invitation
        signIn("13800470002");
        paidRide("22");
        signIn("13800470001");
        ShareActivityNew c = open();
        assertEquals("1", text(c, R.id.rewardCouponCount));
        // After the friend's paid trip there is one reward coupon worth 10.00, and the in-progress
        // list is empty.
        assertEquals("10.00", text(c, R.id.rewardMoney));
        assertTrue(rows(c).isEmpty());
        // invite_in_over switches the list to finished invitations, where the friend now appears.
        tap(c.findViewById(R.id.invite_in_over));
        assertTrue(rows(c).contains("138****0002"));
    }
}
