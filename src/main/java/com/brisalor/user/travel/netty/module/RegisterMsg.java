/*
 * Registration message. Its clientId and token come from BaseMsg at construction.
 */
package com.brisalor.user.travel.netty.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Sent once after connecting: registers this client (clientId, accessToken) with the push server.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RegisterMsg extends BaseMsg {
    private String flowId;

    /**
     * The type is fixed here, so every new instance is a REGISTER message.
     */
    public RegisterMsg() {
        setType(MsgType.REGISTER);
    }
}
