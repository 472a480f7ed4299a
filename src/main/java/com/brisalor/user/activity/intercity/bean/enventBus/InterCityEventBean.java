/*
 * Carries the push type name; it is Serializable so it can travel as an Intent extra.
 */
package com.brisalor.user.activity.intercity.bean.enventBus;

import lombok.Data;

import java.io.Serializable;

/**
 * Intercity push, rebroadcast in the app inside an Intent.
 */
@Data
public class InterCityEventBean implements Serializable {
    private String name; // push type, e.g. PL_ORDER_START
}
