/*
 * Opens a WeChat customer-service chat through the WeChat SDK. The constructor creates an IWXAPI
 * from the application context. openCustomerServiceChat sends a WXOpenCustomerServiceChat request
 * with a corp id and service URL only when the installed WeChat reports a high enough API level.
 */
package com.brisalor.user.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisalor.user.application.LocationApplication;

// 打开企业微信客服
public class WxServiceUtil {
    IWXAPI api;
    Context context;

    public WxServiceUtil() {
        context = LocationApplication.getContext();
        // Created without a registerApp call.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    }

    /**
     * When the API level is too low, nothing is sent and the caller gets no signal.
     */
    public void openCustomerServiceChat() {

        // 判断当前微信的版本是否支持OpenApi
        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            // 企业ID
            req.corpId = "YOUR_CORP_ID";
            // URL 是客服url
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            api.sendReq(req);
        }

    }
}
