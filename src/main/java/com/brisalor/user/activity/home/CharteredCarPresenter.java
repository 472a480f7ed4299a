/*
 * Sends the chartered-car requests as Volley POSTs and turns the JSON replies into lists for
 * callbacks. mobileGetCharteredTagList posts a location and a nation name and hands the tag list
 * to a TagCallback. getCharteredCarGroupList posts start and end coordinates, a tag, a nation and
 * a timestamp, and hands car types to a CarGroupCallback. Both treat an errorCode of 0 as success
 * and report a failure as an empty list rather than null, so callers can bind the result directly.
 * The last car-type list is kept in the carTypes field and replaced on each reply.
 */
package com.brisalor.user.activity.home;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CarType;
import com.brisalor.user.bean.CharteredTag;
import com.brisalor.user.bean.CharteredTagBean;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CharteredCarPresenter {
    /**
     * Application context, taken when the presenter is built and passed to every request and
     * listener.
     */
    Context context= LocationApplication.getContext();
    private ArrayList<CarType> carTypes;

    /**
     * Package-private, so instances can be created only from this package.
     */
    CharteredCarPresenter() {
    }

    public void mobileGetCharteredTagList(double latitude, double longitude, String nationName, TagCallback tagCallback) {
        Map<String,Object> map=new HashMap<>();
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        map.put("nationName",nationName);
        VolleyRequestUtil.AddRequestPost(context,
                "https://api.example/rest/api/travel/mobile/getCharteredTagList", "", map, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject jsonObject) {
                // A missing reply or a nonzero errorCode gives an empty list. A successful reply
                // is mapped to CharteredTagBean, and its tag list is passed on.
                if (jsonObject != null && jsonObject.optInt("errorCode") == 0) {
                    CharteredTagBean carResult = JsonUtils.fromJsonToO(String.valueOf(jsonObject), CharteredTagBean.class);
                    tagCallback.gainTagList(carResult.getData().getTagList());
                }else {
                    tagCallback.gainTagList(new ArrayList<>());
                }
            }
            @Override
            public void onMyError(VolleyError error) {
                tagCallback.gainTagList(new ArrayList<>());
            }
        });
    }

    /**
     * 获取包车车型
     */
    public void  getCharteredCarGroupList(double start_point_lon, double start_point_lat, double end_point_lon,
                                          double end_point_lat, String tagId, String nationName, String timestamp,CarGroupCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("start_point_lon",start_point_lon);
        map.put("start_point_lat",start_point_lat);
        map.put("end_point_lon",end_point_lon);
        map.put("end_point_lat",end_point_lat);
        map.put("tagId",tagId);
        map.put("nationName",nationName);
        map.put("timestamp",timestamp);
        VolleyRequestUtil.AddRequestPost(context, "https://api.example/rest/api/travel/mobile/getCharteredCarGroupList",
                "",map, new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject jsonObject) {
                        if (jsonObject.optInt("errorCode") == 0) {
                            Gson gson = new Gson();
                            JSONObject data = jsonObject.optJSONObject("data");
                            // The carGroupList value is turned back into JSON text so that Gson
                            // can parse it.
                            String carGroupListStr = data.opt("carGroupList").toString();
                            // The TypeToken keeps the ArrayList<CarType> element type that erasure
                            // would otherwise lose, so Gson builds CarType objects instead of
                            // maps.
                            Type type = new TypeToken<ArrayList<CarType>>() {
                            }.getType();
                             carTypes = gson.fromJson(carGroupListStr, type);
                            if(carTypes!=null&&carTypes.size()>0){
                                callback.getCarTypes(carTypes);
                            }else {
                                // A successful reply with no car groups is logged as the service
                                // not yet being offered in this city, then reported as an empty
                                // list.
                                ILog.p("该城市暂未开通此服务");
                                carTypes=new ArrayList<>();
                                callback.getCarTypes(carTypes);
                            }

                        } else {
                            carTypes=new ArrayList<>();
                            callback.getCarTypes(carTypes);
                            // The server's message is shown to the user only on this path; network
                            // errors below stay silent.
                            ToastHelper.showToast(jsonObject.optString("message"));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        carTypes=new ArrayList<>();
                        callback.getCarTypes(carTypes);
                    }
                });
    }

    /**
     * Package-private, unlike CarGroupCallback, so only this package can implement it.
     */
    interface  TagCallback{
        void gainTagList(List<CharteredTag> item);
    }

    public interface  CarGroupCallback{
        void getCarTypes(ArrayList<CarType> item);
    }
}
