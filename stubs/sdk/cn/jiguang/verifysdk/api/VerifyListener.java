/*
 * Stand-in for JVerification's cn.jiguang.verifysdk.api.VerifyListener (SDK not served): the result
 * of a one-tap login: code 6000 with the login token as content, or a failure code.
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
