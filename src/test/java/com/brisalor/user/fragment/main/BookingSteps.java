/*
 * Holds the steps the booking tests share. locate starts a fresh process, sets the GPS fix, then
 * waits until SwitchCityUtil's selected city matches the fix's city. open builds AboutCarActivity
 * with the extras home passes, pick drives SelectPositionActivity through a keyword search and
 * feeds its result back to the caller, and orders reads a user's rides from the backend store.
 * Call locate before open so the screen starts in the right city.
 */
package com.brisalor.user.fragment.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.help.Tip;
import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.home.SwitchCityUtil;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.activity.SelectPositionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;
import stub.backend.Store.Rec;

/** Steps the booking tests share: where the phone is, the booking screen as home opens it, picking a place. */
public final class BookingSteps {
    // places of the AMap stand-in (Places)
    public static final double[] WUYI_SQUARE = {28.195890, 112.976884};       // 长沙 五一广场
    /**
     * Each place is {latitude, longitude}, the order in which locate and open read the two
     * entries.
     */
    public static final double[] PEOPLE_SQUARE = {31.232219, 121.475164};     // 上海 人民广场
    public static final double[] MIYUN = {40.600000, 117.200000};             // 北京市 outskirts, ~100 km out: not served

    private BookingSteps() {
    }

    /** The phone's fix, picked up by the location service as HomeActivity starts it, and the city home takes from it. */
    public static void locate(double[] at) {
        // freshProcess runs first, so the fix and the city set next land on a new process.
        TestSupport.freshProcess();
        TestSupport.locate(at[0], at[1]);
        // home takes the city from the fix
        SwitchCityUtil.getINSTANCE().isCityChange(new LatLng(at[0], at[1]), null);
        // The city name is read back from the application's current location, and the wait ends
        // once SwitchCityUtil's selected city has that same name, or after 5 s.
        String city = LocationApplication.getInstance().getAMapLocation().getCity();
        TestSupport.idleUntil(() -> SwitchCityUtil.getINSTANCE().getSelectCity() != null
                && city.equals(SwitchCityUtil.getINSTANCE().getSelectCity().getCityName()), 5000);
    }

    /** AboutCarActivity with the extras HomeActivity's mode routing gives it (camera centre and mode). */
    public static AboutCarActivity open(OrderStatusConstant.Type type, double[] centre) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AboutCarActivity.class);
        i.putExtra("lat", centre[0]);
        i.putExtra("lon", centre[1]);
        i.putExtra("type", type);
        // setup runs the activity through create, start and resume; the 1.5 s idle lets its
        // startup requests finish before a test reads the screen.
        AboutCarActivity a = Robolectric.buildActivity(AboutCarActivity.class, i).setup().get();
        TestSupport.idle(1500);
        return a;
    }

    /** Taps the place field, searches keyword on SelectPositionActivity, takes the first answer and hands it back. */
    public static void pick(Activity host, int field, String keyword) {
        host.findViewById(field).performClick();
        TestSupport.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null, 5000);
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertNotNull("a place screen opens", pick);
        SelectPositionActivity sp = Robolectric.buildActivity(SelectPositionActivity.class, pick).setup().get();
        ((EditText) sp.findViewById(R.id.et_input_addr)).setText(keyword);
        ListView lv = sp.findViewById(R.id.lv_positions);
        // The wait needs the first tip's name to contain the keyword, so a list still showing
        // earlier results is never clicked.
        TestSupport.idleUntil(() -> lv.getAdapter().getCount() > 0 && ((Tip) lv.getAdapter().getItem(0)).getName().contains(keyword), 5000);
        // populateItems lays out the list's rows, so performItemClick(0) has a row view to click.
        shadowOf(lv).populateItems();
        shadowOf(lv).performItemClick(0);
        // The picked place reaches the caller only through this result, handed over by hand
        // because the two activities are not linked.
        shadowOf(host).receiveResult(pick, shadowOf(sp).getResultCode(), shadowOf(sp).getResultIntent());
        TestSupport.idle(1500);
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The rides the stand-in stored for the user, oldest first. */
    public static List<Rec> orders(String uid) {
        List<Rec> l = new ArrayList<>();
        // Iterating under the store's monitor means a writer holding the same lock cannot change
        // orders in the middle of the loop.
        synchronized (Backend.get().store) {
            // Only records whose uid field equals the given uid are kept, and an empty list means
            // the user has no rides.
            for (Rec o : Backend.get().store.orders.values()) if (uid.equals(o.str("uid"))) l.add(o);
        }
        return l;
    }
}
