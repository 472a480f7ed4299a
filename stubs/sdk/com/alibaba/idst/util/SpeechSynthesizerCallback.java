/* Stand-in for Alibaba NLS's com.alibaba.idst.util.SpeechSynthesizerCallback (the SDK is not served): the events of one synthesis. */
package com.alibaba.idst.util;

public interface SpeechSynthesizerCallback {
    void onSynthesisStarted(String taskId, int status);

    void onBinaryReceived(byte[] data, int status);

    void onMetaInfo(String taskId, int status);

    void onSynthesisCompleted(String taskId, int status);

    void onTaskFailed(String taskId, int status);

    void onChannelClosed(String taskId, int status);
}
