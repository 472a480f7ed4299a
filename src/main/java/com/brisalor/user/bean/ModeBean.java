/*
 * Home tile built in code; icon is an int, set together with name and url by the only constructor.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * A service mode tile on the home screen.
 */
@Data
public class ModeBean {
    private String name;
    private String url;
    private int icon;

    public ModeBean(String name, String url, int icon) {
        this.name = name;
        this.url = url;
        this.icon = icon;
    }
}
