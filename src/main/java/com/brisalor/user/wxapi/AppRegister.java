/*
 * Broadcast receiver that, for any broadcast delivered to it, creates a WeChat API object for the
 * app ID and registers the app with WeChat, so that later SDK calls can reach the WeChat client.
 */
package com.brisalor.user.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//微信SDK注册App到微信类
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}
}
