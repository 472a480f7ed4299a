/*
 * A ride order in one flat record: status, type, points, times, driver, pay and complaint fields.
 * It is Serializable so it can be passed between screens in Intents. Status and type are plain int
 * codes, listed beside those fields.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * A ride order: getOrderInfo data.tabOrder, getAllOrder data.orderList[]. Passed in Intents.
 */
@Data
public class OrderInfo implements Serializable {
    /**
     * Every field must stay serializable for Intent passing. carGroupNameList needs a serializable
     * List implementation at runtime, and arrays of double already are.
     */
    private String id;
    private String order_id;
    private int order_status; // 1 waiting, 5 assigned, 10 arrived, 15 in trip, 20 ended, 22 pay pending, 25 to rate, 30 cancelled, 35 done
    private String order_status_text;
    private int order_type; // 2 appointment
    private int order_type2; // 0 ride, 1/2 airport, 3/4 station, 5 taxi, 6 chauffeur, 7 charter
    private String orderTypeStr;
    private int gotoPickUp;
    private String start_poinit;
    /**
     * The location pairs are raw double arrays, and no names mark their element order.
     */
    private double[] start_poinit_location;
    private double[] start_poinit_location_real;
    private String end_point;
    private double[] end_point_location;
    private double[] end_point_location_real;
    private String nationName;
    private long appointment_time;
    private long start_time;
    private long end_time;
    private long wait_pay_time;
    private String driver_id;
    private List<String> carGroupNameList;
    private String flightNo;
    private int dabiaoFlag;
    private int substitutionFlag;
    private int isOneKeyOrder;
    private int isChangeEnd;
    private int isSpecial;
    private int pay_way; // 4 company pay
    private int cancelPay;
    private int complaintStatus; // 0 none, 1 filed, 2 accepted, 3 handled
    private String psgComplaintId;
    private int refundStatus;
    private double refundMoney;
    private int noResponCancelOrderNum;
    private String charteredTagTime;
    private String charteredTagMileage;
    private long virtualNumberTime;
    private long imNumberTime;
}
