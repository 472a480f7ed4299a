/*
 * Builds the triples into one list that is reused across calls and handed out as is by getPointzu.
 * Screen points come from the projection at the time of the call, so after the camera moves they
 * no longer match the map until gainAllPoint runs again.
 */
package com.amap;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.view.AmapPaddingCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the points of a drawn line (start, middle, station, middle, ..., end) into screen triples
 * [point, middle, next point], one curve each, for BesselLIneView to draw over the map.
 */
public class DrawBesselLine {
    private final ArrayList<Point[]> pointzu = new ArrayList<>();

    /**
     * With fitCamera set, the map first moves so that every point shows, inside the padding the
     * callback gives. The triples are then worked out from the map's projection at that moment.
     */
    public void gainAllPoint(AMap aMap, List<FileRecordData> fileDatas, boolean fitCamera, AmapPaddingCallback callback) {
        // Cleared first, so a null or empty input leaves no triples from an earlier call.
        pointzu.clear();
        if (fileDatas == null || fileDatas.isEmpty()) {
            return;
        }
        if (fitCamera) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (FileRecordData data : fileDatas) {
                builder.include(new LatLng(data.lat, data.lon));
            }
            // Without a callback the bounds are fitted with no padding; the four values go to
            // newLatLngBoundsRect in the order the callback gives them.
            int[] padding = callback != null ? callback.gainPadding() : new int[]{0, 0, 0, 0};
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                    padding[0], padding[1], padding[2], padding[3]));
        }
        Projection projection = aMap.getProjection();
        // Steps by two so neighbouring triples share an end point: 5 points give 0-1-2 and 2-3-4,
        // 4 points give only 0-1-2 and leave the last point out, and fewer than 3 give nothing.
        for (int i = 0; i + 2 < fileDatas.size(); i += 2) {
            Point[] triple = new Point[3];
            for (int j = 0; j < 3; j++) {
                FileRecordData data = fileDatas.get(i + j);
                triple[j] = projection.toScreenLocation(new LatLng(data.lat, data.lon));
            }
            pointzu.add(triple);
        }
    }

    /**
     * The live list, not a copy: the next gainAllPoint clears and refills it.
     */
    public ArrayList<Point[]> getPointzu() {
        return pointzu;
    }
}
