/*
 * Maps one car group filter choice as an id and its display value.
 */
package com.brisalor.user.activity.intercity.bean.inter2bean;

import lombok.Data;

/**
 * One car group of the intercity class list filter.
 */
@Data
public class PoolingCarGroup {
    private String id;
    private String value;
}
