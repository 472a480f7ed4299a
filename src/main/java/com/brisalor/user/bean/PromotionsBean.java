/*
 * Activity message with title, text, picture and link, all plain strings.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * An activity message of api/user/getActivityMsgList.
 */
@Data
public class PromotionsBean {
    private String title;
    private String url;
    private String msg;
    private String pic;
}
