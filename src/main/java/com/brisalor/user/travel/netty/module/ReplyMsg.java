/*
 * A REPLY message whose constructor sets its type, so each new instance is tagged before body is
 * filled.
 */
package com.brisalor.user.travel.netty.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * REPLY: answer to the server's ASK, or the server's REPLY carrying body.clientInfo.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ReplyMsg extends BaseMsg {
    private ReplyClientBody body;

    public ReplyMsg() {
        setType(MsgType.REPLY);
    }
}
