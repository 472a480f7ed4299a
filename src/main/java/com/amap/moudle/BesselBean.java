/*
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString for these fields.
 */
package com.amap.moudle;

import lombok.Data;

/**
 * A stop of a bezier route line: its position and the name shown on its marker.
 */
@Data
public class BesselBean {
    private double lat;
    private double lon;
    private String showName;
}
