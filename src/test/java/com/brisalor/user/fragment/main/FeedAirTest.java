/*
 * Covers airport transfers through FeedAirActivity, which collects a city, an airport terminal and
 * a place. It checks the place against the service fence and, if the place passes, starts
 * AboutCarActivity with the order parameters already filled. The tests catch that intent and read
 * its parameters through TransferSteps.params; for pick-up they also build the booking screen and
 * call the car with TransferSteps.call. Pick-up runs from the airport to the place, drop-off from
 * the located place to the airport. A place outside the fence, or a city without an airport, stops
 * the flow with a toast.
 */
package com.brisalor.user.fragment.main;

import static com.brisalor.user.fragment.main.BookingSteps.root;
import static com.brisalor.user.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.businesscar.activity.CityActivity;
import com.contrarywind.view.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** Airport pick-up / drop-off (接送机) from FeedAirActivity to the booking and the trip screens. */
@RunWith(RobolectricTestRunner.class)
public class FeedAirTest {
    @Rule public final BackendRule backend = new BackendRule();

    /**
     * The screen is opened through TransferSteps.openFeed, which is given the pick-up airport
     * field's id.
     */
    static FeedAirActivity open() {
        return TransferSteps.openFeed(FeedAirActivity.class, R.id.et_feed_air_pick_number);
    }

    /** Taps an airport field; on ChoiceAirPortView confirms the first terminal. */
    static void chooseAirport(FeedAirActivity a, int field) {
        // A short idle lets the screen finish opening; the wheel's adapter is set only once the
        // terminals have loaded, so bottom_sure confirms the first terminal.
        TestSupport.idle(300);
        a.findViewById(field).performClick();
        TestSupport.idleUntil(() -> ((WheelView) a.findViewById(R.id.wheelView_select_air)).getAdapter() != null, 5000);
        a.findViewById(R.id.bottom_sure).performClick();
    }

    @Test
    public void pickUpAtAirportWithFlightNumberCallsACar() {
        String uid = TestSupport.signIn("13800130001");
        FeedAirActivity a = open();
        assertEquals("长沙市", text(a, R.id.tv_city_pick_up));

        // The chosen airport becomes the start point, shown as the airport name followed by the
        // terminal.
        chooseAirport(a, R.id.et_feed_air_pick_number);
        assertEquals("长沙黄花国际机场 T1航站楼", text(a, R.id.et_feed_air_pick_number));

        // destination -> fence check -> the booking screen in pick-up mode
        TransferSteps.pick(a, R.id.tv_feed_air_pick_up_to, "橘子洲");
        Intent book = shadowOf(a).getNextStartedActivity();
        assertEquals(AboutCarActivity.class.getName(), book.getComponent().getClassName());
        assertTrue(book.getBooleanExtra("pick-up", false));
        assertEquals("air", book.getStringExtra("feed-up-type"));
        assertEquals(OrderStatusConstant.Type.feed_air, book.getSerializableExtra("type"));
        // The order fields travel in the intent as a string map, where order_type2 "1" marks
        // pick-up.
        HashMap<String, String> params = TransferSteps.params(book);
        assertEquals("1", params.get("order_type2"));
        assertEquals("长沙黄花国际机场 T1航站楼", params.get("start_poinit"));
        assertEquals("橘子洲", params.get("end_point"));

        // car types, the flight number through FlightNoBottom, call
        AboutCarActivity ac = Robolectric.buildActivity(AboutCarActivity.class, book).setup().get();
        // TransferSteps.call runs the given steps on the booking screen before calling, and
        // returns the order record that was placed.
        Rec order = TransferSteps.call(ac, () -> {
            assertTrue(TestSupport.texts(root(ac)).contains("欢迎使用接送机"));
            TestSupport.viewWithText(root(ac), "航班号").performClick();
            Dialog d = TestSupport.latestDialog();
            ((EditText) d.findViewById(R.id.et_flight_no)).setText("ca1345 ");
            TestSupport.viewWithText(d.getWindow().getDecorView(), "确定").performClick();
            // The flight number typed as "ca1345 " shows as CA1345, so it is trimmed and
            // upper-cased on entry, and the order stores it in that form.
            assertTrue(TestSupport.texts(root(ac)).contains("CA1345"));
        });
        assertEquals(uid, order.str("uid"));
        assertEquals(1, order.integer("order_type2"));
        assertEquals("CA1345", order.str("flightNo"));
        assertEquals("长沙黄花国际机场 T1航站楼", order.str("start_poinit"));
        assertEquals("1,2", order.str("carGroupIdList"));
    }

    @Test
    public void dropOffRunsFromTheLocatedPlaceToTheChosenAirport() {
        TestSupport.signIn("13800130002");
        FeedAirActivity a = open();
        // feed_air_sj switches to drop-off, whose start is filled in from the current location.
        a.findViewById(R.id.feed_air_sj).performClick();
        assertEquals("五一广场", text(a, R.id.tv_feed_air_send_from));

        chooseAirport(a, R.id.et_feed_air_send_number);   // choosing the airport runs the fence check at once
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000);
        Intent book = shadowOf(a).getNextStartedActivity();
        // A drop-off intent carries isSend true, order_type2 "2", and the airport's coordinates as
        // the end point.
        assertTrue(book.getBooleanExtra("isSend", false));
        HashMap<String, String> params = TransferSteps.params(book);
        assertEquals("2", params.get("order_type2"));
        assertEquals("五一广场", params.get("start_poinit"));
        assertEquals("长沙黄花国际机场 T1航站楼", params.get("end_point"));
        assertEquals("28.193121", params.get("end_point_location_lat"));
    }

    @Test
    public void outOfAreaDestinationAndCityWithoutAirportAreRefused() {
        TestSupport.signIn("13800130003");
        FeedAirActivity a = open();

        // a destination in another city fails the fence check: the message shows and the form is cleared
        TransferSteps.pick(a, R.id.tv_feed_air_pick_up_to, "外滩");
        // A place in another city fails the fence check, which leads to a toast, no booking screen
        // and an empty destination field.
        assertEquals("目的地不在服务范围内", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", text(a, R.id.tv_feed_air_pick_up_to));

        // another city (CityActivity) without an airport: no airport to pick, so no destination either
        a.findViewById(R.id.ln_city_pick_up).performClick();
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000);
        Intent pickCity = shadowOf(a).getNextStartedActivity();
        CityActivity ca = Robolectric.buildActivity(CityActivity.class, pickCity).setup().get();
        View list = ca.findViewById(R.id.nslv);
        // The wait for 北京市 ensures the list has loaded before the filter below narrows it.
        TestSupport.idleUntil(() -> TestSupport.viewWithText(list, "北京市") != null, 5000);
        ((EditText) ca.findViewById(R.id.filter_edit)).setText("广州");
        TestSupport.idleUntil(() -> TestSupport.viewWithText(list, "广州市") != null, 5000);
        View row = TestSupport.viewWithText(list, "广州市");
        while (row.getParent() != list) row = (View) row.getParent();
        // The click goes to the list's direct child, reached by climbing up from the matching text
        // view, because that row is the view the list handles clicks for.
        row.performClick();
        shadowOf(a).receiveResult(pickCity, shadowOf(ca).getResultCode(), shadowOf(ca).getResultIntent());
        TestSupport.idle(1000);
        assertEquals("广州市", text(a, R.id.tv_city_pick_up));
        // Switching city clears the airport chosen earlier.
        assertEquals("", text(a, R.id.et_feed_air_pick_number));

        a.findViewById(R.id.et_feed_air_pick_number).performClick();
        // In a city with no airport, the airport field answers with a toast instead of the wheel;
        // the destination field then asks for an airport first, and no screen is started.
        TestSupport.idleUntil(() -> "该城市暂未开通此服务".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("该城市暂未开通此服务", ShadowToast.getTextOfLatestToast());
        TestSupport.idle(600);
        a.findViewById(R.id.tv_feed_air_pick_up_to).performClick();
        TestSupport.idleUntil(() -> "请选择机场".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("请选择机场", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).peekNextStartedActivity());
    }
}
