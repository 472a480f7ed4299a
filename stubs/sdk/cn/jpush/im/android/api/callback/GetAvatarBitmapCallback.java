/*
 * Stand-in for JMessage's cn.jpush.im.android.api.callback.GetAvatarBitmapCallback (SDK not served):
 * receives a user's avatar bitmap; status 0 means success.
 */
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {
    public abstract void gotResult(int status, String desc, Bitmap bitmap);
}
