/*
 * Maps the evaluation tags answer as plain strings; equals and hashCode include the errorCode and
 * message of BaseStatus.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Answer of pooling/order/getOrderEvaluationItems: data.evaluationItemList[text].
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EvaluationWraper extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<String> evaluationItemList;
    }
}
