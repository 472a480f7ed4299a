/*
 * Drives the fee and payment screens from start to finish against the stub.backend Backend. Each
 * test signs in a new phone, gets a ride ended with a fee through TestSupport, opens
 * TripBalanceActivity as the ride screen would, and then opens PayActivity from the intent the fee
 * page starts. The tests check both the screens and the records in the Backend's Store. Each next
 * screen is built by hand from the intent captured with getNextStartedActivity, because
 * Robolectric records started activities without creating them. Status 20 is an order waiting for
 * payment, and the tests expect 25 once the payment has been recorded.
 */
package com.brisalor.user.activity.appointment;

import static com.brisalor.user.TestSupport.endedRide;
import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.row;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.brisalor.user.R;
import com.brisalor.user.activity.person.RechargeActivity;
import com.brisalor.user.activity.person.coupon.SelectCouponActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.activity.PayActivity;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store;
import stub.backend.Store.Rec;

/** See the fees of an ended ride (items, coupon, total) and pay it (balance, Alipay, WeChat). */
@RunWith(RobolectricTestRunner.class)
public class PayRideTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The live Store of the running Backend. The tests edit it directly to set balances and read
     * it to check the results.
     */
    private static Store store() {
        return Backend.get().store;
    }

    /** TripBalanceActivity as TravelActivity2_3 starts it for an order to pay, once its coupon line is filled. */
    private static TripBalanceActivity balance(String orderId) {
        // Round-trips the Store record through Gson JSON into the app's OrderInfo, so the extra
        // carries the fields the backend holds.
        Rec o = store().orders.get(orderId);
        Intent i = new Intent(LocationApplication.getContext(), TripBalanceActivity.class)
                .putExtra("orderInfo", new Gson().fromJson(new Gson().toJson(o), OrderInfo.class))
                .putExtra("orderId", orderId).putExtra("status", 20);
        TripBalanceActivity a = Robolectric.buildActivity(TripBalanceActivity.class, i).setup().get();
        TextView coupon = a.findViewById(R.id.text_coupon);
        // Waits until the coupon line reads as a discount with a leading "-", which happens once
        // the page's coupon request is answered. Otherwise the test fails after 5 s.
        assertTrue(idleUntil(() -> coupon.getText().toString().startsWith("-"), 5000));
        return a;
    }

    /** The fee page's "确认支付" opens PayActivity with the amount to pay; PayActivity is started from that intent. */
    private static PayActivity payPage(TripBalanceActivity a) {
        a.findViewById(R.id.text_button).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
        PayActivity p = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        TextView balance = p.findViewById(R.id.tv_over_pay);
        // Waits until the balance row shows its loaded text, so the returned PayActivity is ready
        // for taps.
        assertTrue(idleUntil(() -> balance.getText().toString().startsWith("余额支付（"), 5000));
        return p;
    }

    /** The order's latest trade. */
    private static Rec trade(String orderId) {
        Rec t = null;
        // Walks all trades and keeps the last match, so the newest trade of the order wins. The
        // result is null when there is none.
        for (Rec x : store().trades) if (orderId.equals(x.str("orderId"))) t = x;
        return t;
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Consumes the next started intent and returns null when there is none, which lets
        // assertNull(next(p)) check that nothing was started.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void seeFeesPickCouponAndPayWithBalance() {
        String uid = signIn("13800270001");
        String id = endedRide("36.50");
        // The balance is set on the Store record before the pages open, so PayActivity reads 100.
        store().users.get(uid).put("cash", 100.0);
        TripBalanceActivity a = balance(id);
        TextView pay = a.findViewById(R.id.text_pay), coupon = a.findViewById(R.id.text_coupon);
        idle(300);
        // the fee, its items, and the first usable coupon (5 off) taken off
        assertEquals("36.50元", ((TextView) a.findViewById(R.id.text_cost)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.lay_change_pirce).getVisibility());
        assertTrue(texts(a.findViewById(R.id.recycle_trip_blance)).contains("起步价"));
        // 36.50 - 5.00 = 31.50, which the pay line shows without a unit.
        assertEquals("-5.00元", coupon.getText().toString());
        assertEquals("31.50", pay.getText().toString());

        // a finger on the words "计费规则" opens the fare rules (the touch goes through their row)
        View rule = a.findViewById(R.id.text_rule), row = a.findViewById(R.id.lay_price_rule);
        // getLeft and getTop are relative to rule's parent, so this point is the label's centre in
        // row's coordinates when row is that parent.
        float x = rule.getLeft() + rule.getWidth() / 2f, y = rule.getTop() + rule.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and then, 50 ms later, an UP at the same point make a tap that passes through
        // row's touch handling.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
        assertEquals(CostRulesActivity.class.getName(), next(a));

        // another coupon through the picker: 8 off from 20 up
        a.findViewById(R.id.lay_coupons).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectCouponActivity.class.getName(), pick.getComponent().getClassName());
        SelectCouponActivity s = Robolectric.buildActivity(SelectCouponActivity.class, pick).setup().get();
        RecyclerView list = s.findViewById(R.id.list_coupon);
        idle(200);
        // Three coupons are listed, and row 1 (the second) is the one worth 8 off.
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        // rightBtn confirms the pick. The picker's result intent is then handed back to a, as
        // onActivityResult would receive it.
        s.layout.rightBtn.performClick();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertTrue(idleUntil(() -> "-8.00元".contentEquals(coupon.getText()), 5000));
        // 36.50 - 8.00 = 28.50.
        assertEquals("28.50", pay.getText().toString());

        // pay with the balance: paid at once, the balance lowered, the coupon used, on to rating
        PayActivity p = payPage(a);
        assertEquals("余额支付（100.0元）", ((TextView) p.findViewById(R.id.tv_over_pay)).getText().toString());
        p.findViewById(R.id.rl_over).performClick();
        p.findViewById(R.id.btn_pay).performClick();
        assertTrue(idleUntil(p::isFinishing, 5000));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent fin = shadowOf(p).getNextStartedActivity();
        assertEquals(OrderFinishActivity.class.getName(), fin.getComponent().getClassName());
        assertEquals(id, fin.getStringExtra("order_id"));
        Rec o = store().orders.get(id);
        // A balance payment completes at once: status 25, pay_way 3, paid 28.5, balance 100 - 28.5
        // = 71.5, and the coupon of the trade at status "2".
        assertEquals(25, o.integer("order_status"));
        assertEquals(3, o.integer("pay_way"));
        assertEquals(28.5, o.num("pay_amount"), 0.001);
        assertEquals(71.5, store().users.get(uid).num("cash"), 0.001);
        assertEquals("2", store().coupons.get(trade(id).str("couponId")).str("status"));
    }

    @Test
    public void shortBalanceOffersRechargeAndAlipayPaysOnlyWhenTheProviderSaysSo() {
        signIn("13800270002");
        String id = endedRide("36.50");
        PayActivity p = payPage(balance(id));

        // balance 0 < 31.50: the balance row is disabled, the "去充值" link opens the recharge page
        assertFalse(p.findViewById(R.id.rl_over).isEnabled());
        assertEquals(View.VISIBLE, p.findViewById(R.id.over_tip1).getVisibility());
        p.findViewById(R.id.over_tip2).performClick();
        assertEquals(RechargeActivity.class.getName(), next(p));

        // Alipay (the default): the user cancels in Alipay -> nothing paid, the page stays
        p.findViewById(R.id.btn_pay).performClick();
        // Waits until the trade record exists, then gives the pay result 800 ms more. With no
        // preset result, nothing is started and the order stays at 20.
        assertTrue(idleUntil(() -> trade(id) != null, 5000));
        idle(800);
        assertNull(next(p));
        assertFalse(p.isFinishing());
        assertEquals(20, store().orders.get(id).integer("order_status"));

        // Alipay answers paid: the app goes on to rating; the order is paid once Alipay notifies the backend
        PayTask.setNextResultForTest("9000");
        p.findViewById(R.id.btn_pay).performClick();
        assertTrue(idleUntil(p::isFinishing, 5000));
        assertEquals(OrderFinishActivity.class.getName(), next(p));
        Rec t = trade(id);
        assertEquals("pending", t.str("state"));
        assertEquals(2, t.integer("payWay"));
        assertEquals(20, store().orders.get(id).integer("order_status"));
        // payNotify delivers the provider's notice for that trade number. The order moves to 25
        // only then, not when the app reported success.
        Backend.payNotify(t.str("tradeNo"));
        assertEquals(25, store().orders.get(id).integer("order_status"));
    }

    @Test
    public void weChatPayFinishesThroughTheWeChatResultPage() {
        signIn("13800270003");
        String id = endedRide("20");
        PayActivity p = payPage(balance(id));
        // rl_wechat selects WeChat payment before the pay button is pressed.
        p.findViewById(R.id.rl_wechat).performClick();
        p.findViewById(R.id.btn_pay).performClick();
        // no WeChat app here: the app says so; the trade waits for WeChat
        assertTrue(idleUntil(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("pending", trade(id).str("state"));
        assertEquals(1, trade(id).integer("payWay"));

        // WeChat's answer reaches WXPayEntryActivity: paid -> the pay page goes on to rating
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);
        assertTrue(idleUntil(p::isFinishing, 5000));
        assertEquals(OrderFinishActivity.class.getName(), next(p));
        // As with Alipay, the order becomes 25 only after the notice for the trade.
        Backend.payNotify(trade(id).str("tradeNo"));
        assertEquals(25, store().orders.get(id).integer("order_status"));
    }
}
