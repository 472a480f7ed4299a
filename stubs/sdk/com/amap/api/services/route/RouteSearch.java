// Stand-in for the AMap search SDK class com.amap.api.services.route.RouteSearch. The app only
// creates one (route planning itself goes through the navigation stand-in AMapNavi).
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;

public class RouteSearch {
    public RouteSearch(Context context) throws AMapException {
        if (context == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
    }
}
