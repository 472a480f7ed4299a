/*
 * An acknowledgement message: it names the message type and flow id it answers and the order
 * concerned. The base class stamps time, client and token when one is created.
 */
package com.brisalor.user.travel.netty;

import com.brisalor.user.travel.netty.module.BaseMsg;
import com.brisalor.user.travel.netty.module.MsgType;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Acknowledges a server message that carried a flowId (e.g. ORDER_RECIVE).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FlowMsg extends BaseMsg {
    private String replyMsgType;
    private long replyFlowId;
    private String orderId;

    /**
     * Setting the type here makes every FlowMsg go out as REPLY, with nothing for the sender to
     * set.
     */
    public FlowMsg() {
        setType(MsgType.REPLY);
    }
}
