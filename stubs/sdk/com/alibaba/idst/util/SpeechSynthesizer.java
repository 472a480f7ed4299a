/*
 * Stand-in for Alibaba NLS's com.alibaba.idst.util.SpeechSynthesizer (the SDK is not served; the
 * synthesis runs on Alibaba Cloud's server). start() runs, on a background thread, the callbacks in
 * the order the service gives them: onSynthesisStarted, then the audio as onBinaryReceived chunks of
 * 100 ms of silent 16-bit mono PCM at the set sample rate (about 250 ms per character of the text),
 * then onSynthesisCompleted. stop() ends the task and closes the channel (onChannelClosed, once).
 * start() answers -1 and runs nothing without a token, an app key or a text.
 */
package com.alibaba.idst.util;

import android.text.TextUtils;

import java.util.UUID;

public class SpeechSynthesizer {
    private static final int STATUS_OK = 20000000;

    private final SpeechSynthesizerCallback callback;
    private String token;
    private String appkey;
    private String text;
    private String format = "pcm";
    private int sampleRate = 16000;
    private int volume = 50;
    private String taskId;
    private boolean started;
    private boolean closed;

    SpeechSynthesizer(SpeechSynthesizerCallback callback) {
        this.callback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setSampleRate(String sampleRate) {
        this.sampleRate = Integer.parseInt(sampleRate);
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The start time in ms, or -1 when the request can't start. */
    public synchronized long start() {
        if (started || TextUtils.isEmpty(token) || TextUtils.isEmpty(appkey) || TextUtils.isEmpty(text)) {
            return -1;
        }
        started = true;
        taskId = UUID.randomUUID().toString().replace("-", "");
        final String id = taskId;
        final int chunk = sampleRate * 2 / 10;
        final long total = (long) text.length() * sampleRate * 2 / 4;
        Thread t = new Thread(() -> {
            callback.onSynthesisStarted(id, STATUS_OK);
            for (long sent = 0; sent < total && !isClosed(); sent += chunk) {
                callback.onBinaryReceived(new byte[(int) Math.min(chunk, total - sent)], STATUS_OK);
            }
            if (!isClosed()) {
                callback.onSynthesisCompleted(id, STATUS_OK);
            }
        }, "SpeechSynthesizer-" + id);
        t.setDaemon(true);
        t.start();
        return System.currentTimeMillis();
    }

    /** Ends the task; the first stop after start closes the channel. */
    public void stop() {
        String id;
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            id = taskId;
        }
        callback.onChannelClosed(id, STATUS_OK);
    }

    private synchronized boolean isClosed() {
        return closed;
    }
}
