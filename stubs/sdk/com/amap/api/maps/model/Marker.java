// Stand-in for the AMap map SDK class com.amap.api.maps.model.Marker: a point marker on the map.
// It keeps what the code sets; its info window is shown through the map (AMap).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private static int counter;

    private final AMap map;
    private final String id;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float alpha;
    private float rotateAngle;
    private boolean visible;
    private float zIndex;
    private final int infoWindowOffsetX;
    private final int infoWindowOffsetY;
    private Object object;
    private boolean removed;

    /** Called by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.id = "Marker" + (++counter);
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.alpha = options.alpha;
        this.rotateAngle = options.rotateAngle;
        this.visible = options.visible;
        this.zIndex = options.zIndex;
        this.infoWindowOffsetX = options.infoWindowOffsetX;
        this.infoWindowOffsetY = options.infoWindowOffsetY;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.overlayChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * In this stub, setting the icon, anchor, alpha, rotation or z-index only stores the value and
     * does not call the map, unlike the AMap marker, which redraws itself on the map; of the
     * setters, only setPosition notifies the map.
     */
    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) hideInfoWindow();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public int getInfoWindowOffsetX() {
        return infoWindowOffsetX;
    }

    public int getInfoWindowOffsetY() {
        return infoWindowOffsetY;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void showInfoWindow() {
        if (!removed && visible) map.openInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.closeInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowOpen(this);
    }

    public void remove() {
        if (removed) return;
        hideInfoWindow();
        removed = true;
        map.overlayRemoved(this);
    }

    public void destroy() {
        remove();
    }

    @Override
    public String toString() {
        return id + "{" + position + ", " + title + "}";
    }
}
