/*
 * An invoice title search reply: a list of company titles, each with its tax number.
 */
package com.brisalor.user.travel.module;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Answer of user/getCompanyTitle and searchCompanyTitle: data.titleList[{companyTitle, taxNo}].
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InvoiceTitleBean extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<Item> titleList;
    }

    /**
     * Item is a sibling of DataBean, not nested in it, so its type name is InvoiceTitleBean.Item.
     */
    @Data
    public static class Item {
        private String companyTitle;
        private String taxNo;
    }
}
