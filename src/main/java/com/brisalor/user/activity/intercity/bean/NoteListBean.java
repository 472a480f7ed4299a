/*
 * Maps the order note items answer; the notes arrive under the key evaluationItemList, the same
 * key that EvaluationWraper reads.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Answer of pooling/order/getOrderNoteItems: data.evaluationItemList[text].
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NoteListBean extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<String> evaluationItemList;
    }
}
