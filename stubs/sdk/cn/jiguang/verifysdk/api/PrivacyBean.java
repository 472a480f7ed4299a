/* Stand-in for JVerification's cn.jiguang.verifysdk.api.PrivacyBean (SDK not served): one policy link of the auth page. */
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    private final String name;
    private final String url;
    private final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
