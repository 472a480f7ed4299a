/*
 * Books a chauffeur through AboutCarActivity opened with the chauffeur order type. The test checks
 * the destination hint and waits for the estimate in layout_about_chauffeur. It opens the
 * estimate's rules as CommonCostRulesActivity and expects carGroupId=6. It then places the call
 * and checks that the stored order matches the started trip, the destination and the shown
 * estimate.
 */
package com.brisalor.user.fragment.main;

import static com.brisalor.user.fragment.main.BookingSteps.orders;
import static com.brisalor.user.fragment.main.BookingSteps.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.businesscar.activity.CommonCostRulesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** Book a chauffeur (代驾). */
@RunWith(RobolectricTestRunner.class)
public class BookChauffeurTest {
    /**
     * JUnit applies the stub backend rule around the test.
     */
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void chauffeurEstimateRulesAndCall() {
        String uid = TestSupport.signIn("13800090031");
        BookingSteps.locate(BookingSteps.WUYI_SQUARE);
        AboutCarActivity a = BookingSteps.open(OrderStatusConstant.Type.chauffeur, BookingSteps.WUYI_SQUARE);
        // The chauffeur type gives the destination field its own hint.
        assertEquals("请输入代驾目的地", ((TextView) root(a).findViewById(R.id.et_end_position)).getHint().toString());
        BookingSteps.pick(a, R.id.et_end_position, "湖南大学");
        View panel = root(a).findViewById(R.id.layout_about_chauffeur);
        TextView estimate = panel.findViewById(R.id.tv_chauffeur_estimate);
        // The estimate arrives after the destination is chosen, so the test waits until the panel
        // is shown and the estimate text is filled in.
        assertTrue(TestSupport.idleUntil(() -> panel.isShown() && estimate.getText().length() > 0, 5000));

        panel.findViewById(R.id.ln1).performClick();                       // the estimate's rules
        Intent rules = shadowOf(a).getNextStartedActivity();
        CommonCostRulesActivity cr = Robolectric.buildActivity(CommonCostRulesActivity.class, rules).setup().get();
        WebView web = cr.findViewById(R.id.web_view);
        assertTrue(TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        // Chauffeur rules are requested for car group 6, which matches order_type2 6 on the stored
        // order.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("carGroupId=6"));

        panel.findViewById(R.id.ll_chauffeur_call).performClick();
        // The call is placed asynchronously, and the trip screen's intent appears once the order
        // is stored.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
        Intent trip = shadowOf(a).getNextStartedActivity();
        Rec o = orders(uid).get(0);
        assertEquals(o.str("id"), trip.getStringExtra("orderId"));
        assertEquals(6, o.integer("order_type2"));
        assertEquals("湖南大学", o.str("end_point"));
        // Double.parseDouble requires the shown estimate to be a plain number. The 0.05 tolerance
        // allows for the shown value being rounded from the stored one.
        assertEquals(Double.parseDouble(estimate.getText().toString()), o.num("estimate"), 0.05);
    }
}
