/*
 * Wraps data.records as a list of ComplaintOrderBean, a type from this same package, with Lombok
 * accessors.
 */
package com.brisalor.user.bean.feedback;

import java.util.List;
import lombok.Data;

/**
 * The orders a complaint can be filed on: data.records.
 */
@Data
public class ComplaintAbleOrderBean {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<ComplaintOrderBean> records;
    }
}
