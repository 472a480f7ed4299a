/*
 * Item of a select list whose selected flag is kept on the item itself.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * An item of the intercity select list.
 */
@Data
public class SelectBean {
    private String selectType;
    private boolean selected;
}
