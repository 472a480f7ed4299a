/*
 * Holds a status response, via BaseStatus, together with one nested record of a driver's scheduled
 * trip: car, seats, start and end stations with coordinates and areas, prices and times. Lombok
 * generates the accessors, equality and text form, so the classes hold no logic of their own.
 */
package com.brisalor.user.travel.module;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Because callSuper is true, two responses are equal only when the BaseStatus fields and the data
 * field both match.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InterDriverClassInfo extends BaseStatus {

    /**
     * Stays null until set, so callers must check it before reading any trip fields.
     */
    public DataBean data;

    /**
     * This is a non-static inner class, so each DataBean needs an enclosing InterDriverClassInfo
     * instance, created as outer.new DataBean(). Its fields are package-private and reached
     * through the generated getters and setters.
     */
    @Setter
    @Getter
    @ToString
    @EqualsAndHashCode
    public class DataBean {
        //可用座位
        int availableSeatNo;
        //汽车颜色
        String carColor;
        //汽车型号
        String carModel;
        //车牌号
        String carPlateNumber;
        //车容量
        int carSeat;
        //可选座位
        String chooseSeatType;
        //车次ID
        String driverClassId;
        //终点城市区域
        ArrayList<InterAreaList> endAreaListList;
        //终点市
        String endCity;
        //终点详细地址
        String endPointAddress;
        //终点经纬度
        ArrayList<Double> endPointLocation;
        //终点
        String endPointStr;
        //终点站ID
        String endStationId;
        //终点站人数
        int endStationNum;
        //终点站类型
        int endStationType;
        //评价
        double evaluation;
        //首站到达时间
        String firstArriveTime;
        //乘车时间
        String getOnDateAndTime;
        //货物座位价格
        double goodsSeatFee;
        //线路ID
        String lineId;
        //是否需要乘客信息
        String needPersonInfo;
        //司机昵称
        String nickname;
        //普通座位价格
        double seatFee;
        //座位价格详细
        String[] seatPrices;
        //起点城市区域
        ArrayList<InterAreaList> startAreaListList;
        //起点市
        String startCity;
        //起点详情地址
        String startPointAddress;
        //起点经纬度
        ArrayList<Double> startPointLocation;
        //起点
        String startPointStr;
        //起点站ID
        String startStationId;
        //起点站人数
        int startStationNum;
        //起点站类型
        int startStationType;
        //到达站半径
        int stationRadius;
        //可选座位
        List<String> useableSeats;
        //用户头像
        String userHeader;
        //司机班次时间
        String driverClassDateStr;
        //车次结束时间
        String endTimeStr;
        //是否允许拼车
        int matchFlag;
        //车次开始时间
        String startTimeStr;
        /**
         * Like the other primitive fields, these three hold 0 or 0.0 when never set, so a zero
         * value cannot be told apart from a missing one.
         */
        int adultMaxSaleNum;
        int childMaxSaleNum;
        double childSeatFee;

        //头像
        String iconPhoto;
    }
}
