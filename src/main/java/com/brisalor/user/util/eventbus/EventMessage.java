/*
 * A generic event wrapper: the constructor sets both fields and @Data adds accessors, so
 * subscribers switch on code and cast data.
 */
package com.brisalor.user.util.eventbus;

import lombok.Data;

/**
 * An EventBus event: a code of EventCode and its payload (e.g. EVENT_ALI_PAY carries an
 * AliPayResultBean).
 */
@Data
public class EventMessage<T> {
    private int code;
    private T data;

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
