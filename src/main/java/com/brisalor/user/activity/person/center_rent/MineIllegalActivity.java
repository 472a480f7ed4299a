/*
 * Supplies RecordListActivity with the screen title, the empty note, the request path and the way
 * to read records from the answer. Here the records are the elements of the data array.
 */
package com.brisalor.user.activity.person.center_rent;

import com.brisalor.user.activity.help.Urls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * My traffic violations on rented cars (/order/myViolations), one row per record with the fields
 * the server gives.
 */
public class MineIllegalActivity extends RecordListActivity {

    @Override
    protected String titleText() {
        return "我的违章";
    }

    @Override
    protected String emptyText() {
        return "暂无违章记录";
    }

    @Override
    protected String path() {
        return Urls.GET_ILLEGAL_INFO;
    }

    @Override
    protected List<JSONObject> records(JSONObject result) {
        JSONArray list = result.optJSONArray("data");
        List<JSONObject> records = new ArrayList<>();
        // A missing data array gives an empty list, so the empty note shows. A non-object element
        // becomes null, which describe turns into an empty row.
        for (int i = 0; list != null && i < list.length(); i++) {
            records.add(list.optJSONObject(i));
        }
        return records;
    }
}
