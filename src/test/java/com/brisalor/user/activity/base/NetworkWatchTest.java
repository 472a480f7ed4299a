/*
 * Checks how the app reacts when the device's connectivity drops and returns. The shadow
 * ConnectivityManager's active network is swapped, and the system's connectivity broadcast is
 * sent. Each test starts with terms agreed and no tokens. The first test follows the start
 * screen's no-network dialog until it closes and login opens. The second shows that a login tapped
 * while offline is refused at first, then sent once the network is back, landing on HomeActivity
 * with the backend's uid stored.
 */
package com.brisalor.user.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.activity.login.AppStartActivity;
import com.brisalor.user.activity.login.MuDingLoginActivity;
import com.brisalor.user.application.LocationApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import stub.backend.BackendRule;

/** The network watch (BaseActivity's receiver and request queue, the start screen's no-network dialog). */
@RunWith(RobolectricTestRunner.class)
public class NetworkWatchTest {
    @Rule public final BackendRule backend = new BackendRule();

    private Application app;

    @Before
    public void noUser() {
        // Runs before every test, so no signed-in tokens carry over from an earlier test.
        app = RuntimeEnvironment.getApplication();
        TestSupport.agree();
        LocationApplication.setTokens(null, null);
    }

    /** The device's network goes on or off, with the system's broadcast. */
    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for "off", and a connected Wi-Fi network stands for "on".
        // Receivers react to the broadcast that follows, and the 50 ms idle lets them run.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idle(50);
    }

    @Test
    public void startScreenShowsNoNetworkDialogUntilTheNetworkReturns() {
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        network(false);
        // Going offline must leave the latest dialog showing, with the lost-connection message in
        // it.
        Dialog d = TestSupport.latestDialog();
        assertTrue(d.isShowing());
        assertTrue(TestSupport.texts(d.getWindow().getDecorView()).contains("和服务器失连了，请检查网络稍后再试！"));
        network(true);
        // Restoring the network must close the dialog within 4 s while the start screen stays
        // alive. The screen then goes on to login, given up to 10 s.
        assertTrue(TestSupport.idleUntil(() -> !d.isShowing(), 4000));
        assertFalse(start.isFinishing());
        assertTrue(TestSupport.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null, 10000));
        assertEquals(MuDingLoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginTappedOfflineIsSentWhenTheNetworkReturns() {
        network(true);
        MuDingLoginActivity screen = Robolectric.buildActivity(MuDingLoginActivity.class).setup().get();
        String phone = "13800034001";
        ((EditText) screen.findViewById(R.id.et_phone_no)).setText(phone);
        // The code is requested while online, so Backend.smsCode can read the code once the
        // countdown and the success toast show.
        screen.findViewById(R.id.tv_get_phone_code).performClick();
        // the app has the code's answer once the button counts down and its message shows
        TextView codeButton = screen.findViewById(R.id.tv_get_phone_code);
        assertTrue(TestSupport.idleUntil(() -> codeButton.getText().toString().endsWith("s")
                && "操作成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ((EditText) screen.findViewById(R.id.et_phone_code)).setText(Backend.smsCode(phone));
        screen.findViewById(R.id.iv_login_zc_check).performClick();

        network(false);
        // Going offline first produces the "手机网络中断" toast. A login tap then gives only the
        // login-error toast and starts no activity.
        assertTrue(TestSupport.idleUntil(() -> "手机网络中断".equals(ShadowToast.getTextOfLatestToast()), 2000));
        screen.findViewById(R.id.image_login_btn).performClick();
        TestSupport.idle(200);
        assertEquals(screen.getString(R.string.text_login_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        network(true);
        // When the network returns, the held login is sent without another tap. Home must open,
        // and LocationApplication.uid must equal the backend user's uid for this phone.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 8000));
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Backend.get().store.userByPhone(phone).str("uid"), LocationApplication.uid);
    }
}
