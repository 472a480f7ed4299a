// Stand-in for the AMap map/navi SDK exception com.amap.api.maps.AMapException (thrown, e.g., by
// AMapNavi.getInstance when the navigation engine cannot start).
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
