/*
 * Covers the place-picking screens against the stub backend and its map search results. One test
 * saves a home address through SelectHomePositionActivity, checks it in the backend store and in a
 * fresh screen, and then checks that a searched place is returned at once and listed first as
 * history. Another test changes city through CityActivity's initials filter and searches in the
 * new city. A third test picks a drop-off on MapPosSelectActivity. Screens are built from captured
 * Intents, and results are handed back with receiveResult, because separately built activities are
 * not linked.
 */
package com.brisalor.user.travel.activity;

import static com.brisalor.user.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.help.Tip;
import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.businesscar.activity.CityActivity;
import com.brisalor.user.fragment.main.BookingSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** Pick places (search, history, map), save home, change city. */
@RunWith(RobolectricTestRunner.class)
public class PickPlaceTest {
    @Rule public final BackendRule backend = new BackendRule();

    /**
     * Wraps the two values into the array form that BookingSteps.locate takes.
     */
    private static void locate(double lat, double lon) {
        BookingSteps.locate(new double[]{lat, lon});
    }

    /** The place screen as the booking screen opens it for the destination. */
    private static SelectPositionActivity placeScreen() {
        // type 1 opens the screen for the destination, as the doc comment says.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectPositionActivity.class).putExtra("type", 1);
        SelectPositionActivity sp = Robolectric.buildActivity(SelectPositionActivity.class, i).setup().get();
        // Gives the screen half a second to finish its startup loads before it is read.
        TestSupport.idle(500);
        return sp;
    }

    private static void search(Activity a, String word, ListView list) {
        ((EditText) a.findViewById(R.id.et_input_addr)).setText(word);
        // Waits until the first suggestion's name contains word, so suggestions left over from an
        // earlier query cannot satisfy the wait.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0 && ((Tip) list.getAdapter().getItem(0)).getName().contains(word), 5000);
        // Makes the ListView create its row views, which performItemClick needs.
        shadowOf(list).populateItems();
    }

    /** Home is saved on the server and offered on every place screen; a picked place comes back as history. */
    @Test
    public void saveHomeAndPickFromHistory() {
        String uid = TestSupport.signIn("13800090041");
        locate(28.195890, 112.976884);
        SelectPositionActivity sp = placeScreen();
        // No home is saved yet, so the row shows its placeholder text.
        assertEquals("设置家的地址", text(sp, R.id.select_homevalue));

        sp.findViewById(R.id.rl_selectposition).performClick();
        Intent set = shadowOf(sp).getNextStartedActivity();
        // The default of 0 would mean the extra is missing; 1 is the value the place screen sends.
        assertEquals(1, set.getIntExtra("selecttype", 0));
        SelectHomePositionActivity home = Robolectric.buildActivity(SelectHomePositionActivity.class, set).setup().get();
        ListView homeList = home.findViewById(R.id.lv_positions);
        search(home, "湖南大学", homeList);
        shadowOf(homeList).performItemClick(0);
        assertTrue(TestSupport.idleUntil(home::isFinishing, 5000));   // closes once the server took it
        synchronized (Backend.get().store) {
            // Users are keyed by the uid that signIn returned, and home is stored as a nested map.
            Map<?, ?> saved = (Map<?, ?>) Backend.get().store.users.get(uid).get("home");
            assertEquals("湖南大学", saved.get("detailAddress"));
        }
        // Delivers the home screen's result to sp by hand; only then does sp's home row update.
        shadowOf(sp).receiveResult(set, shadowOf(home).getResultCode(), shadowOf(home).getResultIntent());
        assertEquals("湖南大学", text(sp, R.id.select_homevalue));

        // a fresh place screen reads home from the server; tapping the row returns it
        SelectPositionActivity again = placeScreen();
        // The new screen fetches home from the server, so the test polls until the fetch lands.
        assertTrue(TestSupport.idleUntil(() -> "湖南大学".equals(text(again, R.id.select_homevalue)), 5000));
        again.findViewById(R.id.rl_selectposition).performClick();
        // Tapping a saved home does not start a screen; sp itself sets its result.
        Intent back = shadowOf(again).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals("湖南大学", back.getStringExtra("position"));
        assertEquals(28.180899, back.getDoubleExtra("latitude", 0), 1e-4);   // stored in BD-09, shown in GCJ-02 again
        assertEquals(112.944195, back.getDoubleExtra("longitude", 0), 1e-4);

        // a searched place is kept as history and listed first next time
        SelectPositionActivity third = placeScreen();
        ListView list = third.findViewById(R.id.lv_positions);
        search(third, "橘子洲", list);
        shadowOf(list).performItemClick(0);
        assertEquals("橘子洲", shadowOf(third).getResultIntent().getStringExtra("position"));
        // This fourth screen runs no search, so its list holds only history, newest entry first.
        ListView history = placeScreen().findViewById(R.id.lv_positions);
        assertEquals("橘子洲", ((Tip) history.getAdapter().getItem(0)).getName());
    }

    /** Another city from the usable-city list (pinyin-sorted, filtered by initials); search then runs in it. */
    @Test
    public void changeCityThenSearchThere() {
        TestSupport.signIn("13800090042");
        locate(28.195890, 112.976884);
        SelectPositionActivity sp = placeScreen();
        // The current city comes from the located position.
        assertEquals("长沙市", text(sp, R.id.tv_city));
        sp.findViewById(R.id.ll_city).performClick();
        Intent pick = shadowOf(sp).getNextStartedActivity();
        CityActivity ca = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
        RecyclerView cities = ca.findViewById(R.id.nslv);
        assertTrue(TestSupport.idleUntil(() -> cities.getAdapter().getItemCount() > 0, 5000));
        assertEquals("长沙市", text(ca, R.id.tv_current_location));

        ((EditText) ca.findViewById(R.id.filter_edit)).setText("sh");
        TestSupport.idle(300);
        assertEquals(1, cities.getAdapter().getItemCount());
        cities.getChildAt(0).performClick();
        Intent chosen = shadowOf(ca).getResultIntent();
        assertNotNull(chosen);
        assertEquals("上海市", chosen.getStringExtra("selectName"));
        // Hands the city result back to sp; search then runs in that city.
        shadowOf(sp).receiveResult(pick, shadowOf(ca).getResultCode(), chosen);
        assertEquals("上海市", text(sp, R.id.tv_city));

        ListView list = sp.findViewById(R.id.lv_positions);
        search(sp, "外滩", list);
        shadowOf(list).performItemClick(0);
        // The returned city follows the changed city, not the located one.
        assertEquals("上海市", shadowOf(sp).getResultIntent().getStringExtra("city"));
        assertEquals(31.240201, shadowOf(sp).getResultIntent().getDoubleExtra("latitude", 0), 1e-6);
    }

    /** A drop-off chosen on the map: a search moves the map there, confirming returns that point. */
    @Test
    public void pickDropOffOnMap() {
        TestSupport.signIn("13800090043");
        locate(28.195890, 112.976884);
        // isSelectDown 1 puts the screen in drop-off mode, which the confirm button's label
        // checks.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MapPosSelectActivity.class).putExtra("isSelectDown", 1);
        MapPosSelectActivity m = Robolectric.buildActivity(MapPosSelectActivity.class, i).setup().get();
        // Gives the map screen a second to finish starting before it is read.
        TestSupport.idle(1000);
        assertEquals("确认下车地点", text(m, R.id.map_select_next));
        ((EditText) m.findViewById(R.id.et_input_addr)).setText("岳麓山");
        RecyclerView tips = m.findViewById(R.id.map_select_pos);
        assertTrue(TestSupport.idleUntil(() -> tips.getAdapter().getItemCount() > 0 && tips.getChildCount() > 0, 5000));
        tips.getChildAt(0).performClick();
        // Picking a suggestion moves the map, and the address label updates asynchronously.
        assertTrue(TestSupport.idleUntil(() -> "岳麓山".equals(text(m, R.id.map_current_pos)), 5000));
        // One more short idle lets the move settle before the point is confirmed.
        TestSupport.idle(100);
        m.findViewById(R.id.map_select_next).performClick();
        Intent r = shadowOf(m).getResultIntent();
        assertEquals("岳麓山", r.getStringExtra("currentSelectAddress"));
        assertEquals(28.184156, r.getDoubleExtra("currentSelectLat", 0), 1e-6);
        assertEquals("长沙市", r.getStringExtra("city"));
    }
}
