// Stand-in for the AMap navigation SDK class com.amap.api.navi.view.RouteOverLay: a calculated
// route drawn on a map. It keeps its path, options and start/end marker switches; addToMap puts
// the route on the map as a polyline (with start/end markers when shown), removeFromMap takes
// them off again.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes a map, a path and a Context, and keeps the path, the options and the start/end marker
 * switches until addToMap puts a plain polyline and markers on the map.
 */
public class RouteOverLay {
    private final AMap map;
    private AMapNaviPath path;
    private RouteOverlayOptions options;
    private boolean showStartMarker = true;
    private boolean showEndMarker = true;
    private Polyline line;
    private Marker startMarker;
    private Marker endMarker;

    /**
     * The Context is ignored in this stub, which keeps only the map and the path; the SDK needs a
     * Context to load the route's textures and images.
     */
    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public AMapNaviPath getAMapNaviPath() {
        return path;
    }

    public void setAMapNaviPath(AMapNaviPath path) {
        this.path = path;
    }

    public RouteOverlayOptions getRouteOverlayOptions() {
        return options;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        this.options = options;
    }

    public void showStartMarker(boolean show) {
        this.showStartMarker = show;
    }

    public void showEndMarker(boolean show) {
        this.showEndMarker = show;
    }

    public void addToMap() {
        removeFromMap();
        if (path == null) return;
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng p : path.getCoordList()) points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        // The route is drawn with default PolylineOptions, so any RouteOverlayOptions set earlier
        // are stored but never used here, unlike the SDK, which draws the route with the traffic
        // textures from those options.
        line = map.addPolyline(new PolylineOptions().addAll(points));
        if (showStartMarker) startMarker = map.addMarker(new MarkerOptions().position(points.get(0)));
        if (showEndMarker) endMarker = map.addMarker(new MarkerOptions().position(points.get(points.size() - 1)));
    }

    public void removeFromMap() {
        if (line != null) line.remove();
        if (startMarker != null) startMarker.remove();
        if (endMarker != null) endMarker.remove();
        line = null;
        startMarker = null;
        endMarker = null;
    }

    public void destroy() {
        removeFromMap();
        path = null;
    }
}
