/*
 * Collects the choices made while building an intercity order in one mutable object. These cover
 * the line, the start and end stations with their prices, coordinates and areas, the departure
 * time, passenger counts and prices, parcel details, a substitute rider, and the sender and
 * recipient. It is Serializable and every field is a String or a primitive, so the whole bean can
 * go into an Intent extra or a Bundle with default serialization. Accessors read and write fields
 * directly with no checks, and nothing here derives one field from another.
 */
package com.brisalor.user.activity.intercity.bean;

import java.io.Serializable;

public class CreatOrderBean implements Serializable {

    /**
     * These String fields start as empty strings, not null, so calling equals or length on them
     * before a setter runs does not throw. Fields declared later with no initialiser, such as
     * goodsName or driverClassId, start as null.
     */
    private String lineId = "";                                     ///> 线路id
    private String startStationName = "";                           ///> 始发站名称
    /**
     * The start number defaults to 1 and the end number to -1, so a fresh bean never has equal
     * start and end numbers.
     */
    private long startStationNum = 1;
    private String startStationID = "";                              ///> 始发站ID
    /**
     * Prices and coordinates default to 0.0, so an unset station reads as latitude 0, longitude 0
     * instead of failing.
     */
    private double startPrice = 0.0;                                 ///> 始发站价格
    private double startLat = 0.0;                                ///> 始发站纬度
    private double startLng = 0.0;                                ///> 始发站经度
    private String startAreaId = "";                                ///> 始发站所工区ID
    private String startArea = "";                                  ///> 始发站所工区
    private String endStationName = "";                              ///> 终点站名称
    private long endStationNum = -1;
    private String endStationID = "";                                ///> 终点站ID
    private double endPrice = 0.0;                                  ///> 终点站价格
    private double endLat = 0.0;                                  ///> 终点站纬度
    private double endLng = 0.0;                                  ///> 终点站经度
    private String endAreaId = "";                                  ///> 终点站所工区ID
    private String endArea = "";                                    ///> 终点站所工区
    /**
     * The departure time is stored twice: startTime as text and startTimeTs as a long that
     * defaults to 0. Setting one does not update the other.
     */
    private String startTime = "";                                   ///> 出发时间
    private long startTimeTs = 0;
    private String endTime = "";                                     ///> 结束时间
    /**
     * personNum holds the total head count apart from personNumAdult and personNumChild. Nothing
     * here keeps it equal to their sum, so each of the three is set on its own.
     */
    private int personNum = 0;                                    ////> 总人数
    /**
     * Per-seat prices pair with the counts, for example seatCostAdult 30.0 with personNumAdult 2.
     * This class computes no total from them.
     */
    private double seatCostAdult = 0.0;//成人价格
    /**
     * isGoodsOrder has no initialiser, so it reads 0 until it is set.
     */
    private int isGoodsOrder;                                     ///> 代发
    private int personNumAdult = 0;//成人人数
    private double seatCostChild = 0.0;//儿童价格
    private int personNumChild = 0;//儿童人数

    public int getIsGoodsOrder() {
        return isGoodsOrder;
    }

    public void setIsGoodsOrder(int isGoodsOrder) {
        this.isGoodsOrder = isGoodsOrder;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    /**
     * Parcel name, weight and volume have no default, so they are null until set. Weight and
     * volume are kept as text, not numbers.
     */
    private String goodsName;//代发名字
    private String goodsWeight;//代发重量
    private String goodsVolume;//代发体积


    public String getAddresseeUserNumber() {
        return addresseeUserNumber;
    }

    public void setAddresseeUserNumber(String addresseeUserNumber) {
        this.addresseeUserNumber = addresseeUserNumber;
    }

    public String getSlectedClassTime() {
        return slectedClassTime;
    }

    public void setSlectedClassTime(String slectedClassTime) {
        this.slectedClassTime = slectedClassTime;
    }

    public double getStartSelectPositionLat() {
        return startSelectPositionLat;
    }

    public void setStartSelectPositionLat(double startSelectPositionLat) {
        this.startSelectPositionLat = startSelectPositionLat;
    }

    public double getStartSelectPositionLng() {
        return startSelectPositionLng;
    }

    public void setStartSelectPositionLng(double startSelectPositionLng) {
        this.startSelectPositionLng = startSelectPositionLng;
    }

    public double getEndSelectPositionLat() {
        return endSelectPositionLat;
    }

    public void setEndSelectPositionLat(double endSelectPositionLat) {
        this.endSelectPositionLat = endSelectPositionLat;
    }

    public double getEndSelectPositionLng() {
        return endSelectPositionLng;
    }

    public void setEndSelectPositionLng(double endSelectPositionLng) {
        this.endSelectPositionLng = endSelectPositionLng;
    }

    /**
     * Resets only the total personNum to 0. personNumAdult, personNumChild and all seat prices
     * keep their values, so a caller that also wants them cleared must set them itself.
     */
    public void clearPeopleCountData() {
        personNum = 0;
    }

    /**
     * Two coordinate pairs exist for the end point, the endSelectPosition pair and the endSelect
     * pair, each with its own accessors and set independently. The start point has only the
     * startSelectPosition pair. All six are 0.0 until set.
     */
    private double startSelectPositionLat;
    private double startSelectPositionLng;
    private double endSelectPositionLat;
    private double endSelectPositionLng;
    private double endSelectLat;
    private double endSelectLng;


    public double getGoodsSeatFee() {
        return goodsSeatFee;
    }

    public void setGoodsSeatFee(double goodsSeatFee) {
        this.goodsSeatFee = goodsSeatFee;
    }

    /**
     * The substitute rider's names default to empty strings, while the recipient and sender names
     * and numbers start as null. availableSeatNo is 0 until set.
     */
    private String substitutionRealname = "";                        ///>  替乘人真实姓名
    private String substitutionUsername = "";                        ///>  替乘人用户账号
    private int availableSeatNo;                        ///>  可用车位
    private String addresseeRealName;                        ///>  收货人真实姓名
    private String addresseeUserNumber;
    private String addressSendUserNumber;
    private String addressSendRealName;
    /**
     * goodsSeatFee and seatCostGoods are separate doubles, both 0.0 until set, and neither is
     * derived from the other.
     */
    private double goodsSeatFee = 0.0;                        ///>  代发订单车位费用
    private double seatCostGoods = 0.0;//代发价格
    /**
     * slectedClassTime defaults to an empty string, whereas driverClassId starts as null.
     */
    private String slectedClassTime = "";//选中班次的出发时间
    private String driverClassId;

    public String getDriverClassId() {
        return driverClassId;
    }

    public void setDriverClassId(String driverClassId) {
        this.driverClassId = driverClassId;
    }

    public double getSeatCostGoods() {
        return seatCostGoods;
    }

    public void setSeatCostGoods(double seatCostGoods) {
        this.seatCostGoods = seatCostGoods;
    }

    public double getSeatCostAdult() {
        return seatCostAdult;
    }

    public void setSeatCostAdult(double seatCostAdult) {
        this.seatCostAdult = seatCostAdult;
    }

    public int getPersonNumAdult() {
        return personNumAdult;
    }

    public void setPersonNumAdult(int personNumAdult) {
        this.personNumAdult = personNumAdult;
    }

    public double getSeatCostChild() {
        return seatCostChild;
    }

    public void setSeatCostChild(double seatCostChild) {
        this.seatCostChild = seatCostChild;
    }

    public int getPersonNumChild() {
        return personNumChild;
    }

    public void setPersonNumChild(int personNumChild) {
        this.personNumChild = personNumChild;
    }

    public double getEndSelectLat() {
        return endSelectLat;
    }

    public void setEndSelectLat(double endSelectLat) {
        this.endSelectLat = endSelectLat;
    }

    public double getEndSelectLng() {
        return endSelectLng;
    }

    public void setEndSelectLng(double endSelectLng) {
        this.endSelectLng = endSelectLng;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public long getStartStationNum() {
        return startStationNum;
    }

    public void setStartStationNum(long startStationNum) {
        this.startStationNum = startStationNum;
    }

    public String getStartStationID() {
        return startStationID;
    }

    public void setStartStationID(String startStationID) {
        this.startStationID = startStationID;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public String getStartAreaId() {
        return startAreaId;
    }

    public void setStartAreaId(String startAreaId) {
        this.startAreaId = startAreaId;
    }

    public String getStartArea() {
        return startArea;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public long getEndStationNum() {
        return endStationNum;
    }

    public void setEndStationNum(long endStationNum) {
        this.endStationNum = endStationNum;
    }

    public String getEndStationID() {
        return endStationID;
    }

    public void setEndStationID(String endStationID) {
        this.endStationID = endStationID;
    }

    public double getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(double endPrice) {
        this.endPrice = endPrice;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public String getEndAreaId() {
        return endAreaId;
    }

    public void setEndAreaId(String endAreaId) {
        this.endAreaId = endAreaId;
    }

    public String getEndArea() {
        return endArea;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public String getSubstitutionRealname() {
        return substitutionRealname;
    }

    public void setSubstitutionRealname(String substitutionRealname) {
        this.substitutionRealname = substitutionRealname;
    }

    public String getSubstitutionUsername() {
        return substitutionUsername;
    }

    public void setSubstitutionUsername(String substitutionUsername) {
        this.substitutionUsername = substitutionUsername;
    }

    public int getAvailableSeatNo() {
        return availableSeatNo;
    }

    public void setAvailableSeatNo(int availableSeatNo) {
        this.availableSeatNo = availableSeatNo;
    }

    public String getAddresseeRealName() {
        return addresseeRealName;
    }

    public void setAddresseeRealName(String addresseeRealName) {
        this.addresseeRealName = addresseeRealName;
    }

    public String getAddressSendUserNumber() {
        return addressSendUserNumber;
    }

    public void setAddressSendUserNumber(String addressSendUserNumber) {
        this.addressSendUserNumber = addressSendUserNumber;
    }

    public String getAddressSendRealName() {
        return addressSendRealName;
    }

    public void setAddressSendRealName(String addressSendRealName) {
        this.addressSendRealName = addressSendRealName;
    }


    /**
     * These accessors touch only the numeric startTimeTs; startTime, the text form, is left as it
     * was.
     */
    public long getStartTimeTs() {
        return startTimeTs;
    }

    public void setStartTimeTs(long startTimeTs) {
        this.startTimeTs = startTimeTs;
    }
}
