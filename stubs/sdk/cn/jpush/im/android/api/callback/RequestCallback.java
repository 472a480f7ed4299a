/*
 * Stand-in for JMessage's cn.jpush.im.android.api.callback.RequestCallback (SDK not served): a
 * result callback that also carries a value (e.g. the device list of a login).
 */
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {
    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
