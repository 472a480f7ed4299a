/*
 * Checks changing the destination during a trip. pickNewEnd taps "修改终点", checks the Intent sent to
 * SelectPositionActivity, builds that screen, searches and picks the first suggestion, then hands
 * the result back to the trip. In one test the backend accepts the new end, and the test checks
 * the stored fields and the map marker. In the other, the trip is ended first, so the change is
 * refused and the old end stays.
 */
package com.brisalor.user.travel.activity;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.services.help.Tip;
import com.brisalor.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store;

/** Change the destination during the trip ("修改终点" → SelectPositionActivity → changeEndAddress). */
@RunWith(RobolectricTestRunner.class)
public class TravelChangeEndTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final TripScreen.Cleanup cleanup = new TripScreen.Cleanup();

    /** Taps "修改终点", searches keyword and picks the first suggestion; hands SelectPositionActivity's result to the trip. */
    private void pickNewEnd(TravelActivity2_3 a, String keyword) {
        TripScreen.tapService(a, "修改终点");
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectPositionActivity.class.getName(), pick.getComponent().getClassName());
        // The place screen is opened for the destination (type 1) in the order's city.
        assertEquals(1, pick.getIntExtra("type", 0));
        assertEquals("北京市", pick.getStringExtra("city"));
        SelectPositionActivity s = Robolectric.buildActivity(SelectPositionActivity.class, pick).setup().get();
        ((EditText) s.findViewById(R.id.et_input_addr)).setText(keyword);
        ListView list = s.findViewById(R.id.lv_positions);
        // Requires an exact name match on the first suggestion, not just containment.
        assertTrue(idleUntil(() -> list.getCount() > 0 && keyword.equals(((Tip) list.getItemAtPosition(0)).getName()), 5000));
        // Creates the row views, so getChildAt(0) below returns a view.
        shadowOf(list).populateItems();
        // Clicks through the ListView itself, with row 0 and id 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The place screen finishes at once on a pick, with no server round trip.
        assertTrue(s.isFinishing());
        // Delivers the pick to the trip screen, which then sends the change to the backend.
        shadowOf(a).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    @Test
    public void newDestinationIsSentAndDrawn() {
        String id = TripScreen.book("13800190021", "1");
        // Accept then start moves the trip into "行程中", where the change is offered.
        Backend.advanceOrder(id, "accept", null);
        Backend.advanceOrder(id, "start", null);
        TravelActivity2_3 a = TripScreen.open(id);
        assertTrue(TripScreen.title(a, "行程中"));
        // Lets the trip screen settle before its service row is tapped.
        idle(300);
        pickNewEnd(a, "国贸商城");
        assertTrue(idleUntil(() -> "更改终点成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Store.Rec o = TripScreen.order(id);
        assertEquals("国贸商城", o.str("end_point"));
        // end_point_location is stored as {longitude, latitude}, so index 1 holds the latitude.
        assertEquals(39.909628, ((double[]) o.get("end_point_location"))[1], 1e-6);
        assertEquals(1, o.integer("isChangeEnd"));
        TextureMapView map = a.findViewById(R.id.travel_bmapView);
        // Polls the map's screen markers for one at the new end point, within 1e-6 degrees on both
        // axes.
        assertTrue(idleUntil(() -> map.getMap().getMapScreenMarkers().stream()
                .anyMatch(m -> Math.abs(m.getPosition().latitude - 39.909628) < 1e-6 && Math.abs(m.getPosition().longitude - 116.460296) < 1e-6), 5000));
    }

    @Test
    public void changeIsRefusedOnceTheTripHasEnded() {
        String id = TripScreen.book("13800190022", "1");
        Backend.advanceOrder(id, "accept", null);
        Backend.advanceOrder(id, "start", null);
        TravelActivity2_3 a = TripScreen.open(id);
        assertTrue(TripScreen.title(a, "行程中"));
        idle(300);
        Backend.advanceOrder(id, "end", null);   // the driver ends the trip while the passenger picks a place
        pickNewEnd(a, "国贸商城");
        assertTrue(idleUntil(() -> "行程已结束，无法修改目的地".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The refused change leaves the original destination in the store.
        assertEquals("北京西站", TripScreen.order(id).str("end_point"));
    }
}
