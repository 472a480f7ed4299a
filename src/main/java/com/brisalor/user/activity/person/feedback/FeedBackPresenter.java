/*
 * Sends the feedback requests as POSTs and turns each answer into a call on the caller's callback.
 * Every method builds a form map, appends a Urls path to the fixed base, and queues the request on
 * the application context, so no screen is held. errorCode 0 means success; anything else shows
 * the server's message as a toast here.
 */
package com.brisalor.user.activity.person.feedback;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.feedback.ComplaintAbleOrderBean;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意见反馈的接口：投诉司机（/user/complaintOrder）、向平台反馈（/user/complaintPlatform）、可投诉的订单
 * （/user/complaintAbleOrder，data.records）、我的反馈（/user/getComplaintList，data.records）。
 */
public class FeedBackPresenter {

    /**
     * The base that every Urls path in this class is appended to.
     */
    private static final String API = "https://api.example/rest/api";

    /**
     * 提交反馈。图片为已上传文件的地址，逗号拼接后放在 pictures；orderId 可为空（平台反馈不关联订单时）。
     */
    public void complaint(String orderId, String orderType, ArrayList<String> pictures, String content,
                          boolean isComplaintDriver, ComplaintCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("orderType", orderType);
        map.put("content", content);
        // A null list sends an empty string. For example, the two pictures a and b become "a,b".
        map.put("pictures", pictures == null ? "" : TextUtils.join(",", pictures));
        // The flag picks the path and is also passed unchanged to complaintSuccess, so one
        // callback can tell which kind of feedback was sent.
        String url = API + (isComplaintDriver ? Urls.COMPLAINT_ORDER : Urls.COMPLAINT_PLAT_FORM);
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), url, "", map,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // optInt reads a missing errorCode as 0, so an answer without it counts as
                        // success.
                        if (result.optInt("errorCode") == 0) {
                            ToastHelper.showToast("提交成功，感谢您的反馈");
                            callBack.complaintSuccess(result, isComplaintDriver);
                        } else {
                            ToastHelper.showToast(result.optString("message"));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // A network error only shows a toast; unlike the other two requests, the
                        // callback is not told.
                        ToastHelper.showNetWarn();
                    }
                });
    }

    /**
     * 可投诉的订单，按页（pageNo 从 1 开始）。
     */
    public void getAbleOrder(String orderType, int pageNo, AbleComplaintCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderType", orderType);
        // The same pageNo is reported back with the answer, so the caller learns which page each
        // answer belongs to.
        map.put("pageNo", String.valueOf(pageNo));
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), API + Urls.COMPLAINT_ABLE_ORDER, "", map,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        if (result.optInt("errorCode") == 0) {
                            // The whole answer, not just data, is parsed into
                            // ComplaintAbleOrderBean.
                            callBack.gainAbleOrder(JsonUtils.fromJsonToO(result.toString(), ComplaintAbleOrderBean.class), pageNo);
                        } else {
                            ToastHelper.showToast(result.optString("message"));
                            // A server error and a network error both end in gainAbleOrderFail, so
                            // the caller can stop its loading state either way.
                            callBack.gainAbleOrderFail();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                        callBack.gainAbleOrderFail();
                    }
                });
    }

    /**
     * 我的反馈，type "1" 为投诉司机、"2" 为平台反馈，按页（pageNo 从 1 开始）。
     */
    public void getComplaintList(String type, int pageNo, ComplaintListCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("pageNo", String.valueOf(pageNo));
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), API + Urls.GET_COMPLAINT_LIST, "", map,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        if (result.optInt("errorCode") == 0) {
                            JSONObject data = result.optJSONObject("data");
                            JSONArray records = data == null ? null : data.optJSONArray("records");
                            // A success without records passes an empty array, so null keeps
                            // meaning failure. For example, data {} gives [], while a network
                            // error gives null.
                            callBack.gainComplaintList(type, records == null ? new JSONArray() : records, pageNo);
                        } else {
                            ToastHelper.showToast(result.optString("message"));
                            callBack.gainComplaintList(type, null, pageNo);
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                        callBack.gainComplaintList(type, null, pageNo);
                    }
                });
    }

    /**
     * Callers that show no loading state may leave gainAbleOrderFail as the empty default.
     */
    public interface AbleComplaintCallBack {
        /**
         * cur 为这一页的页码，1 表示重新加载。
         */
        void gainAbleOrder(ComplaintAbleOrderBean listBean, int cur);

        /**
         * 请求失败（提示已给出）。
         */
        default void gainAbleOrderFail() {
        }
    }

    /**
     * Called only when errorCode is 0, after the success toast, with the raw answer.
     */
    public interface ComplaintCallBack {
        void complaintSuccess(JSONObject data, boolean isComplaintDriver);
    }

    /**
     * Called for every outcome of getComplaintList, with the type that was asked for.
     */
    public interface ComplaintListCallBack {
        /**
         * records 为这一页的反馈；请求失败时为 null。
         */
        void gainComplaintList(String type, JSONArray records, int cur);
    }
}
