/*
 * Sends bus-related form requests (nearby stops, stop lists and details, line details, route
 * plans, keyword search, favourites and notice settings) and hands the server's reply to a
 * callback. Each public method fills a HashMap of string parameters and posts it through
 * VolleyRequestUtil.AddRequestPost, using the one context held in the context field. The listener
 * for each request logs the reply and treats a null reply or a nonzero errorCode as failure,
 * showing the server's message as a toast when a reply exists. On success the whole reply is
 * passed on as a JSON string for the caller to parse, through the nested callback interface that
 * matches the request.
 */
package com.brisalor.user.activity.bus;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class BusPresenter {
    /**
     * Read once when the presenter is created from LocationApplication.getContext(); every request
     * and every listener in the class is built with this same value.
     */
    Context context=LocationApplication.getContext();

    /**
     * Package-private, so only classes in this package can create a presenter.
     */
    BusPresenter() {
    }

    /**
     * 获取附近的公交站
     */
    public void getNearBusStop(double latitude,double logngitude,String nationName ,NearBusStopCallback nearBusStopCallback){
        // Keys are named explicitly, so the order of the method's latitude and longitude arguments
        // does not matter to the server; a double such as 22.5 is sent as the text "22.5".
        HashMap<String, String> params = new HashMap<>();
        params.put("longitude", String.valueOf(logngitude));
        params.put("latitude", String.valueOf(latitude));
        params.put("nationName", nationName);
        // The local copy is passed both to the request and to the listener, so the two always use
        // the same context.
        Context context = this.context;
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/bus/getNearBusStop","", params, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                ILog.p("result "+result);
                // optInt gives 0 when errorCode is absent, so a reply with no errorCode field
                // counts as success; a reply with errorCode 1001 is a failure.
                if (result == null || result.optInt("errorCode") != 0){
                    if (result != null) ToastHelper.showToast(result.optString("message"));
                 }else {
                    // The caller gets the full reply serialized back to text, not just a data
                    // field, and must parse it itself.
                    nearBusStopCallback.gainNearBusSuccess(result.toString());
                 }
             }
            // NearBusStopCallback has only a success method, so on a network error, a null reply
            // or a nonzero errorCode the caller receives no callback.
            @Override
            public void onMyError(VolleyError error) {
            }
        });
    }

    /**
     * 取消或收藏公交
     */
    public void setBusFavorite(String stopBusinessId,String lineBusinessId,String status ,BusFavoriteCallback callback){
        // status is sent as the caller gives it; the server decides from it whether to add or
        // remove the favourite.
        HashMap<String, String> params = new HashMap<>();
        params.put("stopBusinessId", stopBusinessId);
        params.put("lineBusinessId", lineBusinessId);
        params.put("status", status);
        Context context = this.context;
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/bus/setBusFavorite","", params, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                ILog.p("result "+result);
                // Every outcome, including server rejection and network error, ends in
                // setFavoriteSuccess, so the callback only signals that the request has finished,
                // not that it succeeded.
                if (result == null || result.optInt("errorCode") != 0){
                    if (result != null) ToastHelper.showToast(result.optString("message"));
                    callback.setFavoriteSuccess();
                }else {
                    callback.setFavoriteSuccess();
                }
            }
            @Override
            public void onMyError(VolleyError error) {
                // Called on network failure too, keeping the one-callback-per-request rule for
                // callers waiting to refresh.
                callback.setFavoriteSuccess();
            }
        });
    }


    /**
     * 取消或关注公交消息推送
     */
    public void setBusNotice(String stopBusinessId,String lineBusinessId,String status ,BusFavoriteCallback callback){
        // Same parameters, reply handling and callback type as setBusFavorite; only the endpoint
        // differs.
        HashMap<String, String> params = new HashMap<>();
        params.put("stopBusinessId", stopBusinessId);
        params.put("lineBusinessId", lineBusinessId);
        params.put("status", status);
        Context context = this.context;
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/bus/setBusNotice","", params, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                ILog.p("result "+result);
                if (result == null || result.optInt("errorCode") != 0){
                    if (result != null) ToastHelper.showToast(result.optString("message"));
                    callback.setFavoriteSuccess();
                }else {
                    callback.setFavoriteSuccess();
                }
            }
            @Override
            public void onMyError(VolleyError error) {
                callback.setFavoriteSuccess();
            }
        });
    }

    /**
     * 获取收藏公交
     */
    public void getFavoriteLines(GainFavoriteCallback callback){
        // No form fields are added; the request is identified by its URL alone.
        HashMap<String, String> params = new HashMap<>();
        Context context = this.context;
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/bus/getFavoriteLines","", params, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                ILog.p("result "+result);
                if (result == null || result.optInt("errorCode") != 0){
                    if (result != null) ToastHelper.showToast(result.optString("message"));
                    // Server rejection and network failure (below) both end in gainFavoriteError,
                    // so callers see exactly one callback per request.
                    callback.gainFavoriteError();
                }else {
                    callback.gainFavoriteSuccess(result.toString());
                }
            }
            @Override
            public void onMyError(VolleyError error) {
                callback.gainFavoriteError();
            }
        });
    }

    //获取收藏
    public interface GainFavoriteCallback{
           /**
            * Receives the complete reply as JSON text.
            */
           void gainFavoriteSuccess(String result);
           void gainFavoriteError();
    }
    //收藏或取消
    public interface BusFavoriteCallback{
        /**
         * The only method here; setBusFavorite and setBusNotice call it whatever the result.
         */
        void setFavoriteSuccess();
    }
    // 获取公交站
    public interface GainBusStopCallback{
        void gainBusStopSuccess(String busStop);
        void gainBusStopError();
    }
    //公交站详情
    public interface GainBusStopDetailCallback{
        void gainBusStopDetailSuccess(String busStopDetail);
        void gainBusStopDetailError();
    }
    //公交线路详情
    public interface BusLineDetailCallback{
        void gainBusLineDetailSuccess(String busLineDetail);
        void gainBusLineDetailError();
    }
    //获取公交方案
    public interface BusDirectionCallback{
        void gainBusDirectionSuccess(String busDirection);
        void gainBusDirectionError();
    }
    //搜索
    public interface BusSearchCallback{
        void searchSucccess(String result);
        void searchError();
    }
    //获取附近公交站
    public interface NearBusStopCallback{
        /**
         * No error method exists, so failed nearby-stop requests are silent to the caller.
         */
        void gainNearBusSuccess(String result);
    }

    /**
     * 公交附近站点信息列表
     * longitude 经度
     * latitude 纬度
     * distance 筛选范围，为空时不上传
     * nationName 国家
     * offset 偏移量
     */
    public void getBusStopList(double latitude, double longitude, String distance, String nationName,
                                           int offset ,GainBusStopCallback callback){
        // A null nationName is sent as the text "null" here because of String.valueOf; offset is
        // sent as its decimal text, for example 20 as "20".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        // TextUtils.isEmpty is true for null and for "", so in both cases the distance key is left
        // out of the request entirely.
        if (!TextUtils.isEmpty(distance)) {
            params.put("distance", String.valueOf(distance));
        }
        params.put("nationName", String.valueOf(nationName));
        params.put("offset", String.valueOf(offset));
        Context context = this.context;
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/bus/getBusStopList","", params, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                ILog.p("result "+result);
                if (result == null || result.optInt("errorCode") != 0){
                    if (result != null) ToastHelper.showToast(result.optString("message"));
                    callback.gainBusStopError();
                }else {
                    callback.gainBusStopSuccess(result.toString());
                }
            }
            @Override
            public void onMyError(VolleyError error) {
                // Network errors go to the same error callback as server rejections.
                callback.gainBusStopError();
            }
        });
    }


    /**
     * 获取公交站点详情
     * url https://{{host}}/rest/api/travel/mobile/bus/getBusStopDetail
     * @param stopBusinessId 站点id
     */
    public void getBusStopDetail(String stopBusinessId, GainBusStopDetailCallback callback){
        // Only the stop id is sent; no location is needed for stop details.
        HashMap<String, String> params = new HashMap<>();
        params.put("stopBusinessId", stopBusinessId);
        Context context = this.context;
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/bus/getBusStopDetail","", params, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                ILog.p("result "+result);
                if (result == null || result.optInt("errorCode") != 0){
                    if (result != null) ToastHelper.showToast(result.optString("message"));
                    callback.gainBusStopDetailError();
                }else {
                    callback.gainBusStopDetailSuccess(result.toString());
                }
            }
            @Override
            public void onMyError(VolleyError error) {
                callback.gainBusStopDetailError();
            }
        });

    }


    /**
     *  公交线路详情
     * @param latitude 纬度
     * @param longitude 经度
     * @param stopBusinessId 气泡的id，为空时不上传
     * @param lineBusinessId 气泡的lineIds
     */
    public void getBusLineDetail( double latitude, double longitude, String stopBusinessId,String lineBusinessId, BusLineDetailCallback callback){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        // The stop id is optional and is omitted when null or empty, while lineBusinessId below is
        // always put, even if null.
        if (!TextUtils.isEmpty(stopBusinessId)) {
            params.put("stopBusinessId", stopBusinessId);
        }
        params.put("lineBusinessId", lineBusinessId);
        Context context = this.context;
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/bus/getLineDetail","", params, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                ILog.p("result "+result);
                if (result == null || result.optInt("errorCode") != 0){
                    if (result != null) ToastHelper.showToast(result.optString("message"));
                    callback.gainBusLineDetailError();
                }else {
                    callback.gainBusLineDetailSuccess(result.toString());
                }
            }
            @Override
            public void onMyError(VolleyError error) {
                callback.gainBusLineDetailError();
            }
        });

    }


    /**
     * 获取公交方案
     * nationName 国家
     * start_point_lon 起点经度
     * start_point_lat 起点纬度
     * end_point_lon	终点经度
     * end_point_lat	终点纬度
     * start_address	起点地址
     * end_address	终点地址
     * strategy	路线策略
     * timestamp	出发时间
     */
    public void getBusDirection(String nationName, double startLatitude, double startLongitude, double endLatitude,double endLongitude,
                                String start_address, String end_address, String strategy, String timestamp ,BusDirectionCallback callback){
        // Start and end points are split into separate lon/lat keys; strategy and timestamp are
        // passed through as the caller formatted them.
        HashMap<String, String> params = new HashMap<>();
        params.put("nationName", nationName);
        params.put("start_point_lon", String.valueOf(startLongitude));
        params.put("start_point_lat", String.valueOf(startLatitude));
        params.put("end_point_lon", String.valueOf(endLongitude));
        params.put("end_point_lat", String.valueOf(endLatitude));
        params.put("start_address", start_address);
        params.put("end_address", end_address);
        params.put("strategy", strategy);
        params.put("timestamp", timestamp);
        Context context = this.context;
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/bus/getBusDirection","", params, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                ILog.p("result "+result);
                if (result == null || result.optInt("errorCode") != 0){
                    if (result != null) ToastHelper.showToast(result.optString("message"));
                    callback.gainBusDirectionError();
                }else {
                    callback.gainBusDirectionSuccess(result.toString());
                }
            }
            @Override
            public void onMyError(VolleyError error) {
                callback.gainBusDirectionError();
            }
        });
    }

    /**
     * 公交搜索
     * searchByKeyword	搜索关键词
     * nationName 国家
     */
    public void searchByKeyword(String keyWord, String nationName, BusSearchCallback callback){
        HashMap<String, String> params = new HashMap<>();
        // The keyword travels under the key "searchByKeyword", the same text as the method name.
        params.put("searchByKeyword", keyWord);
        params.put("nationName", nationName);
        Context context = this.context;
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/travel/mobile/bus/searchByKeyword","", params, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                ILog.p("result "+result);
                if (result == null || result.optInt("errorCode") != 0){
                    if (result != null) ToastHelper.showToast(result.optString("message"));
                    callback.searchError();
                }else {
                    // The callback method name is used as declared in BusSearchCallback.
                    callback.searchSucccess(result.toString());
                }
            }
            @Override
            public void onMyError(VolleyError error) {
                callback.searchError();
            }
        });
    }

}
