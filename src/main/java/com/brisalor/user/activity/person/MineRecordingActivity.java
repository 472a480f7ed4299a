/*
 * Builds a one-row list from RecordingPresenter's authorisation state each time the screen is
 * created. It does not refresh on resume, so a change in permission shows only after the screen is
 * reopened.
 */
package com.brisalor.user.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;

import java.util.Collections;

/**
 * My trip recordings: whether the user has allowed trips to be recorded (kept by
 * RecordingPresenter). No recordings are kept on the phone.
 */
public class MineRecordingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_record_list);
        setNavBtn(R.mipmap.ic_back_black, "");
        setTitle("我的录音");
        // requireAuthorization true means permission is still needed, so the row reads "未授权".
        // Otherwise it reads "已授权".
        String state = new RecordingPresenter().requireAuthorization() ? "未授权" : "已授权";
        ((ListView) findViewById(R.id.record_list)).setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, Collections.singletonList("行程录音：" + state)));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        // Only the left title button is handled, and it closes the screen.
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
