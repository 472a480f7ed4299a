/*
 * Chains the intercity booking screens for the job tests. Each step runs one activity from the
 * intent the previous step returned and hands back the intent of the next screen. classesIntent
 * builds the class list's intent, firstClass books the first 舒适型 class and returns the confirm
 * page's intent, order confirms and returns the pay page's intent, and payByBalance funds the user
 * and pays, returning the trip page's intent. The steps must run in that order, and stopping after
 * any step leaves the order at that stage; each step fails its assertion if its screen does not
 * move on within 5 s.
 */
package com.brisalor.user.activity.intercity.activity;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.application.LocationApplication;

import org.robolectric.Robolectric;

import stub.backend.Backend;
import stub.backend.Store;

/** Steps the intercity job tests share (the way to a class, an order, paying it). */
public final class IntercityFlow {
    /**
     * The constructor is private because the class holds static steps only.
     */
    private IntercityFlow() {
    }

    /** The class list of a line (L1..L6) as InterCity2Fragment opens it for a hot line, from a departure window in 30 min. */
    public static Intent classesIntent(String lineId, boolean goods, int persons) {
        // The departure time is 30 minutes ahead (30 × 60 000 = 1 800 000 ms), and the stations
        // are derived from the line, so "L6" gives "L6-1" to "L6-4".
        return new Intent(LocationApplication.getContext(), Inter2ConfirmTravelPage.class)
                .putExtra("KEY_RANGE", "1")
                .putExtra("KEY_START_LATLNG", new LatLng(28.148617, 113.064665))
                .putExtra("KEY_END_LATLNG", new LatLng(31.232219, 121.475164))
                .putExtra("KEY_START_POS", "起点")
                .putExtra("KEY_END_POS", "终点")
                .putExtra("KEY_APPOINT_TIME", System.currentTimeMillis() + 30 * 60_000L)
                .putExtra("KEY_PERSON_NUM", persons)
                .putExtra("KEY_TIME_SHOW", "今天")
                .putExtra("KEY_IS_BRING_GOODS", goods ? "1" : "0")
                .putExtra("KEY_LINE_ID", lineId)
                .putExtra("KEY_START_STATION_ID", lineId + "-1")
                .putExtra("KEY_END_STATION_ID", lineId + "-4");
    }

    /** Taps 预约 on the first 舒适型 class (no seat choice) of the list; the intent of the confirm page it opens. */
    public static Intent firstClass(Intent classes) {
        Activity c = Robolectric.buildActivity(Inter2ConfirmTravelPage.class, classes).setup().get();
        RecyclerView list = c.findViewById(R.id.recycle_inter_2_order_confirm);
        View[] row = new View[1];
        // Rows are scanned from last to first and each match overwrites row[0], so the
        // lowest-index 舒适型 row wins; once found, it stays set across retries.
        assertTrue("a 舒适型 class listed", idleUntil(() -> {
            for (int i = list.getChildCount() - 1; i >= 0; i--)
                if (TestSupport.texts(list.getChildAt(i)).contains("舒适型")) row[0] = list.getChildAt(i);
            return row[0] != null;
        }, 5000));
        row[0].findViewById(R.id.place_an_order).performClick();
        // peek waits without consuming the intent, which is then taken by getNextStartedActivity.
        assertTrue("confirm page opened", idleUntil(() -> shadowOf(c).peekNextStartedActivity() != null, 5000));
        return shadowOf(c).getNextStartedActivity();
    }

    /** Confirms the order on the passenger confirm page; the intent of the pay page it opens. */
    public static Intent order(Intent confirm) {
        Activity o = Robolectric.buildActivity(Inter2_4ConfirmOrderActivity.class, confirm).setup().get();
        // The total's view gets a tag once the price is in, which is the sign that ordering can go
        // ahead.
        assertTrue("total shown", idleUntil(() -> o.findViewById(R.id.tvsum).getTag() != null, 5000));
        idle(300);
        o.findViewById(R.id.tv_next).performClick();
        assertTrue("pay page opened", idleUntil(() -> shadowOf(o).peekNextStartedActivity() != null, 5000));
        return shadowOf(o).getNextStartedActivity();
    }

    /** Pays from the balance (topped up to the amount first) on the pay page; the trip page's intent. */
    public static Intent payByBalance(Intent pay) {
        // The order is looked up among the pooling orders by the pay intent's orderId.
        Store.Rec order = Backend.get().store.poolingOrders.get(pay.getStringExtra("orderId"));
        // Sets the balance to exactly the amount due, so paying leaves it at 0, which
        // IntercityTripTest relies on.
        Backend.get().store.users.get(order.str("uid")).put("cash", order.num("payAmount"));
        Activity p = Robolectric.buildActivity(IntercityPayActivity.class, pay).setup().get();
        // The balance option becomes enabled only once the loaded balance covers the amount.
        assertTrue("balance usable", idleUntil(() -> p.findViewById(R.id.rl_over).isEnabled(), 5000));
        // Selects the balance as the payment way before paying.
        p.findViewById(R.id.rl_over).performClick();
        idle(100);
        p.findViewById(R.id.btn_pay).performClick();
        assertTrue("trip page opened", idleUntil(() -> shadowOf(p).peekNextStartedActivity() != null, 5000));
        Intent trip = shadowOf(p).getNextStartedActivity();
        assertNotNull(trip.getStringExtra("orderId"));
        return trip;
    }
}
