/*
 * Opens MuDingLoginActivity the way the start screen does when one-tap login is unavailable, then
 * fills fields and taps views by id. The happy path reads the SMS code from the stub backend, not
 * the screen, and asserts on the home launch and the session state. The other test checks the
 * guards in the order the screen applies them: phone present, code length, agreement ticked,
 * server-side code check.
 */
package com.brisalor.user.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.application.LocationApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store;

/** Log in with an SMS code on MuDingLoginActivity (LoginPresenter). */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    @Rule public final BackendRule backend = new BackendRule();

    private MuDingLoginActivity screen;

    @Before
    public void openLoginScreen() {
        TestSupport.agree();
        LocationApplication.setTokens(null, null);
        // as JLoginControlUtil.toLoginPage opens it when one-tap login can't run here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuDingLoginActivity.class).putExtra("showUnableTip", true);
        screen = Robolectric.buildActivity(MuDingLoginActivity.class, intent).setup().get();
    }

    /**
     * setText fires the field's TextWatchers, which is what toggles the login button's enabled
     * state checked below.
     */
    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Without the short idle, a second tap within the debounce window would be dropped silently.
     */
    private void tap(int id) {
        TestSupport.idle(50);   // lets ButterKnife's click debounce reset
        screen.findViewById(id).performClick();
    }

    @Test
    public void codeSentByTextLogsInAndOpensHome() {
        // This toast comes from the showUnableTip extra set in @Before.
        assertEquals("当前网络环境不支持一键登录！", ShadowToast.getTextOfLatestToast());
        String phone = "13800031001";
        type(R.id.et_phone_no, phone);
        tap(R.id.tv_get_phone_code);
        TextView getCode = screen.findViewById(R.id.tv_get_phone_code);
        // The label ends in "s" only once the countdown has replaced the initial text, which also
        // shows the send request was accepted.
        assertTrue(TestSupport.idleUntil(() -> getCode.getText().toString().endsWith("s"), 5000));   // 60 s countdown
        assertFalse(getCode.isEnabled());
        // The code the stub generated for this number; null would mean no send request ever
        // arrived.
        String code = Backend.smsCode(phone);
        assertNotNull(code);
        type(R.id.et_phone_code, code);
        // Enabled by the full sent code here, whereas a five-character code keeps it disabled in
        // the second test.
        assertTrue(screen.findViewById(R.id.image_login_btn).isEnabled());
        // Ticks the agreement box; without it a login tap only shows the agreement toast and sends
        // no request.
        tap(R.id.iv_login_zc_check);
        tap(R.id.image_login_btn);

        assertTrue(TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 8000));
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Store.Rec user = backend.server().store.userByPhone(phone);
        assertEquals(user.str("uid"), LocationApplication.uid);
        // the token of the reply's X-Authorization header is kept, and the user is stored for the next start
        assertEquals(user.str("uid"), backend.server().store.tokens.get(LocationApplication.userToken));
        // The phone must also be written to the "sp_user" preferences, which a later start reads
        // back.
        assertEquals(phone, RuntimeEnvironment.getApplication().getSharedPreferences("sp_user", Context.MODE_PRIVATE).getString("username", null));
        assertTrue(TestSupport.idleUntil(screen::isFinishing, 3000));
    }

    @Test
    public void loginNeedsPhoneRightCodeAndAgreement() {
        // With the phone field empty, the get-code tap stops at the input_phone toast and sends no
        // request.
        tap(R.id.tv_get_phone_code);
        assertEquals(screen.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast());

        String phone = "13800031002";
        type(R.id.et_phone_no, phone);
        tap(R.id.tv_get_phone_code);
        // Only the backend's code matters here, so the test waits for it instead of for the
        // countdown.
        assertTrue(TestSupport.idleUntil(() -> Backend.smsCode(phone) != null, 5000));
        type(R.id.et_phone_code, "12345");
        // A five-digit code is too short to enable login.
        assertFalse(screen.findViewById(R.id.image_login_btn).isEnabled());

        // Picks a code guaranteed to differ from the sent one: "111111" if the sent code is
        // "000000", otherwise "000000".
        String wrong = Backend.smsCode(phone).equals("000000") ? "111111" : "000000";
        type(R.id.et_phone_code, wrong);
        tap(R.id.image_login_btn);
        // The agreement check runs before any request, so the wrong code has not been tried yet.
        assertEquals("同意《用户协议》、《用户隐私政策》后登录!", ShadowToast.getTextOfLatestToast());

        tap(R.id.iv_login_zc_check);
        tap(R.id.image_login_btn);
        assertTrue(TestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A rejected code resets the get-code view to its initial label, ending the countdown.
        assertEquals("获取验证码", ((TextView) screen.findViewById(R.id.tv_get_phone_code)).getText().toString());
        TestSupport.idle(300);
        assertNull(shadowOf(screen).peekNextStartedActivity());
        // No token is stored after a failed login, and no screen is opened.
        assertNull(LocationApplication.userToken);
    }
}
