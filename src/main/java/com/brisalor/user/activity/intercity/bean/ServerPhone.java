/*
 * Maps the service phone answer into one string field; equals and hashCode include the envelope.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer of user/getServerPhone: data.serverPhone.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ServerPhone extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private String serverPhone;
    }
}
