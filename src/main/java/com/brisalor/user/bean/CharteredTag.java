/*
 * Serializable package record; payCost, mileage and time are strings as received, so callers must
 * parse them before any arithmetic.
 */
package com.brisalor.user.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A chartered-car package of getCharteredTagList (data.tagList).
 */
@Data
public class CharteredTag implements Serializable {
    private String id;
    private String payCost;
    private String detailRestUrl;
    private String mileage;
    private String time;
}
