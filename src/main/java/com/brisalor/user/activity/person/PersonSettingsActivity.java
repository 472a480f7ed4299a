/*
 * The voice switch mirrors AppConstant.isOpenSpeak. That value changes only after the server
 * accepts a new state, and on failure the switch is put back without resending. Deleting the
 * account and logging out each need a confirming dialog. Deleting calls logout only after the
 * server succeeds, and logout stops the push connection and hands over to intentLogin.
 */
package com.brisalor.user.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.setting.AboutUsActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.netty.PushClient;
import com.brisalor.user.travel.view.CustomDialog;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings: the voice broadcast switch (read aloud the order voice pushes), about us, deleting
 * the account and logging out. Both of the last two end at the login screen with the user's
 * data cleared.
 */
public class PersonSettingsActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Kept as a field so restoreVoiceSwitch can detach its listener and reset its state.
     */
    private SwitchCompat settings_voice_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_settings);
        setNavBtn(R.mipmap.ic_back_black, "");
        setTitle("设置");
        settings_voice_switch = findViewById(R.id.settings_voice_switch);
        // The state is set before the listener is attached, so opening the screen sends no
        // request.
        settings_voice_switch.setChecked(AppConstant.isOpenSpeak);
        settings_voice_switch.setOnCheckedChangeListener(this);
        findViewById(R.id.settings_about).setOnClickListener(this);
        findViewById(R.id.settings_delete_user).setOnClickListener(this);
        findViewById(R.id.settings_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.settings_about) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (id == R.id.settings_delete_user) {
            // Only the positive button deletes, and "取消" just closes the dialog.
            new CustomDialog(this)
                    .builder(true)
                    .setBottomTitle("注销账号", "注销后账号信息将被清除且无法恢复，确定注销吗？")
                    .setPositiveButton("确定注销", view -> deleteUser())
                    .setNegativeButton("取消", view -> {
                    })
                    .show();
        } else if (id == R.id.settings_logout) {
            new CustomDialog(this)
                    .builder(true)
                    .setBottomTitle("退出登录", "确定退出当前账号吗？")
                    .setPositiveButton("退出", view -> logout())
                    .setNegativeButton("取消", view -> {
                    })
                    .show();
        }
    }

    /**
     * The new state is sent at once; if the server refuses it, the switch goes back.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocationApplication.uid);
        // The server takes "1" for on and "0" for off.
        params.put("voiceSwitchMobile", isChecked ? "1" : "0");
        // The loading view stays until the request ends either way, and each branch dismisses it.
        loading();
        VolleyRequestUtil.RequestPost(this, Urls.PATH_API + Urls.SET_VOICE_SWITCH, "PersonSettingsActivity_voice", params,
                new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        dismissLoading();
                        // A missing errorCode defaults to -1, so a reply without one counts as a
                        // refusal.
                        if (result.optInt("errorCode", -1) == 0) {
                            // The flag is written only after the server accepts, so it keeps the
                            // last state the server agreed to.
                            AppConstant.isOpenSpeak = isChecked;
                        } else {
                            ToastHelper.showToast(result.optString("message"));
                            // On refusal or a network error the switch returns to the stored flag.
                            // For example, turning it on and failing puts it back to off.
                            restoreVoiceSwitch();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        dismissLoading();
                        ToastHelper.showNetWarn();
                        restoreVoiceSwitch();
                    }
                });
    }

    private void restoreVoiceSwitch() {
        // Without detaching the listener, this setChecked would call onCheckedChanged and send the
        // old state to the server again.
        settings_voice_switch.setOnCheckedChangeListener(null);
        settings_voice_switch.setChecked(AppConstant.isOpenSpeak);
        settings_voice_switch.setOnCheckedChangeListener(this);
    }

    private void deleteUser() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocationApplication.uid);
        loading();
        VolleyRequestUtil.RequestPost(this, Urls.PATH_API + Urls.USER_DELETE_USER, "PersonSettingsActivity_delete", params,
                new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        dismissLoading();
                        // The server's message is shown whether or not the deletion worked.
                        ToastHelper.showToast(result.optString("message"));
                        if (result.optInt("errorCode", -1) == 0) {
                            // Only a confirmed deletion logs out. On any other code the user stays
                            // signed in.
                            logout();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        dismissLoading();
                        ToastHelper.showNetWarn();
                    }
                });
    }

    /**
     * Stops the order channel and goes to the login screen, which clears the saved user and
     * signs out of push and IM.
     */
    private void logout() {
        // Registering is stopped before the connection is closed. close is called only when the
        // connection is open.
        PushClient.stopSendRegister();
        if (PushClient.isOpen()) {
            PushClient.close();
        }
        VolleyListenerInterface.intentLogin(false, false);
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        // The left title button closes the screen, and other title buttons are ignored.
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
