// Stand-in for the AMap map SDK class com.amap.api.maps.CameraUpdateFactory: builds camera
// changes. Bounds updates compute the centre and zoom that fit the bounds into the map view
// minus the padding (Web Mercator, 256-pixel tiles).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((map, current) -> new CameraPosition(
                position.target != null ? position.target : current.target,
                AMap.clampZoom(position.zoom), position.tilt, position.bearing));
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate((map, current) -> new CameraPosition(target, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((map, current) -> new CameraPosition(target, AMap.clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((map, current) -> new CameraPosition(current.target, AMap.clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((map, current) -> new CameraPosition(current.target, AMap.clampZoom(current.zoom + 1), current.tilt, current.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((map, current) -> new CameraPosition(current.target, AMap.clampZoom(current.zoom - 1), current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int paddingLeft, final int paddingRight,
                                                   final int paddingTop, final int paddingBottom) {
        return new CameraUpdate((map, current) -> {
            int width = map.viewWidth();
            int height = map.viewHeight();
            double availW = Math.max(1, width - paddingLeft - paddingRight);
            double availH = Math.max(1, height - paddingTop - paddingBottom);
            // Size of the bounds in world units at zoom 0.
            double[] sw = AMap.toWorld(bounds.southwest, 0);
            double[] ne = AMap.toWorld(bounds.northeast, 0);
            double spanX = Math.abs(ne[0] - sw[0]);
            double spanY = Math.abs(sw[1] - ne[1]);
            double zoomX = spanX <= 0 ? AMap.MAX_ZOOM : Math.log(availW / spanX) / Math.log(2);
            double zoomY = spanY <= 0 ? AMap.MAX_ZOOM : Math.log(availH / spanY) / Math.log(2);
            float zoom = AMap.clampZoom((float) Math.min(zoomX, zoomY));
            // Put the bounds' centre in the middle of the padded area, not of the whole view.
            double[] c = AMap.toWorld(bounds.getCenter(), zoom);
            double cx = c[0] - (paddingLeft - paddingRight) / 2.0;
            double cy = c[1] - (paddingTop - paddingBottom) / 2.0;
            return new CameraPosition(AMap.fromWorld(cx, cy, zoom), zoom, current.tilt, current.bearing);
        });
    }
}
