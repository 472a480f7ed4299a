// Stand-in for the AMap map SDK class com.amap.api.maps.model.Arc: an arc overlay; the app only
// removes arcs it has recorded.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Arc {
    private final AMap map;
    private boolean removed;

    public Arc(AMap map) {
        this.map = map;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        map.overlayRemoved(this);
    }
}
