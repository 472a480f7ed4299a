// Stand-in for the AMap search SDK class com.amap.api.services.route.DistanceItem: the distance
// (metres) and duration (seconds) from one origin to the destination.
package com.amap.api.services.route;

public class DistanceItem {
    private final int originId;
    private final int destId;
    private final float distance;
    private final float duration;

    DistanceItem(int originId, int destId, float distance, float duration) {
        this.originId = originId;
        this.destId = destId;
        this.distance = distance;
        this.duration = duration;
    }

    public int getOriginId() {
        return originId;
    }

    public int getDestId() {
        return destId;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    public int getErrorCode() {
        return 0;
    }
}
