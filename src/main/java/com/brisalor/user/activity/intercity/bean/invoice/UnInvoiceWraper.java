/*
 * Maps the invoiceable trips answer; each entry is a TabOrdersBean, and equals and hashCode
 * include the envelope fields.
 */
package com.brisalor.user.activity.intercity.bean.invoice;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Answer of user/getUnInvoice: data.tabOrders[].
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UnInvoiceWraper extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<TabOrdersBean> tabOrders;
    }
}
