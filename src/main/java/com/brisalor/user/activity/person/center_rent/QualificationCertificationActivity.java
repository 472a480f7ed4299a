package com.brisalor.user.activity.person.center_rent;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's qualification for renting a car: the authentication the server holds for them
 * (/user/getAuthInfo), shown field by field.
 */
public class QualificationCertificationActivity extends BaseActivity {

    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView record_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_record_list);
        setNavBtn(R.mipmap.ic_back_black, "");
        setTitle("资质认证");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.record_list)).setAdapter(adapter);
        record_empty = findViewById(R.id.record_empty);
        record_empty.setText("暂无认证信息");
        gainAuthInfo();
    }

    private void gainAuthInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocationApplication.uid);
        loading();
        VolleyRequestUtil.RequestPost(this, Urls.PATH_API + Urls.GET_AUTHINFO, "QualificationCertificationActivity", params,
                new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        dismissLoading();
                        if (result.optInt("errorCode", -1) != 0) {
                            ToastHelper.showToast(result.optString("message"));
                        }
                        JSONObject data = result.optJSONObject("data");
                        rows.clear();
                        if (data != null && data.length() > 0) {
                            rows.add(MineIllegalActivity.describe(data));
                        }
                        adapter.notifyDataSetChanged();
                        record_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        dismissLoading();
                        ToastHelper.showNetWarn();
                        record_empty.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
