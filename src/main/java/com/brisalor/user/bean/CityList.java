/*
 * One section of the city picker. @Data adds accessors, but the explicit constructor is the only
 * one, so every section is built in code with all three values.
 */
package com.brisalor.user.bean;

import java.util.ArrayList;
import java.util.List;
import lombok.Data;

/**
 * A titled group of cities in the city picker (city_type 1 = grid of history/hot cities, 2 = plain list).
 */
@Data
public class CityList {
    private String city_name;
    private int city_type;
    private ArrayList<CityBean> cityBeans;

    public CityList(String city_name, int city_type, ArrayList<CityBean> cityBeans) {
        this.city_name = city_name;
        this.city_type = city_type;
        this.cityBeans = cityBeans;
    }
}
