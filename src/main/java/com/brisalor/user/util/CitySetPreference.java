/*
 * Keeps a most-recently-used list of cities in the history_cities preferences file. putCity
 * renumbers the live entries so the latest key gets rank 0. getCity returns the live entries
 * sorted by rank, with the rank removed. putAll replaces everything, with ranks equal to list
 * indexes. Every rank parse reads the text after the first '}', so a stored value must contain no
 * '}' before its end.
 */
package com.brisalor.user.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brisalor.user.bean.CityBean;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CitySetPreference {

    protected static SharedPreferences sp;
    protected Context context;
    /**
     * When a new key arrives, putCity drops the entry at rank max - 1.
     */
    private static final int max = 10;

    public CitySetPreference(Context context) {
        this.context = context;
        if (null == CitySetPreference.sp) {
            CitySetPreference.sp = context.getSharedPreferences("history_cities", 0);
        }
    }

    private SharedPreferences getInstance() {
        if ((null == CitySetPreference.sp)) {
            CitySetPreference.sp = this.context.getSharedPreferences("history_cities", 0);
        }

        return CitySetPreference.sp;

    }

    // stored value: city JSON followed by its rank, -1 marks a dropped city
    private Map<String, String> getCities() {
        final Map<String, ?> a = getInstance().getAll();
        Set<? extends Map.Entry<String, ?>> setDatas = a.entrySet();
        Map<String, String> cities = new HashMap<>();
        if (setDatas.size() > 0) {
            for (Map.Entry entry : a.entrySet()) {
                String beanStr = entry.toString();
                // Map.Entry.toString gives key=value, so the rank is whatever follows the first
                // '}' in that text.
                String toIntx = beanStr.substring(beanStr.indexOf("}") + 1, beanStr.length());
                int bean = Integer.valueOf(toIntx);
                if (bean != -1) {
                    cities.put((String) entry.getKey(), entry.getValue().toString());
                }

            }
        }

        return cities;
    }

    private Map<String, String> getSavedCity() {
        Map<String, String> citys = getCities();
        Set<String> cityNames = citys.keySet();
        // The comparator reads ranks from the preferences, not from citys, and orders by
        // descending rank, so rank 0 comes last; two keys with the same rank compare equal, and
        // only one entry is kept.
        Map<String, String> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                String city1 = getString(o1);
                String city2 = getString(o2);
                int c1 = Integer.valueOf(city1.substring(city1.indexOf("}") + 1, city1.length()));
                int c2 = Integer.valueOf(city2.substring(city2.indexOf("}") + 1, city2.length()));
                return Integer.compare(c2, c1);
            }
        });
        for (final String cityName : cityNames) {
            String s = citys.get(cityName).toString();

            map.put(cityName, s);

        }

        return map;
    }


    public Map<String, String> getCity() {
        Map<String, String> cityNames = this.getSavedCity();
        Set<String> key = cityNames.keySet();
        for (String s : key) {
            String s1 = cityNames.get(s);
            String toIntx = s1.substring(s1.indexOf("}") + 1, s1.length());
            int toint = Integer.valueOf(toIntx);
            if (toint != -1) {
                // Rewriting an existing key's value does not restructure the TreeMap, and the
                // comparator still finds the rank in the preferences.
                cityNames.put(s, s1.substring(0, s1.indexOf("}") + 1));


            }
        }

        return cityNames;
    }

    /**
     * nameStr is stored with "0" appended as its rank, so it must end in '}' for later rank
     * parsing.
     */
    public void putCity(String star, String nameStr) {
        Map<String, String> cityNames = getCities();
        Set<String> ketSet = cityNames.keySet();
        SharedPreferences.Editor editor = getInstance().edit();
        // For an existing live key with rank r, that key moves to 0, entries ranked below r shift
        // up by one and those above keep their rank; A 0, B 1, C 2 with putCity(C) give C 0, A 1,
        // B 2.
        if (ketSet.contains(star)) {
            String s1 = cityNames.get(star).toString();
            int toint = Integer.valueOf(s1.substring(s1.indexOf("}") + 1, s1.length()));
            editor.putString(star, nameStr + "0");
            if (toint == -1) {
                for (String s : ketSet) {
                    String s1s = cityNames.get(s).toString();
                    int toints = Integer.valueOf(s1s.substring(s1s.indexOf("}") + 1, s1s.length()));
                    String name = s1s.substring(0, s1s.indexOf("}") + 1);
                    if (toints != -1) {
                        editor.putString(s, name + (toints + 1));

                    }
                    if (toints == max - 1) {

                        editor.putString(s, name + "-1");

                    }
                }
            } else {
                for (String s : ketSet) {
                    String s1s = cityNames.get(s).toString();
                    int toints = Integer.valueOf(s1s.substring(s1s.indexOf("}") + 1, s1s.length()));
                    String name = s1s.substring(0, s1s.indexOf("}") + 1);
                    if (toints != -1) {
                        if (toints > toint) {
                            editor.putString(s, name + toints);

                        }
                        if (toints < toint) {
                            editor.putString(s, name + (toints + 1));
                        }


                    }
                }

            }

        } else {
            // A new key, or one marked -1 that getCities left out, takes rank 0; every live entry
            // moves up one, and the one at max - 1 is marked -1.
            editor.putString(star, nameStr + "0");
            for (String s : ketSet) {
                String s1s = cityNames.get(s).toString();
                int toints = Integer.valueOf(s1s.substring(s1s.indexOf("}") + 1, s1s.length()));
                String name = s1s.substring(0, s1s.indexOf("}") + 1);

                if (toints == max - 1) {

                    editor.putString(s, name + "-1");

                } else if (toints != -1) {
                    editor.putString(s, name + (toints + 1));
                }
            }

        }
        editor.apply();
    }

    public String getString(String key) {
        return this.getInstance().getString(key, "");
    }

    public void clear() {
        this.getInstance().edit().clear().apply();
    }
    /**
     * Removes the entry outright instead of marking it -1.
     */
    public void clear(String  key) {
        this.getInstance().edit().remove(key).apply();
    }
    public void putAll(List<CityBean> cityBeans) {

            // cityBeans must not be null; ranks equal list indexes, so index 0 is treated as the
            // newest city.
            this.getInstance().edit().clear().apply();
            SharedPreferences.Editor editor = this.getInstance().edit();
            Gson  gson=new Gson();
            for (int i = 0; i < cityBeans.size(); i++) {
                CityBean cityBean = cityBeans.get(i);
                String s=gson.toJson(cityBean)+i;
                editor.putString(cityBean.getCity(), s);


        }
        editor.apply();
    }
}
