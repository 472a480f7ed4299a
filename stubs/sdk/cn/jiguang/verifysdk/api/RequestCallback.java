/* Stand-in for JVerification's cn.jiguang.verifysdk.api.RequestCallback (SDK not served): result of an SDK request. */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T result);
}
