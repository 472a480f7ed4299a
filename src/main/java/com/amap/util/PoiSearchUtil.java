/*
 * A lazily created shared instance builds a new query and Inputtips for every search and starts it
 * asynchronously; the listener passes successful tips to the caller's Callback and logs any other
 * result code with the keyword and city.
 */
package com.amap.util;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.List;

/**
 * Place suggestions for a keyword in a city (AMap input tips). The answer comes on the main
 * thread; a failed search answers nothing.
 */
public class PoiSearchUtil {
    private static PoiSearchUtil instance;

    public static synchronized PoiSearchUtil gainInstance() {
        if (instance == null) {
            instance = new PoiSearchUtil();
        }
        return instance;
    }

    public void search(String keyword, String city, Callback callback, Context context) {
        InputtipsQuery query = new InputtipsQuery(keyword, city);
        // A new Inputtips on each call, so a search still running keeps its own listener and
        // answers its own callback.
        Inputtips inputtips = new Inputtips(context, query);
        inputtips.setInputtipsListener((tips, rCode) -> {
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                callback.searched(tips);
            } else {
                ILog.p("PoiSearchUtil search " + keyword + " in " + city + " failed " + rCode);
            }
        });
        inputtips.requestInputtipsAsyn();
    }

    public interface Callback {
        void searched(List<Tip> list);
    }
}
