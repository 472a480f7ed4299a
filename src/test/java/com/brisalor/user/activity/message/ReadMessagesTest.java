/*
 * A signed-in user gets the sign-up messages, the order messages of an ended ride and four granted
 * coupons. The test then opens the message box from the user centre, building FantasyActivity from
 * the intent the user centre recorded. It checks paging, where the first page holds ten items and
 * load-more brings in the rest. It then checks where each kind of message leads, using row
 * positions worked out from the newest-first order.
 */
package com.brisalor.user.activity.message;

import static com.brisalor.user.TestSupport.row;
import static com.brisalor.user.TestSupport.endedRide;
import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.tap;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.activity.person.UserCenterActivity;
import com.brisalor.user.activity.person.coupon.CouponActivityNew;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** Read the message box (platform, coupon and order messages) from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class ReadMessagesTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void eachKindOfMessageOpensItsPageAndTheBoxPages() {
        String uid = signIn("13800400001");   // welcome message + 3 new-user coupons
        String id = endedRide("30");          // its order messages
        for (int i = 0; i < 4; i++) Backend.grantCoupon(uid, "出行立减券", "3");
        // Counted straight from the store, so the paging check does not depend on how many order
        // messages a ride creates.
        int all = Backend.get().store.messagesOf(uid).size();
        // More than ten messages guarantees that a second page exists for load-more to fetch.
        assertTrue(all > 10);

        UserCenterActivity uc = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(LocationApplication.getContext(), UserCenterActivity.class)).setup().get();
        RecyclerView help = uc.findViewById(R.id.list_help);
        // The unread dot on the first help row shows the user centre has fetched the message state
        // before the box is opened.
        assertTrue(idleUntil(() -> help.findViewHolderForAdapterPosition(0) != null
                && help.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg_notify_icon).getVisibility() == View.VISIBLE, 5000));
        tap(uc.findViewById(R.id.img_user_message));
        // Built from the recorded intent, so FantasyActivity gets exactly the extras the user
        // centre sends.
        FantasyActivity f = Robolectric.buildActivity(FantasyActivity.class, shadowOf(uc).getNextStartedActivity()).setup().get();
        RecyclerView list = f.findViewById(R.id.list_activities);

        // newest first, ten to a page; pulling up brings the rest
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 10, 5000));
        ((SmartRefreshLayout) f.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == all, 5000));

        // a coupon message opens the coupons
        assertEquals(List.of("优惠券到账", "查看详情", "优惠券"), texts(row(list, 0)).subList(1, 4));
        tap(row(list, 0));
        assertEquals(CouponActivityNew.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());

        // an order message (after the 4 granted coupons: the newest order change) opens the trip
        assertEquals(List.of("订单待支付", "查看详情", "支付提醒"), texts(row(list, 4)).subList(1, 4));
        tap(row(list, 4));
        Intent trip = shadowOf(f).getNextStartedActivity();
        assertEquals(TravelActivity2_3.class.getName(), trip.getComponent().getClassName());
        assertEquals(id, trip.getStringExtra("orderId"));

        // the oldest, the platform's welcome, is a web page
        assertEquals(List.of("欢迎使用出行服务", "查看详情", "平台"), texts(row(list, all - 1)).subList(1, 4));
        tap(row(list, all - 1));
        Intent web = shadowOf(f).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("欢迎使用出行服务", web.getStringExtra("msgTitle"));
        assertEquals("https://app.example/rest/manager/share/instructions", web.getStringExtra("url"));
    }

}
