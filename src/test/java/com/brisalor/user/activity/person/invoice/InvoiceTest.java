/*
 * Drives the invoice flow on Robolectric against the stub backend. A signed-in user with paid
 * trips or a paid recharge ticks items in MineInvoiceActivity and fills the title and email in
 * PutInvoiceActivity. The test then reads the stored invoice record back from the backend store.
 * Each test signs in with its own number, so invoices(uid) sees only that user's records. Screens
 * are either reached from the previous one with next(...) or built directly from an intent. Loads
 * and submissions finish asynchronously, so checks wait with idleUntil instead of asserting at
 * once.
 */
package com.brisalor.user.activity.person.invoice;

import static com.brisalor.user.TestSupport.next;
import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.paidRide;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.tap;
import static com.brisalor.user.TestSupport.text;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.person.UserCenterActivity;
import com.brisalor.user.application.LocationApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** Invoices for paid trips (invoice centre, items to invoice, title search/save, application). */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    /**
     * JUnit applies this rule around every test method. The tests read Backend.get().store
     * directly and assume it is in place.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The row's view holder, after laying the list out. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A RecyclerView makes no view holders until it has been measured and laid out, so without
        // these two calls the lookup below finds nothing. The tall exact 4000 px height gives room
        // for the rows the tests ask for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // This is null when the position has no laid-out holder, and tap(...itemView) would then
        // fail.
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The list is newly collected, so it can be read after the lock is released. Its Rec elements
     * are the store's own objects.
     */
    private static List<Rec> invoices(String uid) {
        // Locking on the store object keeps the stream from running while other code holding the
        // same lock changes the invoices.
        synchronized (Backend.get().store) {
            // Calling uid.equals(...) rather than the reverse means a record whose uid reads as
            // null is skipped instead of throwing.
            return Backend.get().store.invoices.stream().filter(i -> uid.equals(i.str("uid"))).collect(Collectors.toList());
        }
    }

    /**
     * Two trips of 35.5 and 20 give row totals of 35.50 alone and 55.50 for the whole page. Only
     * the 35.5 trip is then invoiced, so the 20 trip is still waiting at the end.
     */
    @Test
    public void invoiceTheChosenTripToASearchedCompanyTitle() {
        String uid = signIn("13800450001");
        paidRide("35.5");
        paidRide("20");
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(LocationApplication.getContext(), UserCenterActivity.class)).setup().get();
        tap(center.findViewById(R.id.lay_invoice));
        InvoiceActivity issued = next(center, InvoiceActivity.class);
        // A new user has no issued invoice, so the centre shows its empty layout.
        assertTrue(idleUntil(() -> issued.findViewById(R.id.lay_none).getVisibility() == View.VISIBLE, 5000));   // none issued yet

        tap(issued.findViewById(R.id.ll_cxfp));
        MineInvoiceActivity mine = next(issued, MineInvoiceActivity.class);
        RecyclerView list = mine.findViewById(R.id.list_invoice);
        // The adapter may still be null while the first load runs, so it is checked before its
        // count.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 5000));
        idle(500);                                                   // and the totals (getInvoiceAmount) asked alongside
        CheckBox page = mine.findViewById(R.id.check_all_now_page), all = mine.findViewById(R.id.check_all_page);
        tap(row(list, 1).itemView);                       // newest first: the 35.5 trip is second
        assertEquals("1", text(mine, R.id.charge_num));
        assertEquals("35.50", text(mine, R.id.charge_price));
        tap(page);                                         // the whole page: both trips, the only page
        assertEquals("2", text(mine, R.id.charge_num));
        assertEquals("55.50", text(mine, R.id.charge_price));
        assertTrue(all.isChecked());
        // A second tap on the page box clears every tick, so the count drops to 0 and the apply
        // button is disabled.
        tap(page);
        assertEquals("0", text(mine, R.id.charge_num));
        assertFalse(mine.findViewById(R.id.btn_invoice).isEnabled());
        // The 35.5 trip is ticked again on its own, so the form receives 35.50.
        tap(row(list, 1).itemView);
        tap(mine.findViewById(R.id.btn_invoice));

        PutInvoiceActivity put = next(mine, PutInvoiceActivity.class);
        // The form shows two decimals, while the stored amount is checked below as "35.5".
        assertTrue(idleUntil(() -> "35.50".equals(text(put, R.id.text_money)), 5000));
        assertEquals("客运服务费", text(put, R.id.edit_content));
        tap(put.findViewById(R.id.text_submit));
        // Submitting without a title is refused with a toast, and nothing is stored.
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());

        // the company title: a wrong tax number is refused, a searched company is picked and saved
        tap(put.findViewById(R.id.to_title));
        // The title screen is started for a result. Robolectric does not run it, so the test
        // builds it from that intent and hands its result back by hand further down.
        ShadowActivity.IntentForResult pick = shadowOf(put).getNextStartedActivityForResult();
        InvoiceHeadActivity head = Robolectric.buildActivity(InvoiceHeadActivity.class, pick.intent).setup().get();
        ((TextView) head.findViewById(R.id.et_sh)).setText("123");
        ((TextView) head.findViewById(R.id.et_fptt)).setText("星河");
        tap(head.findViewById(R.id.fp_save));
        // A three-digit tax number fails the check on save, and the screen stays open.
        assertEquals("请输入正确的税号", ShadowToast.getTextOfLatestToast());
        RecyclerView found = head.findViewById(R.id.recycle_fptt);
        // The search on the typed name fills the results panel asynchronously, so this wait is
        // allowed 8 s.
        assertTrue(idleUntil(() -> head.findViewById(R.id.rl_fptt).getVisibility() == View.VISIBLE, 8000));
        RecyclerView.ViewHolder first = row(found, 0);
        assertEquals(List.of("北京星河出行科技有限公司", "北京星河商贸有限公司"), texts(found));
        // Tapping a result copies that company's tax number into et_sh, which lets the second save
        // pass.
        tap(first.itemView);
        assertEquals("91110105MA01XH3K2P", text(head, R.id.et_sh));
        tap(head.findViewById(R.id.fp_save));
        assertTrue(idleUntil(head::isFinishing, 5000));
        // The result goes back under the same request intent, so the form fills its title and tax
        // number fields from it.
        shadowOf(put).receiveResult(pick.intent, shadowOf(head).getResultCode(), shadowOf(head).getResultIntent());
        assertEquals("北京星河出行科技有限公司", text(put, R.id.edit_head));
        assertEquals("91110105MA01XH3K2P", text(put, R.id.edit_number));

        tap(put.findViewById(R.id.text_submit));
        // With a title in place, the email is the next required field.
        assertEquals("请填写电子邮件", ShadowToast.getTextOfLatestToast());
        ((TextView) put.findViewById(R.id.edit_address_email)).setText("me@example.com");
        tap(put.findViewById(R.id.text_submit));
        assertTrue(idleUntil(put::isFinishing, 5000));
        // Only one invoice exists for this user, so index 0 is the one just submitted.
        Rec inv = invoices(uid).get(0);
        assertEquals("35.5", inv.str("invoice_amount"));
        assertEquals("91110105MA01XH3K2P", inv.str("taxpayer_number"));
        assertEquals("me@example.com", inv.str("email_address"));

        // the invoice centre lists it as applied; the other trip is still to invoice; the saved title is offered next time
        InvoiceActivity again = Robolectric.buildActivity(InvoiceActivity.class, new Intent(LocationApplication.getContext(), InvoiceActivity.class)).setup().get();
        RecyclerView issuedList = again.findViewById(R.id.list_invoice);
        // The invoice centre starts its own load, so the test waits until the one applied invoice
        // appears.
        assertTrue(idleUntil(() -> issuedList.getAdapter().getItemCount() == 1, 5000));
        // This call only lays the list out so that texts() can find the row views. Its return
        // value is not needed.
        row(issuedList, 0);
        assertTrue(texts(issuedList).containsAll(List.of("出行", "35.50元", "已申请", "北京星河出行科技有限公司")));
        MineInvoiceActivity left = Robolectric.buildActivity(MineInvoiceActivity.class, new Intent(LocationApplication.getContext(), MineInvoiceActivity.class)).setup().get();
        RecyclerView leftList = left.findViewById(R.id.list_invoice);
        // Only the 20 trip is left to invoice.
        assertTrue(idleUntil(() -> leftList.getAdapter() != null && leftList.getAdapter().getItemCount() == 1, 5000));
        InvoiceHeadActivity head2 = Robolectric.buildActivity(InvoiceHeadActivity.class, new Intent(LocationApplication.getContext(), InvoiceHeadActivity.class)).setup().get();
        RecyclerView saved = head2.findViewById(R.id.fpHistory);
        // The company title saved earlier is now listed in the title history.
        assertTrue(idleUntil(() -> saved.getAdapter().getItemCount() == 1, 5000));
    }

    /**
     * Eleven trips of 10 to 20 yuan sum to 165. The newest ten, 11 to 20, sum to 155, so the page
     * box and the all-pages box give different totals.
     */
    @Test
    public void allPagesTakeEveryTripAndAPersonalTitleNeedsNoTaxNumber() {
        String uid = signIn("13800450002");
        for (int fee = 10; fee <= 20; fee++) paidRide(String.valueOf(fee));   // 11 trips: 10 a page
        MineInvoiceActivity mine = Robolectric.buildActivity(MineInvoiceActivity.class,
                new Intent(LocationApplication.getContext(), MineInvoiceActivity.class).putExtra("chargeInvoice", false)).setup().get();
        RecyclerView list = mine.findViewById(R.id.list_invoice);
        // Only the first page of 10 loads, although 11 trips exist.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 5000));
        idle(500);
        tap(mine.findViewById(R.id.check_all_now_page));
        assertEquals("10", text(mine, R.id.charge_num));
        assertEquals("155.00", text(mine, R.id.charge_price));        // 20 down to 11: the 10 yuan trip is on page 2
        // Ticking the current page does not tick all pages when a second page exists.
        assertFalse(((CheckBox) mine.findViewById(R.id.check_all_page)).isChecked());
        tap(mine.findViewById(R.id.check_all_page));
        assertEquals("11", text(mine, R.id.charge_num));
        // All pages adds the 10 yuan trip from page two: 155 + 10 = 165.
        assertEquals("165.00", text(mine, R.id.charge_price));
        tap(mine.findViewById(R.id.btn_invoice));

        PutInvoiceActivity put = next(mine, PutInvoiceActivity.class);
        assertTrue(idleUntil(() -> "165.00".equals(text(put, R.id.text_money)), 5000));
        ((TextView) put.findViewById(R.id.edit_head)).setText("张三");
        ((TextView) put.findViewById(R.id.edit_address_email)).setText("zs@example.com");
        tap(put.findViewById(R.id.text_submit));
        // Without the personal box ticked, the title counts as a company's, so the tax number is
        // required.
        assertEquals("请填写纳税人识别号", ShadowToast.getTextOfLatestToast());   // a company title needs one
        // Ticking check_member makes the title personal. It is stored as title_type 1 with an
        // empty taxpayer number.
        tap(put.findViewById(R.id.check_member));
        tap(put.findViewById(R.id.text_submit));
        assertTrue(idleUntil(put::isFinishing, 5000));
        Rec inv = invoices(uid).get(0);
        // The stored amount drops the trailing zero shown on screen, giving "165.0" for "165.00".
        assertEquals("165.0", inv.str("invoice_amount"));
        assertEquals(1, inv.integer("title_type"));
        assertEquals("", inv.str("taxpayer_number"));
        assertEquals(11, inv.integer("count"));
    }

    @Test
    public void aRechargeIsInvoicedAsRecharge() throws Exception {
        String uid = signIn("13800450003");
        // A one-element array lets the anonymous callback below write the result back to the test.
        String[] data = new String[1];
        new com.brisalor.user.activity.charge.ChargePresenter().payRecharge(1, "R1", new com.brisalor.user.activity.charge.ChargePresenter.ChargeCallback() {
            @Override
            public void getRules(List<com.brisalor.user.activity.intercity.bean.invoice.ChargeRuleWapper.ChargeRule> ruleList) { }

            @Override
            public void payRecharge(boolean success, String d) { data[0] = d; }
        });
        // The payRecharge callback arrives asynchronously, and its data is a JSON string carrying
        // the tradeNo.
        assertTrue(idleUntil(() -> data[0] != null, 5000));
        Backend.payNotify(new org.json.JSONObject(data[0]).getString("tradeNo"));   // WeChat's notice: 50 paid (+5 given)

        MineInvoiceActivity mine = Robolectric.buildActivity(MineInvoiceActivity.class,
                new Intent(LocationApplication.getContext(), MineInvoiceActivity.class).putExtra("chargeInvoice", true)).setup().get();
        RecyclerView list = mine.findViewById(R.id.list_invoice);
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000));
        idle(500);
        tap(row(list, 0).itemView);
        // Only the 50 actually paid can be invoiced, not the 5 given with it.
        assertEquals("50.00", text(mine, R.id.charge_price));
        tap(mine.findViewById(R.id.btn_invoice));
        PutInvoiceActivity put = next(mine, PutInvoiceActivity.class);
        assertTrue(idleUntil(() -> "50.00".equals(text(put, R.id.text_money)), 5000));
        // The form defaults its content to 充值 for a recharge, where trips get 客运服务费.
        assertEquals("充值", text(put, R.id.edit_content));
        tap(put.findViewById(R.id.check_member));
        ((TextView) put.findViewById(R.id.edit_head)).setText("李四");
        ((TextView) put.findViewById(R.id.edit_address_email)).setText("ls@example.com");
        tap(put.findViewById(R.id.text_submit));
        assertTrue(idleUntil(put::isFinishing, 5000));
        // The stored invoice keeps that recharge content and the 50 paid, written as "50.0".
        assertEquals("充值", invoices(uid).get(0).str("invoice_content"));
        assertEquals("50.0", invoices(uid).get(0).str("invoice_amount"));
    }
}
