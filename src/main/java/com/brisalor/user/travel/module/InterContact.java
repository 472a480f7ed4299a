/*
 * A Serializable contact; all its fields are Strings, so it can travel in Intents.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

import java.io.Serializable;

/**
 * A passenger contact of an intercity order; passed between screens in Intents.
 */
@Data
public class InterContact implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String idNum;
}
