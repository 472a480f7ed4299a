/*
 * Walks the bus line page, reached by tapping the first card of BusHomeActivity's nearby grid,
 * which is opened with BusNearbyStopsTest.busHome's intent. The page first shows the line from the
 * stop nearest the user. Each action is then checked both on screen and in the stub store. A
 * boarding reminder goes into busNotices and a favourite into busFavorites, each keyed by user,
 * stop and the line's direction id. The tall screen qualifier gives the lists room to lay out more
 * rows as children, which the position-based getChildAt lookups rely on.
 */
package com.brisalor.user.activity.bus;

import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.tap;
import static com.brisalor.user.TestSupport.text;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.fragment.main.AboutCarActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stub.backend.Backend;
import stub.backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class BusLineDetailTest {
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void lineDetailReminderDirectionAndFavourite() {
        String uid = TestSupport.signIn("13800360001");
        BusHomeActivity home = Robolectric.buildActivity(BusHomeActivity.class, BusNearbyStopsTest.busHome()).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_bus_near);
        assertTrue(idleUntil(() -> grid.getChildCount() > 0, 8000));
        tap(grid.getChildAt(0));
        // The activity is built from the intent the home screen actually started, so it gets the
        // tapped card's extras.
        BusLineInfoActivity a = Robolectric.buildActivity(BusLineInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView stop = a.findViewById(R.id.bus_line_detail_name), eta = a.findViewById(R.id.bus_about_time_yuqi);
        RecyclerView stops = a.findViewById(R.id.recycle_bus_line_detail_bottom), next = a.findViewById(R.id.recycle_bus_line_detail_up_item);

        // the line as seen from the stop nearest to the user, its two next buses, its stops; the car estimate
        assertTrue(idleUntil(() -> "五一广场".contentEquals(stop.getText()) && eta.getText().length() > 0, 8000));
        assertEquals(7, stops.getAdapter().getItemCount());
        // Header fields in order: line name, from, to, first and last bus times, fare.
        assertEquals(List.of("1路", "湖南省博物馆", "岳麓山", "首06:00末22:00", "票价：2元"), List.of(text(a, R.id.bus_detail_line_name),
                text(a, R.id.bus_line_detail_from), text(a, R.id.bus_line_detail_to), text(a, R.id.bus_line_detail_time), text(a, R.id.bus_line_detail_price)));
        // next lists the two coming buses, and the first one's text ends in minutes.
        assertEquals(2, next.getChildCount());
        assertTrue(texts(next).get(0).endsWith("分钟"));
        assertTrue(eta.getText().toString().matches("\\d+分钟可接驾"));   // from the route to the nearest idle car
        assertEquals("上车提醒", text(a, R.id.bus_line_detail_notice));
        assertFalse(a.findViewById(R.id.image_bus_line_detail_collect).isSelected());

        // 上车提醒: stored for this stop and direction, the label turns to 取消提醒, the stop row shows the mark
        tap(a.findViewById(R.id.bus_line_detail_notice));
        assertTrue(idleUntil(() -> "取消提醒".equals(text(a, R.id.bus_line_detail_notice)), 8000));
        // The reminder is keyed to direction id 4301000003_1. After the switch below, the
        // favourite uses 4301000003_2, which is why the reminder label reads 上车提醒 again there.
        assertTrue(has(Backend.get().store.busNotices, uid, "430100S03", "4301000003_1"));
        // In this direction, child 2 of the stop list is the row whose tip mark the reminder turns
        // visible.
        assertEquals(View.VISIBLE, stops.getChildAt(2).findViewById(R.id.bus_station_item_tip).getVisibility());

        // change direction: the same stop on the way back; the reminder belongs to the other direction
        tap(a.findViewById(R.id.image_bus_line_detail_change));
        // Switching direction swaps from and to but keeps the chosen stop 五一广场.
        assertTrue(idleUntil(() -> "湖南省博物馆".equals(text(a, R.id.bus_line_detail_to)), 8000));
        assertEquals("岳麓山", text(a, R.id.bus_line_detail_from));
        assertEquals("五一广场", stop.getText().toString());
        assertEquals("上车提醒", text(a, R.id.bus_line_detail_notice));

        // 收藏 on this direction
        tap(a.findViewById(R.id.tv_bus_line_detail_collect));
        assertTrue(idleUntil(() -> a.findViewById(R.id.image_bus_line_detail_collect).isSelected(), 8000));
        assertTrue(has(Backend.get().store.busFavorites, uid, "430100S03", "4301000003_2"));

        // tapping another stop shows the line from there
        tap(stops.getChildAt(2));
        assertTrue(idleUntil(() -> "橘子洲".contentEquals(stop.getText()), 8000));

        // 约车 takes the user's point to the booking screen
        tap(a.findViewById(R.id.bus_about_call));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(AboutCarActivity.class.getName(), call.getComponent().getClassName());
        // The booking intent must carry the latitude busHome supplied, compared within 1e-9.
        assertEquals(28.1952, call.getDoubleExtra("lat", 0), 1e-9);
    }

    /**
     * True when any record matches uid, stopBusinessId and lineBusinessId together. Calling equals
     * on the given values means a record missing a key simply fails to match.
     */
    private static boolean has(List<? extends Map<String, Object>> list, String uid, String stopId, String lineId) {
        return list.stream().anyMatch(f -> uid.equals(f.get("uid")) && stopId.equals(f.get("stopBusinessId")) && lineId.equals(f.get("lineBusinessId")));
    }
}
