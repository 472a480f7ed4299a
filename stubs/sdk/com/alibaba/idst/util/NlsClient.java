/* Stand-in for Alibaba NLS's com.alibaba.idst.util.NlsClient (the SDK is not served; speech synthesis needs Alibaba Cloud's server): makes synthesizer requests. */
package com.alibaba.idst.util;

public class NlsClient {
    public SpeechSynthesizer createSynthesizerRequest(SpeechSynthesizerCallback callback) {
        return new SpeechSynthesizer(callback);
    }

    /** Nothing is held between requests. */
    public void release() {
    }
}
