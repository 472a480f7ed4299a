/*
 * Sends a form-encoded POST through Volley on the application's request queue, and passes the raw
 * reply text, or an error message, to a callback together with the caller's tag. Each instance
 * holds only the retry count for the request's retry policy. The tag is also set on the request,
 * so the queue can cancel every request that carries it.
 */
package com.brisalor.user.util;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Form POST whose reply is handed over as text: CallBack.success(body, tag) or
 * CallBack.error(message, tag). It sends the same headers as VolleyRequestUtil.AddRequestPost and
 * runs on the app's request queue.
 */
public class HttpUtil {

    public interface CallBack {
        void success(String response, String tag);

        void error(String message, String tag);
    }

    /** 50 s per try, like VolleyRequestUtil. */
    private static final int TIMEOUT_MS = 5 * 10 * 1000;

    /** Number of retries after a timeout. */
    private final int retries;

    private HttpUtil(int retries) {
        this.retries = retries;
    }

    /** A helper that retries a timed-out request retries times (it keeps no other state). */
    public static HttpUtil gainInstance(int retries) {
        return new HttpUtil(retries);
    }

    public void post(String url, Map<String, ?> params, String tag, CallBack callBack) {
        LogUtils.i("HttpUtil post " + url);
        // Any successful body counts as success whatever it contains; parsing it is the callback's
        // job.
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> callBack.success(response, tag),
                error -> {
                    // A reply body is the message when there is one.
                    String msg = error.networkResponse != null && error.networkResponse.data != null
                            ? new String(error.networkResponse.data) : String.valueOf(error.getMessage());
                    callBack.error(msg, tag);
                }) {
            @Override
            protected Map<String, String> getParams() {
                // The map is read when Volley builds the body, not when post is called. Each value
                // becomes text through String.valueOf, so a null value is sent as "null".
                Map<String, String> form = new HashMap<>();
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    form.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                return form;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("uType", "mobile");
                headers.put("domain", "SERVER");
                // uid and the bearer header are sent only once a token exists. Both are read from
                // LocationApplication's static fields each time headers are built, so a retry
                // picks up a new token.
                if (LocationApplication.userToken != null) {
                    headers.put("uid", LocationApplication.uid);
                    headers.put("X-Authorization", "Bearer " + LocationApplication.userToken);
                }
                // An empty or null device id is left out rather than sent blank.
                if (!TextUtils.isEmpty(AppConstant.IMEI)) {
                    headers.put("IMEI", AppConstant.IMEI);
                }
                if (!TextUtils.isEmpty(AppConstant.IMSI)) {
                    headers.put("IMSI", AppConstant.IMSI);
                }
                headers.put("versionName", "1.0.2");
                headers.put("phoneType", "2");
                return headers;
            }
        };
        // With multiplier 1.0, Volley doubles the timeout on each retry, so two retries wait 50 s,
        // then 100 s, then 200 s.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, retries, 1.0f));
        request.setTag(tag);
        LocationApplication.getRequestQueue().add(request);
    }
}
