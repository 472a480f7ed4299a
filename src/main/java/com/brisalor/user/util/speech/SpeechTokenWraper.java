/*
 * A response bean on top of BaseStatus whose nested DataBean holds the access token and its
 * expiry. @EqualsAndHashCode(callSuper = true) includes BaseStatus's fields in equality.
 */
package com.brisalor.user.util.speech;

import com.brisalor.user.activity.intercity.bean.BaseStatus;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Response of voiceRecognition/getVoiceRecognitionToken: expireTime in seconds.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SpeechTokenWraper extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private String aliAccessToken;
        private long expireTime;
    }
}
