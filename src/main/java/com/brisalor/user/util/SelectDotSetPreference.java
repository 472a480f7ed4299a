/*
 * Stores an ordered list of map tips as Gson JSON in a private preferences file, one key per
 * position "0", "1" and so on. putAll rewrites the whole file. getCity reads keys from 0 upward
 * until one is missing, and a LinkedHashMap keeps that order.
 */
package com.brisalor.user.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.services.help.Tip;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The places the user picked last (LocationApplication.putDot/initDots), kept as Tip JSON in the
 * "history_dots" preferences under their list position.
 */
public class SelectDotSetPreference {
    private final SharedPreferences sp;

    public SelectDotSetPreference(Context context) {
        sp = context.getSharedPreferences("history_dots", Context.MODE_PRIVATE);
    }

    /** Replaces the stored places with the list, newest first. */
    public void putAll(List<Tip> tips) {
        // Clearing first drops old keys beyond the new size: with 5 stored and 3 put, only keys 0
        // to 2 remain.
        SharedPreferences.Editor editor = sp.edit().clear();
        Gson gson = new Gson();
        for (int i = 0; i < tips.size(); i++) {
            editor.putString(String.valueOf(i), gson.toJson(tips.get(i)));
        }
        // apply writes to disk in the background, but getCity sees the new values at once.
        editor.apply();
    }

    /** The stored places in list order: position -> Tip JSON. */
    public Map<String, String> getCity() {
        Map<String, String> result = new LinkedHashMap<>();
        // An empty store gives an empty map, and a gap stops the read at the gap.
        for (int i = 0; sp.contains(String.valueOf(i)); i++) {
            result.put(String.valueOf(i), sp.getString(String.valueOf(i), ""));
        }
        return result;
    }
}
