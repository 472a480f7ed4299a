/*
 * Opens the enterprise-trip screens directly with TYPE 1 in the intent, since no screen of the app
 * starts them in that form. One test rates a paid trip from OrderFinishActivity and checks the
 * stored order. It then opens CommonCostRulesActivity and checks the tariff URL its web view
 * loads.
 */
package com.brisalor.user.businesscar.activity;

import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.paidRide;
import static com.brisalor.user.TestSupport.shownDialogWith;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.OrderFinishActivity;
import com.brisalor.user.application.LocationApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;
import stub.backend.BackendRule;

/**
 * The enterprise-trip screens over BusinessTravelPresenter. No screen of the app starts them in
 * their business form (TYPE 1), so they are opened with the intent such a caller gives.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessTravelTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void businessTripIsRatedAndItsTariffShownThroughTheBusinessPaths() {
        signIn("13800530001");
        String id = paidRide("28");
        // TYPE 1 selects the business form of the finish screen, and order_id names the trip that
        // paidRide just stored.
        OrderFinishActivity finish = Robolectric.buildActivity(OrderFinishActivity.class,
                new Intent(LocationApplication.getContext(), OrderFinishActivity.class).putExtra("order_id", id).putExtra("TYPE", 1)).setup().get();
        // The rating dialog is found as the shown dialog that holds evaluate_recycle.
        assertTrue(idleUntil(() -> shownDialogWith(R.id.evaluate_recycle) != null, 5000));
        Dialog rating = ShadowDialog.getLatestDialog();
        tap(rating.findViewById(R.id.ln_c));                  // two stars
        tap(rating.findViewById(R.id.text_button));
        // Submitting the rating is asynchronous, so the test waits for the stored order to reach
        // status 35 before reading its evaluation.
        assertTrue(idleUntil(() -> Backend.get().store.orders.get(id).integer("order_status") == 35, 5000));
        // Two stars are stored as evaluation 2.
        assertEquals(2, Backend.get().store.orders.get(id).integer("evaluation"));
        // The finish screen closes itself once the rating is accepted.
        assertTrue(idleUntil(finish::isFinishing, 5000));

        // The tariff screen gets TYPE 1 with carGroupId and valuationId 3. The loaded URL is then
        // expected to carry only carGroupId.
        CommonCostRulesActivity tariff = Robolectric.buildActivity(CommonCostRulesActivity.class,
                new Intent(LocationApplication.getContext(), CommonCostRulesActivity.class).putExtra("TYPE", 1)
                        .putExtra("carGroupId", "3").putExtra("valuationId", "3")).setup().get();
        WebView web = tariff.findViewById(R.id.web_view);
        // String.valueOf turns a not-yet-loaded null URL into "null", so the condition stays false
        // instead of throwing while it waits.
        assertTrue(idleUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("chargingRuleListForApp?carGroupId=3"), 5000));
    }
}
