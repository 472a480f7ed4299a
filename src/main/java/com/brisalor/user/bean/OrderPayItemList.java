/*
 * One cost line; type and value are strings, so type "2" is compared as text.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * A cost line of an order (orderPayItemList[{name, type, value}]); type "2" is a surcharge.
 */
@Data
public class OrderPayItemList {
    private String name;
    private String type;
    private String value;
}
