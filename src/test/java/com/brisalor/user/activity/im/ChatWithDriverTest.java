/*
 * Tests the in-app chat page for a ride. acceptedRide signs in to both the app and IM, books a
 * ride, has the backend accept it and records the order id. chat() opens JgIMActivity with the
 * extras for that order's driver, and text() builds message content tagged with an order id. The
 * first test sends typed and canned messages and checks that only driver messages tagged with this
 * order are listed. The second covers a closed chat, a send while IM is signed out, and resending
 * after signing in again; endRide uses the recorded order id to cancel the ride after each test.
 */
package com.brisalor.user.activity.im;

import static com.brisalor.user.TestSupport.bookRide;
import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.texts;
import static com.brisalor.user.TestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.DeviceInfo;
import stub.backend.Backend;
import stub.backend.BackendRule;

/** Chat with the driver of a ride (JgIMActivity over JMessage; the stand-in plays the driver's side). */
@RunWith(RobolectricTestRunner.class)
public class ChatWithDriverTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Set only by acceptedRide; a test that never books leaves it null and endRide then does
     * nothing.
     */
    private String orderId;

    /** The ride ends here: its driver is free again for the other tests of this JVM (the stand-in has few). */
    @After
    public void endRide() {
        if (orderId != null) Backend.advanceOrder(orderId, "cancel", null);
    }

    /** IM sign-in as HomePresenter does it (uid, the app's IM password). */
    private static void imLogin(String uid) {
        // A one-element array lets the anonymous callback hand its result code out; it stays -1
        // until the callback runs.
        int[] code = {-1};
        JMessageUtil.getInstance().login(uid, "IM_PASSWORD_PLACEHOLDER", "用户", new RequestCallback<List<DeviceInfo>>() {
            @Override
            public void gotResult(int c, String s, List<DeviceInfo> devices) {
                code[0] = c;
            }
        });
        // Only code 0 counts as a successful IM login, within 5 s.
        assertTrue(idleUntil(() -> code[0] == 0, 5000));
    }

    /** Signs in (app and IM), books a ride and lets a driver take it; returns the order id. */
    private String acceptedRide(String phone) {
        // signIn returns the uid, which is also the IM username.
        imLogin(signIn(phone));
        String id = bookRide(System.currentTimeMillis(), "1");
        Backend.advanceOrder(id, "accept", null);
        // Stores the id in the field for endRide as well as returning it.
        return orderId = id;
    }

    private static String driver(String orderId) {
        // The driver id on the order is used as the IM username of the chat partner.
        return Backend.get().store.orders.get(orderId).str("driver_id");
    }

    /** JgIMActivity as TravelActivity2_3.toSendMessage starts it for a normal ride. */
    private static JgIMActivity chat(String orderId, boolean canChat) {
        // can_chat decides whether the page offers an input bar; type "0" is how a normal ride
        // opens it.
        Intent i = new Intent(LocationApplication.getContext(), JgIMActivity.class).putExtra("from_username", driver(orderId))
                .putExtra("from_appkey", "YOUR_JPUSH_APPKEY").putExtra("uid", 0).putExtra("can_chat", canChat)
                .putExtra("orderId", orderId).putExtra("type", "0");
        JgIMActivity a = Robolectric.buildActivity(JgIMActivity.class, i).setup().get();
        idle(200);
        return a;
    }

    private static TextContent text(String s, String orderId) {
        // The orderId extra on the content is what decides which order's chat a message belongs to
        // in these tests.
        TextContent t = new TextContent(s);
        t.setStringExtra("orderId", orderId);
        return t;
    }

    @Test
    public void typeAPickAPhraseAndReadTheDriversAnswer() {
        String id = acceptedRide("13800230001");
        JgIMActivity a = chat(id, true);
        RecyclerView list = a.findViewById(R.id.im_msg_list);
        // Before any message the empty placeholder is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.im_empty).getVisibility());

        EditText input = a.findViewById(R.id.im_input);
        input.setText("我在北门");
        a.findViewById(R.id.im_send).performClick();
        assertTrue(idleUntil(() -> texts(list).contains("我在北门"), 3000));
        // Sending clears the input and replaces the empty placeholder with the list.
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.im_empty).getVisibility());

        // a canned phrase from the panel (getIMMsgModelList)
        a.findViewById(R.id.im_quick_phrase).performClick();
        JGBottomDialog panel = a.findViewById(R.id.im_phrase_panel);
        idle(200);
        // Confirming the panel without picking a row sends its default phrase.
        panel.findViewById(R.id.tv_bottom_confirm).performClick();
        assertTrue(idleUntil(() -> texts(list).contains("我已到达上车点"), 3000));

        // the driver answers about this order (shown) and about another one (not shown here)
        JMessageClient.deliverIncoming(driver(id), text("好的，马上到", id));
        // A message tagged with another order id, here "999", goes to the same driver
        // conversation.
        JMessageClient.deliverIncoming(driver(id), text("另一单的消息", "999"));
        assertTrue(idleUntil(() -> texts(list).contains("好的，马上到"), 3000));
        idle(100);
        // The short idle gives the other order's message time to appear, so its absence is
        // meaningful.
        assertFalse(texts(list).contains("另一单的消息"));
        // Three rows: the typed text, the canned phrase and the driver's answer for this order.
        assertEquals(3, list.getAdapter().getItemCount());
        // what was sent carries the order
        assertEquals(id, ((TextContent) JMessageClient.getSingleConversation(driver(id)).getMessagesFromNewest(0, 10).get(2).getContent())
                .getStringExtra("orderId"));
    }

    @Test
    public void noChatWhenClosedOrSignedOutAndAFailedMessageIsResent() {
        String id = acceptedRide("13800230002");
        // the trip does not allow chatting now: no input bar
        JgIMActivity closed = chat(id, false);
        assertEquals(View.GONE, closed.findViewById(R.id.im_input_bar).getVisibility());
        assertEquals(View.VISIBLE, closed.findViewById(R.id.im_unable_tip).getVisibility());

        // IM signed out: a message fails and offers resending
        JgIMActivity a = chat(id, true);
        RecyclerView list = a.findViewById(R.id.im_msg_list);
        // Logging out after the page is open makes the next send fail rather than keeping the page
        // from opening.
        JMessageClient.logout();
        ((EditText) a.findViewById(R.id.im_input)).setText("在吗");
        a.findViewById(R.id.im_send).performClick();
        assertTrue(idleUntil(() -> texts(list).contains("在吗"), 3000));
        // The failed message is the only row, so child 0 holds its resend button.
        View resend = list.getChildAt(0).findViewById(R.id.jmui_fail_resend_ib);
        assertEquals(View.VISIBLE, resend.getVisibility());
        // and no chat page opens at all while signed out
        assertTrue(chat(id, true).isFinishing());
        assertEquals("消息服务未登录，请稍后再试", ShadowToast.getTextOfLatestToast());

        // signed in again: resend from the row
        imLogin(LocationApplication.uid);
        resend.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("重发该消息？"));
        // Resending asks for confirmation first; clicking 重发 in that dialog performs it.
        viewWithText(d.getWindow().getDecorView(), "重发").performClick();
        assertTrue(idleUntil(() -> list.getChildAt(0).findViewById(R.id.jmui_fail_resend_ib).getVisibility() == View.GONE, 3000));
        // The conversation still holds one message, so the resend reuses the failed message rather
        // than adding a copy.
        assertEquals(1, JMessageClient.getSingleConversation(driver(id)).getMessagesFromNewest(0, 10).size());
    }
}
