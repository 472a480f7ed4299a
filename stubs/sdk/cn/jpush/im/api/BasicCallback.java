/*
 * Stand-in for JMessage's cn.jpush.im.api.BasicCallback (the JMessage SDK is not served): the result
 * callback of an IM operation; responseCode 0 means success.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
