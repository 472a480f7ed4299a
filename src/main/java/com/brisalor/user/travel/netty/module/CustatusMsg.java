/*
 * Reply to the server's CU_STATUS query with an order's status and pay status.
 */
package com.brisalor.user.travel.netty.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer to the server's CU_STATUS query.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CustatusMsg extends BaseMsg {
    private String orderId;
    private int status;
    private int payStatus;

    /**
     * The type is fixed here, so a reply cannot go out untyped.
     */
    public CustatusMsg() {
        setType(MsgType.CU_STATUS);
    }
}
