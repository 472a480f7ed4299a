/*
 * The car group name of a ride order.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * Car group of a ride order (getOrderInfo data.tabCarGroup).
 */
@Data
public class TabCarGroup {
    private String name;
}
