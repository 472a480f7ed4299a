/*
 * Drives real-name verification end to end against the stubbed backend from BackendRule. A
 * signed-in user opens the user centre, finds the verification row, builds AuthActivity from the
 * intent that row started, and submits the form. The helpers keep the steps in order: authRow
 * reads the row only after the list has idled, and save waits for a new or reshown result dialog
 * before reading its text. Each step is checked twice, once in the UI and once in the user's
 * record in the backend store. The user centre is then reopened to see the saved values passed
 * back to the form.
 */
package com.brisalor.user.activity.person;

import static com.brisalor.user.TestSupport.idle;
import static com.brisalor.user.TestSupport.idleUntil;
import static com.brisalor.user.TestSupport.latestDialog;
import static com.brisalor.user.TestSupport.signIn;
import static com.brisalor.user.TestSupport.tap;
import static com.brisalor.user.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.TestSupport;
import com.brisalor.user.activity.home.HomeMapServiceTest;
import com.brisalor.user.application.LocationApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** Real-name verification from the user centre's "实名认证" row. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {
    /**
     * Every Backend.get() store read below goes through the backend this rule provides.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The user centre as the home avatar opens it; returns its "实名认证" row once the profile has loaded. */
    private static View authRow(UserCenterActivity uc) {
        RecyclerView help = uc.findViewById(R.id.list_help);
        // The profile loads asynchronously, so the list is idled before adapter position 5 is
        // read; if the rows are reordered, the title assertion below fails first.
        idle(300);
        View row = help.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("实名认证", texts(row).get(0));
        return row;
    }

    private static UserCenterActivity userCenter() {
        return Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(LocationApplication.getContext(), UserCenterActivity.class)).setup().get();
    }

    /** Saves the form; returns the result dialog's text after tapping its button. */
    private static String save(AuthActivity a, String name, String id) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_idno)).setText(id);
        // The previous dialog is kept so the wait can tell a newly created dialog from it. The
        // second condition covers a reused instance: save dismisses the dialog through
        // dialog_auth_sure, so that same dialog showing again means a new result.
        Dialog before = latestDialog();
        tap(a.findViewById(R.id.common_btn));
        assertTrue(idleUntil(() -> latestDialog() != before || (before != null && before.isShowing()), 5000));
        Dialog d = latestDialog();
        // The first text found in the dialog's decor view is taken as the result message.
        String text = texts(d.getWindow().getDecorView()).get(0);
        // Confirming dismisses the dialog, and the short idle lets the activity react, which means
        // finishing on success.
        tap(d.findViewById(R.id.dialog_auth_sure));
        idle(100);
        return text;
    }

    @Test
    public void verifyWithNameAndAValidIdNumber() {
        // signIn returns the new user's id, which keys the store lookups below.
        String uid = signIn("13800460001");
        UserCenterActivity uc = userCenter();
        View row = authRow(uc);
        assertEquals("未认证", texts(row).get(1));
        tap(row.findViewById(R.id.lay_help_item));
        // Building AuthActivity from the intent the row actually started gives it the same extras;
        // an unverified user gets an empty name field.
        AuthActivity a = Robolectric.buildActivity(AuthActivity.class, shadowOf(uc).getNextStartedActivity()).setup().get();
        assertEquals("", ((EditText) a.findViewById(R.id.et_name)).getText().toString());

        // both fields are needed
        tap(a.findViewById(R.id.common_btn));
        // With both fields empty, only the name toast appears, so the name is checked before the
        // ID number.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        tap(a.findViewById(R.id.common_btn));
        assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());

        // a wrong check digit fails and the form stays; a valid number is verified and the form closes
        Rec u = Backend.get().store.users.get(uid);
        // The two numbers differ only in their last character, the check digit. The wrong one is
        // refused, the form stays open and idAuthStatus remains 0.
        assertEquals("认证失败", save(a, "张三", "110101199003071234"));
        assertFalse(a.isFinishing());
        assertEquals(0, u.integer("idAuthStatus"));
        // The name is sent with surrounding spaces but stored as "张三", so it is trimmed before
        // saving; 3 is the status the backend stores after success.
        assertEquals("认证成功", save(a, " 张三 ", "110101199003071233"));
        assertTrue(a.isFinishing());
        assertEquals("张三", u.str("realname"));
        assertEquals(3, u.integer("idAuthStatus"));

        // the user centre shows it verified and hands the saved values to the form
        UserCenterActivity again = userCenter();
        View row2 = authRow(again);
        // The status text arrives after the row is bound, so it is polled for up to 5 seconds.
        assertTrue(idleUntil(() -> "已认证".equals(texts(row2).get(1)), 5000));
        // No other view in the user centre may still show the unverified label.
        assertFalse(texts(again.getWindow().getDecorView()).contains("未认证"));
        tap(row2.findViewById(R.id.lay_help_item));
        Intent i = shadowOf(again).getNextStartedActivity();
        // Once the user is verified, the row passes the stored name and ID number as the auth_name
        // and auth_id extras.
        assertEquals("张三", i.getStringExtra("auth_name"));
        assertEquals("110101199003071233", i.getStringExtra("auth_id"));

        // home loads the user's info, the organisation among it; the user centre names none
        TestSupport.fix(28.195890, 112.976884);
        HomeMapServiceTest.openHome();
        assertTrue(idleUntil(() -> LocationApplication.getBusinessOrganization() != null, 5000));
        // The organisation is known app-wide by now, yet the user centre's tv_bus_org stays empty.
        assertEquals("", TestSupport.text(userCenter(), R.id.tv_bus_org));
    }
}
