/*
 * Response holder whose notices are bare strings, one per notice, nested under data.
 */
package com.brisalor.user.bean;

import java.util.List;
import lombok.Data;

/**
 * Response of api/user/getSafeNoticeList: data.noticeList.
 */
@Data
public class SafeNoticeBean {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<String> noticeList;
    }
}
