/*
 * Holds the errorCode and message that every JSON answer carries; Lombok @Data adds getters,
 * setters, equals and toString.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;

/**
 * Envelope of the JSON answers: {"errorCode":0,"message":"...","data":{...}}.
 * The beans that carry a "data" part extend it.
 */
@Data
public class BaseStatus {
    private int errorCode; // 0 means success
    private String message;
}
