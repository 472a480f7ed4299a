/*
 * Intercity class record from a scan: car and driver display fields, route and time texts, and the
 * class list. The field names mix camelCase and snake_case as received, so car_color gets
 * getCar_color. driverClassList reuses InterDriverClassInfo.DataBean, so each entry has that
 * type's fields.
 */
package com.brisalor.user.bean;

import com.brisalor.user.travel.module.InterDriverClassInfo;
import java.util.List;
import lombok.Data;

/**
 * The intercity class of a scanned driver QR code (DriverQrCodeBean data.driverOrder).
 */
@Data
public class QrCodeDriverOrder {
    private String passengerOrderId;
    private String carBrand;
    private String carGroupName;
    private String car_color;
    private String car_model;
    private String car_plate_number;
    private String nikename;
    private String level;
    private String userHeader;
    private String startPointStr;
    private String endPointStr;
    private String startTimeStr;
    private String endTimeStr;
    private String driverClassDateStr;
    private List<InterDriverClassInfo.DataBean> driverClassList;
}
