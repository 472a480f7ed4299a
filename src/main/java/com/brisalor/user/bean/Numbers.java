/*
 * Name and number pair built by the two-argument constructor; @Data adds accessors, equals and
 * hashCode over both fields.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * A contact picked as the passenger of an order for someone else.
 */
@Data
public class Numbers {
    private String name;
    private String number;

    public Numbers(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
