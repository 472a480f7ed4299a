/*
 * Calls a taxi on the meter with a 5 元 thank fee. The test locates at 五一广场, opens the booking
 * screen in taxi mode, picks 橘子洲 as the end and sets both options. After calling, it checks that
 * the trip screen received the stored order's id and that the order kept the meter flag, the tip
 * and the destination.
 */
package com.brisalor.user.fragment.main;

import static com.brisalor.user.fragment.main.BookingSteps.orders;
import static com.brisalor.user.fragment.main.BookingSteps.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** Call a taxi. */
@RunWith(RobolectricTestRunner.class)
public class CallTaxiTest {
    /**
     * Because the rule is created anew for each test method, the order read below is this user's
     * only one.
     */
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void callTaxiByMeterWithThankFee() {
        String uid = TestSupport.signIn("13800090021");
        BookingSteps.locate(BookingSteps.WUYI_SQUARE);
        AboutCarActivity a = BookingSteps.open(OrderStatusConstant.Type.taxi, BookingSteps.WUYI_SQUARE);
        assertEquals("欢迎使用出租车", ((TextView) root(a).findViewById(R.id.common_module_title)).getText().toString());
        BookingSteps.pick(a, R.id.et_end_position, "橘子洲");
        View taxi = root(a).findViewById(R.id.onekey_TaxiView);
        assertEquals(View.VISIBLE, taxi.getVisibility());

        taxi.findViewById(R.id.ln_dabiao).performClick();                  // by the meter
        // Choosing the meter row marks its icon as selected, and that state is checked here before
        // calling.
        assertTrue(taxi.findViewById(R.id.img_dabiao).isSelected());
        root(a).findViewById(R.id.layout_taxi_thanks).performClick();
        // Dialog items are picked by index; index 1 sets the fee that shows as 5.00元 below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 5元
        assertEquals("5.00元", ((TextView) root(a).findViewById(R.id.tv_one_key_taxi_thanks)).getText().toString());

        root(a).findViewById(R.id.ll_one_key_call).performClick();
        assertTrue(TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
        Intent trip = shadowOf(a).getNextStartedActivity();
        // get(0) holds because this user has placed just this one order.
        Rec o = orders(uid).get(0);
        assertEquals(o.str("id"), trip.getStringExtra("orderId"));
        assertEquals(5, o.integer("order_type2"));
        assertEquals("5", o.str("carGroupIdList"));
        // dabiaoFlag 1 records the meter choice made above, and tipAmount stores the thank fee as
        // a number.
        assertEquals(1, o.integer("dabiaoFlag"));
        assertEquals(5.0, o.num("tipAmount"), 0.001);
        assertEquals("橘子洲", o.str("end_point"));
    }
}
