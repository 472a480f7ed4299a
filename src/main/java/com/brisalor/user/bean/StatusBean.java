/*
 * status1 is text, so the time in ms must be parsed before use.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * A status answer whose status1 holds a time in ms.
 */
@Data
public class StatusBean {
    private String status1;
}
