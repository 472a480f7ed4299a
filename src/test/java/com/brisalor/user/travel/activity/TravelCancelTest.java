/*
 * Checks cancelling a ride at two points in its life, plus the cancel offered after a long wait
 * with no driver. openCancelPage taps the state's cancel button until the tip appears, confirms it
 * and builds the reason page from the started Intent. submit ticks a reason, sends the cancel and
 * returns the page's result to the trip. The tests check the fee text, the reasons offered, the
 * trip's new title and the fields stored on the order.
 */
package com.brisalor.user.travel.activity;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store;

/** Cancel a ride, with a reason, showing what it costs; and the no-driver timeout's offer to cancel. */
@RunWith(RobolectricTestRunner.class)
public class TravelCancelTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final TripScreen.Cleanup cleanup = new TripScreen.Cleanup();

    /**
     * Set by openCancelPage and used by submit as the request Intent for receiveResult, so submit
     * must follow openCancelPage in the same test.
     */
    private Intent cancelPage;

    /** "取消订单" on the trip → the tip → CancelFeeListActivity with the cost and the reasons. */
    private CancelFeeListActivity openCancelPage(TravelActivity2_3 a, String id, int cancelButton, String tip) {
        TextView tipText = a.findViewById(R.id.tip);
        // Re-clicks on every poll, because a click made before the cancel tags load does not show
        // the tip.
        assertTrue(idleUntil(() -> {   // the cancel tags arrive after the order
            a.findViewById(cancelButton).performClick();
            return a.findViewById(R.id.travel_cancel_tip).isShown();
        }, 5000));
        // The tip text is prefixed with two full-width spaces.
        assertEquals("　　" + tip, tipText.getText().toString());
        idle(50);   // ButterKnife takes one click per looper turn
        a.findViewById(R.id.cancel_btn).performClick();
        // Kept in the field as well as returned, for the receiveResult call in submit.
        Intent next = cancelPage = shadowOf(a).getNextStartedActivity();
        assertEquals(CancelFeeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("orderId"));
        return Robolectric.buildActivity(CancelFeeListActivity.class, next).setup().get();
    }

    /** Ticks reason number reason, sends the cancel and hands the page's result back to the trip. */
    private void submit(TravelActivity2_3 a, CancelFeeListActivity c, int reason) {
        RecyclerView reasons = c.findViewById(R.id.cancel_fee_reasons);
        // reason is a zero-based row index, so 1 ticks the second reason in list order.
        reasons.getChildAt(reason).performClick();
        c.findViewById(R.id.cancel_fee_submit).performClick();
        assertTrue(idleUntil(c::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // Only the result code is passed back; no data Intent is sent.
        shadowOf(a).receiveResult(cancelPage, Activity.RESULT_OK, null);
    }

    @Test
    public void cancelWhileWaitingIsFreeAndKeepsTheReason() {
        String id = TripScreen.book("13800190011", "1");
        TravelActivity2_3 a = TripScreen.open(id);
        assertTrue(TripScreen.title(a, "等待接单"));
        CancelFeeListActivity c = openCancelPage(a, id, R.id.tv_cancel_order_in_wait, "正在为您寻找司机，确定要取消吗？");
        View page = c.getWindow().getDecorView();
        assertTrue(idleUntil(() -> texts(page).contains("现在取消不收取费用"), 5000));
        assertTrue(texts(page).containsAll(List.of("行程有变", "等待时间太长", "地址填错了", "其他")));
        // Row 1 of the listed reasons is "等待时间太长", which the stored cancelReason must match.
        submit(a, c, 1);
        assertEquals("等待时间太长", TripScreen.order(id).str("cancelReason"));
        assertTrue(TripScreen.title(a, "已取消"));
        assertTrue(idleUntil(() -> texts(a.getWindow().getDecorView()).containsAll(List.of("订单已取消", "北京站", "北京西站")), 3000));
    }

    @Test
    public void cancelAfterTheDriverArrivedCostsTheBaseFare() {
        String id = TripScreen.book("13800190012", "2");
        // Accept then arrive, in that order, puts the trip in the driver-arrived state.
        Backend.advanceOrder(id, "accept", null);
        Backend.advanceOrder(id, "arrive", null);
        TravelActivity2_3 a = TripScreen.open(id);
        assertTrue(TripScreen.title(a, "司机已到达"));
        CancelFeeListActivity c = openCancelPage(a, id, R.id.ln_to_cancel, "司机已到达上车点，确定要取消吗？");
        View page = c.getWindow().getDecorView();
        // Cancelling after the driver arrived is expected to cost 12.00.
        assertTrue(idleUntil(() -> texts(page).contains("现在取消需支付取消费 12.00 元"), 5000));
        assertTrue(texts(page).containsAll(List.of("空驶补偿费", "司机迟到", "联系不上司机")));
        // Here the reason list differs, and row 1 is "司机迟到".
        submit(a, c, 1);
        // the fee is to be paid: the trip shows it with "去支付"
        assertTrue(TripScreen.title(a, "待支付"));
        assertTrue(idleUntil(() -> texts(a.getWindow().getDecorView()).containsAll(List.of("12.00", "去支付")), 3000));
        Store.Rec o = TripScreen.order(id);
        // cancelPay 1 marks the cancel fee as owed, matching the "待支付" state.
        assertEquals(1, o.integer("cancelPay"));
        assertEquals("司机迟到", o.str("cancelReason"));
    }

    @Test
    public void noDriverAfterTheWaitOffersToCancel() {
        String id = TripScreen.book("13800190013", "1");
        // Backdates the order by 240,000 ms, so the no-driver timeout has already passed when the
        // screen opens.
        TripScreen.order(id).put("createTime", System.currentTimeMillis() - 4 * 60_000);   // waiting for 4 minutes already
        TravelActivity2_3 a = TripScreen.open(id);
        assertTrue(TripScreen.title(a, "等待接单"));
        // The tip shows on its own, without tapping a cancel button.
        assertTrue(idleUntil(() -> a.findViewById(R.id.travel_cancel_tip).isShown(), 5000));
        assertEquals("暂无司机接单，是否取消订单？", ((TextView) a.findViewById(R.id.tip)).getText().toString());
        idle(50);
        a.findViewById(R.id.cancel_btn).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());   // no reason page on this path
        assertTrue(TripScreen.title(a, "已取消"));
        // A cancel made from the timeout tip stores reason number "0".
        assertEquals("0", TripScreen.order(id).str("cancelReasonNumber"));
    }
}
