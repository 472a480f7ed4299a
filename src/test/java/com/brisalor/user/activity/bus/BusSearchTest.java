/*
 * Tests bus search in BusSearchAddressActivity, opened from the bus home screen. Text is searched
 * only once typing pauses. A result opens the stop page and goes into a history that heads the
 * list, with no duplicates. Choosing another city runs the standing query again there. Every
 * openSearch call builds a new home and search screen, so the history the later screens show has
 * outlived the activity that recorded it.
 */
package com.brisalor.user.activity.bus;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.tap;
import static com.brisalor.user.TestSupport.texts;
import static com.brisalor.user.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.businesscar.activity.CityActivity;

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
public class BusSearchTest {
    @Rule public final BackendRule backend = new BackendRule();

    /**
     * Returns a new search screen each time, built from the intent the home screen starts.
     */
    private static BusSearchAddressActivity openSearch() {
        BusHomeActivity home = Robolectric.buildActivity(BusHomeActivity.class, BusNearbyStopsTest.busHome()).setup().get();
        tap(home.findViewById(R.id.bus_search));
        return Robolectric.buildActivity(BusSearchAddressActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The row of list showing text. */
    private static View row(RecyclerView list, String text) {
        // Returns the direct child that contains text. The failure message lists the list's texts
        // so a mismatch shows what was on screen.
        for (int i = 0; i < list.getChildCount(); i++)
            if (viewWithText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @Test
    public void debouncedSearchHistoryAndCity() {
        TestSupport.signIn("13800370001");
        BusSearchAddressActivity a = openSearch();
        EditText input = a.findViewById(R.id.et_input_addr);
        RecyclerView list = a.findViewById(R.id.recycler_search);

        // typing with short pauses searches once, for the text standing when the typing stopped
        input.setText("五");
        // Two edits 700 ms apart, with no toast yet, show the first edit did not search on its
        // own.
        idle(700);
        input.setText("五一");
        idle(700);
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(idleUntil(() -> viewWithText(list, "五一广场") != null, 6000));
        // The extra idle gives any second search time to land. The toast count staying at 1 shows
        // only one ran.
        idle(1200);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("找到0条线路，1个车站", ShadowToast.getTextOfLatestToast());
        // History header, line header, station header, then the one station found.
        assertEquals(List.of("历史目的地", "线路", "车站", "五一广场"), texts(list));

        // a result opens its page and goes into the history, once
        tap(row(list, "五一广场"));
        Intent station = shadowOf(a).getNextStartedActivity();
        assertEquals(BusStationInfoActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("430100S03", station.getStringExtra("stopBusinessId"));
        assertEquals("长沙市", station.getStringExtra("nationName"));
        // A newly opened screen must list 五一广场 under history. Tapping that history row and
        // reopening must not add it a second time.
        BusSearchAddressActivity again = openSearch();
        RecyclerView list2 = again.findViewById(R.id.recycler_search);
        idle(100);
        assertEquals(List.of("历史目的地", "五一广场", "线路", "车站"), texts(list2));
        tap(row(list2, "五一广场"));
        idle(100);
        assertEquals(List.of("历史目的地", "五一广场", "线路", "车站"), texts(openSearch().findViewById(R.id.recycler_search)));

        // another city from the city list searches the standing text there at once
        EditText input2 = again.findViewById(R.id.et_input_addr);
        input2.setText("1路");
        assertTrue(idleUntil(() -> viewWithText(list2, "1路(湖南省博物馆--岳麓山)") != null, 6000));
        tap(again.findViewById(R.id.ll_city));
        Intent city = shadowOf(again).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), city.getComponent().getClassName());
        // The city arrives as selectName. The text "1路", already in the input, is searched in 北京市
        // without retyping, listing both directions, and the city label changes.
        shadowOf(again).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("selectName", "北京市"));
        assertTrue(idleUntil(() -> viewWithText(list2, "1路(北京西站--三里屯太古里)") != null, 3000));
        assertTrue(texts(list2).contains("1路(三里屯太古里--北京西站)"));
        assertEquals("北京市", ((TextView) again.findViewById(R.id.tv_city)).getText().toString());
    }
}
