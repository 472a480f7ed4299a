/*
 * Server notice with a title and content.
 */
package com.brisalor.user.travel.netty.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * PUSH from the server: a notice with title and content.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PushMsg extends BaseMsg {
    private String title;
    private String content;
}
