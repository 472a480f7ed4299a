// Stand-in for the AMap map SDK class com.amap.api.maps.model.Circle: a circle on the map;
// contains() compares the great-circle distance from the centre with the radius.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;

public final class Circle {
    private static int counter;

    private final AMap map;
    private final String id;
    private LatLng center;
    private double radius;
    /**
     * In this stub these three are fixed when the circle is added, while the AMap Circle also has
     * setStrokeWidth, setStrokeColor and setFillColor.
     */
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;
    private boolean visible;
    private boolean removed;

    /** Called by AMap.addCircle. */
    public Circle(AMap map, CircleOptions options) {
        this.map = map;
        this.id = "Circle" + (++counter);
        this.center = options.center;
        this.radius = options.radius;
        this.strokeWidth = options.strokeWidth;
        this.strokeColor = options.strokeColor;
        this.fillColor = options.fillColor;
        this.visible = options.visible;
    }

    public String getId() {
        return id;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean contains(LatLng point) {
        return center != null && point != null && AMapUtils.calculateLineDistance(center, point) <= radius;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        map.overlayRemoved(this);
    }
}
