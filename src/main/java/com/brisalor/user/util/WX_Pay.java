/*
 * Copies server-issued order fields into a WeChat PayReq and sends it through the WeChat SDK to
 * start payment in WeChat. Each pay call creates and registers a new IWXAPI for the given app id
 * and keeps it in the public api field.
 */
package com.brisalor.user.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * wx pay
 */

public class WX_Pay {
    public IWXAPI api;
    Context context;
    private PayReq req;

    public WX_Pay(Context context) {
        this.context = context;

    }

    public void pay(String appid, String partnerid, String prepayid, String packageValue,
                    String noncestr, String timestamp, String sign, String extData) {
        req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        req.extData = extData;

        // The false argument turns off the SDK's app signature check.
        api = WXAPIFactory.createWXAPI(context, appid, false);
        api.registerApp(appid);
        // The boolean that sendReq returns is not checked, so nothing here reports a failed
        // launch.
        api.sendReq(req);
    }
}
