/*
 * Maps the weather answer; both pic and temperature arrive as strings, so no number parsing
 * happens here.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer of user/getWeatherInfo: data{pic, temperature}.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WeatherBean extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private String pic;
        private String temperature;
    }
}
