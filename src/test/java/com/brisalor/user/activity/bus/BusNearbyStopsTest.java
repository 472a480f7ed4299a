/*
 * Covers bus stops near a point by 五一广场 in three places: the grid on BusHomeActivity, the fuller
 * "更多" list in BusInfoActivity, and one stop's own page, all answered by the stub backend. The
 * first card's star is toggled twice. Each toggle is checked by the star's selected state after
 * reload and by the user's record count in busFavorites, which goes 1 then 0. The rows are read by
 * child position and by stationNames, so the tall screen qualifier matters.
 */
package com.brisalor.user.activity.bus;

import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.tap;
import static com.brisalor.user.TestSupport.texts;
import static com.brisalor.user.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;
import stub.backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class BusNearbyStopsTest {
    @Rule public final BackendRule backend = new BackendRule();

    /** The intent HomeActivity's mode 公交 builds at a location fix 80 m from 长沙 五一广场. */
    static Intent busHome() {
        // Package-visible so the other bus tests open the home screen at the same point and city.
        return new Intent(RuntimeEnvironment.getApplication(), BusHomeActivity.class)
                .putExtra("lat", 28.1952).putExtra("lon", 112.9772).putExtra("nationName", "长沙市");
    }

    @Test
    public void nearbyStopsFavouriteAndStationPage() {
        String uid = TestSupport.signIn("13800350001");
        BusHomeActivity home = Robolectric.buildActivity(BusHomeActivity.class, busHome()).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_bus_near);
        assertTrue(idleUntil(() -> grid.getChildCount() > 0, 8000));
        // nearest stop first: 五一广场 (80 m, both directions), then 黄兴路步行街 (350 m)
        List<String> cards = texts(grid);
        assertEquals(List.of("1路", "开往岳麓山", "五一广场"), List.of(cards.get(0), cards.get(2), cards.get(3)));
        assertEquals(List.of("开往湖南省博物馆", "五一广场"), cards.subList(6, 8));
        assertEquals("黄兴路步行街", cards.get(11));

        // the star on the first card: stored for the user and shown selected after the reload
        tap(grid.getChildAt(0).findViewById(R.id.item_station_collect));
        // The star shows selected only once the favourites have reloaded, so this waits for the
        // state rather than checking it at once.
        assertTrue(idleUntil(() -> grid.getChildAt(0).findViewById(R.id.item_station_collect).isSelected(), 8000));
        assertEquals(1, Backend.get().store.busFavorites.stream().filter(f -> uid.equals(f.get("uid"))).count());

        // "更多": favourites, the call-a-car card and the nearby stops, nearest first
        tap(home.findViewById(R.id.bus_home_more));
        BusInfoActivity info = Robolectric.buildActivity(BusInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = info.findViewById(R.id.recycle_bus_info);
        // Waiting for both 长沙站 and 约车 means the favourites, the car card and the last first-page
        // stop have all arrived before rows are read.
        assertTrue(idleUntil(() -> viewWithText(list, "长沙站") != null && viewWithText(list, "约车") != null, 8000));
        List<String> rows = texts(list);
        // The favourite stored above heads the list, so this screen reflects what was just written
        // on the server.
        assertEquals(List.of("我的收藏", "1路", "五一广场", "岳麓山"), rows.subList(0, 4));
        assertEquals(List.of("五一广场", "黄兴路步行街", "橘子洲", "湖南省博物馆", "长沙站"), stationNames(list));

        // the stop's "查看更多" opens its page with every line leaving it and the pickup estimate
        tap(list.getChildAt(4).findViewById(R.id.bus_near_station_see_more));
        Intent stationIntent = shadowOf(info).getNextStartedActivity();
        assertEquals("430100S03", stationIntent.getStringExtra("stopBusinessId"));
        BusStationInfoActivity station = Robolectric.buildActivity(BusStationInfoActivity.class, stationIntent).setup().get();
        TextView eta = station.findViewById(R.id.bus_about_time_yuqi);
        RecyclerView lines = station.findViewById(R.id.recycler_bus_station);
        assertTrue(idleUntil(() -> viewWithText(lines, "湖南省博物馆") != null && eta.getText().toString().endsWith("分钟可接驾"), 8000));
        List<String> stationRows = texts(lines);
        assertEquals("五一广场", stationRows.get(0));
        assertTrue(stationRows.containsAll(List.of("岳麓山", "湖南省博物馆")));

        // the next page of stops replaces the first: the two farther ones
        ((SmartRefreshLayout) info.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(idleUntil(() -> stationNames(list).equals(List.of("湖南大学", "岳麓山")), 8000));

        // the star again: removed on the server, shown unselected
        tap(grid.getChildAt(0).findViewById(R.id.item_station_collect));
        assertTrue(idleUntil(() -> !grid.getChildAt(0).findViewById(R.id.item_station_collect).isSelected(), 8000));
        assertEquals(0, Backend.get().store.busFavorites.stream().filter(f -> uid.equals(f.get("uid"))).count());
    }

    /** The stop names of the nearby-stop rows of BusInfoActivity's list, top down. */
    private static List<String> stationNames(RecyclerView list) {
        // Children without a station_name view are skipped, so only stop rows are named. Only rows
        // laid out as children are seen.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.station_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }
}
