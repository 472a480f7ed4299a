/*
 * Integer codes that tag events so that each receiver can tell them apart.
 */
package com.brisalor.user.util.eventbus;

public class EventCode {
    public final static int EVENT_WEB_INSERT_POLICE = 1000;//网页插入警察
    public final static int EVENT_ALI_PAY = 1001;//支付宝支付
}
