/*
 * Drives intercity carpool booking end to end under Robolectric. A signed-in user with a fixed
 * location opens each screen and taps through it. Each step's next Intent is caught with shadowOf
 * and used to build the following activity by hand, so every screen runs against the backend that
 * BackendRule sets up. Fares are read from the confirm page's sum text, and the orders the screens
 * place are read back from Backend's poolingOrders store by the orderId extra. Wherever a screen
 * loads data, the tests poll with idleUntil instead of relying on a fixed sleep.
 */
package com.brisalor.user.fragment.main;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.TestSupport;
import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.activity.Inter2ConfirmTravelPage;
import com.brisalor.user.activity.intercity.activity.Inter2_4ConfirmOrderActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4SelecterPostionActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.activity.intercity.activity.IntercityFlow;
import com.brisalor.user.activity.intercity.activity.IntercityPayActivity;
import com.brisalor.user.application.LocationApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store;

/** Book intercity carpool seats from the 城际 screen's hot lines to the pay page. */
@RunWith(RobolectricTestRunner.class)
public class BookIntercityTest {
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void bookSeatsOnAHotLine() {
        // Each test signs in its own number, and every fare below carries a 5 元 discount, which
        // the assertions expect each of these users to get.
        signIn("13803100001");
        TestSupport.locate(28.195890, 112.976884);   // 长沙 五一广场
        Activity a = Robolectric.buildActivity(Inter2CityCarActivity.class,
                new Intent(LocationApplication.getContext(), Inter2CityCarActivity.class)).setup().get();
        RecyclerView lines = a.findViewById(R.id.inter_recycler_match);
        // The adapter count alone is not enough, because clicking needs a laid-out row, so the
        // wait also requires getChildCount() > 0 before getChildAt(0) is used.
        assertTrue(idleUntil(() -> lines.getAdapter().getItemCount() > 0 && lines.getChildCount() > 0, 5000));
        // Comparing with List.of also checks the order, so the first row must show 长沙市 长沙南站 before
        // 上海市 人民广场.
        assertEquals(List.of("长沙市 长沙南站", "上海市 人民广场"), texts(lines.getChildAt(0)));

        lines.getChildAt(0).performClick();                       // the hot line → time window → 2 passengers
        // Each idle(200) lets the dialog opened by the previous tap appear before its buttons are
        // looked up on the activity.
        idle(200);
        a.findViewById(R.id.tv_time_confirm).performClick();
        idle(200);
        // A single tap on add yields the 2 that KEY_PERSON_NUM is checked for below, so the count
        // starts at 1.
        a.findViewById(R.id.tv_person_add).performClick();
        a.findViewById(R.id.tv_person_confirm).performClick();
        idle(200);
        // getNextStartedActivity removes the intent from the queue, so it is read once and kept;
        // the class list page itself is never built, only its intent is checked.
        Intent classes = shadowOf(a).getNextStartedActivity();
        assertEquals(Inter2ConfirmTravelPage.class.getName(), classes.getComponent().getClassName());
        assertEquals(2, classes.getIntExtra("KEY_PERSON_NUM", 0));

        // IntercityFlow.firstClass turns the class-list intent into the confirm-page intent for
        // the first class, which skips the class-list screen.
        Intent confirm = IntercityFlow.firstClass(classes);
        Activity o = Robolectric.buildActivity(Inter2_4ConfirmOrderActivity.class, confirm).setup().get();
        TextView sum = o.findViewById(R.id.tvsum);
        // The sum arrives asynchronously, so the text is polled; contentEquals compares the
        // CharSequence without needing toString.
        assertTrue(idleUntil(() -> "531.00".contentEquals(sum.getText()), 5000));   // 268 x 2 - 5 (new-user coupon)
        assertTrue(texts(o.getWindow().getDecorView()).contains("优惠折扣-5.00元"));
        o.findViewById(R.id.tv_next).performClick();
        // peek leaves the intent in place so the next line can still take it; the pay intent
        // appears only after the order request has returned.
        assertTrue(idleUntil(() -> shadowOf(o).peekNextStartedActivity() != null, 5000));
        Intent pay = shadowOf(o).getNextStartedActivity();
        assertEquals(IntercityPayActivity.class.getName(), pay.getComponent().getClassName());
        // The money extra handed to the pay page must equal the shown sum of 531.
        assertEquals(531.0, pay.getDoubleExtra("money", 0), 0.001);

        // The order is found in the pooling store by the orderId extra; booking 2 seats must leave
        // orderStatus 1, personNum 2 and one seats entry per passenger.
        Store.Rec order = Backend.get().store.poolingOrders.get(pay.getStringExtra("orderId"));
        assertEquals(1, order.integer("orderStatus"));
        assertEquals(2, order.integer("personNum"));
        assertEquals(2, ((List<?>) order.get("seats")).size());
    }

    /** Fare: seat fee + the door-pickup area's fee + the thank fee - the coupon (which leaves the thank fee alone). */
    @Test
    public void fareWithDoorPickupAndThankFee() {
        signIn("13803100002");
        TestSupport.locate(28.195890, 112.976884);
        // classesIntent("L5", false, 1) builds the class-list intent for line L5 with one
        // passenger, and firstClass turns it into the confirm-page intent for the first class.
        Intent confirm = IntercityFlow.firstClass(IntercityFlow.classesIntent("L5", false, 1));
        Inter2_4ConfirmOrderActivity o = Robolectric.buildActivity(Inter2_4ConfirmOrderActivity.class, confirm).setup().get();
        TextView sum = o.findViewById(R.id.tvsum);
        assertTrue(idleUntil(() -> "393.00".contentEquals(sum.getText()), 5000));      // 398 - 5

        // The boarding icon is tapped only after it has been made visible, which happens once the
        // page has loaded.
        idleUntil(() -> o.findViewById(R.id.imgStart).getVisibility() == View.VISIBLE, 3000);
        o.findViewById(R.id.imgStart).performClick();                                     // boarding: door pickup
        Intent select = shadowOf(o).getNextStartedActivity();
        Activity s = Robolectric.buildActivity(Inter2_4SelecterPostionActivity.class, select).setup().get();
        // The selector lists areas with their fees; waiting for the 15.00 text ensures the areas
        // have loaded before the first one is confirmed.
        assertTrue(idleUntil(() -> texts(s.getWindow().getDecorView()).contains("接送费15.00元"), 5000));
        s.findViewById(R.id.tv_selecter_sure).performClick();                             // first area: 芙蓉区, 15 元
        // Robolectric does not pass results between separately built activities, so the selector's
        // result code and intent are handed to the order page by hand, as onActivityResult would
        // receive them.
        shadowOf(o).receiveResult(select, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // 393 + 15 pickup fee = 408.00, so the pickup fee is added after the discount and is not
        // itself discounted.
        assertTrue(idleUntil(() -> "408.00".contentEquals(sum.getText()), 5000));

        o.findViewById(R.id.rl_thx).performClick();                                       // thank fee 10 元
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // 408 + 10 thank fee = 418.00; like the pickup fee, the thank fee sits outside the
        // discount.
        assertTrue(idleUntil(() -> "418.00".contentEquals(sum.getText()), 5000));
        o.findViewById(R.id.tv_next).performClick();
        assertTrue(idleUntil(() -> shadowOf(o).peekNextStartedActivity() != null, 5000));
        Intent pay = shadowOf(o).getNextStartedActivity();
        // The pay amount is the full 418 including both extras, while the order keeps the extras
        // apart as pickupCost 15 and tipAmount 10.
        assertEquals(418.0, pay.getDoubleExtra("money", 0), 0.001);
        Store.Rec order = Backend.get().store.poolingOrders.get(pay.getStringExtra("orderId"));
        assertEquals(15.0, order.num("pickupCost"), 0.001);
        assertEquals(10.0, order.num("tipAmount"), 0.001);
    }

    /** Seats: the page refuses more passengers than the class has seats; the server refuses seats taken meanwhile. */
    @Test
    public void seatLimits() {
        signIn("13803100003");
        TestSupport.locate(28.195890, 112.976884);
        // The third argument is the passenger count, so the page opens with 2 passengers on a
        // class that has 4 free seats.
        Intent confirm = IntercityFlow.firstClass(IntercityFlow.classesIntent("L3", false, 2));   // 4 seats free
        Inter2_4ConfirmOrderActivity o = Robolectric.buildActivity(Inter2_4ConfirmOrderActivity.class, confirm).setup().get();
        // Waiting for the sum view's tag keeps the passenger change below from running before the
        // page has finished loading.
        idleUntil(() -> o.findViewById(R.id.tvsum).getTag() != null, 5000);
        o.findViewById(R.id.modify_num).performClick();
        // Starting from 2, three taps on add give 5, one more than the 4 free seats.
        for (int i = 0; i < 3; i++) o.findViewById(R.id.tv_person_add).performClick();      // 5 passengers
        o.findViewById(R.id.tv_person_confirm).performClick();
        idle(300);
        o.findViewById(R.id.tv_next).performClick();
        idle(300);
        // The page refuses on its own, from the seat count it loaded: the toast names 4 seats and
        // no next screen is started.
        assertEquals(" 当前班次剩余座位数为4座，请重新选择乘车人", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(o).peekNextStartedActivity());

        // IntercityFlow.order places an order from the same confirm intent with its 2 passengers,
        // which leaves 2 of the 4 seats.
        IntercityFlow.order(confirm);                                                      // 2 of the 4 seats go
        // The second page is built from a copy of the intent with 3 passengers; 3 fits the 4 seats
        // this page loaded, so only the order request can refuse it.
        Inter2_4ConfirmOrderActivity stale = Robolectric.buildActivity(Inter2_4ConfirmOrderActivity.class,
                new Intent(confirm).putExtra("KEY_PERSON_NUM", 3)).setup().get();          // still shows 4 seats
        idleUntil(() -> stale.findViewById(R.id.tvsum).getTag() != null, 5000);
        idle(300);
        stale.findViewById(R.id.tv_next).performClick();
        // This refusal comes back from the order request with the current count of 2, so the toast
        // is polled instead of being read once.
        assertTrue(idleUntil(() -> "当前班次剩余座位数为2座，请重新选择乘车人".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(shadowOf(stale).peekNextStartedActivity());
    }

    /** No fitting class: 定制预约 books the line for the time; the order goes straight to the trip and waits for a class. */
    @Test
    public void appointmentWhenNoClassFits() {
        signIn("13803100004");
        TestSupport.locate(28.195890, 112.976884);
        // The class-list page is opened directly for line L1 with one passenger; idle(500) lets
        // its classes load before the appointment link is tapped.
        Inter2ConfirmTravelPage c = Robolectric.buildActivity(Inter2ConfirmTravelPage.class, IntercityFlow.classesIntent("L1", false, 1)).setup().get();
        idle(500);
        c.findViewById(R.id.inter2_order).performClick();                  // 如无合适班次，请定制预约
        assertTrue(idleUntil(() -> shadowOf(c).peekNextStartedActivity() != null, 5000));
        Intent confirm = shadowOf(c).getNextStartedActivity();
        // KEY_IS_APPOINT is a string extra, and "1" is what switches the confirm page's button to
        // 确定预约.
        assertEquals("1", confirm.getStringExtra("KEY_IS_APPOINT"));
        Inter2_4ConfirmOrderActivity o = Robolectric.buildActivity(Inter2_4ConfirmOrderActivity.class, confirm).setup().get();
        TextView next = o.findViewById(R.id.tv_next);
        assertEquals("确定预约", next.getText().toString());
        assertTrue(idleUntil(() -> "263.00".contentEquals(((TextView) o.findViewById(R.id.tvsum)).getText()), 5000));
        next.performClick();
        assertTrue(idleUntil(() -> shadowOf(o).peekNextStartedActivity() != null, 5000));
        Intent trip = shadowOf(o).getNextStartedActivity();
        // An appointment order skips payment: the next screen is the trip page, and the stored
        // order carries inAppointment 1.
        assertEquals(Inter2_4TravelActivity.class.getName(), trip.getComponent().getClassName());   // no pay page yet
        String id = trip.getStringExtra("orderId");
        Store.Rec order = Backend.get().store.poolingOrders.get(id);
        assertEquals(1, order.integer("inAppointment"));

        // The trip page shows the status it reads when it is built, so after
        // advancePoolingOrder(id, "assign") a second page is built from the same intent to see 待支付
        // and the pay bar.
        Inter2_4TravelActivity t = Robolectric.buildActivity(Inter2_4TravelActivity.class, trip).setup().get();
        TextView title = t.findViewById(R.id.inter_travel_title);
        assertTrue(idleUntil(() -> "预约中".contentEquals(title.getText()), 5000));
        assertEquals(View.GONE, t.findViewById(R.id.ln_inter_to_pay).getVisibility());
        Backend.advancePoolingOrder(id, "assign");                         // the platform gives it a class: now to pay
        Inter2_4TravelActivity again = Robolectric.buildActivity(Inter2_4TravelActivity.class, trip).setup().get();
        TextView title2 = again.findViewById(R.id.inter_travel_title);
        assertTrue(idleUntil(() -> "待支付".contentEquals(title2.getText()), 5000));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ln_inter_to_pay).getVisibility());
    }
}
