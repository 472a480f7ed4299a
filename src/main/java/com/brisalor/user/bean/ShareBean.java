/*
 * Mutable share payload filled through setters; share_url keeps its snake_case name, which gives
 * getShare_url.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * What is handed to the share panel.
 */
@Data
public class ShareBean {
    private int id;
    private String title;
    private String text;
    private String imagePath;
    private String share_url;
    private String alias;
}
