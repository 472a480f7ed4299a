/*
 * Response holder whose data bundles the saveWords texts with two reason lists, one before start
 * and one after.
 */
package com.brisalor.user.bean;

import java.util.List;
import lombok.Data;

/**
 * Response of travel/mobile/getCancelTags (and the chartered/designated variants).
 */
@Data
public class CancelTags {
    /**
     * Parsing fills only data; the holder has no status fields of its own.
     */
    private CancelTagBean data;

    @Data
    public static class CancelTagBean {
        private String saveWordsTakeOrder;
        private String saveWordsArrived;
        private String saveWordsBeforeStart;
        private String saveWordsGetPassenger;
        private List<CancelTag> cancelBeforeStart;
        private List<CancelTag> cancelStarted;
    }
}
