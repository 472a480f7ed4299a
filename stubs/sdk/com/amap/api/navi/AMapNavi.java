// Stand-in for the AMap navigation SDK class com.amap.api.navi.AMapNavi (the real engine is a
// native library using AMap's servers). One shared instance; it calculates drive routes from the
// start and end points given (straight through the way points, great-circle length, time at
// 30 km/h: see AMapNaviPath) and tells every added listener on the main looper, first through
// onCalculateRouteSuccess(int[]) then onCalculateRouteSuccess(AMapCalcRouteResult). Live
// guidance is not simulated.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    private static final int CALC_TYPE_DRIVE = 0;
    private static final int ERROR_INVALID_PARAMETER = 2;
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> naviPaths = new HashMap<>();
    private AMapNaviPath naviPath;
    private int nextRouteId = 12;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) throw new AMapException("context is null");
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
            instance.listeners.clear();
            instance = null;
        }
    }

    /**
     * No listener added here is ever sent onInitNaviSuccess or any guidance callback in this stub,
     * while the SDK reports the end of its initialisation through onInitNaviSuccess.
     */
    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Strategy number for the avoid/prefer switches (the SDK's drive strategy table; the
     * multiple-route strategies are 10 and 12-20).
     */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        if (multipleRoute) {
            if (prioritiseHighway) return avoidCongestion ? 20 : 19;
            if (avoidCongestion && avoidHighway && avoidCost) return 18;
            if (avoidCongestion && avoidCost) return 17;
            if (avoidHighway && avoidCost) return 16;
            if (avoidCongestion && avoidHighway) return 15;
            if (avoidCost) return 14;
            if (avoidHighway) return 13;
            if (avoidCongestion) return 12;
            return 10;
        }
        if (avoidCongestion) return 4;
        if (avoidHighway) return 3;
        if (avoidCost) return 1;
        return 0;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || from.get(0) == null || to == null || to.isEmpty() || to.get(0) == null) {
            handler.post(() -> reportFailure("起点或终点为空"));
            return false;
        }
        final AMapNaviPath path = new AMapNaviPath(from.get(0), wayPoints, to.get(0), strategy);
        handler.post(() -> {
            naviPaths.clear();
            // Every calculation yields exactly one route id, even for the multiple-route
            // strategies (10 and 12-20), where the SDK can return several routes at once.
            int id = nextRouteId++;
            naviPaths.put(id, path);
            naviPath = path;
            int[] ids = {id};
            AMapCalcRouteResult result = new AMapCalcRouteResult(0, ids, "", "", CALC_TYPE_DRIVE);
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onCalculateRouteSuccess(ids);
                l.onCalculateRouteSuccess(result);
            }
        });
        return true;
    }

    private void reportFailure(String detail) {
        AMapCalcRouteResult result = new AMapCalcRouteResult(ERROR_INVALID_PARAMETER, new int[0], "参数错误", detail, CALC_TYPE_DRIVE);
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onCalculateRouteFailure(ERROR_INVALID_PARAMETER);
            l.onCalculateRouteFailure(result);
        }
    }

    /** Routes of the last calculation, by route id. */
    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return naviPaths;
    }

    /** The route of the last calculation. */
    public AMapNaviPath getNaviPath() {
        return naviPath;
    }
}
