/*
 * Exercises the user-centre profile edit end to end against the stub backend from BackendRule. The
 * test signs in, logs into IM, opens UserCenterActivity and checks the shown name and phone
 * against the stored user record. It then drives the nickname dialog, first with a blank name and
 * then with a padded one. Last it picks an avatar through the gallery sheet, hands the photo to
 * the activity and checks the stored record, the application's cached fields and the IM account.
 * The private list helper finds the sheet's ListView inside the dialog's view tree.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.DeviceInfo;
import stub.backend.Backend;
import stub.backend.BackendRule;
import stub.backend.Store.Rec;

/** Edit the profile (nickname, avatar) in the user centre. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void renameAndChangeTheAvatar() throws Exception {
        String uid = signIn("13800390001");
        // Holds the IM login result code; -1 means no result yet, and the wait below needs code 0,
        // i.e. success.
        int[] im = {-1};   // IM sign-in as HomePresenter does it
        JMessageUtil.getInstance().login(uid, "IM_PASSWORD_PLACEHOLDER", "用户", new RequestCallback<List<DeviceInfo>>() {
            @Override
            public void gotResult(int c, String s, List<DeviceInfo> devices) {
                im[0] = c;
            }
        });
        assertTrue(idleUntil(() -> im[0] == 0, 5000));
        // as the home avatar opens it
        UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(LocationApplication.getContext(), UserCenterActivity.class)).setup().get();
        idle(300);
        TextView name = a.findViewById(R.id.text_person);
        // The nickname shown for a new user is taken from the backend's record, built from the
        // last four digits of the phone number.
        assertEquals("用户0001", name.getText().toString());
        assertEquals("13800390001", ((TextView) a.findViewById(R.id.text_person_number)).getText().toString());
        Rec u = Backend.get().store.users.get(uid);

        // nickname: the dialog holds the current one; a blank name is refused
        tap(name);
        Dialog d = latestDialog();
        EditText et = d.findViewById(R.id.et_edit_name);
        assertEquals("用户0001", et.getText().toString());
        // Whitespace only counts as blank, so the refusal toast shows, the dialog closes and the
        // stored nickname stays unchanged.
        et.setText("   ");
        tap(d.findViewById(R.id.tv_edit_sure));
        assertEquals("用户昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        idle(200);
        assertEquals("用户0001", u.str("nickName"));

        // d and et from the first tap are used again, so this relies on the activity showing the
        // same dialog instance each time.
        tap(name);
        // The surrounding spaces are trimmed before saving, so the label, the stored record and
        // LocationApplication.nickname all get the trimmed name.
        et.setText(" 小明 ");
        tap(d.findViewById(R.id.tv_edit_sure));
        assertTrue(idleUntil(() -> "小明".contentEquals(name.getText()), 5000));
        assertEquals("小明", u.str("nickName"));
        assertEquals("小明", LocationApplication.nickname);

        // avatar: the sheet offers camera and gallery; the gallery opens the picker after the permission note
        tap(a.findViewById(R.id.img_person));
        idle(100);
        Dialog sheet = latestDialog();
        assertTrue(texts(sheet.getWindow().getDecorView()).containsAll(List.of("拍照", "从相册选择")));
        ListView items = list(sheet.getWindow().getDecorView());
        // Clicks position 1, the second item (the gallery entry); the camera entry is position 0.
        items.performItemClick(items.getChildAt(1), 1, 1);
        assertFalse(sheet.isShowing());
        assertTrue(idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 4000));
        assertEquals(PictureSelectorSupporterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // the picked photo, as the picker hands it back: uploaded, saved on the profile, given to the IM account
        File png = new File(a.getCacheDir(), "me.png");
        Files.write(png.toPath(), Backend.placeholderPng());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(png.getAbsolutePath(), "image/png"));
        // Stands in for the picker's callback by handing the activity one LocalMedia built from
        // the cached PNG.
        a.onResult(picked);
        // A profile load runs while the upload is in flight; the nickname check below shows that
        // this load does not overwrite the rename.
        new PersonPresenter(info -> { }).getUserInfo();               // the profile loads meanwhile, as on a resume
        assertTrue(idleUntil(() -> u.str("userHeader").startsWith("https://storage.example/upload/"), 8000));
        assertEquals(u.str("userHeader"), LocationApplication.userHeader);
        assertEquals("小明", u.str("nickName"));
        // The IM account gets the local file path as its avatar, not the uploaded address.
        assertEquals(png.getAbsolutePath(), JMessageClient.getMyInfo().getAvatar());
    }

    /**
     * Depth-first search of the view tree; returns the first ListView found, or null when the tree
     * has none.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
