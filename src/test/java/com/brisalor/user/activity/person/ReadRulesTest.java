/*
 * One user follows three routes to rule pages. The first is a help row in the user centre, whose
 * web page URL is checked. The second is a car type's tariff, opened through
 * OrderPresenter.toCostRule as the booking page does. The third is a coupon row, opened from
 * CouponActivityNew. Each target is taken with TestSupport.next from the intent its parent
 * recorded, and the web pages are checked by the URL the shadow WebView last loaded.
 */
package com.brisalor.user.activity.person;

import static com.brisalor.user.TestSupport.next;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.tap;
import static com.brisalor.user.TestSupport.texts;
import static com.brisalor.user.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.CostRulesActivity;
import com.brisalor.user.activity.home.OrderPresenter;
import com.brisalor.user.activity.person.coupon.CouponActivityNew;
import com.brisalor.user.activity.person.coupon.CouponRuleActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CarType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendRule;

/** The service notes, a car type's tariff and a coupon's rules. */
@RunWith(RobolectricTestRunner.class)
public class ReadRulesTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Returns the last URL given to the shadow WebView; this is null until a load has happened.
     */
    private static String loaded(Activity a, int webView) {
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void serviceNotesTariffAndCouponRules() {
        signIn("13800480001");
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(LocationApplication.getContext(), UserCenterActivity.class)).setup().get();
        View row = viewWithText(center.getWindow().getDecorView(), "用车说明");
        while (row.getId() != R.id.lay_help_item) row = (View) row.getParent();
        tap(row);
        CommonWebActivity notes = next(center, CommonWebActivity.class);
        assertEquals("https://app.example/rest/manager/share/instructions", loaded(notes, R.id.webview));
        assertTrue(texts(notes.getWindow().getDecorView()).contains("用车说明"));

        // a car type's tariff, as the booking page's price link opens it: the page the backend names for that car group
        CarType comfort = new CarType();
        comfort.setId("2");
        comfort.setValuation_id("2");
        comfort.setOrderType("1");
        new OrderPresenter().toCostRule(center, comfort);
        CostRulesActivity tariff = next(center, CostRulesActivity.class);
        // String.valueOf turns a not-yet-loaded null into "null", so the check keeps polling
        // instead of throwing.
        assertTrue(idleUntil(() -> String.valueOf(loaded(tariff, R.id.web_view)).endsWith("chargingRuleListForApp?carGroupId=2"), 5000));

        // a coupon's rules from the coupon list: the welcome 8-tenths coupon
        CouponActivityNew coupons = Robolectric.buildActivity(CouponActivityNew.class,
                new Intent(LocationApplication.getContext(), CouponActivityNew.class)).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rl_coupon);
        // The three coupons are the ones given at sign-in; the adapter is null until the list has
        // loaded.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 5000));
        // An explicit 1080 by 4000 measure and layout makes the RecyclerView bind all three rows,
        // so their texts can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View discount = viewWithText(list, "新人8折券");
        while (discount.getParent() != list) discount = (View) discount.getParent();
        tap(discount);
        CouponRuleActivity rule = next(coupons, CouponRuleActivity.class);
        // The rules page shows the type, the 80% rate with its 10.00 cap, and the scope.
        assertTrue(texts(rule.getWindow().getDecorView()).containsAll(java.util.List.of("折扣券", "需支付订单金额80%，最高抵扣10.00元", "通用券")));
    }
}
