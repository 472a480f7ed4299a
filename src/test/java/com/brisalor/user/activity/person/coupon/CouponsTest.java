/*
 * Checks the user's coupons. The user centre counts only usable coupons, the usable tab pages them
 * ten at a time, and a usable coupon opens its rules page. An expired coupon appears only in the
 * history tab and does nothing when tapped. The test seeds the backend store: signing up grants
 * three coupons, nine more are granted, and one is given an end time in the past. list() reaches
 * each tab's RecyclerView through the pager's FragmentPagerAdapter, so a tab's fragment must
 * already have a view when it is called.
 */
package com.brisalor.user.activity.person.coupon;

import static com.brisalor.user.TestSupport.row;
import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.tap;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisalor.user.R;
import com.brisalor.user.activity.person.UserCenterActivity;
import com.brisalor.user.application.LocationApplication;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** The user's coupons: usable and history tabs, paging, a coupon's rules. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private static RecyclerView list(CouponActivityNew a, int tab) {
        // The tab's fragment is taken from the pager's adapter, and its rl_coupon list is read
        // from that fragment's view.
        Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.pager_coupon_fragments)).getAdapter()).getItem(tab);
        return f.getView().findViewById(R.id.rl_coupon);
    }

    @Test
    public void usableAndExpiredCouponsOnTheirTabs() throws Exception {
        String uid = signIn("13800430001");   // 3 new-user coupons
        // Nine more coupons make 12 in all.
        for (int i = 0; i < 9; i++) Backend.grantCoupon(uid, "出行立减券", "3");
        synchronized (Backend.get().store) {   // the 8-tenths coupon ran out yesterday
            for (Rec c : Backend.get().store.coupons.values())
                if (uid.equals(c.str("uid")) && "新人8折券".equals(c.str("couponeTypeName")))
                    c.put("end", String.valueOf(System.currentTimeMillis() - 86_400_000L));
        }
        LocationApplication.getInstance().modesArray = new JSONArray("[0,1,2,3,4,5,6,7]");   // as getServiceShowList leaves it
        UserCenterActivity uc = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(LocationApplication.getContext(), UserCenterActivity.class)).setup().get();
        TextView count = uc.findViewById(R.id.coupon_numbers);
        // The count label loads asynchronously and must show only the 11 usable coupons.
        assertTrue(idleUntil(() -> "11".contentEquals(count.getText()), 5000));

        tap(uc.findViewById(R.id.ll_yhq));
        CouponActivityNew a = Robolectric.buildActivity(CouponActivityNew.class, shadowOf(uc).getNextStartedActivity()).setup().get();
        assertTrue(texts(a.findViewById(R.id.lay_tab)).containsAll(List.of("可使用", "历史优惠券")));
        RecyclerView usable = list(a, 0);
        // The first page holds 10 coupons, and loading more brings the 11th.
        assertTrue(idleUntil(() -> usable.getAdapter().getItemCount() == 10, 5000));
        ((SmartRefreshLayout) ((View) usable.getParent())).autoLoadMore();
        assertTrue(idleUntil(() -> usable.getAdapter().getItemCount() == 11, 5000));

        // a usable coupon opens its rules: 8 off from 20 up, for rides
        View full = row(usable, 1);
        // Row 1 is the ride coupon worth 8 off from 20 up; its row shows the category, the name
        // and the threshold.
        assertTrue(texts(full).containsAll(List.of("约车券", "约车满20减8元券", "满20元")));
        tap(full);
        Intent rule = shadowOf(a).getNextStartedActivity();
        CouponRuleActivity r = Robolectric.buildActivity(CouponRuleActivity.class, rule).setup().get();
        // The rules page repeats the name and adds the kind "满减券" and the full condition.
        assertTrue(texts(r.getWindow().getDecorView()).containsAll(List.of("约车满20减8元券", "满减券", "订单金额满20元减8元")));

        // the expired one is only in the history tab, and takes no tap
        ((ViewPager) a.findViewById(R.id.pager_coupon_fragments)).setCurrentItem(1);
        RecyclerView history = list(a, 1);
        // Only the expired coupon is in the history.
        assertTrue(idleUntil(() -> history.getAdapter().getItemCount() == 1, 5000));
        assertTrue(texts(row(history, 0)).contains("新人8折券"));
        tap(row(history, 0));
        // Tapping an expired coupon starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
