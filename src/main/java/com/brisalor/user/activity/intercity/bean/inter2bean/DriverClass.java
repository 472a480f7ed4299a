/*
 * Maps one bookable intercity driver class: its date and times, start and end stations, free
 * seats, seat and goods fees, driver, car and car group. It is Serializable, so a screen can hand
 * a chosen class to the next screen inside an Intent.
 */
package com.brisalor.user.activity.intercity.bean.inter2bean;

import lombok.Data;

import java.io.Serializable;

/**
 * One intercity driver class, passed in an Intent (DriverClassBean data.driverClassList[] / recommendedDriverClassList[]).
 */
@Data
public class DriverClass implements Serializable {
    private String driverClassId;
    private String lineId;
    private String driverClassDateStr;
    private String startTimeStr;
    private String endTimeStr;
    private String showEndTime; // "0" shows the end time
    private String startPointStr;
    private String endPointStr;
    private String startStationId;
    private String endStationId;
    private int startStationType; // 1 terminal station
    private int endStationType;
    private int availableSeatNo;
    private double seatFee;
    private double goodsSeatFee;
    private String nickname;
    private String userHeader;
    private double evaluation;
    private String carPlateNumber;
    private String carModel;
    private String iconPhoto;
    private String poolingCarGroupId;
    private String poolingCarGroupName;
}
