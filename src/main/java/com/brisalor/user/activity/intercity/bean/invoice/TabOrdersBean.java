/*
 * Maps one trip that can still be invoiced, with its route, its source, its amount and its
 * timestamp.
 */
package com.brisalor.user.activity.intercity.bean.invoice;

import lombok.Data;

/**
 * One trip not yet invoiced (UnInvoiceWraper data.tabOrders[]).
 */
@Data
public class TabOrdersBean {
    private String id;
    private String orderFrom;
    private String orderFromStr;
    private String startPoint;
    private String endPoint;
    private double money;
    private long timestamp;
}
