/*
 * A plain mutable holder whose lat and lon DrawBesselLine turns into LatLng points.
 */
package com.amap;

/**
 * A point of a drawn bezier line: its position and what it marks.
 */
public class FileRecordData {
    public double lat;
    public double lon;
    public Type type;

    public enum Type {
        start, middle, station, end
    }
}
