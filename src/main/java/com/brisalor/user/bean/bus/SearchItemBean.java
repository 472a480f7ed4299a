/*
 * Carries one search hit as three texts; Lombok @Data generates the getters, setters, equals,
 * hashCode and toString.
 */
package com.brisalor.user.bean.bus;

import lombok.Data;

/**
 * A stop or line found by bus/searchByKeyword.
 */
@Data
public class SearchItemBean {
    private String businessId;
    private String name;
    private String type;
}
