/*
 * Fills in RecordListActivity's hooks for a screen whose answer holds one object under data, not
 * an array.
 */
package com.brisalor.user.activity.person.center_rent;

import com.brisalor.user.activity.help.Urls;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * The user's qualification for renting a car: the authentication the server holds for them
 * (/user/getAuthInfo), shown field by field.
 */
public class QualificationCertificationActivity extends RecordListActivity {

    @Override
    protected String titleText() {
        return "资质认证";
    }

    @Override
    protected String emptyText() {
        return "暂无认证信息";
    }

    @Override
    protected String path() {
        return Urls.GET_AUTHINFO;
    }

    @Override
    protected List<JSONObject> records(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        // A missing or empty data object yields no records, so the empty note shows instead of a
        // blank row. Otherwise that single object is the only row.
        return data != null && data.length() > 0 ? Collections.singletonList(data) : Collections.emptyList();
    }
}
