/*
 * Shares a mini-program card, a web link or an image to WeChat. Each method checks that WeChat is
 * installed and shows a toast and returns if it is not. It then wraps the content in a
 * WXMediaMessage and attaches a thumbnail scaled to the caller's width and height. When either is
 * not positive it uses 300x168. Finally it sends a SendMessageToWX request whose transaction id is
 * a type prefix plus the current millis. shareWeb gets its API from checkWebInstall, while the
 * other two build it from the app id they are given.
 */
package com.brisalor.user.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ShareData;

/**
 * 分享工具类
 */
public class WxShareUtils {
    /**
     * 用于标识宽高的大小
     */
    private static int THUMB_SIZE_WITH = 300;
    /**
     * Default thumbnail height, used with THUMB_SIZE_WITH whenever the caller's width or height is
     * zero or negative.
     */
    private static int THUMB_SIZE_HIGHT = 168;


    /**
     * 跳转到小程序
     *
     * @param mContext
     * @param APP_ID
     * @param userName
     * @param url
     * @param shareMessage
     * @param title
     * @param pagePath
     * @param bitmap
     * @param width
     * @param hight
     * @param shareData
     */
    public static void shareToMini(Context mContext, String APP_ID, String userName, String url, String shareMessage, String title, String
            pagePath, Bitmap bitmap, int width, int hight, ShareData shareData) {
        // A new API object is created on every share.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, APP_ID);
        if (!wxApi.isWXAppInstalled()) {
            ToastHelper.showToast("您还没有安装微信");
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
        // Example: version "3" gives type 2, "2" gives 1, and any other text gives 0. A null
        // version throws NullPointerException.
        if (shareData.getVersion().equals("3")) {
            miniProgramObj.miniprogramType = 2;//// 正式版:0，测试版:1，体验版:2

        } else if (shareData.getVersion().equals("2")) {
            miniProgramObj.miniprogramType = 1;//// 正式版:0，测试版:1，体验版:2

        } else {
            miniProgramObj.miniprogramType = 0;//// 正式版:0，测试版:1，体验版:2

        }
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = pagePath;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        // The description repeats the title.
        msg.description = title;
        if (null != bitmap) {
            Bitmap bitmap_thum;
            if (width > 0 && hight > 0) {
                // createScaledBitmap stretches to the exact size given, so the aspect ratio is not
                // kept; true turns on bilinear filtering.
                bitmap_thum = Bitmap.createScaledBitmap(bitmap, width, hight, true);
                msg.setThumbImage(bitmap_thum);
            } else {
                Bitmap thumpBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE_WITH, THUMB_SIZE_HIGHT, true);
                msg.setThumbImage(thumpBmp);
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // Always sent to a chat session, because this method takes no scene argument.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * 用于分享web
     *
     * @param webUrl
     */
    public static void shareWeb(String webUrl, String title, String description, Bitmap bitmap, int width, int hight, int scene) {
        // A null result means WeChat is missing; the toast has already been shown, so the method
        // just ends.
        IWXAPI wxApi = checkWebInstall();
        if (wxApi != null) {
            WXWebpageObject mWebpageObject = new WXWebpageObject();
            mWebpageObject.webpageUrl = webUrl;
            WXMediaMessage msg = new WXMediaMessage(mWebpageObject);
            // 图片标题
            msg.title = title;
            // 说明
            msg.description = description;
            if (null != bitmap) {
                Bitmap bitmap_thum;
                if (width > 0 && hight > 0) {
                    bitmap_thum = Bitmap.createScaledBitmap(bitmap, width, hight, true);
                    msg.setThumbImage(bitmap_thum);
                } else {
                    Bitmap thumpBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE_WITH, THUMB_SIZE_HIGHT, true);
                    msg.setThumbImage(thumpBmp);
                }
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // The caller chooses the target, such as a session, the timeline or favorites.
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }

    /**
     * 分享图片到会话
     */
    public static void shareBitmapToScene(Context context, String wxId, Bitmap bitmap, int width, int hight, int scene) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, wxId);
        if (!wxApi.isWXAppInstalled()) {
            ToastHelper.showToast("您还没有安装微信");
            return;
        }
        //初始化 WXImageObject 和 WXMediaMessage 对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        if (hight > 0 && width > 0) {
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, width, hight, true));
        } else {
            Bitmap thumpBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE_WITH, THUMB_SIZE_HIGHT, true);
            msg.setThumbImage(thumpBmp);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // WXSceneSession : 分享给朋友，WXSceneTimeline : 分享到朋友圈，WXSceneFavorite : 收藏
        req.scene = scene;
        wxApi.sendReq(req);
    }


    //检测微信是否安装
    private static IWXAPI checkWebInstall() {
        // Uses the application context, so this works without an Activity.
        Context mContext = LocationApplication.getContext();
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        if (!wxApi.isWXAppInstalled()) {
            ToastHelper.showToast("您还没有安装微信");
            return null;
        }
        return wxApi;
    }

    /**
     * 因为需要有一个唯一的标识，如果没有则是传入空，可以自己定义
     *
     * @param type
     * @return
     */
    private static String buildTransaction(final String type) {
        // A null type gives the millis alone. Example: "img" gives "img" followed by the current
        // millis, so two shares of one type in the same millisecond get the same id.
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }

}
