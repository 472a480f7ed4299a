/*
 * Drives the car-charter screen under Robolectric against the stub backend, acting as a user would
 * on its package list, car-type list and place fields. Each test fixes the phone's location before
 * it opens CharteredCarActivity. To fill a place field, the test launches MapPosSelectActivity
 * from the intent the screen started, acts on it, and hands its result back, so the charter screen
 * gets an ordinary activity result. The first test follows an order through to the trip screen and
 * reads the created order back from the backend store. The second checks the rules page, the
 * screen with no car type chosen, and a start outside the served area. Most steps wait with
 * TestSupport idle helpers because the screens load asynchronously.
 */
package com.brisalor.user.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.appointment.CostRulesActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.activity.MapPosSelectActivity;
import com.brisalor.user.travel.activity.TravelActivity2_3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** Charter a car (包车) on CharteredCarActivity: package, destination on the map, car types, order. */
@RunWith(RobolectricTestRunner.class)
public class CharteredCarTest {
    /**
     * JUnit applies this public instance rule around each test method; the orders read back later
     * come from Backend.get().store.
     */
    @Rule public final BackendRule backend = new BackendRule();

    /** The phone's fix at 长沙 五一广场, as the home screen has taken it in (location service, map city). */
    static void locateAtHome() {
        // The location service and the city switcher get the same point, so the start field and
        // the chosen city agree.
        double lat = 28.195890, lon = 112.976884;
        TestSupport.locate(lat, lon);
        // Passing null as the second argument mirrors the home screen's call. The wait that
        // follows polls for up to 5000 ms until the switcher reports a selected city.
        SwitchCityUtil.getINSTANCE().isCityChange(new LatLng(lat, lon), null);   // as HomeActivity does on a fix
        TestSupport.idleUntil(() -> SwitchCityUtil.getINSTANCE().getSelectCity() != null, 5000);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The row of list that shows text. */
    static View row(View list, String text) {
        View v = TestSupport.viewWithText(list, text);
        // Fails with the searched text as its message. The loop then climbs from the matched label
        // to the list's direct child, the row that holds the tap, so a label inside a package card
        // resolves to the card itself.
        assertNotNull(text, v);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /** The order button's label: the chosen car types. */
    static TextView chosenTypes(Activity a) {
        // bc_type is looked up inside the bottom bar, so the label is read from the order button
        // and not from another view with that id.
        return a.findViewById(R.id.ln_bc_bottom).findViewById(R.id.bc_type);
    }

    static CharteredCarActivity open() {
        // Runs before the activity is built, so the screen opens with the known start point
        // asserted by the tests.
        locateAtHome();
        CharteredCarActivity a = Robolectric.buildActivity(CharteredCarActivity.class, new Intent()).setup().get();
        // Returns only once the order button names car types, which the screen preselects after
        // its lists load; it waits up to 5000 ms.
        TestSupport.idleUntil(() -> chosenTypes(a).getText().length() > 0, 5000);
        return a;
    }

    /** Taps a place field, then on MapPosSelectActivity does what the user does there; returns the place to the caller. */
    static void onMap(Activity host, int field, Consumer<MapPosSelectActivity> user) {
        // The short idles let pending work settle. The picker is then built from the exact intent
        // the host started, so its result can be delivered against that same request.
        TestSupport.idle(300);
        host.findViewById(field).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        MapPosSelectActivity m = Robolectric.buildActivity(MapPosSelectActivity.class, pick).setup().get();
        TestSupport.idle(500);
        user.accept(m);
        TestSupport.idle(1000);
        // Confirming on the picker sets its result code and intent. receiveResult then hands them
        // to the host as if the picker had finished, which fills the field that was tapped.
        m.findViewById(R.id.map_select_next).performClick();
        shadowOf(host).receiveResult(pick, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        TestSupport.idle(1000);
    }

    @Test
    public void charterPackageWithDestinationOpensTheTrip() {
        // The uid returned here is compared with the order's owner at the end.
        String uid = TestSupport.signIn("13800150001");
        CharteredCarActivity a = open();
        assertEquals("五一广场", ((TextView) a.findViewById(R.id.et_start_position)).getText().toString());
        assertEquals("快车+舒适型", chosenTypes(a).getText().toString());   // first two types preselected
        // The two prices of each package keep the same ratio: 240 × 1.4 = 336 here, and 460 × 1.4
        // = 644 for the 8-hour package below.
        assertTrue(TestSupport.texts(root(a)).containsAll(java.util.List.of("240.00", "336.00")));   // 4 h / 50 km package

        // Tapping the row, not its label, selects the package. The wait then checks that the
        // prices switch to that package's pair.
        row(a.findViewById(R.id.rv_car_info), "8小时包车").performClick();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.texts(root(a)).containsAll(java.util.List.of("460.00", "644.00")), 5000));

        // The destination is searched for by typing it, then picked from the picker's result list.
        onMap(a, R.id.bc_choice_end, m -> {
            ((EditText) m.findViewById(R.id.et_input_addr)).setText("岳麓山");
            TestSupport.idle(800);
            row(m.findViewById(R.id.map_select_pos), "岳麓山").performClick();
        });
        assertEquals("岳麓山", ((TextView) a.findViewById(R.id.tv_down)).getText().toString());

        // The whole bottom bar acts as the order button. The trip screen starts only after the
        // order exists on the backend, so the test waits for a started activity and then looks the
        // order up by the orderId extra.
        a.findViewById(R.id.ln_bc_bottom).performClick();
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000);
        Intent trip = shadowOf(a).getNextStartedActivity();
        assertEquals(TravelActivity2_3.class.getName(), trip.getComponent().getClassName());
        Rec order;
        // Reads the order map while holding the store's lock, so the read does not overlap other
        // access to it that synchronizes on the store.
        synchronized (Backend.get().store) {
            order = Backend.get().store.orders.get(trip.getStringExtra("orderId"));
        }
        assertEquals(uid, order.str("uid"));
        // Type 7 matches the orderType2 extra the rules page receives in the next test. T2 is the
        // 8-hour package chosen above, 1,2 are the group ids of the two preselected types, and 460
        // is the first type's price for that package.
        assertEquals(7, order.integer("order_type2"));
        assertEquals("T2", order.str("charteredTagId"));
        assertEquals("1,2", order.str("carGroupIdList"));
        assertEquals("岳麓山", order.str("end_point"));
        assertEquals(460.0, order.num("estimate"), 0.001);
    }

    @Test
    public void chargingRulesNoCarTypeAndNoPackagesOutsideTheServiceArea() {
        TestSupport.signIn("13800150002");
        CharteredCarActivity a = open();

        // the car name opens the charter rules of that car group
        TestSupport.viewWithText(a.findViewById(R.id.rv_bc_car_type_choice), "快车").performClick();
        // Tapping the name label itself opens the rules page, while a tap on the row below toggles
        // the type's selection.
        Intent rules = shadowOf(a).getNextStartedActivity();
        assertEquals("7", rules.getStringExtra("orderType2"));
        CostRulesActivity ra = Robolectric.buildActivity(CostRulesActivity.class, rules).setup().get();
        WebView page = ra.findViewById(R.id.web_view);
        // The page loads its URL asynchronously. carGroupId=1 in the expected URL is the group id
        // of the first car type, the one whose name was tapped.
        TestSupport.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 5000);
        assertEquals("https://app.example/rest/manager/share/center/charteredRuleForApp?carGroupId=1", shadowOf(page).getLastLoadedUrl());

        // with no car type chosen there is nothing to order
        TestSupport.idle(300);
        // The two preselected types are tapped off in turn, leaving none chosen, so the bar is
        // disabled and its label hidden.
        row(a.findViewById(R.id.rv_bc_car_type_choice), "快车").performClick();
        TestSupport.idle(300);
        row(a.findViewById(R.id.rv_bc_car_type_choice), "舒适型").performClick();
        TestSupport.idle(300);
        assertFalse(a.findViewById(R.id.ln_bc_bottom).isEnabled());
        assertEquals(View.GONE, chosenTypes(a).getVisibility());

        // a start dragged to a place outside the served cities: no packages, the customer-service tip instead
        onMap(a, R.id.bc_choice_start, m -> ((TextureMapView) m.findViewById(R.id.map_slect_bmapView)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLng(new LatLng(29.652, 91.172))));
        // The picker takes the map centre as the place, so moving its camera sets a start where
        // the server has no packages. The screen then shows its empty view and tip and keeps
        // ordering disabled.
        assertEquals(View.VISIBLE, a.findViewById(R.id.bc_empty).getVisibility());
        assertEquals("未找到包车套餐，请联系客服", ((TextView) a.findViewById(R.id.tv_bc_tip)).getText().toString());
        assertFalse(a.findViewById(R.id.ln_bc_bottom).isEnabled());
        // The tip's tap opens the customer-service panel inside this activity rather than starting
        // another screen.
        a.findViewById(R.id.tv_bc_tip).performClick();
        TestSupport.idle(300);
        assertEquals(View.VISIBLE, a.findViewById(R.id.connectService).getVisibility());
        assertTrue(TestSupport.texts(a.findViewById(R.id.connectService)).containsAll(java.util.List.of("联系客服", "在线客服")));
    }
}
