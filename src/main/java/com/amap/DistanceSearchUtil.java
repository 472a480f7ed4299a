/*
 * Keeps one AMap DistanceSearch for the object's lifetime and answers each calcLength call by
 * filling a fresh DistanceQuery with the origins, the destination and the type, then running it
 * synchronously.
 */
package com.amap;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

import java.util.List;

/**
 * Distance from each origin to one destination through AMap's distance search, answered on the
 * calling thread (the search waits for its answer).
 */
public class DistanceSearchUtil {
    private DistanceSearch distanceSearch;

    public DistanceSearchUtil(Context context) {
        try {
            distanceSearch = new DistanceSearch(context);
        } catch (AMapException e) {
            // The stack trace is the only record of this failure: distanceSearch stays null, and
            // calcLength then returns null before building any query.
            e.printStackTrace();
        }
    }

    /**
     * type is a DistanceSearch type (0 straight line, 1 driving, 3 walking). Returns null when the
     * search fails.
     */
    public DistanceResult calcLength(List<LatLonPoint> origins, int type, LatLonPoint dest) {
        if (distanceSearch == null) {
            return null;
        }
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        query.setOrigins(origins);
        query.setDestination(dest);
        query.setType(type);
        try {
            // An AMapException from the search is logged and turned into null, so a null result
            // covers both a missing searcher and a failed search.
            return distanceSearch.calculateRouteDistance(query);
        } catch (AMapException e) {
            e.printStackTrace();
            return null;
        }
    }
}
