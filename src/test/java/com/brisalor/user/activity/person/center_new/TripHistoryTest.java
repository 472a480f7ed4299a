/*
 * Tests the user centre's two trip lists. The ride list opens TravelActivity2_3 for a trip, the
 * chartered list is NewTripActivity with order_type2 "7", and both are paged ten at a time. Extra
 * past orders are made by copying the user's ended ride in the backend store under new ids. Every
 * NewTripActivity is built through open and recorded in opened, so close() can pause, stop and
 * destroy it. That happens after each test and also mid-test, before the same page is opened again
 * for another list.
 */
package com.brisalor.user.activity.person.center_new;

import static com.brisalor.user.TestSupport.endedRide;
import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.row;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.tap;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.person.UserCenterActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store;
import stub.backend.Store.Rec;

/** Ride ("约车行程") and chartered ("班车行程") trip history from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class TripHistoryTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * This list holds every controller built through open, so close() can destroy them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** NewTripActivity removes its pages when it is destroyed, as leaving the page does. */
    @After
    public void close() {
        // close() is also called during a test, so its caller clears the list afterwards to keep
        // @After from destroying the same pages twice.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private NewTripActivity open(Intent i) {
        ActivityController<NewTripActivity> c = Robolectric.buildActivity(NewTripActivity.class, i).setup();
        opened.add(c);
        return c.get();
    }

    /** The user centre as the home avatar opens it, in a city with every service (as getServiceShowList leaves the modes). */
    private static UserCenterActivity userCenter() throws Exception {
        // The service modes must be set before setup, because the user centre reads them when it
        // builds its rows.
        LocationApplication.getInstance().modesArray = new JSONArray("[0,1,2,3,4,5,6,7]");
        UserCenterActivity uc = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(LocationApplication.getContext(), UserCenterActivity.class)).setup().get();
        idle(200);
        return uc;
    }

    /** Copies of the user's order as further past orders of the given order_type2. */
    private static void pastOrders(String id, int type2, int n) {
        // Each copy takes all of the order's fields, then gets a fresh id from nextId and the
        // given order_type2. Type 7 is labelled "包车" and other types keep the original label. The
        // store map is changed under the store's monitor.
        Store st = Backend.get().store;
        synchronized (st) {
            Rec o = st.orders.get(id);
            for (int i = 0; i < n; i++) {
                Rec c = new Rec();
                c.putAll(o);
                c.put("id", st.nextId());
                c.put("order_type2", type2);
                c.put("orderTypeStr", type2 == 7 ? "包车" : o.str("orderTypeStr"));
                st.orders.put(c.str("id"), c);
            }
        }
    }

    private static RecyclerView list(NewTripActivity t) {
        return t.findViewById(R.id.list_trip);
    }

    @Test
    public void rideTripsOpenTheTripPageCharteredTripsListApart() throws Exception {
        signIn("13800410001");
        String id = endedRide("30");
        // One copy of type 7 adds a chartered trip, while the ride list still holds only the
        // original order.
        pastOrders(id, 7, 1);   // one chartered trip
        UserCenterActivity uc = userCenter();

        tap(uc.findViewById(R.id.lay_trip));
        NewTripActivity t = open(shadowOf(uc).getNextStartedActivity());
        assertTrue(texts(t.getWindow().getDecorView()).contains("网约车订单"));
        // The adapter is set only after the first load, so it is checked for null before its count
        // is read.
        assertTrue(idleUntil(() -> list(t).getAdapter() != null && list(t).getAdapter().getItemCount() == 1, 5000));
        View item = row(list(t), 0);
        // The ended ride shows its type, start and end stations, and the to-pay status "待支付".
        assertTrue(texts(item).containsAll(List.of("快车", "北京站", "北京西站", "待支付")));
        tap(item.findViewById(R.id.lay_trip_bg));
        Intent trip = shadowOf(t).getNextStartedActivity();
        assertEquals(TravelActivity2_3.class.getName(), trip.getComponent().getClassName());
        // The trip page gets the tapped order's id as its orderId extra.
        assertEquals(id, trip.getStringExtra("orderId"));
        // The ride list is destroyed before the chartered list opens another NewTripActivity.
        close();
        opened.clear();

        // The chartered row passes order_type2 as the string "7", so the same activity lists only
        // chartered orders.
        tap(uc.findViewById(R.id.lay_bc));
        Intent bc = shadowOf(uc).getNextStartedActivity();
        assertEquals("7", bc.getStringExtra("order_type2"));
        NewTripActivity b = open(bc);
        assertTrue(texts(b.getWindow().getDecorView()).contains("包车订单"));
        assertTrue(idleUntil(() -> list(b).getAdapter() != null && list(b).getAdapter().getItemCount() == 1, 5000));
        assertTrue(texts(row(list(b), 0)).contains("包车"));
    }

    @Test
    public void tenTripsAPagePullUpForMorePullDownForTheFirstPage() throws Exception {
        signIn("13800410002");
        // This gives 12 ride orders in all, the original plus 11 copies, so the first page holds
        // 10 and the second holds 2.
        pastOrders(endedRide("30"), 0, 11);
        UserCenterActivity uc = userCenter();
        tap(uc.findViewById(R.id.lay_trip));
        NewTripActivity t = open(shadowOf(uc).getNextStartedActivity());
        assertTrue(idleUntil(() -> list(t).getAdapter() != null && list(t).getAdapter().getItemCount() == 10, 5000));
        SmartRefreshLayout refresh = t.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Loading more appends the 2 remaining orders, giving 12.
        assertTrue(idleUntil(() -> list(t).getAdapter().getItemCount() == 12, 5000));
        idle(2500);   // the load-more gesture ends
        // Pulling down reloads the first page in place of the list: 10, not 22.
        refresh.autoRefresh();
        assertTrue(idleUntil(() -> list(t).getAdapter().getItemCount() == 10, 5000));
        idle(2500);
        // Loading more again must return 12, which shows the refresh reset the page counter.
        refresh.autoLoadMore();
        assertTrue(idleUntil(() -> list(t).getAdapter().getItemCount() == 12, 5000));
        idle(2500);
        // On resume the page reloads its first page in place of its contents: 10, not 20 or 22.
        opened.get(0).pause().resume();   // back on the page: its first page again, no page twice
        assertTrue(idleUntil(() -> list(t).getAdapter().getItemCount() == 10, 5000));
    }
}
