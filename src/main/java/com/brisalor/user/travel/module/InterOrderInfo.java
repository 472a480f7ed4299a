/*
 * Order state, times, addresses, seat choices and passengers of an intercity order. Flags are kept
 * as "1"/"0" strings or ints just as the reply carries them. The status codes are the ones listed
 * beside orderStatus.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

import java.util.List;

/**
 * Order part of pooling/order/getPassengerOrderDetailGen2 (data.orderInfo).
 */
@Data
public class InterOrderInfo {
    private String orderId;
    private int orderStatus; // 1 to pay, 5/10 not started, 15 in trip, 20 to rate, 25 over, 30 cancelled
    private String journeyTitle;
    private String journeyContent;
    private String startTimeStr;
    private String endTimeStr;
    private String endType;
    private String pickupAddress;
    private String sendAddress;
    private int isGoodsOrder;
    private int goodsNum;
    private int driverConfirmGoodsFlag;
    private int personNum;
    private int childNum;
    private String chooseSeatType; // "1" seats were chosen
    private List<String> seats;
    private List<String> childSeats;
    private String needPersonInfo; // "1" shows the passengers
    private List<Passenger> passengerList;
    private int substitutionFlag;
    private int inAppointment;
    private String showPayOverTime; // "0" shows the pay countdown
    /**
     * A string, so it must be parsed before it can be used as a countdown deadline.
     */
    private String payOverTime; // epoch ms
    private long imNumberTime;
    private String cancelReason;
    private String cancelTime;

    /**
     * Has the same data fields as InterContact except id, but it is not Serializable, so it cannot
     * go into an Intent extra as it is.
     */
    @Data
    public static class Passenger {
        private String name;
        private String phone;
        private String idNum;
    }
}
