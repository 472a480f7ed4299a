/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing). The served SDK can't do its
 * work here: without the Alipay app, payV2 opens Alipay's H5 cashier activity and blocks until it
 * returns, which never happens under Robolectric. So payV2 answers at once: unpaid, resultStatus
 * "6001" (the user cancelled). Only a test's own call to setNextResultForTest may make the next
 * payV2 answer otherwise (e.g. "9000", paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayTask {
    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * TEST ONLY: the result status the next payV2 answers with ("9000" = paid); afterwards it goes
     * back to "6001". Not part of the Alipay SDK; app code must not call it.
     */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String s = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        return s;
    }

    /**
     * orderInfo: the signed order string (key=value&...). Answers resultStatus, result and memo; on
     * "9000" the result is the app-pay response built from the order's biz_content.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = takeResultStatus();
        Map<String, String> out = new HashMap<>();
        out.put("resultStatus", status);
        if ("9000".equals(status)) {
            out.put("result", paidResult(orderInfo));
            out.put("memo", "");
        } else {
            out.put("result", "");
            out.put("memo", "用户中途取消");
        }
        return out;
    }

    private static String paidResult(String orderInfo) {
        try {
            JSONObject response = new JSONObject();
            response.put("code", "10000");
            response.put("msg", "Success");
            String biz = Uri.parse("x://order?" + orderInfo).getQueryParameter("biz_content");
            if (biz != null) {
                JSONObject order = new JSONObject(biz);
                response.put("out_trade_no", order.optString("out_trade_no"));
                response.put("total_amount", order.optString("total_amount"));
            }
            return new JSONObject().put("alipay_trade_app_pay_response", response).toString();
        } catch (Exception e) {
            return "";
        }
    }
}
