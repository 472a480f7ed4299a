/*
 * Lists every push message type, grouped by direction. Gson writes each constant by its name.
 */
package com.brisalor.user.travel.netty.module;

/**
 * The "type" of a push message; Gson writes and reads it by name.
 */
public enum MsgType {
    // client -> server
    REGISTER,
    PING,
    // both ways
    LOGIN,
    ASK,
    REPLY,
    CU_STATUS,
    LOCATION,
    // server -> client
    PONG,
    PUSH,
    WRONG_TOKEN,
    DISCONNECT,
    VOICE,
    GET_COUPON,
    /**
     * The constant names are the wire values, so spellings like ORDER_RECIVE must stay as they
     * are. A name Gson does not know reads back as null.
     */
    ORDER_RECIVE,
    ORDER_START,
    ORDER_CANCEL,
    ORDER_DISPATCH_MISS,
    ORDER_END,
    ORDER_PR_MISS,
    ORDER_DRIVER_ARRIVE,
    ORDER_DRIVER_PICKUP,
    ORDER_CHANGE_END,
    ORDER_PAYOK,
    DRIVER_MISS,
    BS_ORDER_REF,
    PL_ORDER_START,
    PL_ORDER_GETON,
    PL_ORDER_NOTGETON,
    PL_ORDER_GETOFF,
    PL_ORDER_ENDWITHERR,
    PL_ORDER_ASSIGN
}
