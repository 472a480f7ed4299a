/*
 * Describes one line as listed at a stop in BusStopBean.lineItemList: its id, name, end stop, a
 * status text and a next-bus text. Unlike the other beans it uses no Lombok. It has only
 * hand-written accessors and no equals override, so two LineItems are equal only when they are the
 * same object.
 */
package com.brisalor.user.bean.bus;

public class LineItem {

    /**
     * All five fields are Strings that start null and are never checked or converted on the way in
     * or out.
     */
    String lineBusinessId;
    String lineName;
    String endStop;
    String statusStr;
    String nextBus;

    public String getLineBusinessId() {
        return lineBusinessId;
    }

    public void setLineBusinessId(String lineBusinessId) {
        this.lineBusinessId = lineBusinessId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getEndStop() {
        return endStop;
    }

    public void setEndStop(String endStop) {
        this.endStop = endStop;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getNextBus() {
        return nextBus;
    }

    public void setNextBus(String nextBus) {
        this.nextBus = nextBus;
    }
}
