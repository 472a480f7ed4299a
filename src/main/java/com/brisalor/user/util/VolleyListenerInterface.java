package com.brisalor.user.util;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brisalor.user.activity.login.MuDingLoginActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback of one request: the caller implements onMySuccess and onMyError; VolleyRequestUtil
 * hands Volley the listeners made by responseListener() and errorListener().
 */
public abstract class VolleyListenerInterface {
    public Context context;

    /**
     * String listener of this callback, set when its errorListener() is taken: MultipartRequestUpload
     * takes errorListener() of its callback when it is built and delivers its string reply here,
     * which parses it and calls this callback's onMySuccess (or onMyError for a non-JSON body).
     */
    public Response.Listener<String> mListener2;

    public VolleyListenerInterface(Context context) {
        this.context = context;
    }

    public abstract void onMySuccess(JSONObject result);

    public abstract void onMyError(VolleyError error);

    public Response.Listener<JSONObject> responseListener() {
        return response -> onMySuccess(response);
    }

    public Response.ErrorListener errorListener() {
        mListener2 = response -> {
            try {
                onMySuccess(new JSONObject(response));
            } catch (JSONException e) {
                onMyError(new VolleyError(response));
            }
        };
        return error -> onMyError(error);
    }

    /**
     * The user is signed out (e.g. the account logged in on another device): the stored token and
     * user are cleared and the SMS login screen opens in a new task, closing the others.
     *
     * @param haveBack      the login screen shows a back button
     * @param showUnableTip the login screen says one-tap login is not available
     */
    public static void intentLogin(boolean haveBack, boolean showUnableTip) {
        ILog.p("intentLogin");
        AppConstant.isToLogin = true;
        LocationApplication.getInstance().stopTimer();
        LocationApplication.setTokens(null, null);
        LocationApplication.setUserInfo(null, null, null, null);
        Context ctx = LocationApplication.getContext();
        Intent intent = new Intent(ctx, MuDingLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (haveBack) {
            intent.putExtra("haveBack", true);
        }
        intent.putExtra("showUnableTip", showUnableTip);
        ctx.startActivity(intent);
    }
}
