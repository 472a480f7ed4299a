/*
 * Starts payments through several channels: the Alipay and WeChat SDKs, a WeChat mini program
 * launch, a unified-pay plugin request and an intent URI. The two SDK payment methods do their
 * work in an RxJava Observable that runs on the IO scheduler and is observed on the main thread
 * through io2main, and they report a Boolean to CallBack. Both store their subscription in the one
 * disposable field, replacing any earlier one, so destory disposes only the latest.
 */
package com.brisalor.user.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.PayResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.Map;

import org.json.JSONObject;

public class PayUtil {
    private Disposable disposable;
    private long tempSecond = 0;


    /**
     * result is a JSON string. needPay 1 starts an Alipay payment with the charge string, needPay
     * 0 reports success at once, and any other value makes the stream emit nothing.
     */
    public void aliPay(WeakReference<Activity> activityWeakReference, String result, CallBack callBack) {
        disposable = Observable.create((ObservableOnSubscribe<PayResult>) emitter -> {
            if (emitter.isDisposed()) {
                return;
            }
            ILog.p("当前线程 " + Thread.currentThread());
            JSONObject json = new JSONObject(result);
            if (json.optInt("needPay") == 1) {  //支付宝支付
                // payV2 is a synchronous call that returns the result map, which is why this work
                // runs on the IO scheduler rather than the main thread.
                PayTask alipay = new PayTask(activityWeakReference.get());
                //调用pay方法，获取支付结果
                Map<String, String> result1 = alipay.payV2(json.optString("charge"), true);
                LogUtils.i("PayTask===result===" + result1.toString());
                PayResult payResult = new PayResult(result1);
                emitter.onNext(payResult);
            } else if (json.optInt("needPay") == 0) {
                // With no payment needed, success is posted straight to the main thread instead of
                // being emitted, so the subscriber below is not involved.
                AndroidSchedulers.mainThread().scheduleDirect(() -> callBack.payResult(true));
            }
        })
                .compose(io2main())
                .subscribe(result1 -> {
                    // The result counts as success only when the status equals the string "9000".
                    // Any other status, and any exception such as invalid JSON in result, reports
                    // false.
                    boolean isResult = TextUtils.equals(result1.getResultStatus(), "9000");
                    callBack.payResult(isResult);
                }, throwable -> callBack.payResult(false));
    }


    /**
     * After disposal, callBack receives nothing more from the pending payment stream.
     */
    public void destory() {
        if (disposable != null) {
            disposable.dispose();
        }
    }


    public interface CallBack {
        void payResult(Boolean result);
    }


    /**
     * 在IO线程订阅，在main线程接收结果
     */
    public static <T> ObservableTransformer<T, T> io2main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * 在main线程订阅，在IO线程接收结果
     */
    public static <T> ObservableTransformer<T, T> main2io() {
        return upstream -> upstream.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }

    /**
     * When the WeChat app is not installed, the method returns after a toast without calling
     * callBack.
     */
    public void weChartPay(WeakReference<Activity> activityWeakReference, JSONObject json, CallBack callBack) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(LocationApplication.getContext(), "YOUR_WECHAT_APP_ID");
        boolean isPaySupported = msgApi.isWXAppInstalled();
        if (!isPaySupported) {
            ToastHelper.showToast("请先安装微信");
            return;
        }


        disposable = Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            if (emitter.isDisposed()) {
                return;
            }
            ILog.p("当前线程 " + Thread.currentThread());
            // needPay 0 emits true. Otherwise the wxcharge fields are handed to WX_Pay.pay and
            // nothing is emitted, so this stream calls callBack only on needPay 0 or on an
            // exception. For example, a missing wxcharge object makes the following call throw,
            // and callBack gets false.
            if (json.optInt("needPay") == 0) {
                emitter.onNext(true);
            } else {
                WX_Pay pay = new WX_Pay(activityWeakReference.get());
                JSONObject weichartJson = json.optJSONObject("wxcharge");
                pay.pay(
                        weichartJson.optString("appid"),
                        weichartJson.optString("partnerid"),
                        weichartJson.optString("prepayid"),
                        weichartJson.optString("package"),
                        weichartJson.optString("noncestr"),
                        weichartJson.optString("timestamp"),
                        weichartJson.optString("sign"),
                        weichartJson.optString("extdata"));
            }
        }).compose(io2main()).subscribe(callBack::payResult, throwable -> callBack.payResult(false));
    }

    public void jumpToPay(String payResult, Activity activity) {
        Intent intent;
        try {
            // The string is parsed as an intent: URI. Adding the BROWSABLE category and clearing
            // the component lets only browsable activities start and stops the URI from naming an
            // exact target. Parse errors and missing handlers are only printed.
            intent = Intent.parseUri(payResult, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            activity.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * True when the text contains "platformapi/startapp". Above API 23 it is also true when
     * "platformapi" and "startapp" both appear anywhere, as in "platformapi/x/startapp".
     */
    private boolean parseSchema(String schema) {
        if (schema.contains("platformapi/startapp")) {
            return true;
        } else {
            return Build.VERSION.SDK_INT > 23 && schema.contains("platformapi") && schema.contains("startapp");
        }
    }
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(LocationApplication.getContext(), null);
        // The app id is registered before asking whether the WeChat app is installed.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        return msgApi.isWXAppInstalled();
    }

    private boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        // A non-null component means some installed activity handles a view intent for the alipays
        // scheme.
        return componentName != null;
    }

    /*
    跳转到小程序支付
     */
    public void weixinMiniPay(double charge, boolean isPooling, String orderId, String couponId) {
        // The mini program path carries the token and order data as query parameters. For example,
        // charge 12.5 with isPooling true gives orderType=pooling and payAmount=12.5, and a null
        // orderId or couponId appears as the text null.
        IWXAPI api = WXAPIFactory.createWXAPI(LocationApplication.getInstance().getApplicationContext(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  // 填小程序原始id
        SharedPreferences preferences = LocationApplication.getInstance().getApplicationContext().getSharedPreferences("sp_user", Context.MODE_PRIVATE);
        String token = preferences.getString("userToken",null);
        // Nothing is sent when no userToken is stored in the sp_user preferences.
        if (token != null) {
            req.path = "pages/extra/payForApp?type=pay" + "&token=" + token + "&orderType=" + (isPooling ? "pooling" : "travel") + "&userType=psg" + "&payAmount=" + charge + "&orderId=" + orderId + "&couponId=" + couponId;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
            ILog.p("weixinMiniPay req  req.miniprogramType "+req.miniprogramType+" req.userName "+req.userName+" req.openId "+req.openId+" req.extData "+req.extData);
            api.sendReq(req);
        }

    }

    /**
     * 拉起支付宝小程序
     */
    public void payAliPayMiniPro(Activity activity, String data) {
        UnifyPayRequest payRequest = new UnifyPayRequest();
        payRequest.payChannel = "04";//小程序传04
        payRequest.payData = data;
        // payData is sent exactly as given, and this method returns no result.
        UnifyPayPlugin.getInstance(activity).sendPayRequest(payRequest);
    }

    public void setAfterPayShow(int type, TextView viewById, String realCharge, String int2) {
    }
}
