/*
 * Describes one bus line in detail, built from three non-static inner classes that each need an
 * enclosing LineDetailBean instance. DataBean is the line itself: ids, endpoints, times, price,
 * flags, one StopInfo and a list of LineDetailItem per stop. Times, prices and statuses are kept
 * as plain Strings and are never parsed here. Every accessor is written by hand, and Lombok @Data
 * leaves them alone because they already exist, so editing one changes what callers get.
 */
package com.brisalor.user.bean.bus;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class LineDetailBean extends BaseStatus {

    public void setData(DataBean data) {
        this.data = data;
    }
    public DataBean getData() {
        return data;
    }

    DataBean data;

    /**
     * Line-level data. The String fields and lists start null and the two booleans start false
     * until a setter runs.
     */
    @Data
    public class DataBean {

        public void setBasic_price(String basic_price) {
            this.basic_price = basic_price;
        }
        public void setDirec(String direc) {
            this.direc = direc;
        }
        public void setEnd_stop(String end_stop) {
            this.end_stop = end_stop;
        }
        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        /**
         * favorite and notice are plain booleans, so an unset value reads as false rather than as
         * absent.
         */
        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }

        public void setLineBusinessId(String lineBusinessId) {
            this.lineBusinessId = lineBusinessId;
        }
        /**
         * The hand-written setter stores the given list itself, so later changes the caller makes
         * to it show through getLineItemList.
         */
        public void setLineItemList(ArrayList<LineDetailItem> lineItemList) {
            this.lineItemList = lineItemList;
        }
        public void setLineName(String lineName) {
            this.lineName = lineName;
        }
        public void setNotice(boolean notice) {
            this.notice = notice;
        }
        public void setStart_stop(String start_stop) {
            this.start_stop = start_stop;
        }
        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
        public void setStopInfo(StopInfo stopInfo) {
            this.stopInfo = stopInfo;
        }
        public String getLineBusinessId() {
            return lineBusinessId;
        }
        public String getLineName() {
            return lineName;
        }
        public String getStart_stop() {
            return start_stop;
        }
        public String getEnd_stop() {
            return end_stop;
        }

        public String getStart_time() {
            return start_time;
        }
        public String getEnd_time() {
            return end_time;
        }
        public String getBasic_price() {
            return basic_price;
        }
        public String getDirec() {
            return direc;
        }
        public boolean isFavorite() {
            return favorite;
        }

        public boolean isNotice() {
            return notice;
        }
        public StopInfo getStopInfo() {
            return stopInfo;
        }
        public ArrayList<LineDetailItem> getLineItemList() {
            return lineItemList;
        }

        String lineBusinessId;
        String lineName;
        String start_stop;
        String end_stop;
        String start_time;
        String end_time;
        String basic_price;
        String direc;
        boolean favorite;
        boolean notice;
        /**
         * One StopInfo for the line, which is separate from the per-stop entries in lineItemList.
         */
        StopInfo stopInfo;
        ArrayList<LineDetailItem> lineItemList;
    }

    /**
     * One stop along the line, holding its id, its name, a status text and its own notice flag.
     * The flag is independent of DataBean.notice.
     */
    @Data
    public class LineDetailItem {

        public void setName(String name) {
            this.name = name;
        }
        public void setNotice(boolean notice) {
            this.notice = notice;
        }
        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }
        public void setStopBusinessId(String stopBusinessId) {
            this.stopBusinessId = stopBusinessId;
        }
        public String getStopBusinessId() {
            return stopBusinessId;
        }
        public String getName() {
            return name;
        }
        public String getStatusStr() {
            return statusStr;
        }
        public boolean isNotice() {
            return notice;
        }

        String stopBusinessId;
        String name;
        String statusStr;
        boolean notice;
    }

    /**
     * Times and status texts for the first and second bus at one stop. Each value is a String that
     * is stored and returned as is.
     */
    @Data
    public class StopInfo {

        public void setFirstBusStatusStr(String firstBusStatusStr) {
            this.firstBusStatusStr = firstBusStatusStr;
        }
        public void setFirstBusTime(String firstBusTime) {
            this.firstBusTime = firstBusTime;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setSecondBusTime(String secondBusTime) {
            this.secondBusTime = secondBusTime;
        }
        /**
         * The field names pair unevenly (firstBusStatusStr vs secondStatusStr), and the accessors
         * mirror each name exactly. Renaming a field therefore means renaming its getter and
         * setter too.
         */
        public void setSecondStatusStr(String secondStatusStr) {
            this.secondStatusStr = secondStatusStr;
        }
        public void setStopBusinessId(String stopBusinessId) {
            this.stopBusinessId = stopBusinessId;
        }
        public String getStopBusinessId() {
            return stopBusinessId;
        }
        public String getName() {
            return name;
        }
        public String getFirstBusTime() {
            return firstBusTime;
        }
        public String getFirstBusStatusStr() {
            return firstBusStatusStr;
        }
        public String getSecondBusTime() {
            return secondBusTime;
        }
        public String getSecondStatusStr() {
            return secondStatusStr;
        }

        String stopBusinessId;
        String name;
        String firstBusTime;
        String firstBusStatusStr;
        String secondBusTime;
        String secondStatusStr;
    }
}
