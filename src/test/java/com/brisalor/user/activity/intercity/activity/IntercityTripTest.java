/*
 * Follows paid intercity trips through their states by advancing them in the backend and reading
 * the trip page's title. followShareAndRate starts the push client, moves an L4 order through
 * start, boarding and drop-off, checks when contacting and sharing are offered, then rates it.
 * cancelRefundsWhatTheRuleDoesNotKeep books two L6 orders, cancels one two days ahead and one
 * after the driver set off, and checks what is kept and refunded. cancel() walks the trip page's
 * 更多 menu, the confirm dialog and the reason page, then feeds the reason page's result back to the
 * trip page.
 */
package com.brisalor.user.activity.intercity.activity;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.shownDialogWith;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.texts;
import static com.brisalor.user.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.travel.netty.PushClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store;

/** Follow, share, rate and cancel an intercity trip (Inter2_4TravelActivity, pushes PL_ORDER_*). */
@RunWith(RobolectricTestRunner.class)
public class IntercityTripTest {
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void followShareAndRate() {
        signIn("13803400001");
        Intent trip = IntercityFlow.payByBalance(IntercityFlow.order(IntercityFlow.firstClass(IntercityFlow.classesIntent("L4", false, 1))));
        String id = trip.getStringExtra("orderId");
        // The push connection must be open before the trip page exists, so the pushed state
        // changes reach it.
        PushClient.start();
        assertTrue(idleUntil(PushClient::isOpen, 5000));
        Inter2_4TravelActivity t = Robolectric.buildActivity(Inter2_4TravelActivity.class, trip).setup().get();
        TextView title = t.findViewById(R.id.inter_travel_title);
        assertTrue(idleUntil(() -> "待出发".contentEquals(title.getText()), 5000));
        assertFalse(t.findViewById(R.id.ln_1).isEnabled());                 // 联系司机: not before the driver sets off

        Backend.advancePoolingOrder(id, "start");                           // pushed PL_ORDER_START → the page reloads
        assertTrue(idleUntil(() -> "司机已出发".contentEquals(title.getText()), 5000));
        assertTrue(t.findViewById(R.id.ln_1).isEnabled());
        // Once the driver has set off, the third service slot is labelled 分享.
        assertEquals("分享", ((TextView) t.findViewById(R.id.tv_service3)).getText().toString());
        t.findViewById(R.id.ln_3).performClick();                          // share the trip
        // The share dialog only has to show; it is dismissed so it does not stay over the page.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ShadowDialog.getLatestDialog().dismiss();

        Backend.advancePoolingOrder(id, "geton");
        assertTrue(idleUntil(() -> "行程中".contentEquals(title.getText()), 5000));
        Backend.advancePoolingOrder(id, "getoff");
        assertTrue(idleUntil(() -> "待评价".contentEquals(title.getText()), 5000));
        // The rating entry appears only once the trip is waiting for a rating.
        assertEquals(View.VISIBLE, t.findViewById(R.id.ln_inter_to_eva).getVisibility());

        t.findViewById(R.id.ln_inter_to_eva).performClick();               // rate: 5 stars, 准时发车
        // Waits for a dialog that holds the rating bar, not for any dialog.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rb_inter_evaluate) != null, 5000));
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.rb_inter_evaluate)).setRating(5);
        ((CheckBox) viewWithText(rate.getWindow().getDecorView(), "准时发车")).setChecked(true);
        rate.findViewById(R.id.tv_inter_evaluate_submit).performClick();
        // Submitting the rating moves the title to 已完成.
        assertTrue(idleUntil(() -> "已完成".contentEquals(title.getText()), 5000));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        Store.Rec order = Backend.get().store.poolingOrders.get(id);
        assertEquals(5, order.integer("evaluation"));
        assertEquals(List.of("准时发车"), order.get("evaluationTags"));
    }

    /**
     * Cancel (rule PA_8): free two hours and more before boarding; once the driver has set off 20% of the seat fare
     * is kept, the rest goes back to the balance it was paid from.
     */
    @Test
    public void cancelRefundsWhatTheRuleDoesNotKeep() {
        signIn("13803400002");
        // Boards two days ahead (2 × 86 400 000 ms), well beyond the two-hour free window.
        Intent later = IntercityFlow.classesIntent("L6", false, 1).putExtra("KEY_APPOINT_TIME", System.currentTimeMillis() + 2 * 86_400_000L);
        Intent trip = IntercityFlow.payByBalance(IntercityFlow.order(IntercityFlow.firstClass(later)));   // boards in 2 days
        Store.Rec user = Backend.get().store.users.get(Backend.get().store.poolingOrders.get(trip.getStringExtra("orderId")).str("uid"));
        // payByBalance funded exactly the amount due, so the balance is 0 after paying.
        assertEquals(0.0, user.num("cash"), 0.001);
        cancel(trip, "待出发", "确定取消该订单吗？");
        assertEquals(393.0, user.num("cash"), 0.001);                      // 398 - 5 coupon, all back

        // This order departs in 30 minutes, the default time of classesIntent.
        trip = IntercityFlow.payByBalance(IntercityFlow.order(IntercityFlow.firstClass(IntercityFlow.classesIntent("L6", false, 1))));
        Backend.advancePoolingOrder(trip.getStringExtra("orderId"), "start");
        cancel(trip, "司机已出发", "现在取消将扣除79.6元");                                  // 20% of 398
        Store.Rec order = Backend.get().store.poolingOrders.get(trip.getStringExtra("orderId"));
        // 20% of the 398 seat fare is kept, even though only 388 was paid.
        assertEquals(79.6, order.num("takeOffMoney"), 0.001);
        assertEquals(388.0, order.num("payAmount"), 0.001);                // 398 - 10 (the next coupon: 8折, at most 10)
        // payByBalance set the balance to 388 and paying took it to 0, so the refund leaves 388 −
        // 79.6 = 308.4.
        assertEquals(388.0 - 79.6, user.num("cash"), 0.001);
    }

    /** On the trip page: 更多 → 取消 → the dialog with the money kept → a reason → the order shows 已取消. */
    private static void cancel(Intent trip, String status, String dialogStart) {
        Inter2_4TravelActivity t = Robolectric.buildActivity(Inter2_4TravelActivity.class, trip).setup().get();
        TextView title = t.findViewById(R.id.inter_travel_title);
        // The page must reach the expected status before the menu is used.
        assertTrue(idleUntil(() -> status.contentEquals(title.getText()), 5000));
        t.findViewById(R.id.more).performClick();
        RecyclerView more = t.findViewById(R.id.more_service);
        View[] cancel = new View[1];
        assertTrue(idleUntil(() -> {
            // Searches the bound 更多 rows for one labelled 取消; if several match, the last one wins.
            for (int i = 0; i < more.getChildCount(); i++) if (texts(more.getChildAt(i)).contains("取消")) cancel[0] = more.getChildAt(i);
            return cancel[0] != null;
        }, 5000));
        cancel[0].performClick();
        assertTrue(idleUntil(() -> shownDialogWith("确定取消") != null, 5000));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's text must start with the expected words, so the amount kept must be at its
        // start.
        assertTrue(texts(dialog).toString(), texts(dialog).stream().anyMatch(s -> s.startsWith(dialogStart)));
        viewWithText(dialog, "确定取消").performClick();
        // Confirming opens the reason page, whose intent is taken from the trip page.
        Intent reasonIntent = shadowOf(t).getNextStartedActivity();
        Inter2_4CancelOrderReasonActivity r = Robolectric.buildActivity(Inter2_4CancelOrderReasonActivity.class, reasonIntent).setup().get();
        idle(200);
        // Submits after a short idle, with whatever reason the page preselects.
        r.findViewById(R.id.cancle_submit).performClick();
        assertTrue(idleUntil(() -> r.isFinishing(), 5000));
        // Passing the reason page's result back to the trip page is what completes the cancel
        // there.
        shadowOf(t).receiveResult(reasonIntent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertTrue(idleUntil(() -> "已取消".contentEquals(title.getText()), 5000));
    }
}
