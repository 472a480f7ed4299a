/*
 * Covers train-station transfers through FeedStationActivity, which presets the located city and
 * its first station and lets the user change the station on a wheel dialog. It checks the place
 * against the service fence and then starts AboutCarActivity with the order parameters filled in.
 * Pick-up runs from the station to a chosen place, drop-off from the located place to a chosen
 * station. Both tests read the parameters from the caught intent through TransferSteps.params, and
 * pick-up goes on to call the car with TransferSteps.call.
 */
package com.brisalor.user.fragment.main;

import static com.brisalor.user.fragment.main.BookingSteps.root;
import static com.brisalor.user.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.contrarywind.view.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** Train-station pick-up / drop-off (接送站) from FeedStationActivity to the booking and the trip screens. */
@RunWith(RobolectricTestRunner.class)
public class FeedStationTest {
    @Rule public final BackendRule backend = new BackendRule();

    static FeedStationActivity open() {
        return TransferSteps.openFeed(FeedStationActivity.class, R.id.tv_choice_station);
    }

    /** Taps a station field; on SelectStationDialog turns the wheel to the index-th station and confirms. */
    static void chooseStation(Activity a, int field, int index) {
        // The step waits until the latest dialog is showing, then sets the wheel directly by index
        // instead of scrolling it; the OK button takes the wheel's current item.
        TestSupport.idle(300);
        a.findViewById(field).performClick();
        TestSupport.idleUntil(() -> TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing(), 5000);
        Dialog d = TestSupport.latestDialog();
        ((WheelView) d.findViewById(R.id.wheel_select_station)).setCurrentItem(index);
        d.findViewById(R.id.tv_select_station_ok).performClick();
        TestSupport.idle(300);
    }

    @Test
    public void pickUpAtStationCallsACar() {
        String uid = TestSupport.signIn("13800140001");
        FeedStationActivity a = open();
        assertEquals("长沙市", text(a, R.id.tv_receive_city));
        assertEquals("长沙站", text(a, R.id.tv_choice_station));   // the city's first station, preset

        // Index 1 is the second station in the city's list, which shows as 长沙南站.
        chooseStation(a, R.id.tv_choice_station, 1);
        assertEquals("长沙南站", text(a, R.id.tv_choice_station));
        // Once the destination passes the fence check, the booking intent is left queued for the
        // line below to take.
        TransferSteps.pick(a, R.id.tv_feed_station_to, "岳麓山");

        Intent book = shadowOf(a).getNextStartedActivity();
        assertEquals(AboutCarActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("station", book.getStringExtra("feed-up-type"));
        assertEquals(OrderStatusConstant.Type.feed_station, book.getSerializableExtra("type"));
        // order_type2 "3" marks station pick-up, and the drop-off test below expects "4".
        assertEquals("3", TransferSteps.params(book).get("order_type2"));

        AboutCarActivity ac = Robolectric.buildActivity(AboutCarActivity.class, book).setup().get();
        Rec order = TransferSteps.call(ac, () -> assertTrue(TestSupport.texts(root(ac)).contains("欢迎使用接送站")));
        assertEquals(uid, order.str("uid"));
        assertEquals(3, order.integer("order_type2"));
        assertEquals("长沙南站", order.str("start_poinit"));
        assertEquals("岳麓山", order.str("end_point"));
        // The order's station field holds the city name, while the station itself goes into
        // start_poinit.
        assertEquals("长沙市", order.str("station"));
    }

    @Test
    public void dropOffRunsFromTheLocatedPlaceToTheChosenStation() {
        TestSupport.signIn("13800140002");
        FeedStationActivity a = open();
        // feed_station_sj switches to drop-off, whose start comes from the current location.
        a.findViewById(R.id.feed_station_sj).performClick();
        assertEquals("五一广场", text(a, R.id.tv_feed_station_send_from));

        chooseStation(a, R.id.tv_send_to_station, 1);   // choosing the station runs the fence check at once
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000);
        HashMap<String, String> p = TransferSteps.params(shadowOf(a).getNextStartedActivity());
        assertEquals("4", p.get("order_type2"));
        assertEquals("五一广场", p.get("start_poinit"));
        assertEquals("长沙南站", p.get("end_point"));
        // The chosen station's coordinates become the end point.
        assertEquals("28.148617", p.get("end_point_location_lat"));
    }
}
