/*
 * Serializable invoice record that mixes strings and int flags. Lombok builds accessors from the
 * snake_case names as they stand, so company_title gets getCompany_title.
 */
package com.brisalor.user.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * An invoice of api/user/getInvoice (data.tabInvoiceList); passed to InvoiceDetailActivity as extra "info".
 */
@Data
public class InvoiceInfo implements Serializable {
    private String company_title;
    private String invoice_amount;
    private String invoice_content;
    private int invoice_flg;
    private int invoice_type_flg;
    private String time;
    private String email_address;
    private String mail_address;
    private String addressee;
    private String contact_phone;
    private String note;
    private String taxpayer_number;
    private int title_type;
}
