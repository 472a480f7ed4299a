/*
 * One cancel reason, with Lombok accessors.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * One cancel reason (data.cancelSelectors[{number, content}]).
 */
@Data
public class CancelSelector {
    private int number;
    private String content;
}
