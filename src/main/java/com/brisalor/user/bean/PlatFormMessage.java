/*
 * Message record holding the numeric timestamp beside its text form timestampStr; messageFrom and
 * type are ints, so the codes above compare as numbers.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * A message of messages/getAllPassengerMessage (data.messageList): messageFrom 1 platform, 2 coupon, 3 order; type 2 = web page (content is the url).
 */
@Data
public class PlatFormMessage {
    private int messageFrom;
    private int type;
    private String title;
    private String title2;
    private String content;
    private String orderId;
    private int orderFrom;
    private long timestamp;
    private String timestampStr;
}
