/*
 * Drives the whole parcel-sending flow on an intercity line against the stub backend. A signed-in
 * user at a fixed location opens the line list, switches to the goods tab, and picks the first
 * line and its time window. From then on, each screen exists only because the test builds it from
 * the Intent the previous screen started, so every step depends on the Intent captured just before
 * it. On the confirm screen the test picks weight and volume from value sheets, gets the receiver
 * from CallAnotherActivity's result and submits. It then checks the order the backend stored,
 * field by field, before opening the trip screen.
 */
package com.brisalor.user.fragment.main;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.TestSupport;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.CallAnotherActivity;
import com.brisalor.user.activity.intercity.activity.Inter2ConfirmTravelPage;
import com.brisalor.user.activity.intercity.activity.Inter2_4ConfirmOrderGoodsActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.activity.intercity.activity.IntercityFlow;
import com.brisalor.user.application.LocationApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store;

/** Send a parcel on an intercity line (tab 带货). */
@RunWith(RobolectricTestRunner.class)
public class SendParcelTest {
    /**
     * Installs the stub backend that the screens call and whose store the assertions below read
     * back.
     */
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void sendAParcel() {
        signIn("13803200001");
        TestSupport.locate(28.195890, 112.976884);
        Activity a = Robolectric.buildActivity(Inter2CityCarActivity.class,
                new Intent(LocationApplication.getContext(), Inter2CityCarActivity.class)).setup().get();
        RecyclerView lines = a.findViewById(R.id.inter_recycler_match);
        // Both counts must be positive: the adapter having data is not enough, because
        // getChildAt(0) below needs a laid-out row view.
        assertTrue(idleUntil(() -> lines.getAdapter().getItemCount() > 0 && lines.getChildCount() > 0, 5000));
        // The goods tab is chosen before the line, and the KEY_IS_BRING_GOODS extra asserted below
        // carries that choice as "1".
        a.findViewById(R.id.tv_bring_goods).performClick();
        lines.getChildAt(0).performClick();                       // 长沙 → 上海, then the time window only
        idle(200);
        a.findViewById(R.id.tv_time_confirm).performClick();
        idle(200);
        // getNextStartedActivity removes the Intent from the shadow's queue, so it can be read
        // only once; Robolectric does not launch it.
        Intent classes = shadowOf(a).getNextStartedActivity();
        assertEquals(Inter2ConfirmTravelPage.class.getName(), classes.getComponent().getClassName());
        assertEquals("1", classes.getStringExtra("KEY_IS_BRING_GOODS"));

        // The class-list page itself is never built; IntercityFlow.firstClass supplies the Intent
        // it leads to, which must target the goods confirm screen.
        Intent confirm = IntercityFlow.firstClass(classes);
        assertEquals(Inter2_4ConfirmOrderGoodsActivity.class.getName(), confirm.getComponent().getClassName());
        Inter2_4ConfirmOrderGoodsActivity g = Robolectric.buildActivity(Inter2_4ConfirmOrderGoodsActivity.class, confirm).setup().get();
        TextView sum = g.findViewById(R.id.tvsum);
        // The total is filled asynchronously, so the test polls instead of reading it once.
        assertTrue(idleUntil(() -> "83.00".contentEquals(sum.getText()), 5000));      // parcel fee 88 - 5 (coupon)
        assertEquals("5公斤以内", ((TextView) g.findViewById(R.id.inter2_weight)).getText().toString());   // the lists' first entries

        // Each tap opens a value sheet, and pick reads the latest dialog, so every sheet must be
        // opened immediately before its pick.
        g.findViewById(R.id.rl_choice_weight).performClick();
        pick("10-20公斤");
        g.findViewById(R.id.rl_choice_volume).performClick();
        pick("0.1-0.3立方米");
        assertEquals("10-20公斤", ((TextView) g.findViewById(R.id.inter2_weight)).getText().toString());

        g.findViewById(R.id.modify_to_contact).performClick();    // the receiver
        // The contact screen is built separately from the captured Intent, so its result has to be
        // handed back to g by hand with receiveResult below.
        Intent pickContact = shadowOf(g).getNextStartedActivity();
        CallAnotherActivity c = Robolectric.buildActivity(CallAnotherActivity.class, pickContact).setup().get();
        ((EditText) c.findViewById(R.id.call_another_name)).setText("李四");
        ((EditText) c.findViewById(R.id.call_another_number)).setText("13912345678");
        c.findViewById(R.id.call_another_sure).performClick();
        shadowOf(g).receiveResult(pickContact, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        ((EditText) g.findViewById(R.id.et_good_name)).setText("文件");
        // Expected to be enabled only after weight, volume, receiver and goods name are all
        // filled.
        assertTrue(g.findViewById(R.id.tv_next).isEnabled());

        g.findViewById(R.id.tv_next).performClick();
        // peekNextStartedActivity leaves the Intent queued while polling; the following
        // getNextStartedActivity then consumes it.
        assertTrue(idleUntil(() -> shadowOf(g).peekNextStartedActivity() != null, 5000));
        Intent trip = shadowOf(g).getNextStartedActivity();
        assertEquals(Inter2_4TravelActivity.class.getName(), trip.getComponent().getClassName());
        // The order is looked up by the orderId extra in the pooling-order table, not the
        // ride-order table.
        Store.Rec order = Backend.get().store.poolingOrders.get(trip.getStringExtra("orderId"));
        assertEquals("文件", order.str("goodsName"));
        assertEquals("10-20公斤", order.str("goodsWeight"));
        assertEquals("0.1-0.3立方米", order.str("goodsVolume"));
        assertEquals("13912345678", order.str("addresseeUsername"));
        // A tolerance of 0.001 allows for the amount being stored as a double.
        assertEquals(83.0, order.num("payAmount"), 0.001);

        Activity t = Robolectric.buildActivity(Inter2_4TravelActivity.class, trip).setup().get();   // waits for the driver
        TextView title = t.findViewById(R.id.inter_travel_title);
        assertTrue(idleUntil(() -> "待司机确认".contentEquals(title.getText()), 5000));
        // Collects every text on the trip screen and expects the parcel count "1件" among them.
        assertTrue(texts(t.getWindow().getDecorView()).contains("1件"));
    }

    /** Taps the entry of the value sheet shown last. */
    private static void pick(String value) {
        // Uses whichever dialog was shown last, so it depends on the preceding click having opened
        // the sheet.
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.recycler_package_value);
        // Lets the sheet lay out its rows before their children are read.
        idle(100);
        // Every row whose text contains value is tapped, so a value contained in two entries taps
        // both. If no row matches, nothing is tapped and the later assertions fail instead.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(value)) list.getChildAt(i).performClick();
        idle(100);
    }
}
