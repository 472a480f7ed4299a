// Stand-in for the AMap search SDK class com.amap.api.services.geocoder.GeocodeSearch (the real
// one asks AMap's servers). Reverse geocoding answers from the Places table (see
// RegeocodeAddress.from): synchronously, or asynchronously with the listener called on the main
// looper with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Reads only the point, radius and extensions, so a point given in GPS coordinates is matched
     * unconverted against the GCJ-02 table, whereas the SDK converts it.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        LatLonPoint p = query.getPoint();
        return RegeocodeAddress.from(p.getLatitude(), p.getLongitude(), query.getRadius(),
                "all".equalsIgnoreCase(query.getExtensions()));
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        handler.post(() -> {
            if (target == null) return;
            try {
                target.onRegeocodeSearched(new RegeocodeResult(query, getFromLocation(query)), AMapException.CODE_AMAP_SUCCESS);
            } catch (AMapException e) {
                target.onRegeocodeSearched(null, e.getErrorCode());
            }
        });
    }
}
