/*
 * One shared instance owns a main-thread Handler and at most one frame Runnable. move builds a
 * path that starts at the marker's current spot and works out the cumulative lengths along it. It
 * then posts a frame every FRAME ms; each frame turns the elapsed time into a distance along the
 * path, finds the segment holding that distance, interpolates the position and sets the rotation.
 * The move ends once the elapsed time reaches MOVE_TIME, and a new move or clean cancels the
 * pending frame first.
 */
package com.brisalor.user.travel.Util;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a car marker smoothly along a list of points: from where the marker is, through the
 * points, in MOVE_TIME ms (the interval between two driver locations), turning it to face the way
 * it goes. One move runs at a time; clean() stops it where it is (trip end, leaving the screen).
 */
public class MarkMoveUtil2 {
    /** Duration of one move; driver locations arrive every 5 s. */
    private static final long MOVE_TIME = 5000;
    /**
     * About 25 frames per second, so a 5000 ms move takes about 125 frames.
     */
    private static final long FRAME = 40;

    /**
     * Created lazily and shared by all callers, so a move started for one marker cancels a move
     * running on another.
     */
    private static MarkMoveUtil2 markMoveUtil;
    /**
     * Uses the main looper, so frames run on the UI thread whichever thread calls move.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The frame of the move in progress, or null when none runs; clean uses it to remove pending
     * posts.
     */
    private Runnable frame;

    /**
     * synchronized, so two threads calling first at the same time still share one instance.
     */
    public static synchronized MarkMoveUtil2 getMarkMoveUtil() {
        if (markMoveUtil == null) {
            markMoveUtil = new MarkMoveUtil2();
        }
        return markMoveUtil;
    }

    /** Starts moving marker along points, replacing the move in progress. */
    void move(Marker marker, List<LatLng> points) {
        // Stops the old move first, so two frame loops never drive markers at once.
        clean();
        List<LatLng> path = new ArrayList<>();
        // Starting from the marker's current position lets a new move carry on from where the last
        // one stopped.
        path.add(marker.getPosition());
        path.addAll(points);
        // lengths[i] is the distance from the path start to point i, and lengths[0] is 0. Example:
        // points 3 and then 4 units apart give 0, 3 and 7.
        double[] lengths = new double[path.size()];
        for (int i = 1; i < path.size(); i++) {
            lengths[i] = lengths[i - 1] + distance(path.get(i - 1), path.get(i));
        }
        double total = lengths[path.size() - 1];
        // A total of zero, for example when every point equals the marker's position, jumps
        // straight to the last point without animating.
        if (total <= 0) {
            marker.setPosition(path.get(path.size() - 1));
            return;
        }
        // The frame captures start, so timing follows the wall clock rather than the frame count,
        // and late frames skip ahead.
        long start = System.currentTimeMillis();
        frame = new Runnable() {
            @Override
            public void run() {
                // t runs from 0 to 1 over MOVE_TIME and stops at 1.
                double t = Math.min(1.0, (System.currentTimeMillis() - start) / (double) MOVE_TIME);
                // Example with a total of 7 and 2500 ms elapsed: t is 0.5, so along is 3.5.
                double along = t * total;
                int seg = 1;
                // Finds the first point whose cumulative length reaches along; for 3.5 with
                // lengths 0, 3 and 7 it stops at seg 2. seg never passes the last index.
                while (seg < path.size() - 1 && lengths[seg] < along) {
                    seg++;
                }
                LatLng a = path.get(seg - 1);
                LatLng b = path.get(seg);
                double segLength = lengths[seg] - lengths[seg - 1];
                // f is the share of the segment covered, here (3.5 - 3) / 4 = 0.125; a zero-length
                // segment counts as done.
                double f = segLength > 0 ? (along - lengths[seg - 1]) / segLength : 1.0;
                // Interpolates latitude and longitude separately and linearly.
                marker.setPosition(new LatLng(a.latitude + (b.latitude - a.latitude) * f,
                        a.longitude + (b.longitude - a.longitude) * f));
                // Zero-length segments have no direction, so they keep the last angle.
                if (segLength > 0) {
                    // The map turns markers counter-clockwise; the bearing is clockwise from north.
                    marker.setRotateAngle((float) (360 - bearing(a, b)));
                }
                // Keeps posting until t reaches 1; at t = 1, f is 1, so the last frame places the
                // marker exactly on the final point.
                if (t < 1.0) {
                    handler.postDelayed(this, FRAME);
                } else {
                    // Clears frame, so a later clean has nothing to remove.
                    frame = null;
                }
            }
        };
        handler.post(frame);
    }

    /** Stops the move in progress; the marker stays where it is. */
    public void clean() {
        if (frame != null) {
            // Drops the next scheduled frame, which halts the marker at the last position set.
            handler.removeCallbacks(frame);
            frame = null;
        }
    }

    /** Plane distance in degrees, enough to share the time out between short segments. */
    private static double distance(LatLng a, LatLng b) {
        // Longitude is scaled by cos(latitude) so that east-west and north-south degrees are
        // roughly equal in length; only the ratios between segments matter here.
        double dx = (b.longitude - a.longitude) * Math.cos(Math.toRadians(a.latitude));
        double dy = b.latitude - a.latitude;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** Degrees clockwise from north of the way from a to b. */
    private static double bearing(LatLng a, LatLng b) {
        double dx = (b.longitude - a.longitude) * Math.cos(Math.toRadians(a.latitude));
        double dy = b.latitude - a.latitude;
        // atan2 with the east part first measures clockwise from north: due east gives 90 and due
        // south gives 180.
        double deg = Math.toDegrees(Math.atan2(dx, dy));
        // Moves negative results into 0 to 360, so -90 (due west) becomes 270.
        return deg < 0 ? deg + 360 : deg;
    }
}
