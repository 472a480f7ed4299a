// Stand-in for the AMap map SDK class com.amap.api.maps.Projection: converts between map
// coordinates and pixels of the map view for the current camera (Web Mercator; the camera
// target is the view centre; tilt and bearing are not applied).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        double[] c = AMap.toWorld(camera.target, camera.zoom);
        double[] p = AMap.toWorld(point, camera.zoom);
        return new Point((int) Math.round(p[0] - c[0] + width / 2.0), (int) Math.round(p[1] - c[1] + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] c = AMap.toWorld(camera.target, camera.zoom);
        return AMap.fromWorld(c[0] + point.x - width / 2.0, c[1] + point.y - height / 2.0, camera.zoom);
    }

    /** Metres covered by one pixel at the camera target. */
    public float toMapLenWithWin(int pixels) {
        double metresPerPixel = Math.cos(Math.toRadians(camera.target.latitude)) * 2 * Math.PI * AMapUtils.EARTH_RADIUS
                / AMap.worldSize(camera.zoom);
        return (float) (pixels * metresPerPixel);
    }
}
