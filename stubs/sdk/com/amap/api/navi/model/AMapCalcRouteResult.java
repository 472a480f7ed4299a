// Stand-in for the AMap navigation SDK class com.amap.api.navi.model.AMapCalcRouteResult: the
// outcome of a route calculation (error code 0 and the new route ids on success).
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;
    private final int[] routeid;
    private final String errorDescription;
    private final String errorDetail;
    private final int calcRouteType;

    public AMapCalcRouteResult(int errorCode, int[] routeid, String errorDescription, String errorDetail, int calcRouteType) {
        this.errorCode = errorCode;
        this.routeid = routeid;
        this.errorDescription = errorDescription;
        this.errorDetail = errorDetail;
        this.calcRouteType = calcRouteType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int[] getRouteid() {
        return routeid;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public int getCalcRouteType() {
        return calcRouteType;
    }
}
