/*
 * Status response wrapping a list of CityAbleBean cities under data.
 */
package com.brisalor.user.bean;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import java.util.ArrayList;

import lombok.EqualsAndHashCode;

/**
 * Fully qualified because the nested class is itself named Data.
 */
@lombok.Data
@EqualsAndHashCode(callSuper = true)
public class CityListBeanData extends BaseStatus {
    @lombok.Data
    public class Data {
        ArrayList<CityAbleBean> androidCityList;
    }

    Data data;
}
