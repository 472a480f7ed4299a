/*
 * Plain Lombok @Data holder: getters, setters, equals, hashCode and toString come from its three
 * fields.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * One home-screen advert of api/user/getAdList (data.adList).
 */
@Data
public class Advertisement {
    private String url;
    /** Picture and title the home ad dialog shows. */
    private String pic;
    private String title;
}
