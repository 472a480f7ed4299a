/*
 * Books online cars through AboutCarActivity over the stub backend. Each test signs in and places
 * the user with BookingSteps.locate. It opens the screen for an order type with BookingSteps.open
 * and chooses a destination with BookingSteps.pick. It then works the car-type sheet lay_base_bg
 * and checks the rows returned by orders(uid) against what the sheet showed. Screens started for a
 * result are built from the captured intent, and their result is handed back by hand. A pin
 * outside every served city gives a toast and no sheet, and no order is stored.
 */
package com.brisalor.user.fragment.main;

import static com.brisalor.user.TestSupport.text;
import static com.brisalor.user.fragment.main.BookingSteps.orders;
import static com.brisalor.user.fragment.main.BookingSteps.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.appointment.CallAnotherActivity;
import com.brisalor.user.activity.appointment.CostRulesActivity;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.travel.activity.TravelActivity2_3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** Book an online car now or for later. */
@RunWith(RobolectricTestRunner.class)
public class BookCarTest {
    /**
     * JUnit applies the stub backend rule around each test method.
     */
    @Rule public final BackendRule backend = new BackendRule();

    /** Now, for another person, with a thank fee: fares shown per car type, order stored, trip page opened. */
    @Test
    public void bookNowForAnotherWithThankFee() {
        String uid = TestSupport.signIn("13800090001");
        BookingSteps.locate(BookingSteps.WUYI_SQUARE);
        AboutCarActivity a = BookingSteps.open(OrderStatusConstant.Type.about, BookingSteps.WUYI_SQUARE);
        // cars near the pin: the pick-up hint counts the minutes
        assertTrue(TestSupport.idleUntil(() -> TestSupport.texts(root(a)).stream().anyMatch(t -> t.matches("约\\d+分钟接驾，在这里上车")), 5000));
        assertEquals("五一广场", text(root(a), R.id.et_start_position));

        BookingSteps.pick(a, R.id.et_end_position, "橘子洲");
        View sheet = root(a).findViewById(R.id.lay_base_bg);
        List<String> shown = TestSupport.texts(sheet);
        // 2.24 km: 快车 8 + 2.0/km, 舒适型 12 + 2.8/km; the first two types come ticked
        assertTrue(shown.toString(), shown.containsAll(List.of("快车", "12.49", "舒适型", "18.28")));
        // The call-type label joins the ticked type names with a plus sign.
        assertEquals("快车+舒适型", text(sheet, R.id.tv_select_car_call_type));

        sheet.findViewById(R.id.layout_thanks).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);   // 10元
        // The fee is shown with two decimals and is stored below as tipAmount 10.0.
        assertEquals("10.00元", text(sheet, R.id.tv_thanks));

        sheet.findViewById(R.id.ln_call_another).performClick();
        Intent other = shadowOf(a).getNextStartedActivity();
        // CallAnotherActivity is built from the captured intent, and its result is fed back to the
        // booking screen on the next lines.
        CallAnotherActivity ca = Robolectric.buildActivity(CallAnotherActivity.class, other).setup().get();
        ((EditText) ca.findViewById(R.id.call_another_number)).setText("13912345678");
        ca.findViewById(R.id.call_another_sure).performClick();
        shadowOf(a).receiveResult(other, shadowOf(ca).getResultCode(), shadowOf(ca).getResultIntent());
        assertEquals("13912345678", text(sheet, R.id.text_call_another));

        TestSupport.idle(300);
        sheet.findViewById(R.id.btn_select_carType_ok).performClick();
        // peek waits without consuming the intent, so getNextStartedActivity on the next line
        // still returns it.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
        Intent trip = shadowOf(a).getNextStartedActivity();
        assertEquals(TravelActivity2_3.class.getName(), trip.getComponent().getClassName());
        // This is a new user, so exactly one stored order shows that the confirm tap created one
        // booking.
        List<Rec> l = orders(uid);
        assertEquals(1, l.size());
        Rec o = l.get(0);
        assertEquals(o.str("id"), trip.getStringExtra("orderId"));
        assertEquals("橘子洲", o.str("end_point"));
        // The ids of the two ticked types are joined with a comma. 舒适型 is group 2, which matches
        // the rules URL in the next test.
        assertEquals("1,2", o.str("carGroupIdList"));
        assertEquals(1, o.integer("order_type"));                 // now, not booked
        assertEquals(10.0, o.num("tipAmount"), 0.001);
        assertEquals("13912345678", o.str("substitutionUsername"));
        // A number for another person sets substitutionFlag to 1 next to substitutionUsername.
        assertEquals(1, o.integer("substitutionFlag"));
    }

    /** For later: the time sheet offers only times past the lead time; the order is stored as booked for the chosen time. */
    @Test
    public void bookForTomorrowAndReadFareRules() {
        String uid = TestSupport.signIn("13800090002");
        BookingSteps.locate(BookingSteps.WUYI_SQUARE);
        AboutCarActivity a = BookingSteps.open(OrderStatusConstant.Type.about, BookingSteps.WUYI_SQUARE);
        BookingSteps.pick(a, R.id.et_end_position, "湖南大学");
        View sheet = root(a).findViewById(R.id.lay_base_bg);

        // the fare rules of a car type (tap its name)
        TestSupport.viewWithText(sheet, "舒适型").performClick();
        Intent rules = shadowOf(a).getNextStartedActivity();
        CostRulesActivity cr = Robolectric.buildActivity(CostRulesActivity.class, rules).setup().get();
        WebView web = cr.findViewById(R.id.web_view);
        assertTrue(TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        // The rules page for 舒适型 is requested with carGroupId=2.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("carGroupId=2"));

        // unticking every type leaves nothing to call; then only 快车
        RecyclerView types = sheet.findViewById(R.id.list_type);
        // Children 0 and 1 are the two types that come ticked. The short idles let each toggle
        // settle before the next tap.
        types.getChildAt(0).performClick();
        TestSupport.idle(100);
        types.getChildAt(1).performClick();
        TestSupport.idle(100);
        // With no type ticked, the confirm button is disabled and the call-type label is empty.
        assertFalse(sheet.findViewById(R.id.btn_select_carType_ok).isEnabled());
        assertEquals("", text(sheet, R.id.tv_select_car_call_type));
        types.getChildAt(0).performClick();
        TestSupport.idle(100);
        assertEquals("快车", text(sheet, R.id.tv_select_car_call_type));

        sheet.findViewById(R.id.ln_select_time).performClick();
        TestSupport.idle(200);
        // The day wheel lives in the time dialog, which only exists after the time row is tapped.
        View wheelDay = TestSupport.latestDialog().findViewById(R.id.wheel_time_day);
        tapBelowCentre(wheelDay);                                        // 今天 -> 明天
        TestSupport.latestDialog().findViewById(R.id.tv_time_ok).performClick();
        TestSupport.idle(1500);
        // Only the day wheel moves, so the time part stays at 00:00.
        assertEquals("明天 00:00", text(sheet, R.id.tv_select_time));

        sheet.findViewById(R.id.btn_select_carType_ok).performClick();
        assertTrue(TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
        Rec o = orders(uid).get(0);
        // The expected time is tomorrow's local midnight, exact to the millisecond, which is what
        // "明天 00:00" should be stored as.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis(), o.lng("appointment_time"));
        assertEquals(2, o.integer("order_type"));                 // booked
        // Only 快车 is ticked again, so the list holds the single id 1.
        assertEquals("1", o.str("carGroupIdList"));
        // peek at the wait above did not consume the intent, so this call reads the trip screen's
        // intent and its order id.
        assertEquals(o.str("id"), shadowOf(a).getNextStartedActivity().getStringExtra("orderId"));
    }

    /** A pin outside every served city: the hint says so, and a destination brings no car types. */
    @Test
    public void outsideServiceArea() {
        String uid = TestSupport.signIn("13800090003");
        BookingSteps.locate(BookingSteps.MIYUN);
        AboutCarActivity a = BookingSteps.open(OrderStatusConstant.Type.about, BookingSteps.MIYUN);
        // The screen is given time to settle at the pin before the relocate tap.
        TestSupport.idle(1500);
        // Relocating makes the screen check the pin's city, after which the not-served hint
        // appears.
        root(a).findViewById(R.id.iv_reloc).performClick();           // back to where I am
        assertTrue(TestSupport.idleUntil(() -> TestSupport.texts(root(a)).contains("当前位置暂未开通服务"), 5000));
        BookingSteps.pick(a, R.id.et_end_position, "北京首都国际机场");
        // Picking a destination there shows the same message as a toast instead of pricing the
        // trip.
        assertEquals("当前位置暂未开通服务", ShadowToast.getTextOfLatestToast());
        // The destination field is cleared again, and the car-type sheet is never shown, so
        // findViewById returns null.
        assertEquals("", text(root(a), R.id.et_end_position));
        assertNull(root(a).findViewById(R.id.lay_base_bg));
        // No order is stored for this user.
        assertTrue(orders(uid).isEmpty());
    }

    /** A tap one item below the wheel's centre, as a finger gives it. */
    static void tapBelowCentre(View wheel) {
        // The y position is one fifth of the height below the centre. For a 500 px wheel that is
        // 250 + 100 = 350.
        float y = wheel.getHeight() / 2f + wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, with no move between them, are handled
        // as a tap rather than a scroll.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
