/*
 * One door-to-door service area of a station, with its fee.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * One service area of an intercity station (start/endAreaListList[], station areaInfoList[]): the
 * district where the car picks up / drops off at the door, and its fee.
 */
@Data
public class InterAreaList {
    private String areaId;
    private String areaName;
    private double price;
}
