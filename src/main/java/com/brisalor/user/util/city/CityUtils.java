/*
 * Loads the province and city data bundled as the asset city.json and flattens it into one list of
 * cities. It also keeps a JSON copy of a SortModel list in AppCache under one fixed key.
 * getAllCity reads and parses the asset again on every call, since nothing holds the parsed
 * provinces. saveAllCityCache, gainAllCityCache and clearCityCache write, read and remove that
 * same cache entry.
 */
package com.brisalor.user.util.city;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.brisalor.user.businesscar.moudle.city.City;
import com.brisalor.user.businesscar.moudle.city.Province;
import com.brisalor.user.util.AppCache;
import com.brisalor.user.util.JsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CityUtils {

    /**
     * The save, read and clear methods all share this AppCache key, so data stored under an
     * earlier key would no longer be found after a change.
     */
    private static final String KEY = "catchCity";

    /**
     * Cities come out grouped by province, in the order the provinces appear in the asset, and
     * each province's cities keep their own order.
     */
    public static List<City> getAllCity(Context context) {
        List<Province> provinces = getCityForAssets(context);
        List<City> cities = new ArrayList<>();
        for (Province province : provinces) {
            cities.addAll(province.getCityList());
        }
        return cities;
    }

    private static List<Province> getCityForAssets(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream is = context.getResources().getAssets()
                    .open("city.json");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            // Lines are joined without separators, which JSON tolerates because newlines only
            // separate tokens.
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            br.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String json = stringBuilder.toString();

        JsonParser jsonParser = new JsonParser();
        Gson gson = new Gson();
        // The asset's top level must be a JSON array, and Gson maps each element to a Province.
        JsonArray jsonArray = jsonParser.parse(json).getAsJsonArray();
        List<Province> provinces = new ArrayList<>();
        for (JsonElement jsonElement : jsonArray) {
            provinces.add(gson.fromJson(jsonElement, Province.class));
        }

        return provinces;
    }

    public static void clearCityCache() {
        AppCache.removeKey(KEY);
    }

    public static void saveAllCityCache(List<SortModel> list) {
        Gson gson = new Gson();
        String res = gson.toJson(list);
        AppCache.saveStringData(KEY, res);
    }

    public static List<SortModel> gainAllCityCache() {
        String res = AppCache.getStringData(KEY, "");
        return JsonUtils.gainList(SortModel.class, res);
    }
}
