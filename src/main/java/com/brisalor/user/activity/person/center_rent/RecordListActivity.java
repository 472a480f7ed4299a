/*
 * Shows server records as plain text rows, one per record, each built by describe. onCreate sets
 * up the list and the empty note from the subclass hooks, then starts one POST carrying the user's
 * uid. The answer replaces the rows the ArrayAdapter reads, and the empty note shows when there
 * are none or the request failed.
 */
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Records the server holds for the user (activity_simple_record_list), one row per record with the fields the
 * server gives, or a note when there are none. A subclass names the screen, the note, the path and the records
 * of the answer.
 */
abstract class RecordListActivity extends BaseActivity {

    /**
     * The adapter holds this same list, so rows is cleared and refilled in place and the adapter
     * is then notified.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView record_empty;

    protected abstract String titleText();

    protected abstract String emptyText();

    /** The path under Urls.PATH_API. */
    protected abstract String path();

    /** The records in the answer. */
    protected abstract List<JSONObject> records(JSONObject result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_record_list);
        setNavBtn(R.mipmap.ic_back_black, "");
        setTitle(titleText());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.record_list)).setAdapter(adapter);
        record_empty = findViewById(R.id.record_empty);
        record_empty.setText(emptyText());
        // Runs only after adapter and record_empty are set, because both callbacks write to them.
        gainRecords();
    }

    private void gainRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocationApplication.uid);
        // Both callbacks undo this with dismissLoading.
        loading();
        VolleyRequestUtil.RequestPost(this, Urls.PATH_API + path(), getClass().getSimpleName(), params,
                new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        dismissLoading();
                        // A non-zero errorCode, or a missing one (read as -1), shows the server
                        // message. The rows are still rebuilt from records(result).
                        if (result.optInt("errorCode", -1) != 0) {
                            ToastHelper.showToast(result.optString("message"));
                        }
                        rows.clear();
                        for (JSONObject record : records(result)) {
                            rows.add(describe(record));
                        }
                        adapter.notifyDataSetChanged();
                        record_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        dismissLoading();
                        ToastHelper.showNetWarn();
                        // The rows are left as they were; only the note is made visible.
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
        // Fields come in whatever order keys() yields, each as optString text. For example,
        // {"a":1,"b":"x"} becomes the two lines a: 1 and b: x.
        Iterator<String> keys = record.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The newline goes only between fields, so there is no trailing line break and an
            // empty record gives an empty string.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(key).append(": ").append(record.optString(key));
        }
        return text.toString();
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        // Only the left (back) button closes the screen; other title bar events are ignored.
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
