/*
 * Holds the string keys used for stored city, area code and location values. Each value equals its
 * constant's name.
 */
package com.soldebex.app.user.core.config;

/**
 *
 * description: 存储数据的key值
 */
public class StoreConfig {

    public static final String CITY_CODE = "CITY_CODE";
    public static final String CITY_NAME = "CITY_NAME";
    public static final String AD_CODE = "AD_CODE";
    public static final String LOCATION_INFO = "LOCATION_INFO";
    public static final String LOCATION_LAT = "LOCATION_LAT";
    public static final String LOCATION_LON = "LOCATION_LON";




}
