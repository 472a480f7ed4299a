/*
 * Tests the rating flow that follows payment, end to end against the stub backend. A ride is ended
 * and paid through the app's own request layer, and OrderFinishActivity is started with the extras
 * the payment screen passes. The test then operates the rating dialog that the page shows.
 * Outcomes are read from the backend's order record, not from the UI. Submitting writes
 * evaluation, evaluationTags and needBlock, and moves order_status to 35.
 */
package com.brisalor.user.activity.appointment;

import static com.brisalor.user.TestSupport.endedRide;
import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.shownDialogWith;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** Rate the driver after paying (OrderFinishActivity + NetOrderEvaluateDialog + TransTipDialog). */
@RunWith(RobolectricTestRunner.class)
public class RateDriverTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The record is fetched again on every call, so each poll of an idleUntil condition that uses
     * it reads what the store holds at that moment.
     */
    private static Rec order(String id) {
        return Backend.get().store.orders.get(id);
    }

    /** Pays the ended ride with the balance through the app's request layer (the call PayActivity makes). */
    private static void pay(String uid, String id) {
        // The balance is set to 100.0 before the order is paid with it.
        Backend.get().store.users.get(uid).put("cash", 100.0);
        HashMap<String, String> p = new HashMap<>();
        p.put("order_id", id);
        p.put("pay_way", "3");
        p.put("coupon_id", "");
        p.put("truePay", "1");
        // The request goes out asynchronously through VolleyRequestUtil. Both callbacks are empty,
        // so a failed payment shows up only as the wait below timing out.
        VolleyRequestUtil.RequestPost(LocationApplication.getContext(), "https://api.example/rest/api/travel/mobile/payOrder", "", p,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                    }
                });
        // idleUntil keeps running the main looper until the condition holds or 5000 ms pass.
        // Asserting its result turns a payment that never lands into a failure rather than a
        // silent pass.
        assertTrue(idleUntil(() -> order(id).integer("order_status") == 25, 5000));
    }

    /** OrderFinishActivity as PayActivity.goToFinish starts it. */
    private static OrderFinishActivity finishPage(String id, int cancelPay) {
        // With cancelPay 0 the page asks for a rating. The second test shows that 1 suppresses it.
        // status is passed as 20 in both cases.
        Intent i = new Intent(LocationApplication.getContext(), OrderFinishActivity.class).putExtra("order_id", id)
                .putExtra("cancelPay", cancelPay).putExtra("order_type2", 0).putExtra("status", 20);
        // setup() takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(OrderFinishActivity.class, i).setup().get();
    }

    private static Dialog ratingDialog() {
        // Waits for a dialog that is showing and contains the tag list, then returns the most
        // recent dialog. This assumes nothing else has opened since.
        assertTrue(idleUntil(() -> shownDialogWith(R.id.evaluate_recycle) != null, 5000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateTwoStarsWithATagAndBlockTheDriver() {
        String uid = signIn("13800280001");
        String id = endedRide("25");
        pay(uid, id);
        OrderFinishActivity a = finishPage(id, 0);
        Dialog d = ratingDialog();
        View root = d.getWindow().getDecorView();
        assertTrue(texts(root).contains("服务热情"));   // five stars and their tags to start with

        d.findViewById(R.id.ln_c).performClick();   // two stars
        // The short idle lets the tag list switch from the five-star tags to the low-rating set
        // before its texts are read.
        idle(100);
        RecyclerView tags = d.findViewById(R.id.evaluate_recycle);
        assertTrue(texts(root).contains("车况差"));
        assertFalse(texts(root).contains("服务热情"));
        // Position 1 of the rebuilt list must hold exactly "迟到", because that string is what the
        // order later records as evaluationTags.
        tags.findViewHolderForAdapterPosition(1).itemView.performClick();   // "迟到"
        d.findViewById(R.id.rl_lahei).performClick();
        idle(100);
        // The block tap opens a separate tip dialog, so the latest dialog is now that tip and not
        // the rating dialog. It is dismissed before the rating dialog's submit button is used.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotSame(d, tip);
        assertTrue(texts(tip.getWindow().getDecorView()).contains("平台12个月内不再为您指派该司机"));
        tip.dismiss();

        // Rating, tag and block flag are submitted together. Status 35 shows the backend accepted
        // them, and the page finishing is awaited separately.
        d.findViewById(R.id.text_button).performClick();
        assertTrue(idleUntil(() -> order(id).integer("order_status") == 35, 5000));
        assertEquals(2, order(id).integer("evaluation"));
        assertEquals("迟到", order(id).str("evaluationTags"));
        assertEquals(1, order(id).integer("needBlock"));
        assertTrue(idleUntil(a::isFinishing, 5000));   // back to the home page
    }

    @Test
    public void noRatingForACancelledPaymentUnpaidRefusedUntouchedIsFiveStars() {
        String uid = signIn("13800280002");
        String id = endedRide("25");
        // a cancelled payment: no rating asked
        ShadowDialog.reset();
        // The earlier reset clears Robolectric's record of dialogs, so the null check can only see
        // a dialog from this page. 800 ms is allowed for one that must never appear.
        finishPage(id, 1);
        idle(800);
        assertNull(ShadowDialog.getLatestDialog());

        // not paid yet: the backend refuses the rating, the page stays
        OrderFinishActivity a = finishPage(id, 0);
        // This submit comes before payment. The order stays at status 20 and the page does not
        // finish, so a refused rating leaves the user on the page.
        ratingDialog().findViewById(R.id.text_button).performClick();
        idle(800);
        assertEquals(20, order(id).integer("order_status"));
        assertFalse(a.isFinishing());

        // paid: submitting untouched gives five stars, no tags, no block
        pay(uid, id);
        // Without this reset, shownDialogWith could be satisfied by the dialog left showing on the
        // earlier, refused page.
        ShadowDialog.reset();
        OrderFinishActivity b = finishPage(id, 0);
        ratingDialog().findViewById(R.id.text_button).performClick();
        assertTrue(idleUntil(() -> order(id).integer("order_status") == 35, 5000));
        // An untouched submission stores the dialog's defaults: five stars, an empty tag string
        // and needBlock 0.
        assertEquals(5, order(id).integer("evaluation"));
        assertEquals("", order(id).str("evaluationTags"));
        assertEquals(0, order(id).integer("needBlock"));
        assertTrue(idleUntil(b::isFinishing, 5000));
    }
}
