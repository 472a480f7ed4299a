/*
 * Carries the text to speak; Lombok adds accessors, and equality also compares the BaseMsg fields.
 */
package com.brisalor.user.travel.netty.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * VOICE: a text to be spoken.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VoiceMsg extends BaseMsg {
    private String voiceMessage;
}
