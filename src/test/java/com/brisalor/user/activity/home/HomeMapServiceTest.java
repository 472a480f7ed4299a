/*
 * Checks what the home screen shows for a place: the start address, city and weather of the map
 * centre, the service tiles the server offers there, the scrolling safety tips, the trip banner,
 * the message bell and the back key. openHome starts a fresh process and builds HomeActivity, and
 * the other home tests reuse it. tiles and tapTile read and tap the service grid through the texts
 * of its attached children. Each test signs in and sets a location fix before opening home, then
 * waits with idleUntil because address, weather and grid load asynchronously from the stub
 * backend.
 */
package com.brisalor.user.activity.home;

import static com.brisalor.user.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.bus.BusHomeActivity;
import com.brisalor.user.travel.activity.TravelActivity2_3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendRule;

/** The home map, the city and weather of the map centre, the service grid, the trip banner, the bell, back. */
@RunWith(RobolectricTestRunner.class)
public class HomeMapServiceTest {
    @Rule public final BackendRule backend = new BackendRule();

    /** Opens home as after sign-in and waits until the map centre's address and the service grid are shown. */
    public static HomeActivity openHome() {
        // freshProcess runs before the activity is built, while sign-in and the fix are left to
        // the caller, who must set them first.
        TestSupport.freshProcess();
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView from = a.findViewById(R.id.tv_home_from);
        // Waits up to 10 s for both a start address and at least one tile, so a caller's first
        // look at the grid is never empty.
        assertTrue("start address", TestSupport.idleUntil(() -> from.getText().length() > 0 && !tiles(a).isEmpty(), 10000));
        return a;
    }

    static List<String> tiles(HomeActivity a) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = a.findViewById(R.id.home_recycle);
        // Only the children the RecyclerView has attached are read, in child index order, so a
        // tile outside the laid-out area would be missing from the result.
        for (int i = 0; i < rv.getChildCount(); i++) out.addAll(TestSupport.texts(rv.getChildAt(i)));
        return out;
    }

    static void tapTile(HomeActivity a, String name) {
        RecyclerView rv = a.findViewById(R.id.home_recycle);
        // Clicks the whole tile that holds the name, not the label inside it; the first tile
        // containing the text wins.
        for (int i = 0; i < rv.getChildCount(); i++)
            if (TestSupport.viewWithText(rv.getChildAt(i), name) != null) { rv.getChildAt(i).performClick(); return; }
        // The failure message lists the tiles present, so a missing or renamed service shows up in
        // the message.
        throw new AssertionError("no tile " + name + " in " + tiles(a));
    }

    @Test
    public void homeFollowsLocationAndMapCentre() {
        TestSupport.signIn("13800050001");
        TestSupport.fix(28.195890, 112.976884);   // 五一广场, 长沙
        HomeActivity a = openHome();
        // All three must hold together within 8 s: the fix's address, its city, and a temperature
        // ending in the degree sign.
        assertTrue(TestSupport.idleUntil(() -> "五一广场".equals(text(a, R.id.tv_home_from)) && "长沙市".equals(text(a, R.id.tv_current_city))
                && text(a, R.id.home_weather_temp).endsWith("℃"), 8000));
        // Comparing the exact list also fixes the order of the tiles.
        assertEquals(List.of("约车", "一键叫车", "公交", "包车", "接送机", "接送站", "出租车", "城际", "扫码乘车", "代驾"), tiles(a));

        // The scrolling safety tips come from the server; a tap opens the tip's page.
        android.view.View scroll = a.findViewById(R.id.scrollTextView);
        assertTrue(TestSupport.idleUntil(() -> TestSupport.viewWithText(scroll, "行程分享：一键把行程发给亲友") != null, 5000));
        android.view.View tipView = TestSupport.viewWithText(scroll, "行程分享：一键把行程发给亲友");
        while (!tipView.hasOnClickListeners()) tipView = (android.view.View) tipView.getParent();   // the tap lands on the tip's row
        // The climb above stops at the first ancestor with a click listener, the view whose tap
        // opens the tip's page.
        tipView.performClick();
        Intent safety = shadowOf(a).getNextStartedActivity();
        // The started intent carries the page address as url and the tip text as its title.
        assertEquals("https://app.example/rest/manager/share/center/safeRule", safety.getStringExtra("url"));
        assertEquals("行程分享：一键把行程发给亲友", safety.getStringExtra("msgTitle"));

        // The user drags the map to 上海: the city, the start address and the weather follow the centre.
        String changsha = text(a, R.id.home_weather_temp);
        TextureMapView map = a.findViewById(R.id.home_map_view);
        // Moving the map camera directly: the address and city must then follow the new centre, as
        // they do after a drag.
        map.getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(31.232219, 121.475164)));   // 人民广场
        assertTrue(TestSupport.idleUntil(() -> "人民广场".equals(text(a, R.id.tv_home_from)) && "上海市".equals(text(a, R.id.tv_current_city)), 8000));
        assertTrue("weather of 上海", TestSupport.idleUntil(() -> !changsha.equals(text(a, R.id.home_weather_temp)), 5000));

        // 公交 opens the bus home of the city now shown.
        tapTile(a, "公交");
        Intent bus = shadowOf(a).getNextStartedActivity();
        assertEquals(BusHomeActivity.class.getName(), bus.getComponent().getClassName());
        // The bus screen receives the city now shown, not the city of the fix.
        assertEquals("上海市", bus.getStringExtra("nationName"));
    }

    @Test
    public void serviceGridShowsOnlyWhatThePlaceOffers() {
        TestSupport.signIn("13800050002");
        // openHome is not used here, since it also waits for a start address; only the grid is
        // awaited, and it must hold just the 扫码乘车 tile.
        TestSupport.fix(29.652, 91.140);   // outside every served city: the server offers no service there
        TestSupport.freshProcess();
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> tiles(a).equals(List.of("扫码乘车")), 10000));
    }

    @Test
    public void tripBannerBellAndBack() {
        TestSupport.signIn("13800050003");
        TestSupport.fix(39.902958, 116.427193);   // 北京站
        // endedRide leaves an ended ride with fare 30 for this user, and the banner's tap must
        // pass on its id.
        String orderId = TestSupport.endedRide("30");
        HomeActivity a = openHome();

        TextView tip = a.findViewById(R.id.tip);
        assertTrue(TestSupport.idleUntil(() -> tip.getText().toString().startsWith("您有1个行程"), 8000));
        // The new user's welcome message is unread: the bell shows the unread icon.
        ImageView bell = a.findViewById(R.id.img_msg);
        // Compares the resource the bell's drawable was created from, which the Robolectric shadow
        // records, with the unread icon.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.mipmap.home_msg_un_read, 5000));

        tip.performClick();
        Intent trip = shadowOf(a).getNextStartedActivity();
        assertEquals(TravelActivity2_3.class.getName(), trip.getComponent().getClassName());
        assertEquals(orderId, trip.getStringExtra("orderId"));

        // Back once only warns; the app stays.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
