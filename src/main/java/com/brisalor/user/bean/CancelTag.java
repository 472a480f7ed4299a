/*
 * One-field Lombok bean; it stays serializable only while every field is serializable, as String
 * is.
 */
package com.brisalor.user.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A cancel reason ({name}); lists of them travel through Intents, hence Serializable.
 */
@Data
public class CancelTag implements Serializable {
    private String name;
}
