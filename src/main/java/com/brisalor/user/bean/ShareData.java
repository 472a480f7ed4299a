/*
 * Serializable bean of twelve string fields for shared content and its driver-side counterpart,
 * with Lombok generating accessors, equals and hashCode.
 */
package com.brisalor.user.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok skips generating toString here because the class declares its own.
 */
@Data
public class ShareData implements Serializable {

    private String restUrl;

    private String appUsername;

    private String title;

    private String description;

    private String picUrl;

    /**
     * The whole poster string goes into toString, so logged output can be long.
     */
    private String posterBase64;

    private String driverTitle;

    private String driverUrl;

    private String driverDescription;

    private String driverPicUrl;

    private String version;

    private String backgroundPicUrl;

    @Override
    public String toString() {
        // A null field prints inside the quotes, e.g. title='null'.
        return "ShareData{restUrl='" + restUrl + "', appUsername='" + appUsername + "', title='" + title
                + "', description='" + description + "', picUrl='" + picUrl + "', posterBase64='" + posterBase64
                + "', driverTitle='" + driverTitle + "', driverUrl='" + driverUrl + "', driverDescription='"
                + driverDescription + "', driverPicUrl='" + driverPicUrl + "', version='" + version
                + "', backgroundPicUrl='" + backgroundPicUrl + "'}";
    }

}
