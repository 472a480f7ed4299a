/*
 * Tests the wallet: the user centre's balance, recharging by the backend's recharge rules through
 * Alipay and WeChat, and the records that follow. Each payment first creates a trade in the
 * backend store, which trade() finds by uid. Money only reaches the balance after
 * Backend.payNotify, which stands in for the payment provider's server notice. So the balance is
 * checked after that call, while the closing of the recharge page follows the in-app payment
 * answer. The wallet and the package page are then reopened to read the totals and records.
 */
package com.brisalor.user.activity.person;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.tap;
import static com.brisalor.user.TestSupport.text;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** Wallet balance, recharge by the recharge rules, and the records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Returns the first trade in the store's list whose uid matches, or null if there is none.
     * Because it always returns the first match, a later trade by the same user is read from the
     * end of the list instead.
     */
    private static Rec trade(String uid) {
        synchronized (Backend.get().store) {
            for (Rec t : Backend.get().store.trades) if (uid.equals(t.str("uid"))) return t;
        }
        return null;
    }

    @Test
    public void rechargeWithAlipayAddsTheRulesBonus() {
        String uid = signIn("13800440001");
        UserCenterActivity uc = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(LocationApplication.getContext(), UserCenterActivity.class)).setup().get();
        // The balance label loads asynchronously; a new user starts at "0.00元".
        assertTrue(idleUntil(() -> "0.00元".equals(text(uc, R.id.user_center_cash)), 5000));
        tap(uc.findViewById(R.id.ll_ye));
        Intent wi = shadowOf(uc).getNextStartedActivity();
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class, wi).setup().get();
        // With no records, the wallet shows its empty view.
        assertTrue(idleUntil(() -> w.findViewById(R.id.wallet_empty).isShown(), 5000));
        assertEquals("0.00", text(w, R.id.tv_ye));

        tap(w.findViewById(R.id.tv_charge));
        RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        RecyclerView rules = r.findViewById(R.id.charge_recycle);
        // Three rules are loaded; the idle lets the rows bind before their texts are read.
        assertTrue(idleUntil(() -> rules.getAdapter().getItemCount() == 3, 5000));
        idle(100);
        // Each rule row gives its amount and then its bonus, in list order: 50 with 5, 100 with
        // 15, 200 with 40.
        assertEquals(List.of("50元", "送5元", "100元", "送15元", "200元", "送40元"), texts(rules));
        assertEquals("50.00", text(r, R.id.charge_real_value));   // the first rule until one is picked
        assertEquals("5.00", text(r, R.id.zsje_value));
        // Picking position 1 selects the 100 rule with its 15 bonus.
        tap(rules.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("100.00", text(r, R.id.charge_real_value));
        assertEquals("15.00", text(r, R.id.zsje_value));

        // the agreement: read as a web page, to be ticked before paying
        tap(r.findViewById(R.id.ln_czxy));
        Intent agreement = shadowOf(r).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://app-rel.example/rest/manager/share/center/charge", agreement.getStringExtra("url"));
        // Paying before the box is ticked only shows a toast, and no trade is created.
        tap(r.findViewById(R.id.charge_lj));
        assertEquals("请先阅读充值协议", ShadowToast.getTextOfLatestToast());
        assertEquals(null, trade(uid));
        tap(r.findViewById(R.id.cb_agreement));
        // Ticking the agreement enables common_btn.
        assertTrue(r.findViewById(R.id.common_btn).isEnabled());

        // Alipay: cancelled in Alipay -> nothing paid, the page stays
        tap(r.findViewById(R.id.rl_zfb));
        tap(r.findViewById(R.id.charge_lj));
        assertTrue(idleUntil(() -> trade(uid) != null, 5000));
        // The trade exists before Alipay answers; the idle lets that answer arrive so the check
        // that the page stays open is meaningful.
        idle(500);
        assertFalse(r.isFinishing());
        assertEquals(2, trade(uid).integer("payWay"));
        // The trade's amount is the rule's price of 100; the bonus is not part of what is paid.
        assertEquals(100.0, trade(uid).num("amount"), 0.001);

        // paid in Alipay -> the page closes; the balance grows by amount + bonus once Alipay notifies the backend
        PayTask.setNextResultForTest("9000");
        // This tap creates a second trade. trade(uid) would still return the first, unpaid one, so
        // the paid trade is taken as the last entry in the list.
        tap(r.findViewById(R.id.charge_lj));
        assertTrue(idleUntil(r::isFinishing, 5000));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Rec paid;
        synchronized (Backend.get().store) {
            paid = Backend.get().store.trades.get(Backend.get().store.trades.size() - 1);
        }
        // The notice credits price plus bonus: from 0 the balance becomes 100 + 15 = 115.
        Backend.payNotify(paid.str("tradeNo"));
        assertEquals(115.0, Backend.get().store.users.get(uid).num("cash"), 0.001);

        // the wallet: balance, totals and the recharge record
        WalletActivity w2 = Robolectric.buildActivity(WalletActivity.class, wi).setup().get();
        assertTrue(idleUntil(() -> "115.00".equals(text(w2, R.id.tv_ye)), 5000));
        // The totals are recharged 100, bonus 15, and their sum 115.
        assertEquals("100.00元", text(w2, R.id.tv_ljcz_value));
        assertEquals("15.00元", text(w2, R.id.tv_ljzs_value));
        assertEquals("115.00元", text(w2, R.id.tv_ljjlj_value));
        assertFalse(w2.findViewById(R.id.wallet_empty).isShown());
        RecyclerView records = w2.findViewById(R.id.rl_wallet);
        // Only the paid trade is listed; the cancelled first trade gives no record.
        assertEquals(1, records.getAdapter().getItemCount());
        idle(100);
        assertTrue(texts(records).containsAll(List.of("+115.00元", "支付宝")));

        // the balance's own movements ("我的套餐")
        tap(uc.findViewById(R.id.lay_package));
        MinePackageActivity m = Robolectric.buildActivity(MinePackageActivity.class, shadowOf(uc).getNextStartedActivity()).setup().get();
        assertTrue(idleUntil(() -> texts(m.findViewById(R.id.lv_packages)).contains("+115.00元"), 5000));
        assertTrue(texts(m.findViewById(R.id.lv_packages)).containsAll(List.of("余额充值", "充值", "支付宝")));
    }

    @Test
    public void weChatRechargeEndsThroughTheWeChatResultPage() {
        // A second user recharges through the default WeChat option, starting from a
        // RechargeActivity opened directly.
        String uid = signIn("13800440002");
        RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(LocationApplication.getContext(), RechargeActivity.class)).setup().get();   // as the wallet's "充值" opens it
        RecyclerView rules = r.findViewById(R.id.charge_recycle);
        assertTrue(idleUntil(() -> rules.getAdapter().getItemCount() == 3, 5000));
        tap(r.findViewById(R.id.cb_agreement));
        tap(r.findViewById(R.id.charge_lj));   // WeChat (the default), first rule: 50 + 5
        // no WeChat app here: the app says so; the trade waits for WeChat
        assertTrue(idleUntil(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, trade(uid).integer("payWay"));
        assertEquals("pending", trade(uid).str("state"));

        // WeChat's answer reaches WXPayEntryActivity: paid -> the recharge page closes
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);
        // The recharge page finishes even though the answer went to a different activity.
        assertTrue(r.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Backend.payNotify(trade(uid).str("tradeNo"));
        // The first rule is credited as 50 + 5 = 55.
        assertEquals(55.0, Backend.get().store.users.get(uid).num("cash"), 0.001);
    }
}
