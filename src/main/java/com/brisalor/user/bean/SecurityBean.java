/*
 * Response holder that nests the SecurityRecord list under data, with no BaseStatus parent.
 */
package com.brisalor.user.bean;

import java.util.List;
import lombok.Data;

/**
 * Response of api/user/getSecurityList: data.records.
 */
@Data
public class SecurityBean {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<SecurityRecord> records;
    }
}
