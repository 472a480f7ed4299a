/*
 * Holds a city's name and code; because it is Serializable, it can go into an Intent or Bundle. It
 * defines no equals or hashCode, so two objects with the same code count as different entries in
 * lists and sets.
 */
package com.brisalor.user.businesscar.moudle.city;

import java.io.Serializable;

/**
 * A city of the city pickers: its display name and its city code.
 * Plain accessors, since Kotlin code (SwitchCityUtil) reads it too.
 */
public class City implements Serializable {
    private String cityName;
    private String cityCode;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
