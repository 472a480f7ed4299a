/*
 * Stores bus search history in the history_bus_search preferences file, one entry per business id.
 * putAll replaces the whole file. gainSaveList reads it back through getBeans, getSavedData and
 * getSearchItemBean, which strip the appended index and parse the JSON. The returned list follows
 * HashMap iteration order, not the saved index. The preferences handle is static and shared by all
 * instances.
 */
package com.brisalor.user.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brisalor.user.bean.bus.SearchItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BusSelectPreference {

    /**
     * Opened by the first constructor and reused; getInstance reopens it only if it is still null.
     */
    private static SharedPreferences sp;
    private final String Tag = "BusSelectPreference";
    private Context context;

    public BusSelectPreference(Context context) {
        this.context = context;
        if (BusSelectPreference.sp == null) {
            BusSelectPreference.sp = context.getSharedPreferences("history_bus_search", 0);
        }
    }
    private SharedPreferences getInstance() {
        if ((null == BusSelectPreference.sp)) {
            BusSelectPreference.sp = this.context.getSharedPreferences("history_bus_search", 0);
        }

        return BusSelectPreference.sp;
    }
    public void putAll(ArrayList<SearchItemBean> cityBeans) {
        if (cityBeans != null) {
            // The clear is applied on its own before the new entries are written; a later item
            // with the same business id overwrites an earlier one in the editor.
            this.getInstance().edit().clear().apply();
            SharedPreferences.Editor editor = this.getInstance().edit();
            Gson  gson=new Gson();
            for (int i = 0; i < cityBeans.size(); i++) {
                SearchItemBean cityBean = cityBeans.get(i);
                // stored value: bean JSON followed by its index
                String s=gson.toJson(cityBean)+i;
                editor.putString(cityBean.getBusinessId(), s);


            }
            ILog.p("BusSelectPreference putAll "+cityBeans.size());
            editor.apply();
        } else {
            clear();
        }

    }
    private Map<String, String> getBeans() {
        final Map<String, ?> a = getInstance().getAll();
        Set<? extends Map.Entry<String, ?>> setDatas = a.entrySet();
        Map<String, String> beans = new HashMap<>();
        if (setDatas.size() > 0) {
            for (Map.Entry entry : a.entrySet()) {
                // Map.Entry.toString gives key=value, and the text after the last '}' is the
                // index, so "{...}2" gives 2; a value without an integer after its last '}' makes
                // Integer.valueOf throw NumberFormatException, which is not caught here.
                String beanStr = entry.toString();
                String toIntx = beanStr.substring(beanStr.lastIndexOf("}") + 1, beanStr.length());
                int bean = Integer.valueOf(toIntx);
                // Entries with index -1 are skipped; putAll only writes indexes from 0 up.
                if (bean != -1) {
                    beans.put((String) entry.getKey(), entry.getValue().toString());
                }

            }
        }

        ILog.p("BusSelectPreference getBeans "+beans.size());
        return beans;


    }
    private Map<String, String> getSavedData() {
        Map<String, String> beans = getBeans();
        Set<String> cityNames = beans.keySet();
        Map<String, String> map = new HashMap<>();
        for (final String cityName : cityNames) {
            String s = beans.get(cityName).toString();
            map.put(cityName, s);

        }
        ILog.p("BusSelectPreference getSavedData bean.Size "+beans.size()+" map.Size "+map.size()+" set.Size "+cityNames.size());
        return map;
    }

    public void clear() {
        this.getInstance().edit().clear().apply();
    }

    private String getString(String key) {
        return this.getInstance().getString(key, "");
    }
    public ArrayList<SearchItemBean> gainSaveList() {
        ArrayList<SearchItemBean> beans = new ArrayList<>();
        Map<String, String> cityNames = getSearchItemBean();
        Gson gson = new Gson();
        Set<String> set=cityNames.keySet();
        // One SearchItemBean is parsed per stored entry, from the JSON left after the index was
        // stripped.
        for (String cityName :set ) {
            SearchItemBean cityBean = gson.fromJson(cityNames.get(cityName), SearchItemBean.class);
            beans.add(cityBean);

        }
        ILog.p("BusSelectPreference gainSaveList bean.Size"+beans.size()+" map.Size "+cityNames.size()+" set.Size "+set.size());
        return beans;
    }
    private Map<String, String> getSearchItemBean() {
        Map<String, String> cityNames = getSavedData();
        Set<String> key = cityNames.keySet();
        for (String s : key) {
            String s1 = cityNames.get(s);
            String toIntx = s1.substring(s1.lastIndexOf("}") + 1, s1.length());
            int toint = Integer.valueOf(toIntx);
            if (toint != -1) {
                // Replacing the value of an existing key does not change the map's structure, so
                // it is allowed while iterating the key set; "{...}2" becomes "{...}".
                cityNames.put(s, s1.substring(0, s1.lastIndexOf("}") + 1));
            }
        }

        ILog.p("BusSelectPreference getSearchItemBean "+cityNames.size());
        return cityNames;
    }
}
