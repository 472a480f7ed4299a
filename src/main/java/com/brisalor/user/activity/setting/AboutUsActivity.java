package com.brisalor.user.activity.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.PermissionUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;

    /**
     * 客服
     */
    protected AppCompatTextView bt_service;
    protected AppCompatTextView copy_right;
    protected AppCompatTextView copy_right_2;
    private View ln_service;
    private AppCompatTextView tv_aua_jn;
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, or its findViewById calls would find no
        // views.
        setContentView(R.layout.activity_about_us);
        setNavBtn(R.mipmap.ic_back_black, "");
        setBlue();
        mContext = this;
        setTitle(getString(R.string.text_about));

        initView();

    }

    private void initView() {

        bt_service = findViewById(R.id.bt_service);
        bt_service.setText(LocationApplication.server_phone);
        bt_service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下划线
        copy_right = findViewById(R.id.copy_right);
        copy_right_2 = findViewById(R.id.copy_right_2);
        tv_aua_jn = findViewById(R.id.tv_aua_jn);
        ln_service = findViewById(R.id.ln_service);
        ln_service.setOnClickListener(this::onClick);
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        tv_aua_jn.setText(R.string.text_about_us);
        copy_right.setText(String.format(getString(R.string.copyright_this), String.valueOf(calendar.get(Calendar.YEAR))));
        copy_right_2.setText("示例出行集团");
        float value = AppUtils.px2sp(this, copy_right.getTextSize());
        copy_right_2.setTextSize(value);
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        // Only the left title bar button acts, closing the screen; any other button is ignored.
        switch (titleBar) {
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * 权限回调.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left alone, as are denials and an empty result
        // array.
        if (requestCode != PermissionUtil.CALL_PHONE_REQUEST_CODE) {
            return;
        }
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            //取消了权限
            return;
        }
        // Uses the number stored by onClick, since the permission callback receives none itself.
        PermissionUtil.toCall(currentCallNo, this);
    }

    private String currentCallNo;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ln_service) {
            currentCallNo = LocationApplication.server_phone;
            PermissionUtil.callPhone(new WeakReference<>(AboutUsActivity.this), "拨打电话权限使用说明：\n用于联系客服", currentCallNo);
        }
    }
}
