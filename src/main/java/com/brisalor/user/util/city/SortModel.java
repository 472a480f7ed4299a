/*
 * A plain data holder. Lombok @Data generates the getters, setters, equals, hashCode and toString
 * for its three fields.
 */
package com.brisalor.user.util.city;

import lombok.Data;

/**
 * One row of the city index: the city's name and code and the index letter it is sorted under.
 */
@Data
public class SortModel {
    private String name;
    private String cityCode;
    private String letters;
}
