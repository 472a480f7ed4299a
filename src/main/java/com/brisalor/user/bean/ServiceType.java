/*
 * Trip-screen button model that pairs a three-way state with two icon resource ints and a label;
 * all four values are set by the one constructor.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * A service button of the trip screens (call driver, message, share, ...): its state and the two
 * icons shown for chosen / not chosen.
 */
@Data
public class ServiceType {
    private Type state;
    private int icon_un_choice;
    private int icon_choice;
    private String showName;

    public ServiceType(Type state, int icon_un_choice, int icon_choice, String showName) {
        this.state = state;
        this.icon_un_choice = icon_un_choice;
        this.icon_choice = icon_choice;
        this.showName = showName;
    }

    /** CHOICE = usable and chosen, UN_CHOICE = usable, not chosen, UN_ABLE = not usable. */
    public enum Type {
        CHOICE, UN_CHOICE, UN_ABLE
    }
}
