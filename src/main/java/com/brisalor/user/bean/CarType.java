/*
 * Serializable car-group record with fare values held as doubles (payCost, discount) and a
 * selection flag kept on the object, so the chosen group carries its state with it.
 */
package com.brisalor.user.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A car group of getCarGroupList / getNearCar / getCharteredCarGroupList (data.carGroupList).
 */
@Data
public class CarType implements Serializable {
    private String id;
    private String name;
    private String pic;
    private double payCost;
    private double discount;
    private int type;
    private String valuation_id;
    private String orderType;
    private String detailRestUrl;
    private String note;
    /**
     * Lombok skips any accessor whose name is already declared, so the two methods below are the
     * only accessors for this flag.
     */
    private boolean is_selected;

    // Written out: for a boolean named is_selected Lombok would generate is_selected()/set_selected().
    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
