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

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * My traffic violations on rented cars (/order/myViolations), one row per record with the fields
 * the server gives.
 */
public class MineIllegalActivity extends BaseActivity {

    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView record_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_record_list);
        setNavBtn(R.mipmap.ic_back_black, "");
        setTitle("我的违章");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.record_list)).setAdapter(adapter);
        record_empty = findViewById(R.id.record_empty);
        record_empty.setText("暂无违章记录");
        gainViolations();
    }

    private void gainViolations() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocationApplication.uid);
        loading();
        VolleyRequestUtil.RequestPost(this, Urls.PATH_API + Urls.GET_ILLEGAL_INFO, "MineIllegalActivity", params,
                new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        dismissLoading();
                        if (result.optInt("errorCode", -1) != 0) {
                            ToastHelper.showToast(result.optString("message"));
                        }
                        JSONArray list = result.optJSONArray("data");
                        rows.clear();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            rows.add(describe(list.optJSONObject(i)));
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

    /**
     * One line per field of the record, "name: value".
     */
    static String describe(JSONObject record) {
        if (record == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        Iterator<String> keys = record.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(key).append(": ").append(record.optString(key));
        }
        return text.toString();
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
