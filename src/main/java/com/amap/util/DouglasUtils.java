/*
 * compress marks the surviving points in a boolean array, letting mark recurse on ever smaller
 * index ranges, and then copies the marked points out in their original order. Each point-to-line
 * distance is a triangle height that distanceToSegment builds from three AMap ground distances.
 */
package com.amap.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Thins a track with the Douglas-Peucker method: a point stays only when it lies farther than the
 * tolerance (in metres) from the line between the points kept around it. The first and the last
 * point always stay.
 */
public class DouglasUtils {
    private final ArrayList<LatLng> points;
    private final double tolerance;

    public DouglasUtils(ArrayList<LatLng> points, double tolerance) {
        this.points = points;
        this.tolerance = tolerance;
    }

    public ArrayList<LatLng> compress() {
        ArrayList<LatLng> result = new ArrayList<>();
        // With fewer than three points nothing lies between the ends, so the list is copied as it
        // is; a null list gives an empty result.
        if (points == null || points.size() < 3) {
            if (points != null) {
                result.addAll(points);
            }
            return result;
        }
        boolean[] keep = new boolean[points.size()];
        keep[0] = true;
        keep[points.size() - 1] = true;
        mark(0, points.size() - 1, keep);
        for (int i = 0; i < points.size(); i++) {
            if (keep[i]) {
                result.add(points.get(i));
            }
        }
        return result;
    }

    private void mark(int first, int last, boolean[] keep) {
        if (last - first < 2) {
            return;
        }
        double maxDistance = 0;
        int farthest = first;
        for (int i = first + 1; i < last; i++) {
            double distance = distanceToSegment(points.get(i), points.get(first), points.get(last));
            if (distance > maxDistance) {
                maxDistance = distance;
                farthest = i;
            }
        }
        // Strictly greater, so a point exactly at the tolerance is dropped. With tolerance 5, a
        // middle point 8 m off is kept and both halves are searched again; one 3 m off ends the
        // range and drops everything inside it.
        if (maxDistance > tolerance) {
            keep[farthest] = true;
            mark(first, farthest, keep);
            mark(farthest, last, keep);
        }
    }

    /**
     * Height of the triangle point-start-end over the base start-end, from its three sides
     * (Heron's formula); the distance to start when start and end coincide.
     */
    private double distanceToSegment(LatLng point, LatLng start, LatLng end) {
        double a = AMapUtils.calculateLineDistance(point, start);
        double b = AMapUtils.calculateLineDistance(point, end);
        double c = AMapUtils.calculateLineDistance(start, end);
        if (c == 0) {
            return a;
        }
        double s = (a + b + c) / 2;
        // Math.max stops rounding on almost collinear points from giving a slightly negative
        // product, which sqrt would turn into NaN.
        double area = Math.sqrt(Math.max(0, s * (s - a) * (s - b) * (s - c)));
        // Height = 2 × area / base; sides 5, 5 and 6 give s = 8, area 12 and a height of 4.
        return 2 * area / c;
    }
}
