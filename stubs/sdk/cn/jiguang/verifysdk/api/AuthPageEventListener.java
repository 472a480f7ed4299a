/* Stand-in for JVerification's cn.jiguang.verifysdk.api.AuthPageEventListener (SDK not served): events of the one-tap auth page. */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
