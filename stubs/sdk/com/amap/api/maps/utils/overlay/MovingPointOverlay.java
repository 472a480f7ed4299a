// Stand-in for the AMap map SDK class com.amap.api.maps.utils.overlay.MovingPointOverlay: moves
// a marker smoothly along a list of points over a total duration (seconds), on the main looper,
// reporting the remaining distance (metres) to its MoveListener.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    private static final long FRAME_MS = 50;

    public interface MoveListener {
        void move(double distance);
    }

    private final AMap map;
    private final Marker marker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private double[] cumulative = new double[0];
    private int totalDurationSeconds = 10;
    private MoveListener moveListener;
    private long startTime;
    private boolean moving;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!moving) return;
            double total = cumulative[cumulative.length - 1];
            double fraction = totalDurationSeconds <= 0 ? 1
                    : (SystemClock.uptimeMillis() - startTime) / (totalDurationSeconds * 1000.0);
            fraction = Math.min(1, fraction);
            double travelled = total * fraction;
            marker.setPosition(pointAt(travelled));
            if (fraction >= 1) moving = false;
            if (moveListener != null) moveListener.move(total - travelled);
            if (moving) handler.postDelayed(this, FRAME_MS);
        }
    };

    public MovingPointOverlay(AMap map, Marker marker) {
        this.map = map;
        this.marker = marker;
    }

    public void setPoints(List<LatLng> newPoints) {
        stopMove();
        points.clear();
        if (newPoints != null) points.addAll(newPoints);
        cumulative = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            cumulative[i] = cumulative[i - 1] + AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
        }
        if (!points.isEmpty()) marker.setPosition(points.get(0));
    }

    public void setTotalDuration(int seconds) {
        this.totalDurationSeconds = seconds;
    }

    public void setMoveListener(MoveListener listener) {
        this.moveListener = listener;
    }

    public void startSmoothMove() {
        if (points.size() < 2) return;
        handler.removeCallbacks(frame);
        startTime = SystemClock.uptimeMillis();
        moving = true;
        handler.postDelayed(frame, FRAME_MS);
    }

    public void stopMove() {
        moving = false;
        handler.removeCallbacks(frame);
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    public Marker getObject() {
        return marker;
    }

    public void setRotate(float rotate) {
        marker.setRotateAngle(rotate);
    }

    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    public void destroy() {
        stopMove();
        moveListener = null;
        marker.remove();
    }

    private LatLng pointAt(double distance) {
        for (int i = 1; i < points.size(); i++) {
            if (distance <= cumulative[i]) {
                double seg = cumulative[i] - cumulative[i - 1];
                double t = seg <= 0 ? 1 : (distance - cumulative[i - 1]) / seg;
                LatLng a = points.get(i - 1);
                LatLng b = points.get(i);
                return new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
            }
        }
        return points.get(points.size() - 1);
    }
}
