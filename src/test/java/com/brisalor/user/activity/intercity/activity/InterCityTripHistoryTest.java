/*
 * Builds two intercity orders on line L6 through IntercityFlow, one paid from the balance and one
 * left on the pay page. It then checks that the trip list shows them newest first with their
 * statuses and that tapping the older row opens the paid order's trip page. Last, it checks that
 * the intercity screen's unfinished-order banner shows the unpaid one.
 */
package com.brisalor.user.activity.intercity.activity;

import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.fragment.main.Inter2CityCarActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendRule;

/** The intercity trip history (城际行程), newest first; a row opens its trip. */
@RunWith(RobolectricTestRunner.class)
public class InterCityTripHistoryTest {
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void listAndOpenTrips() {
        signIn("13804200001");
        // The paid order is made first, so it is the older row.
        String paid = IntercityFlow.payByBalance(IntercityFlow.order(IntercityFlow.firstClass(IntercityFlow.classesIntent("L6", false, 1))))
                .getStringExtra("orderId");
        // The second order stops at the pay page, leaving it unpaid and newest.
        IntercityFlow.order(IntercityFlow.firstClass(IntercityFlow.classesIntent("L6", false, 1))).getStringExtra("orderId");

        Activity a = Robolectric.buildActivity(InterCityTripActivity.class,
                new Intent(LocationApplication.getContext(), InterCityTripActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.list_trip);
        // Waits for both orders in the adapter and at least one bound row before reading row 0.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0, 5000));
        List<String> newest = texts(list.getChildAt(0));
        assertTrue(newest.toString(), newest.containsAll(List.of("1人", "待支付", "北京市 北京西站", "长沙市 五一广场")));
        // Scrolling makes position 1 get a view holder even if it was off screen.
        list.scrollToPosition(1);
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 5000));
        View older = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(older).toString(), texts(older).contains("待出发"));

        older.performClick();
        Intent trip = shadowOf(a).getNextStartedActivity();
        assertEquals(Inter2_4TravelActivity.class.getName(), trip.getComponent().getClassName());
        // The older row opens the trip page of the order that was paid.
        assertEquals(paid, trip.getStringExtra("orderId"));

        Activity home = Robolectric.buildActivity(Inter2CityCarActivity.class,                // the 城际 screen's unfinished-order banner
                new Intent(LocationApplication.getContext(), Inter2CityCarActivity.class)).setup().get();
        View banner = home.findViewById(R.id.orderUnfinishTopView);
        assertTrue(idleUntil(() -> banner.getVisibility() == View.VISIBLE, 5000));
        // The banner shows the order still waiting for payment.
        assertTrue(texts(banner).toString(), texts(banner).contains("待支付"));
    }
}
