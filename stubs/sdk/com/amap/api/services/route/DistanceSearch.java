// Stand-in for the AMap search SDK class com.amap.api.services.route.DistanceSearch (the real one
// asks AMap's servers): distance from each origin to the destination by great circle; duration
// at an average 30 km/h for driving, 5 km/h for walking, none for straight-line distance.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class DistanceSearch {
    public static final int TYPE_DISTANCE = 0;
    public static final int TYPE_DRIVING_DISTANCE = 1;
    public static final int TYPE_WALK_DISTANCE = 3;

    private static final double DRIVING_METRES_PER_SECOND = 30000.0 / 3600;
    private static final double WALKING_METRES_PER_SECOND = 5000.0 / 3600;

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int rCode);
    }

    public static class DistanceQuery {
        private List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;
        private int type = TYPE_DRIVING_DISTANCE;

        public List<LatLonPoint> getOrigins() {
            return origins;
        }

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins;
        }

        public void addOrigins(LatLonPoint... points) {
            for (LatLonPoint p : points) origins.add(p);
        }

        public LatLonPoint getDestination() {
            return destination;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDistanceSearchListener listener;

    public DistanceSearch(Context context) throws AMapException {
        if (context == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    public DistanceResult calculateRouteDistance(DistanceQuery query) throws AMapException {
        if (query == null || query.getDestination() == null || query.getOrigins() == null || query.getOrigins().isEmpty()) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        LatLonPoint dest = query.getDestination();
        List<DistanceItem> items = new ArrayList<>();
        for (int i = 0; i < query.getOrigins().size(); i++) {
            LatLonPoint o = query.getOrigins().get(i);
            double metres = Places.distance(o.getLatitude(), o.getLongitude(), dest.getLatitude(), dest.getLongitude());
            double seconds = query.getType() == TYPE_DRIVING_DISTANCE ? metres / DRIVING_METRES_PER_SECOND
                    : query.getType() == TYPE_WALK_DISTANCE ? metres / WALKING_METRES_PER_SECOND : 0;
            items.add(new DistanceItem(i + 1, 1, (float) metres, (float) seconds));
        }
        return new DistanceResult(query, items);
    }

    public void calculateRouteDistanceAsyn(final DistanceQuery query) {
        final OnDistanceSearchListener target = listener;
        handler.post(() -> {
            if (target == null) return;
            try {
                target.onDistanceSearched(calculateRouteDistance(query), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                target.onDistanceSearched(null, e.getErrorCode());
            }
        });
    }
}
