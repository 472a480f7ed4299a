/*
 * Screen where the user grants or withdraws consent to a recording setting with one button, while
 * RecordingPresenter holds the status and sends it to the server. The button label always follows
 * presenter.requireAuthorization(). Each status saved here is also returned to the caller as
 * RESULT_OK with the int extra authorizationResult. Leaving by the back key or the title-bar back
 * arrow goes through whenBack, which may send a status first.
 */
package com.brisalor.user.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;

public class RecordingProtectActivity extends BaseActivity {

    @BindView(R.id.common_btn)
    AppCompatTextView common_btn;

    RecordingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_protect);
        ButterKnife.bind(this);
        setBlue();
        setTitle("录音保护");
        setNavBtn(R.mipmap.ic_back_black, 0);
        presenter = new RecordingPresenter();
        // A true requireAuthorization shows the first label and a false one shows the second;
        // authorizationResult repeats this check after every save.
        common_btn.setText(presenter.requireAuthorization() ? "同意并授权" : "取消授权");
    }

    private boolean isFromSetting() {
        // A missing extra defaults to 0, so only a caller that puts exactly 1 counts as opening
        // from settings, and then back never sends a status.
        return getIntent().getIntExtra("KEY_RECORD_AUTHORIZE_FROM_SETTING", 0) == 1;
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        // Only the left button is handled; any other title-bar event does nothing.
        switch (titleBar) {
            case LEFT:
                whenBack();
                break;
        }
    }

    /**
     * When not opened from settings and authorization is still required, back sends status 1. The
     * callback then saves status 1, sets the result and closes the screen.
     */
    private void whenBack() {
        if (isFromSetting()) {
            finish();
        } else {
            if (presenter.requireAuthorization()) {
                // finish runs inside the callback, so the screen stays open until the presenter
                // calls back.
                presenter.setSoundRecordSwitch(1, success -> {
                    authorizationResult(1);
                    finish();
                });
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        whenBack();
    }

    @OnClick({R.id.common_btn})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.common_btn:
                // A click sends 0 while authorization is required and 1 otherwise, whereas
                // whenBack sends 1 when it is required.
                if (presenter.requireAuthorization()) {
                    settingAuthorization(0);
                } else {
                    settingAuthorization(1);
                }
                break;
        }
    }

    /** Only a status the server took is saved and shown. */
    private void settingAuthorization(final int status) {
        presenter.setSoundRecordSwitch(status, new RecordingPresenter.Callback() {
            @Override
            public void setSoundRecordSwitch(boolean success) {
                if (success) {
                    authorizationResult(status);
                }
            }
        });
    }

    private void authorizationResult(int status) {
        // The status is saved before the label below is recomputed, so the label reflects
        // requireAuthorization after the save; setResult may run several times and the last status
        // set before finish is what the caller gets.
        presenter.saveAuthorizationStatus(status);
        Intent intent = new Intent();
        intent.putExtra("authorizationResult", status);
        setResult(RESULT_OK, intent);
        common_btn.setText(presenter.requireAuthorization() ? "同意并授权" : "取消授权");
    }

}
