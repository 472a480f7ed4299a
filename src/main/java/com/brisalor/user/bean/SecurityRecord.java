/*
 * Safety tip: its text is in msg, with a url beside it.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * A safety tip of api/user/getSecurityList.
 */
@Data
public class SecurityRecord {
    private String msg;
    private String url;
}
