// Stand-in for the AMap map SDK class com.amap.api.maps.CameraUpdate: a change of the camera,
// made by CameraUpdateFactory and applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(AMap map, CameraPosition current);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition applyTo(AMap map) {
        return change.apply(map, map.getCameraPosition());
    }
}
