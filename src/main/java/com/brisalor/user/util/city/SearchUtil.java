/*
 * Saves caller-supplied lists as JSON in AppCache under keys the caller chooses, and reads them
 * back, through one shared instance created on first use. addToCache also moves or inserts one
 * element before saving.
 */
package com.brisalor.user.util.city;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppCache;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public class SearchUtil<T>{

    private static SearchUtil searchUtil;
    private static Context mContext;
    private SearchUtil(){
        mContext = LocationApplication.getContext();
    }

    public static SearchUtil gainInstance(){
        if(searchUtil == null){
            searchUtil = new SearchUtil();
        }
        return searchUtil;
    }

    /**
     * Removes the first element the callback reports as equal to object, inserts object at
     * position and saves the whole list, changing the caller's list in place. With [A, B, C] and B
     * at position 0, the result is [B, A, C]. position must lie between 0 and the list size after
     * the removal.
     */
    public void addToCache(T object, int position, List<T> list, String key, SearchUtilApi searchUtilApi){
        Iterator iterator = list.iterator();
        while (iterator.hasNext()){
            T regionalCenterBean = (T) iterator.next();
            boolean isEqual = searchUtilApi.isEqual(regionalCenterBean, object);
            if(isEqual){
                list.remove(regionalCenterBean);
                // Leaving right after the removal keeps the iterator from advancing over the
                // changed list.
                break;
            }
        }
        list.add(position, object);
        Gson gson = new Gson();
        String result = gson.toJson(list);
        AppCache.saveStringData(key, result);
    }

    public void addAllToCache(List<T> list, String key){
        Gson gson = new Gson();
        String result = gson.toJson(list);
        AppCache.saveStringData(key, result);
    }

    /**
     * Returns the list passed in when nothing is stored under key, and otherwise a new list parsed
     * with elements of class c.
     */
    public List<T> getFromCache(List<T> list, String key, Class c){
        Gson gson = new Gson();
        String result = AppCache.getStringData(key, "");
        if(!TextUtils.isEmpty(result)){
            Type type = TypeToken.getParameterized(List.class, c).getType();
            list = gson.fromJson(result, type);
        }
        return list;
    }

    public interface SearchUtilApi<E>{
        <T> boolean isEqual(T t1, T t2);
    }
}
