/*
 * Tests the app's push paths against the backend: PushClient's socket connection, its reconnect
 * from home after a drop, JPush custom messages, and the forced sign-out when the same user
 * registers from another connection. Every check listens for the app's broadcasts with listen and
 * waits with TestSupport.idleUntil, because delivery crosses threads. Order matters in each test:
 * the channel must be open and REGISTER sent, 2 s after connecting, before an order change is
 * pushed. JPush messages are handed straight to the app and are sorted into separate broadcast
 * actions by type; stale messages and other content types are dropped.
 */
package com.brisalor.user.travel.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.activity.home.HomeMapServiceTest;
import com.brisalor.user.activity.intercity.bean.enventBus.InterCityEventBean;
import com.brisalor.user.activity.login.MuDingLoginActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.service.InfoServiceCancelTest;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.netty.module.MsgType;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import stub.backend.Backend;
import stub.backend.BackendRule;

/** Pushes reach the app over the Netty channel (and JPush), and are dispatched by type. */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {
    @Rule public final BackendRule backend = new BackendRule();

    /** The broadcasts on action, as the app's receivers get them. */
    static List<Intent> listen(String action) {
        // Broadcasts are added as they are delivered on the main looper, so callers read the list
        // only after idling.
        List<Intent> got = new ArrayList<>();
        // The receiver is registered on the application and never unregistered, so it keeps
        // collecting until the test ends.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                got.add(i);
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        return got;
    }

    @Test
    public void driverAcceptingReachesTheAppOverTheChannel() throws Exception {
        TestSupport.signIn("13800050051");
        String orderId = InfoServiceCancelTest.bookedRide();
        List<Intent> got = listen(AppConstant.SERVICE_RECEIVER);
        PushClient.start();   // as home / the trip screen do on resume
        assertTrue(TestSupport.idleUntil(PushClient::isOpen, 5000));
        TestSupport.idle(2500);   // REGISTER goes 2 s after connecting

        Backend.advanceOrder(orderId, "accept", null);
        // The accept may bring other message types as well; anyMatch waits specifically for
        // ORDER_RECIVE.
        assertTrue(TestSupport.idleUntil(() -> got.stream().anyMatch(i -> i.getSerializableExtra("type") == MsgType.ORDER_RECIVE), 5000));
        Intent rec = got.stream().filter(i -> i.getSerializableExtra("type") == MsgType.ORDER_RECIVE).findFirst().get();
        // baseMsg carries the pushed message as JSON text, and its orderId must be the booked one.
        assertEquals(orderId, new JSONObject(rec.getStringExtra("baseMsg")).getString("orderId"));
        // The accepted order must now be listed in the static runningOrders.
        assertTrue(LocationApplication.runningOrders.contains(orderId));
        // The driver's position follows on the same channel.
        assertTrue(TestSupport.idleUntil(() -> got.stream().anyMatch(i -> i.getSerializableExtra("type") == MsgType.LOCATION), 5000));
    }

    @Test
    public void homeOpensTheChannelAgainAfterTheServerDropsIt() throws Exception {
        TestSupport.signIn("13800050054");
        String orderId = InfoServiceCancelTest.bookedRide();
        List<Intent> got = listen(AppConstant.SERVICE_RECEIVER);
        TestSupport.freshProcess();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The channel checked here is the one opened after HomeActivity is set up.
        assertTrue(TestSupport.idleUntil(PushClient::isOpen, 5000));

        // Dropped before the home timer's first check (3 s after home opened): that check connects again.
        Backend.get().push.dropConnections();
        // The client must notice the server-side drop within 2 s.
        assertTrue(TestSupport.idleUntil(() -> !PushClient.isOpen(), 2000));
        // Reconnecting must come from home's timer check, with no action from the test.
        assertTrue(TestSupport.idleUntil(PushClient::isOpen, 5000));
        // This waits for REGISTER on the new connection before the order change is pushed.
        TestSupport.idle(2500);
        Backend.advanceOrder(orderId, "accept", null);
        assertTrue(TestSupport.idleUntil(() -> got.stream().anyMatch(i -> i.getSerializableExtra("type") == MsgType.ORDER_RECIVE), 5000));
    }

    @Test
    public void jpushMessagesAreDispatchedByTypeAndAge() throws Exception {
        TestSupport.signIn("13800050052");
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> order = listen(AppConstant.SERVICE_RECEIVER), paid = listen(AppConstant.ORDER_RECEIVERINFO),
                intercity = listen(AppConstant.SERVICE_INTERCITY), coupon = listen(AppConstant.COUPON_RECEIVER);
        // A baseTime of now keeps the first messages fresh; the cancel message uses a baseTime one
        // minute earlier.
        long now = System.currentTimeMillis();
        // Custom messages as JPush delivers them to the app's receiver (content type "tcp" for channel messages).
        jpush(app, "{\"type\":\"ORDER_PAYOK\",\"baseTime\":" + now + ",\"orderId\":\"7\"}", "tcp");
        // PL_ORDER_GETON goes to the intercity action as an InterCityEventBean whose name is the
        // type.
        jpush(app, "{\"type\":\"PL_ORDER_GETON\",\"baseTime\":" + now + "}", "tcp");
        // GET_COUPON goes to the coupon action.
        jpush(app, "{\"type\":\"GET_COUPON\",\"baseTime\":" + now + ",\"num\":0}", "tcp");
        // A message a minute old, or of another content type, is dropped.
        jpush(app, "{\"type\":\"ORDER_CANCEL\",\"baseTime\":" + (now - 60_000) + ",\"orderId\":\"7\"}", "tcp");
        // This message is fresh but has content type "text", so it is dropped for that reason
        // alone.
        jpush(app, "{\"type\":\"ORDER_START\",\"baseTime\":" + now + ",\"orderId\":\"7\"}", "text");
        // Running the main looper delivers all the broadcasts sent above before they are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // ORDER_PAYOK goes to ORDER_RECEIVERINFO; SERVICE_RECEIVER stays empty because the cancel
        // and start messages were both dropped.
        assertEquals(1, paid.size());
        assertEquals(MsgType.ORDER_PAYOK, paid.get(0).getSerializableExtra("type"));
        assertTrue(order.isEmpty());
        assertEquals(1, intercity.size());
        assertEquals("PL_ORDER_GETON", ((InterCityEventBean) intercity.get(0).getSerializableExtra("InterCityEventBean")).getName());
        assertEquals(1, coupon.size());
    }

    static void jpush(Context context, String message, String contentType) {
        CustomMessage m = new CustomMessage();
        m.message = message;
        m.contentType = contentType;
        JPushInterface.deliverCustomMessage(context, m);
    }

    @Test
    public void signingInOnAnotherDeviceSignsThisOneOut() throws Exception {
        String phone = "13800050053";
        String uid = TestSupport.signIn(phone);
        // A location fix is set before home opens.
        TestSupport.fix(28.195890, 112.976884);
        HomeMapServiceTest.openHome();
        assertTrue(TestSupport.idleUntil(PushClient::isOpen, 5000));
        TestSupport.idle(2500);

        // Another phone signs in as the same user and opens its own push connection.
        TestSupport.request("https://app-rel.example/rest/api/getLoginCode", "username=" + phone, null);
        // request writes the login response's token into this array; only token[0] is used, as the
        // accessToken in REGISTER.
        String[] token = new String[2];
        TestSupport.request("https://app-rel.example/rest/auth/login", "username=" + phone + "&VCode=" + Backend.smsCode(phone), token);
        // A raw socket plays the other phone's push client.
        try (Socket other = new Socket(Backend.PUSH_HOST, Backend.PUSH_PORT)) {
            // This REGISTER uses the same clientId as the app, with the fresh token and baseTime.
            byte[] reg = ("{\"type\":\"REGISTER\",\"flowId\":\"1\",\"baseTime\":" + System.currentTimeMillis()
                    + ",\"clientId\":\"" + uid + "\",\"accessToken\":\"" + token[0] + "\"}").getBytes(StandardCharsets.UTF_8);
            DataOutputStream out = new DataOutputStream(other.getOutputStream());
            // Each frame is a four-byte big-endian length from writeInt, followed by the UTF-8
            // JSON.
            out.writeInt(reg.length);
            out.write(reg);
            out.flush();

            // The notice must appear while the other socket is still open inside the try, and the
            // app's own channel must be closed by then.
            assertTrue("signed-out notice", TestSupport.idleUntil(() -> notice() != null, 5000));
            assertFalse(PushClient.isOpen());
            // Confirming the notice must lead to the login screen and the cleared token checked
            // below.
            notice().findViewById(com.brisalor.user.R.id.tv_one_btn_sure).performClick();
        }
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MuDingLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(LocationApplication.userToken == null || LocationApplication.userToken.isEmpty());
    }

    static Dialog notice() {
        // This returns null until a dialog with this text is showing, so callers poll it.
        return TestSupport.shownDialogWith("此用户已经在另一台客户端登录，请重新登录");
    }

}
