/*
 * Tests paying an intercity order on line L2 from IntercityPayActivity. payFromTheBalance funds
 * the user with 300, pays 263 after the coupon and checks the toast, the order status, the
 * remaining cash, the used coupon and the trip page. alipayAndTooLittleBalance shows balance
 * payment withheld at zero cash, and an Alipay answer that leaves the order unpaid. A paid Alipay
 * answer then opens the trip page, but the order is marked paid only when Backend.payNotify
 * reports its pending trade. The order and user records are read again after each step, so the
 * assertions see the backend's later writes to them.
 */
package com.brisalor.user.activity.intercity.activity;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brisalor.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store;

/** Pay an intercity order (IntercityPayActivity → trip page). */
@RunWith(RobolectricTestRunner.class)
public class IntercityPayTest {
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void payFromTheBalance() {
        signIn("13803300001");
        Intent pay = IntercityFlow.order(IntercityFlow.firstClass(IntercityFlow.classesIntent("L2", false, 1)));
        Store.Rec order = Backend.get().store.poolingOrders.get(pay.getStringExtra("orderId"));
        Store.Rec user = Backend.get().store.users.get(order.str("uid"));
        user.put("cash", 300.0);
        IntercityPayActivity p = Robolectric.buildActivity(IntercityPayActivity.class, pay).setup().get();
        // The amount due is shown right after setup, before the balance has loaded.
        assertEquals("263.00", ((TextView) p.findViewById(R.id.tv_chargeValue)).getText().toString());   // 268 - 5
        assertTrue(idleUntil(() -> p.findViewById(R.id.rl_over).isEnabled(), 5000));
        p.findViewById(R.id.rl_over).performClick();
        idle(100);
        p.findViewById(R.id.btn_pay).performClick();
        assertTrue(idleUntil(() -> shadowOf(p).peekNextStartedActivity() != null, 5000));
        Intent trip = shadowOf(p).getNextStartedActivity();
        assertEquals(Inter2_4TravelActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, order.integer("orderStatus"));
        // 300 − 263 leaves 37 on the balance.
        assertEquals(37.0, user.num("cash"), 0.001);
        assertEquals("2", Backend.get().store.coupons.get(order.str("couponId")).str("status"));   // the coupon is used

        Inter2_4TravelActivity t = Robolectric.buildActivity(Inter2_4TravelActivity.class, trip).setup().get();
        TextView title = t.findViewById(R.id.inter_travel_title);
        // The trip page shows 待出发 and hides its pay bar once the order is paid.
        assertTrue(idleUntil(() -> "待出发".contentEquals(title.getText()), 5000));
        assertEquals(View.GONE, t.findViewById(R.id.ln_inter_to_pay).getVisibility());
    }

    /** Alipay: an unpaid answer leaves the order to pay; a paid one opens the trip, the order is paid on Alipay's notice. */
    @Test
    public void alipayAndTooLittleBalance() {
        signIn("13803300002");
        Intent pay = IntercityFlow.order(IntercityFlow.firstClass(IntercityFlow.classesIntent("L2", false, 1)));
        Store.Rec order = Backend.get().store.poolingOrders.get(pay.getStringExtra("orderId"));
        IntercityPayActivity p = Robolectric.buildActivity(IntercityPayActivity.class, pay).setup().get();
        // Waits for the balance text to load so that the enabled check is not read too early; this
        // wait itself is not asserted.
        idleUntil(() -> ((TextView) p.findViewById(R.id.tv_over_pay)).getText().length() > 0, 5000);
        assertFalse(p.findViewById(R.id.rl_over).isEnabled());              // balance 0 < 263: not offered

        p.findViewById(R.id.btn_pay).performClick();                        // Alipay (the default): cancelled in Alipay
        idle(1500);
        // No trip page opened and the order is still unpaid, at status 1.
        assertNull(shadowOf(p).peekNextStartedActivity());
        assertEquals(1, order.integer("orderStatus"));

        // Sets the next Alipay result to the one this test treats as paid.
        PayTask.setNextResultForTest("9000");
        idle(300);
        p.findViewById(R.id.btn_pay).performClick();
        assertTrue(idleUntil(() -> shadowOf(p).peekNextStartedActivity() != null, 5000));
        assertEquals(Inter2_4TravelActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, order.integer("orderStatus"));                      // paid once Alipay tells the server
        Store.Rec trade = null;
        // Finds this order's pending trade; if several match, the last one in the store is used.
        for (Store.Rec x : Backend.get().store.trades)
            if (order.str("orderId").equals(x.str("orderId")) && "pending".equals(x.str("state"))) trade = x;
        // The payment notice is what moves the order to status 5 and records payWay 2.
        Backend.payNotify(trade.str("tradeNo"));
        assertEquals(5, order.integer("orderStatus"));
        assertEquals(2, order.integer("payWay"));
    }
}
