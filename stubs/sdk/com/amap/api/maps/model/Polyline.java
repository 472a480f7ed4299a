// Stand-in for the AMap map SDK class com.amap.api.maps.model.Polyline: a line drawn on the map,
// kept as its points and look.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private static int counter;

    private final AMap map;
    private final String id;
    private final PolylineOptions options;
    private List<LatLng> points;
    private boolean visible;
    private boolean removed;

    /** Called by AMap.addPolyline. */
    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.id = "Polyline" + (++counter);
        this.options = options;
        this.points = new ArrayList<>(options.points);
        this.visible = options.visible;
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * In this stub, changing the points or visibility only stores the new value and does not call
     * the map; in AMap, the drawn line changes.
     */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public float getWidth() {
        return options.width;
    }

    public int getColor() {
        return options.color;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        map.overlayRemoved(this);
    }
}
