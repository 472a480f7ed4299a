/*
 * Plans a transit route with BusLineRouteActivity, from the user's point near 五一广场. The
 * destination arrives as the place picker's activity result, and the plan list is checked under
 * the default shortest-time order and under 少步行. The first plan is opened in
 * BusLineRouteDetailActivity, and the car card's 约车 passes both ends to booking. A destination
 * picked on the map in another city gets no plan, and the server's message shows as a toast.
 */
package com.brisalor.user.activity.bus;

import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.tap;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.travel.activity.SelectPositionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class BusRoutePlanTest {
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void transitPlanStrategiesDetailAndCar() {
        TestSupport.signIn("13800380001");
        BusHomeActivity home = Robolectric.buildActivity(BusHomeActivity.class, BusNearbyStopsTest.busHome()).setup().get();
        tap(home.findViewById(R.id.bus_line_route));
        BusLineRouteActivity a = Robolectric.buildActivity(BusLineRouteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView from = a.findViewById(R.id.tv_home_from);
        // The start field is filled asynchronously with the name of the user's point, so the test
        // waits for it.
        assertTrue(idleUntil(() -> "五一广场".contentEquals(from.getText()), 5000));   // the start is the user's point, named

        // the destination from the place picker: plans by shortest time, the car card second
        tap(a.findViewById(R.id.tv_home_to));
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectPositionActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult hands the picker's answer to the activity as if 橘子洲 had been chosen.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("position", "橘子洲")
                .putExtra("latitude", 28.187063).putExtra("longitude", 112.956296).putExtra("city", "长沙市"));
        RecyclerView plans = a.findViewById(R.id.recycle_route_plan);
        // Three rows: the plans, with the car card at position 1.
        assertTrue(idleUntil(() -> plans.getChildCount() == 3, 8000));
        List<String> first = texts(plans.getChildAt(0)), car = texts(plans.getChildAt(1));
        assertEquals(List.of("时间短", "1路"), List.of(first.get(0), first.get(2)));
        // The summary joins time, fare and walking distance with a tab and spaces. The message
        // argument prints the actual text if the match fails.
        assertTrue(first.get(4), first.get(4).matches("约\\d+分钟 · 2元 \t  步行 \\d+米"));
        // Car card texts in order: distance, pickup estimate, expected arrival time.
        assertEquals("2.2公里", car.get(0));
        assertTrue(car.get(1).matches("\\d+分钟可接驾"));
        assertTrue(car.get(2), car.get(2).matches("预计\\d\\d:\\d\\d到达"));

        // 少步行: the plan boarding at the nearest stop comes first
        tap(a.findViewById(R.id.tv_walk_less));
        // After 少步行 the first plan boards at 五一广场, the nearest stop, with 83 m of walking.
        assertTrue(idleUntil(() -> "少步行".equals(texts(plans.getChildAt(0)).get(0)), 8000));
        List<String> walkLess = texts(plans.getChildAt(0));
        assertEquals("在 五一广场 上车", walkLess.get(1));
        assertTrue(walkLess.get(4).endsWith("步行 83米"));

        // the plan's segments: walk, board 1路 towards 岳麓山, 2 stops, get off at 橘子洲; the car estimate carried over
        tap(plans.getChildAt(0));
        BusLineRouteDetailActivity d = Robolectric.buildActivity(BusLineRouteDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView segs = d.findViewById(R.id.recycle_route);
        // The detail list holds six segment rows for this plan.
        assertTrue(idleUntil(() -> segs.getChildCount() == 6, 5000));
        List<String> steps = texts(segs);
        assertTrue(steps.toString(), steps.containsAll(List.of("步行83米到五一广场", "1路", "开往岳麓山 · 坐2站", "橘子洲")));
        // The detail page's car estimate must equal the car card's text exactly.
        assertEquals(car.get(1), ((TextView) d.findViewById(R.id.bus_about_time)).getText().toString());
        tap(d.findViewById(R.id.tv_bus_map_navi));
        // Tapping navigation must make the map view visible.
        assertEquals(View.VISIBLE, d.findViewById(R.id.bus_map).getVisibility());

        // "约车" instead: the booking screen gets both ends
        tap(plans.getChildAt(1).findViewById(R.id.bus_about_call));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals("橘子洲", call.getStringExtra("endAddressStr"));
        assertEquals(28.1952, call.getDoubleExtra("lat", 0), 1e-9);

        // a destination no line reaches: the server's answer is shown
        tap(a.findViewById(R.id.map_select_pos_end));
        Intent map = shadowOf(a).getNextStartedActivity();
        // The map picker answers with currentSelectAddress, currentSelectLat and currentSelectLng,
        // not the place picker's position, latitude and longitude.
        shadowOf(a).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("currentSelectAddress", "北京站")
                .putExtra("currentSelectLat", 39.902958).putExtra("currentSelectLng", 116.427193).putExtra("city", "北京市"));
        assertTrue(idleUntil(() -> "暂无合适的公交方案，建议打车出行".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
