/*
 * Builds Volley HTTP requests and adds them to the application's shared request queue: JSON and
 * string GET calls, and form-style POST calls that carry auth and device headers. POST calls go
 * one at a time. AddRequestPost registers each request by URL with the application and sends it at
 * once only if nothing was registered before it and the network check passes. checkNext, called
 * from the POST response parser, clears the finished URL and sends one waiting request. A timer
 * drops any URL still registered after DELAY, and an X-Authorization response header replaces the
 * stored tokens. The listener and latest request live in public static fields that every call
 * overwrites.
 */
package com.brisalor.user.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传输数据用
 */
public class VolleyRequestUtil {
    /**
     * Milliseconds handed to RxTimerUtil in autoRemoveNext; the log there divides by 1000 and
     * reports 6 s.
     */
    private static final int DELAY = 6000;
    /**
     * Latest string request; each string GET call replaces it.
     */
    public static StringRequest stringRequest;

    /**
     * Latest JSON request, GET or POST; every JSON call replaces it, and the POST network callback
     * and checkNext send what is held at that moment.
     */
    public static JsonObjectRequest jsonObjectRequest;
    /**
     * Listener of the latest JSON call, overwritten on each call.
     */
    public static VolleyListenerInterface volleyListenerInterface;
    public static Context context;

    /***
     * 请求数据
     *
     * @param context
     * @param requestUrl              请求接口地址
     * @param tag                     请求接口地址标识
     * @param bodyJson                传递的json
     * @param volleyListenerInterface 成功失败接口接口
     */
    public static void RequestGet(Context context, String requestUrl,
                                  String tag, JSONObject bodyJson,
                                  VolleyListenerInterface
                                          volleyListenerInterface) {
        VolleyRequestUtil.volleyListenerInterface = volleyListenerInterface;

        // The body JSON rides on a GET. The retry policy below allows 120000 ms (2*60*1000) per
        // attempt and one retry, and the 1.0 multiplier keeps the retry at 120 s.
        jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, requestUrl,
                bodyJson,
                volleyListenerInterface.responseListener(),
                volleyListenerInterface.errorListener());

        //设置请求超时时间
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                2 * 60 * 1000, 1, 1.0f));
        //设置标记
        jsonObjectRequest.setTag(tag);
        // Adding to the queue is what dispatches the request; this path skips the token, header
        // and one-at-a-time handling of AddRequestPost.
        LocationApplication.getRequestQueue().add(jsonObjectRequest);
        LocationApplication.getRequestQueue();
    }

    /**
     * 返回字符串的网络请求
     *
     * @param requestUrl
     * @param tag
     * @param volleyListenerStringInterface
     */
    public static void RequestGet(String requestUrl, String tag,
                                  VolleyListenerStringInterface volleyListenerStringInterface) {
        // The one listener object is passed as both the success and the error listener, so it must
        // implement both Volley listener types. Timeout and retry match the JSON GET.
        stringRequest = new StringRequest(StringRequest.Method.GET, requestUrl,
                volleyListenerStringInterface, volleyListenerStringInterface);
        //设置请求超时时间
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                2 * 60 * 1000, 1, 1.0f));
        //设置标记
        stringRequest.setTag(tag);
        LocationApplication.getRequestQueue().add(stringRequest);
        LocationApplication.getRequestQueue();

    }

    /**
     * Sends a POST whose body is the params as a query string. Returns without a callback when a
     * token is needed but absent, and reports no network through onMyError.
     */
    public static void AddRequestPost(Context context, String requestUrl,
                                      String tag, final Map<String, ?> params,
                                      VolleyListenerInterface
                                              volleyListenerInterface) {
        VolleyRequestUtil.volleyListenerInterface = volleyListenerInterface;
        // Example: url "…/a" with params {id=5, type=x} gives "id=5&type=x". Any query already on
        // the URL comes first, and a null params map throws.
        final String mRequestBody = appendParameter(requestUrl, params);
        LogUtils.i("AddRequestPost====" + requestUrl);
        LogUtils.i("AddRequestPost====" + new Gson().toJson(params));
        LogUtils.i("AddRequestPost====uid" + LocationApplication.uid);
        LogUtils.i("AddRequestPost====token===" + (TextUtils.isEmpty(LocationApplication.userToken) ? "empty" : "present"));

        // The text from index 25 of the URL on is looked up among token-free paths, so a URL
        // shorter than 25 characters throws StringIndexOutOfBoundsException here.
        if (!AppConstant.DONT_NEED_TOKEN_URLS.contains(requestUrl.substring(25))
                && TextUtils.isEmpty(LocationApplication.userToken)) {
            //不需要token的可以不管，否则token是空的时候不发送请求
            ILog.p("i catch url no token url is " + requestUrl);
            // Neither listener is called on this return, so the caller gets no callback at all.
            return;
        }

        // The retry policy set below allows 50000 ms (5*10*1000) per attempt and one retry.
        jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.POST, requestUrl,
                null,
                volleyListenerInterface.responseListener(),
                volleyListenerInterface.errorListener()) {
            @Override
            public String getBodyContentType() {
                // Volley's default params encoding is UTF-8, which matches the bytes produced in
                // getBody.
                return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
            }

            @Override
            public byte[] getPostBody() {
                // Volley's older body hook, routed to getBody so both return the same bytes.
                return getBody();
            }

            @Override
            public byte[] getBody() {
                try {
                    // A null query string gives a null body. That happens with empty params and a
                    // URL that has no query.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    // Java guarantees UTF-8, so this branch is not expected to run.
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                            mRequestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A fresh map is built for each send.
                Map<String, String> headers = new HashMap<>();

                headers.put("uType", "mobile");
                if (StringUtil.isEmpty("SERVER")) {
                    headers.put("domain", "SERVER");
                } else {
                    headers.put("domain", "SERVER");
                }

                // The uid and Bearer headers go only when a token is stored. A non-null empty
                // token still sends "Bearer " followed by nothing.
                if (LocationApplication.userToken != null) {
                    LogUtils.i("AddRequestPost====uid" + "===" + LocationApplication.uid);
                    LogUtils.i("AddRequestPost====token===" + (TextUtils.isEmpty(LocationApplication.userToken) ? "empty" : "present"));
                    headers.put("uid", LocationApplication.uid);
                    headers.put("X-Authorization", "Bearer " + LocationApplication.userToken);
                }

                // Device identifiers are added only when they are non-null and non-empty.
                if (AppConstant.IMEI != null && !"".equals(AppConstant.IMEI)) {
                    headers.put("IMEI", AppConstant.IMEI);
                }
                if (AppConstant.IMSI != null && !"".equals(AppConstant.IMSI)) {
                    headers.put("IMSI", AppConstant.IMSI);
                }
                headers.put("versionName", "1.0.2");
                headers.put("phoneType", "2");
                return headers;
            }

            // Runs on Volley's worker thread. parseCharset reads the Content-Type charset and
            // falls back to ISO-8859-1 when none is given.
            @Override
            protected Response<JSONObject> parseNetworkResponse(
                    NetworkResponse response) {

                // Any body that is not a JSON object, an empty body included, throws JSONException
                // and reaches the error listener as a ParseError.
                try {
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
                    LogUtils.i("AddRequestPost==" + "url " + requestUrl + " ==json=== " + jsonString);
                    // The refresh token comes from X-RefAuthorization and is null when that header
                    // is missing.
                    if (response.headers.get("X-Authorization") != null) {
                        LocationApplication.setTokens(response.headers.get("X-Authorization"), response.headers.get("X-RefAuthorization"));
                    }
                    // Called before parsing, so the next request goes out even when this body
                    // fails to parse. Error responses use parseNetworkError, which does not call
                    // this, so their registration is left to the auto-remove timer.
                    VolleyRequestUtil.checkNext(requestUrl);
                    if (!"".equals(jsonString)) {
                        return Response.success(new JSONObject(jsonString),
                                HttpHeaderParser.parseCacheHeaders(response));
                    } else {
                        return Response.success(new JSONObject(jsonString),
                                HttpHeaderParser.parseCacheHeaders(response));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return Response.error(new ParseError(e));
                } catch (JSONException je) {
                    je.printStackTrace();
                    return Response.error(new ParseError(je));
                }
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {

                // When the server sent a body, the error is replaced by one whose message is that
                // raw body text, and the replacement carries no networkResponse.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    volleyError = new VolleyError(new String(volleyError.networkResponse.data));
                    LogUtils.e("VolleyError===" + volleyError.toString());
                    ToastHelper.showToast("服务器异常，请您稍后再试");
                }
                // With no response body, as on timeouts or a lost connection, the original error
                // goes through unchanged.
                return volleyError;
            }
        };
        //设置请求超时时间
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5 * 10 * 1000, 1, 1.0f));
        //设置标记
        jsonObjectRequest.setTag(tag);
        // Requests run one at a time: with nothing pending this one is registered and sent once
        // the network check passes. Otherwise it is only registered, and checkNext sends it when
        // the current one finishes.
        // Checked and registered under one lock with checkNext (on Volley's thread): else a reply that comes
        // between the two finds nothing waiting, and this request would wait for good.
        boolean nothingPending;
        synchronized (VolleyRequestUtil.class) {
            // A null map from gainOneRequest means no request was registered before this one.
            nothingPending = LocationApplication.gainOneRequest() == null;
            LocationApplication.pushOneRequest(requestUrl, jsonObjectRequest);
        }
        if (nothingPending) {
            ILog.p("req Next " + requestUrl);
            AppUtils.isNetworkConnected(context, new AppUtils.NetCallBack() {
                @Override
                public void isAble(boolean isAble) {
                    ILog.p("req Next isAble " + isAble);
                    if (!isAble) {
                        // This only schedules removal after DELAY, so the URL stays registered for
                        // that long and calls made meanwhile just wait. The timer set at the end
                        // of this method adds a second one, and whichever fires later finds
                        // nothing to remove.
                        autoRemoveNext(requestUrl);
                        ILog.p("req Next net wrong " + requestUrl + " show tip 网络连接错误,请稍后重试");
                        volleyListenerInterface.onMyError(new VolleyError(context.getString(R.string.net_wrong)));
                    } else {
                        // The reply's parse step calls checkNext, which frees the slot for the
                        // next registered request.
                        LocationApplication.getRequestQueue().add(jsonObjectRequest);
                        VolleyRequestUtil.startRequest();
                    }
                }
            });
        } else {
            ILog.p("put Next to queue " + requestUrl);
            // A waiting request still gets an immediate error when offline. Its registration is
            // not touched here, and only the timer below removes it.
            AppUtils.isNetworkConnected(context, new AppUtils.NetCallBack() {
                @Override
                public void isAble(boolean isAble) {
                    if (!isAble) {
                        volleyListenerInterface.onMyError(new VolleyError(context.getString(R.string.net_wrong)));
                    }
                }
            });
        }
        // Runs on every path. A registered request that checkNext has not sent within DELAY is
        // dropped and never sent, and a sent request whose reply takes longer loses its
        // registration early.
        autoRemoveNext(requestUrl);
    }

    //请求6秒后若仍在队列中则自动移除
    private static void autoRemoveNext(String requestUrl) {
        new RxTimerUtil().timer(DELAY, number -> {
            // Skips the removal when checkNext or an earlier timer has already cleared the URL.
            if (LocationApplication.getInstance().hasUrl(requestUrl)) {
                ILog.p("I do auto remove Next url is " + requestUrl + " after " + DELAY / 1000 + " s");
                removeNext(requestUrl, "autoRemoveNext");
            }
        });
    }

    /**
     * 移除单一请求
     *
     * @param requestUrl
     * @param what
     */
    private static void removeNext(String requestUrl, String what) {
        ILog.p(what + " remove Next " + requestUrl);
        LocationApplication.removeOneRequest(requestUrl);
    }

    //默认接口请求结束，移除
    public static void checkNext(String requestUrl) {
        // Removal and lookup share the lock used when AddRequestPost checks and registers, so no
        // request can be registered between them and go unseen.
        HashMap<String, JsonObjectRequest> map;
        synchronized (VolleyRequestUtil.class) {
            removeNext(requestUrl, "checkNext");
            map = LocationApplication.gainOneRequest();
        }
        if (map != null) {
            String nextUrl = "";
            JsonObjectRequest jsonObjectRequest = null;
            HashMap<String, JsonObjectRequest> next = new HashMap<>();
            Iterator<String> iterator = map.keySet().iterator();
            // Only the first key the map's iterator yields is sent per finished reply. An empty
            // map sends nothing, just like null.
            if (iterator.hasNext()) {
                nextUrl = iterator.next();
                jsonObjectRequest = map.get(nextUrl);
                next.put(nextUrl, jsonObjectRequest);
            }
            ILog.p("hasNext " + nextUrl);
            if (jsonObjectRequest != null) {
                // Unlike the first request, this one is sent with no network check, so failures
                // reach only its error listener.
                LocationApplication.getRequestQueue().add(jsonObjectRequest);
                VolleyRequestUtil.startRequest();
                // Starts a new DELAY window for the request just sent.
                VolleyRequestUtil.autoRemoveNext(nextUrl);
            }
        } else {
            ILog.p("no Next");
        }
    }

    public static void startRequest() {
        LocationApplication.getRequestQueue();
    }

    /***
     * Post请求数据
     *
     * @param context
     * @param requestUrl              请求接口地址
     * @param tag                     请求接口地址标识
     * @param params                  POST换成Map
     * @param volleyListenerInterface 成功失败接口接口
     */
    public static void RequestPost(Context context, String requestUrl,
                                   String tag, final Map<String, String> params,
                                   VolleyListenerInterface
                                           volleyListenerInterface) {
        // Delegates entirely to AddRequestPost, which already gives the one-at-a-time and token
        // handling.
        AddRequestPost(context, requestUrl, tag, params, volleyListenerInterface);
        VolleyRequestUtil.startRequest();

    }

    /**
     * 拼装参数
     *
     * @param url
     * @param params
     * @return
     */
    public static String appendParameter(String url, Map<String, ?> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // The order of pairs follows the map's iteration order.
        Iterator<? extends Map.Entry<String, ?>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ?> entry = iterator.next();
            // A null value is written as the text "null".
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // getQuery returns the decoded query, so the encoding the builder applied is undone. A
        // value "a&b" comes back as "a&b", not "a%26b".
        return builder.build().getQuery();
    }


}
