/*
 * Holds the map, the car marker and a lock flag. Setting the lock to true animates the camera to
 * the marker's current position once, at that moment; destroy clears the flag and takes the marker
 * off the map.
 */
package com.amap.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Marker;

/**
 * The car on the trip map. While locked, the map is kept centred on the car; touching the map
 * unlocks it for a while (AMapPresenter locks it again later).
 */
public class CarOverlay {
    private final AMap aMap;
    private Marker carMarker;
    private boolean lock;

    public CarOverlay(AMap aMap, Marker carMarker) {
        this.aMap = aMap;
        this.carMarker = carMarker;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
        if (lock && carMarker != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(carMarker.getPosition()));
        }
    }

    /**
     * Takes the car off the map.
     */
    public void destroy() {
        lock = false;
        if (carMarker != null) {
            carMarker.remove();
            // Nulled after removal so a later setLock(true) or a second destroy skips the removed
            // marker.
            carMarker = null;
        }
    }
}
