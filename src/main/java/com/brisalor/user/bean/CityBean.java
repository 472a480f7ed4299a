/*
 * Serializable Lombok bean holding only the city name.
 */
package com.brisalor.user.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A city of manager/share/getCity and getCityByName.
 */
@Data
public class CityBean implements Serializable {
    private String city;
}
