/*
 * Receives the result of a WeChat payment and routes it back to the screen that started it.
 * onCreate and onNewIntent pass each incoming intent to the SDK, which calls onResp. For pay
 * responses the error code picks a toast. On success, the current activity reported by AppManager
 * decides which EventBus event is posted and which screens close.
 */
package com.brisalor.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.activity.IntercityPayActivity;
import com.brisalor.user.activity.intercity.bean.enventBus.InterCityPayBean;
import com.brisalor.user.activity.person.RechargeActivity;
import com.brisalor.user.bean.event.PayBean;
import com.brisalor.user.travel.activity.PayActivity;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付功能
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// The app ID string matches the one used at registration, which ties this handler to the
		// registered app.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest result when this activity instance is
		// reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	// 微信支付结果回调
	@Override
	public void onResp(BaseResp resp) {
		LogUtils.d("WXPayEntryActivityonPayFinish, errCode = " + resp.errCode);

		// Responses of other types, and pay codes other than 0, -1 and -2, are only logged and
		// leave this activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
				case 0:
					ToastHelper.showToast("支付成功");
					ILog.p("AppManager.getAppManager().currentActivity().getClass() " + AppManager.getAppManager().currentActivity().getClass());
					// What success does depends on which screen AppManager reports as current; if
					// it is none of the three, nothing is posted and this activity stays open.
					if (AppManager.getAppManager().currentActivity().getClass().equals(IntercityPayActivity.class)) {
						//发起支付的消息
						EventBus.getDefault().post(new InterCityPayBean());
						finish();
					} else if (AppManager.getAppManager().currentActivity().getClass().equals(PayActivity.class)) {
						//发起支付的消息
						EventBus.getDefault().post(new PayBean());
						finish();
					}   else if (AppManager.getAppManager().currentActivity().getClass().equals(RechargeActivity.class)) {
						finish();
						// This closes the activity AppManager reports as current, which the check
						// above identified as RechargeActivity.
						AppManager.getAppManager().currentActivity().finish();
					}
					break;
				case -1:
					ToastHelper.showToast("支付失败");
					finish();
					break;
				case -2:
					ToastHelper.showToast("支付取消");
					finish();
					break;
			}
		}
	}
}
