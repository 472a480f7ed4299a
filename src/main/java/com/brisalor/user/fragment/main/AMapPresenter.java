/*
 * Wraps an AMap TextureMapView for a ride screen: it configures the map, forwards camera,
 * marker-click, map-load and location events to callbacks, and draws markers, polylines, polygons,
 * circles and route overlays. Drawn overlays are kept in tag-keyed maps and in single fields, so
 * clearMap, the clear helpers and the lifecycle-driven destroy can remove them together. The
 * presenter observes the supplied Lifecycle and passes create, resume, pause and destroy on to the
 * map view. A moving car is animated by feeding positions into drawCarPoint, which batches them
 * into segments for a MovingPointOverlay or a DJDraw callback, while drawCarInTravelLine keeps a
 * growing buffer of the travelled path. Reverse geocoding goes through InverseLatlngUtil and
 * answers in callbacks, so markers and route addresses built from it appear asynchronously.
 */
package com.brisalor.user.fragment.main;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.amap.DistanceSearchUtil;
import com.amap.LocationViewModel;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.moudle.CxRouteInfo;
import com.amap.moudle.CxRoutePoint;
import com.amap.moudle.Gps;
import com.amap.moudle.LocationBean;
import com.amap.util.CarOverlay;
import com.amap.util.DouglasUtils;
import com.amap.util.ILog;
import com.amap.util.InverseLatlngUtil;
import com.amap.view.TriangleView;
import com.brisalor.user.R;
import com.brisalor.user.bean.RailsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AMapPresenter implements LifecycleObserver, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    /**
     * Message codes handled by mHandler: LOCK sets the car overlay's lock flag and UNLOCK clears
     * it.
     */
    private static final int MESSAGE_CAR_LOCK = 0;
    private static final int MESSAGE_CAR_UNLOCK = 1;
    private final String TAG = AMapPresenter.class.getSimpleName();
    /**
     * Zoom level applied whenever the camera moves with a zoom: in toPosition, in
     * addCurrentLocationMark and when judgeLockCar recentres on the car.
     */
    public static final int DEFAULT_MAP_ZOOM = 16;
    /**
     * Start and end markers placed by setStartAndEndMarker; each call removes the previous marker
     * before placing a new one.
     */
    private Marker endMarker;
    private Marker startMarker;
    private Lifecycle lifecycle;
    private Context context;
    /**
     * Obtained from mapView in the constructor; nearly every drawing method dereferences it, so
     * the presenter cannot draw until construction finishes.
     */
    private AMap aMap;
    private InverseLatlngUtil inverseLatlngUtil;
    /**
     * Red line through the way points; drawWayPoints removes the old line before drawing another.
     */
    private Polyline wayPointsLine;
    private Callback callback;
    private RegeocodeAddress mRegeocodeAddress;
    /**
     * Last camera position reported by onCameraChangeFinish; it stays null until the first camera
     * move finishes, and while it is null toPosition always animates.
     */
    private CameraPosition mCameraPosition;
    private MarkCallback markCallback;
    private RailCallback railCallback;
    private TextureMapView mapView;
    private UiSettings mUiSettings;
    CXCallBack cxCallBack;
    private RouteSearch mRouteSearch;

    /**
     * Width shared by lines from addPolylineOptions and drawWayPoints; because it is public and
     * static, changing it affects every presenter.
     */
    public static int LINE_WIDTH = 15;

    /**
     * Markers keyed by the caller's tag; adding under an existing tag replaces the entry, and
     * clearRecordsMarker removes every recorded marker from the map.
     */
    private HashMap<String, Marker> markAddRecords;
    /**
     * Inflated label views of markers made by the view-based addMarker, stored under the same tags
     * as markAddRecords.
     */
    private HashMap<String, View> markInfoViews;
    private HashMap<String, Arc> arcRecords;
    private HashMap<String, Polyline> polylineRecords;
    private HashMap<String, Polygon> polygonHashMap;


    private View centerMarker;
    /**
     * Latest overlay built by gainRouteOverlay, removed from the map in destroy.
     */
    private RouteOverLay tempRouteOverLay = null;
    /**
     * Latest line from the colour/texture addPolylineOptions overload; removePolyline and destroy
     * reach only this one.
     */
    private Polyline tempPolyline;
    /**
     * Created on first use by getDistance.
     */
    DistanceSearchUtil distanceSearchUtil;
    /**
     * Views animated by startAnimator; all three must be set through an initCenterMark variant
     * before the animation runs.
     */
    private View circle_marker, rectangle_marker, dynamicHintView;


    /**
     * Its lock flag is toggled through mHandler, and stopDrawInTravel destroys it.
     */
    private CarOverlay carOverlay;


    /**
     * Clears the cached reverse-geocode address and the recommendation flag, so the next lookup
     * starts fresh.
     */
    public void resetRecommendInfo() {
        mRegeocodeAddress = null;
        getRecommend = false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (callback != null) callback.onCameraChange(cameraPosition);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Stored before notifying, so toPosition can compare later targets with the settled
        // camera; startAnimator then replays the center-marker animation at the end of each move.
        mCameraPosition = cameraPosition;
        startAnimator();
        if (callback != null) callback.onCameraChangeFinish(cameraPosition);
    }

    /**
     * Returns the same coordinates unchanged and only logs them; the arguments are latitude first,
     * and the context is not used.
     */
    public static LatLng bd2GdLng(double lat, double lng, Context context) {
        ILog.p("bd2GdLng pos " + lng + "," + lat);
        return new LatLng(lat, lng);
    }

    /**
     * Wraps the coordinates unchanged in a Gps after logging them.
     */
    public static Gps gd2BdLng(double latitude, double longitude) {
        ILog.p("gd2BdLng gaode pos " + longitude + "," + latitude);
        return new Gps(latitude, longitude);
    }

    /**
     * Animates the camera to latLng, adding DEFAULT_MAP_ZOOM when showZoom is set; a null latLng
     * does nothing.
     */
    public void toPosition(LatLng latLng, boolean showZoom, String from) {
        ILog.p("toPosition toPosition " + from);
        if (latLng != null) {
            if (mCameraPosition == null) {
                // to position
                ILog.p(from + " ~toPosition:~ " + latLng.longitude + "," + latLng.latitude + " needZoom " + showZoom);
                ILog.p(" aMap.animateCamera ");

                if (showZoom) {
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, DEFAULT_MAP_ZOOM, 0, 0)));
                } else {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                }
            } else {
                // Both positions are rounded to four decimals through Locale.US formatting, which
                // keeps a dot as the decimal separator so parseDouble succeeds; e.g. 31.234567 and
                // 31.23462 both become 31.2346, so a target that differs by less than the rounding
                // step leaves the camera where it is.
                ILog.p("mCameraPosition " + mCameraPosition.target + " , latLng" + latLng);

                // to position
                double lat1 = Double.parseDouble(String.format(Locale.US, "%.4f", mCameraPosition.target.latitude));
                double lng1 = Double.parseDouble(String.format(Locale.US, "%.4f", mCameraPosition.target.longitude));
                double lat2 = Double.parseDouble(String.format(Locale.US, "%.4f", latLng.latitude));
                double lng2 = Double.parseDouble(String.format(Locale.US, "%.4f", latLng.longitude));
                if (lat1 != lat2 || lng1 != lng2) {
                    ILog.p(from + " ~toPosition~ " + latLng.longitude + "," + latLng.latitude + " needZoom " + showZoom);
                    ILog.p(" aMap.animateCamera ");
                    if (showZoom) {
                        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, DEFAULT_MAP_ZOOM, 0, 0)));
                    } else {
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    }
                }
            }
        }
    }


    /**
     * Forwards the click to markCallback; returning true when one is set tells the map the click
     * is consumed, otherwise the map's default marker handling runs.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (markCallback != null) {
            markCallback.onMarkerClick(marker);
        }
        return markCallback != null;
    }

    public void setCenterMarkerVisibility(int visibility) {
        if (centerMarker != null) centerMarker.setVisibility(visibility);
    }

    /**
     * Asks DistanceSearchUtil for the distance from one point to another, wrapping the origin in a
     * one-element list as calcLength expects.
     */
    public double getDistance(LatLng latLngFrom, LatLng latLngTo) {
        if (distanceSearchUtil == null) {
            distanceSearchUtil = new DistanceSearchUtil(context);
        }
        List<LatLonPoint> pointList = new ArrayList<>();
        pointList.add(new LatLonPoint(latLngFrom.latitude, latLngFrom.longitude));
        LatLonPoint destLatLon = new LatLonPoint(latLngTo.latitude, latLngTo.longitude);
        int distanceType = 1;
        DistanceResult result = distanceSearchUtil.calcLength(pointList, distanceType, destLatLon);
        // A null result yields 0; otherwise the distance of the first entry in the result list is
        // returned.
        if (result != null) {
            return result.getDistanceResults().get(0).getDistance();
        } else {
            return 0;
        }
    }

    public void setRailCallback(RailCallback railCallback) {
        this.railCallback = railCallback;
    }


    /**
     * Receives map events from the presenter; getLifecycleOwner is read in the constructor and
     * gainBundle in create, which can run during construction, so both must work as soon as the
     * presenter is built.
     */
    public interface Callback {
        /**
         * 地图加载完成回掉
         */
        void onMapLoaded();

        /**
         * 拖动地图画面时回掉（手势操作回掉）
         *
         * @param cameraPosition 画面位置
         */
        void onCameraChange(CameraPosition cameraPosition);

        /**
         * 加动画  结束画面位置
         *
         * @param cameraPosition 画面位置
         */
        void onCameraChangeFinish(CameraPosition cameraPosition);

        /**
         * @param error 错误信息
         */
        void changeEndError(int errCode, String error);

        /**
         * Called with each update published by the shared LocationViewModel.
         */
        void getLocation(LocationBean bean);

        LifecycleOwner getLifecycleOwner();

        boolean needNearCar();

        Bundle gainBundle();

    }


    public interface CXCallBack {
        int gainTopMargin();

        int gainBottomMargin();

        int gainLeftMargin();

        int gainRightMargin();
    }


    /**
     * Used by drawCarPoint when the rotation is -1: it receives the current segment, whose first
     * point is the car's present position, and performs the movement itself.
     */
    public interface DJDraw {

        void drawDjMove(List<LatLng> latLngs, Marker carMarker, MovingPointOverlay smoothMoveMarker);
    }


    /**
     * Receives the start and end address strings and positions produced by
     * inverseRouteOverlayByRoute.
     */
    public interface RouteOverlayCallback {
        void gainRouteValue(String sAddress, LatLng startLatLng, String eAddress, LatLng endLatLng);
    }

    /**
     * When isGainRailData returns false, inverseRouteOverlayByRoute fetches rail data and hands it
     * to setRailUi before resolving the end address.
     */
    public interface RailCallback {

        void setRailUi(RailsBean.RailData railData);

        boolean isGainRailData();
    }

    public interface MarkCallback {

        void onMarkerClick(Marker marker);

    }


    /**
     * Removes the tagged marker from the map and drops its label view; the marker entry stays in
     * markAddRecords until the same tag is put again or the records are cleared.
     */
    public void checkAndRemoveMarker(String tag) {
        ILog.p(TAG + "_checkAndRemoveMarker " + tag);
        if (markAddRecords.containsKey(tag)) {
            markAddRecords.get(tag).remove();
        }
        if (markInfoViews.containsKey(tag)) {
            markInfoViews.remove(tag);
        }
    }


    /**
     * Removes every recorded polygon from the map, then empties the record so addPolygonOptions
     * starts without stale keys.
     */
    public void clearPolygon() {
        if (polygonHashMap != null && polygonHashMap.size() > 0) {
            Iterator iter = polygonHashMap.keySet().iterator();

            while (iter.hasNext()) {
                String key = String.valueOf(iter.next());
                ILog.p("arcRecords remove key " + key);
                polygonHashMap.get(key).remove();
            }
            polygonHashMap.clear();
        }
    }

    private void clearRecordPolylines() {
        if (polylineRecords != null && polylineRecords.size() > 0) {
            Iterator iter = polylineRecords.keySet().iterator();

            while (iter.hasNext()) {
                String key = String.valueOf(iter.next());
                ILog.p("arcRecords remove key " + key);
                polylineRecords.get(key).remove();
            }
            polylineRecords.clear();
        }
    }

    /**
     * Same removal pattern as the polyline helper, for arcs.
     */
    private void clearRecordArcs() {
        if (arcRecords != null && arcRecords.size() > 0) {
            Iterator iter = arcRecords.keySet().iterator();

            while (iter.hasNext()) {
                String key = String.valueOf(iter.next());
                ILog.p("arcRecords remove key " + key);
                arcRecords.get(key).remove();
            }
            arcRecords.clear();
        }
    }

    /**
     * Removes all recorded markers and also empties markInfoViews, but only when at least one
     * marker is recorded.
     */
    private void clearRecordsMarker() {
        if (markAddRecords != null && markAddRecords.size() > 0) {
            Iterator iter = markAddRecords.keySet().iterator();

            while (iter.hasNext()) {
                String key = String.valueOf(iter.next());
                ILog.p("markAddRecords remove key " + key);
                markAddRecords.get(key).remove();
            }
            markAddRecords.clear();
            markInfoViews.clear();
        }
    }


    /**
     * Reads two style files from assets into byte arrays and enables them together as the map's
     * custom style.
     */
    public static void loadCustomMapStyle(AMap aMap, Context context) {
        InputStream styleIs = null;
        InputStream styleExtraIs = null;
        try {
            styleIs = context.getAssets().open("style.data");
            // available() is taken as the whole asset size, and the asset is read in a single
            // call.
            byte[] style = new byte[styleIs.available()];
            styleIs.read(style);
            styleExtraIs = context.getAssets().open("style_extra.data");
            byte[] styleExtra = new byte[styleExtraIs.available()];
            styleExtraIs.read(styleExtra);
            CustomMapStyleOptions options = new CustomMapStyleOptions();
            options.setEnable(true);
            options.setStyleData(style);
            options.setStyleExtraData(styleExtra);
            aMap.setCustomMapStyle(options);
        } catch (IOException e) {
            // A missing or unreadable asset is only printed, and the map keeps its default style.
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally whether or not reading succeeded.
            try {
                if (styleIs != null)
                    styleIs.close();

                if (styleExtraIs != null)
                    styleExtraIs.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Copies an asset once into the app's cache directory and returns the cached file.
     */
    public static File copyAssetAndWrite(String fileName, Context context) {
        File outFile = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            //创建自定义文件夹
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            //自定义文件目录
            outFile = new File(cacheDir, fileName);
            // A new file is created and null is returned if creation fails; an existing file
            // longer than 10 bytes counts as already copied and is returned without rewriting, so
            // a changed asset is not picked up while that cache file exists.
            if (!outFile.exists()) {
                boolean res = outFile.createNewFile();
                if (!res) {
                    return null;
                }
            } else {
                if (outFile.length() > 10) {
                    //表示已经写入一次
                    return outFile;
                }
            }
            is = context.getAssets().open(fileName);
            fos = new FileOutputStream(outFile);
            // Copies in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
        } catch (IOException e) {
            // On an IOException the File is still returned, possibly empty or partly written.
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outFile;
    }


    /**
     * Reads a [longitude, latitude] list: e.g. [121.47, 31.23] gives LatLng(31.23, 121.47).
     */
    public LatLng amapList2LatLng(List<Double> list) {
        return bd2GdLng(list.get(1), list.get(0), context);
    }

    /**
     * Lifts the center marker so its bottom margin is its own measured height minus the reference
     * view's measured height minus 15 px; e.g. 120 - 40 - 15 gives 65. measure(0, 0) uses an
     * unspecified spec, so the view reports its natural size before layout. The layout params must
     * be FrameLayout.LayoutParams, or the cast fails.
     */
    public void initCenterMark(View centerMark
            , View Marker) {
        centerMarker = centerMark;
        centerMarker.measure(0, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) centerMarker.getLayoutParams();
        params.setMargins(0, 0, 0, centerMarker.getMeasuredHeight() - Marker.getMeasuredHeight() - 15);
        centerMarker.setLayoutParams(params);
    }

    /**
     * Same margin calculation for a center marker whose layout params are
     * RelativeLayout.LayoutParams.
     */
    public void initCenterMarkViewRelativeLayout(View centerMark
            , View Marker) {
        centerMarker = centerMark;
        centerMarker.measure(0, 0);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerMarker.getLayoutParams();
        params.setMargins(0, 0, 0, centerMarker.getMeasuredHeight() - Marker.getMeasuredHeight() - 15);
        centerMarker.setLayoutParams(params);
    }

    /**
     * Uses dynamicHintView as the reference view for the margin, then keeps the three views for
     * startAnimator.
     */
    public void initCenterMarkRelative(View centerMark
            , View circle, View rectangle_marker, View dynamicHintView) {
        initCenterMarkViewRelativeLayout(centerMark, dynamicHintView);
        this.circle_marker = circle;
        this.rectangle_marker = rectangle_marker;
        this.dynamicHintView = dynamicHintView;
    }

    /**
     * FrameLayout counterpart that takes a separate reference view for the margin.
     */
    public void initCenterMark(View centerMark
            , View Marker
            , View circle
            , View rectangle_marker
            , View dynamicHintView) {
        initCenterMark(centerMark, Marker);
        this.circle_marker = circle;
        this.rectangle_marker = rectangle_marker;
        this.dynamicHintView = dynamicHintView;
    }

    /**
     * Runs only after all three animated views have been set.
     */
    private void startAnimator() {
        if (circle_marker == null || rectangle_marker == null || dynamicHintView == null) return;
        Animator animator = AnimatorInflater.loadAnimator(context, R.animator.animator_scale_whole);
        animator.setTarget(circle_marker);
        animator.start();


        Animator animator2 = AnimatorInflater.loadAnimator(context, R.animator.animtor_scale_y);
        animator2.setTarget(rectangle_marker);
        // The pivot sits at the top center, so the vertical scale stretches the rectangle from its
        // top edge.
        rectangle_marker.setPivotX(rectangle_marker.getWidth() / 2);
        rectangle_marker.setPivotY(0f);
        animator2.start();
        // Made visible after each finished camera move; nothing in this method hides it again.
        dynamicHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Converts dp to px and rounds to the nearest pixel: density 2.75 and 15 dp give 41.25 + 0.5 =
     * 41.75, truncated to 41.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Tests containment by briefly adding a circle of radius r metres around loc, asking it
     * whether loc2 lies inside, and removing it again; this must run where the map can be
     * modified.
     */
    public boolean circleContains(LatLng loc, double r, LatLng loc2) {
        CircleOptions circleOptions = new CircleOptions()
                .center(loc)
                .radius(r);
        Circle circle = aMap.addCircle(circleOptions);
        boolean isInCircle = circle.contains(loc2);
        circle.remove();
        return isInCircle;
    }


    /**
     * Same temporary-overlay test, using a polygon built from latLngs.
     */
    public boolean polyContains(List<LatLng> latLngs, LatLng loc2) {
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.setPoints(latLngs);
        Polygon polygon = aMap.addPolygon(polygonOptions);

        boolean isIn = polygon.contains(loc2);

        polygon.remove();
        return isIn;
    }

    /**
     * Replaces any polygon already stored under key, drawing it with stroke width 5 and colours
     * resolved from the resource ids.
     */
    public Polygon addPolygonOptions(String key, List<LatLng> latLngs, @ColorRes int strokeColor, @ColorRes int fillColor) {

        if (polygonHashMap.containsKey(key)) {
            polygonHashMap.get(key).remove();
        }
        ILog.p(TAG + "_" + key + "_addPolygonOptions");
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.setPoints(latLngs);
        polygonOptions.strokeWidth(5);
        polygonOptions.strokeColor(context.getResources().getColor(strokeColor));
        polygonOptions.fillColor(context.getResources().getColor(fillColor));
        Polygon polygon = aMap.addPolygon(polygonOptions);
        polygonHashMap.put(key, polygon);
        return polygon;
    }

    /**
     * The circle is not recorded, so only the caller, clearMap or destroy removes it.
     */
    public Circle addCircleOptions(LatLng loc, double r, @ColorRes int fillColor, @ColorRes int strokeColor) {

        CircleOptions circleOptions = new CircleOptions()
                .center(loc)
                .radius(r)
                .strokeColor(context.getResources().getColor(strokeColor))
                .strokeWidth(1)
                .fillColor(context.getResources().getColor(fillColor));


        return aMap.addCircle(circleOptions);
    }





    public LatLng toLatLng(CxRoutePoint cxRoutePoint) {
        LatLng latLng = new LatLng(cxRoutePoint.getLatitude(), cxRoutePoint.getLongitude());
        return latLng;
    }


    /**
     * Converts each route point in order, keeping the list order.
     */
    public ArrayList<LatLng> toLatLngs(List<CxRoutePoint> cxRoutePoints) {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < cxRoutePoints.size(); i++) {
            latLngs.add(toLatLng(cxRoutePoints.get(i)));
        }
        return latLngs;
    }

    public LatLng navi2LatLng(NaviLatLng naviLatLng) {
        LatLng latLng = new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude());
        return latLng;
    }

    /**
     * Converts the navi path to LatLngs, optionally fits the camera to them without a set
     * duration, and draws a non-dotted line. The start/end log reads the first and last
     * coordinates, so an empty coordinate list throws here. Pass -1 as colorRes to use the
     * textures.
     */
    public Polyline addPolylineByNaviPath(AMapNaviPath aMapNaviPath
            , @ColorRes int colorRes
            , @NonNull List<BitmapDescriptor> customTextureList
            , boolean needBounds
            , int leftPadding, int rightPadding, int topPadding, int bottomPadding) {
        List<NaviLatLng> annotationList = aMapNaviPath.getCoordList();

        List<LatLng> latLngs = new ArrayList<>();
        ILog.p("addPolylineByNaviPath  start " + annotationList.get(0).getLongitude() + "," + annotationList.get(0).getLatitude()
                + " " + " end " + annotationList.get(annotationList.size() - 1).getLongitude() + "," +
                annotationList.get(annotationList.size() - 1).getLatitude() + "\n" + " padding bottom" + bottomPadding);
        for (int i = 0; i < annotationList.size(); i++) {
            latLngs.add(navi2LatLng(annotationList.get(i)));
        }
        if (needBounds) {
            setLatLngBounds(latLngs, leftPadding, rightPadding, topPadding, bottomPadding, 0L, null);
        }
        return addPolylineOptions(false, latLngs, colorRes, customTextureList);
    }


    /**
     * Unlike the navi-path overload, this one removes the previous tempPolyline first, fits the
     * camera over 1000 ms and returns null when the route has no points.
     */
    public Polyline addPolylineByNaviPath(CxRouteInfo cxRouteInfo
            , @ColorRes int colorRes
            , @NonNull List<BitmapDescriptor> customTextureList
            , boolean needBounds
            , int leftPadding, int rightPadding, int topPadding, int bottomPadding) {
        removePolyline();

        ArrayList<LatLng> latLngs = toLatLngs(cxRouteInfo.getPoints());
        if (latLngs.size() > 0) {
            ILog.p("addPolylineByNaviPath  start " + latLngs.get(0).longitude + "," + latLngs.get(0).latitude
                    + " " + " end " + latLngs.get(latLngs.size() - 1).longitude + "," +
                    latLngs.get(latLngs.size() - 1).latitude + "\n" + " padding bottom" + bottomPadding);

            if (needBounds) {
                ILog.p("addPolylineByNaviPath setLatLngBounds paddingTop " + topPadding);
                setLatLngBounds(latLngs, leftPadding, rightPadding, topPadding, bottomPadding, 1000L, null);
            }

            return addPolylineOptions(false, latLngs, colorRes, customTextureList);
        }
        return null;
    }


    /**
     * A colorRes of -1 selects the texture branch, where the one-element index list [0] applies
     * the first texture to the whole line. The result replaces tempPolyline, so an earlier line
     * stored there is no longer reachable through it.
     */
    public Polyline addPolylineOptions(boolean isBoolean, Iterable<LatLng> iterable, @ColorRes int colorRes, @NonNull List<BitmapDescriptor> customTextureList) {
        PolylineOptions polylineOptions = new PolylineOptions().width(LINE_WIDTH);
        polylineOptions.setDottedLine(isBoolean);
        polylineOptions.addAll(iterable);
        if (-1 != colorRes) {
            polylineOptions.color(context.getResources().getColor(colorRes)); // RGB
        } else if (customTextureList != null && customTextureList.size() > 0) {
            List<Integer> texIndex = new ArrayList<>();
            texIndex.add(0);
            polylineOptions.setCustomTextureIndex(texIndex).setCustomTextureList(customTextureList);
        }

        tempPolyline = aMap.addPolyline(polylineOptions);
        return tempPolyline;
    }

    /**
     * Removes the line from the map but keeps the reference.
     */
    public void removePolyline() {
        if (tempPolyline != null) {
            ILog.p(TAG + "_removePolyline");
            tempPolyline.remove();
        }
    }


    /**
     * Per-segment texture variant; the line is stored nowhere, so only clearMap or destroy clears
     * it from the map.
     */
    public Polyline addPolylineOptions(boolean isBoolean, Iterable<LatLng> iterable, List<Integer> texIndex, @NonNull List<BitmapDescriptor> customTextureList) {
        PolylineOptions polylineOptions = new PolylineOptions().width(LINE_WIDTH);
        polylineOptions.setDottedLine(isBoolean);
        polylineOptions.addAll(iterable).setCustomTextureIndex(texIndex).setCustomTextureList(customTextureList);
        return aMap.addPolyline(polylineOptions);
    }

    /**
     * Fits the camera to the box around all points with the given pixel padding. A positive
     * duration animates over that many milliseconds, while zero or less uses the map's default
     * animation length. Nothing moves if aMap is null.
     */
    public void setLatLngBounds(List<LatLng> latLngList, int leftPadding, int rightPadding
            , int topPadding, int bottomPadding, long duration, AMap.CancelableCallback cancelableCallback) {

        ILog.p(TAG + " setLatLngBounds " + latLngList.size() + " paddingLeft " + leftPadding + " paddingRight " + rightPadding
                + " paddingTop " + topPadding + " paddingBottom " + bottomPadding + " duration " + duration);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < latLngList.size(); i++) {
            builder.include(latLngList.get(i));
        }

        LatLngBounds latLngBounds = builder.build();

        if (aMap != null) {
            if (duration > 0) {
                ILog.p(" aMap.animateCamera " + bottomPadding);
                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, leftPadding, rightPadding, topPadding, bottomPadding), duration, cancelableCallback);
            } else {
                ILog.p(" aMap.animateCamera " + bottomPadding);

                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, leftPadding, rightPadding, topPadding, bottomPadding), cancelableCallback);
            }
        }
    }

    /**
     * Adds a bitmap marker under tag, optionally removing the old one first, and records it. An
     * icon of -1 gives a fully transparent marker that can still carry an info window. The
     * info-window offset is applied in both cases.
     */
    public Marker addMarker(String tag, LatLng latLng, @DrawableRes int icon, int xOffset, int yOffset
            , int iconWidth, int iconHeight, boolean clearOld, boolean isInfo) {
        ILog.p("markAddRecords addMarker _ _ " + tag + "  " + latLng.longitude + "," + latLng.latitude);

        if (clearOld) {
            checkAndRemoveMarker(tag);
        }


        MarkerOptions markerOptions = new MarkerOptions().position(latLng);
        if (-1 != icon) {
            Bitmap bitmap = BitmapFactory.decodeResource(mapView.getResources(), icon);
            // e.g. a 90x60 bitmap with iconHeight 30 gets scale 0.5 on both axes and becomes
            // 45x30; iconWidth must still be positive for the scaling to run.
            if (iconWidth > 0 && iconHeight > 0) {
                // 宽高都按 iconHeight 等比缩放
                float widthScale = iconHeight * 1.0f / bitmap.getHeight();
                float heightScale = iconHeight * 1.0f / bitmap.getHeight();

                bitmap = scaleBitmap(bitmap, widthScale, heightScale);
            }
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        } else {
            markerOptions.alpha(0f);
        }
        markerOptions.setInfoWindowOffset(xOffset, yOffset);

        Marker marker = aMap.addMarker(markerOptions);
        if (isInfo) {
            marker.showInfoWindow();
        }
        markAddRecords.put(tag, marker);
        return marker;
    }

    /**
     * Returns a new bitmap scaled by the given factors through a Matrix, with filtering enabled.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, float widthScale, float heightScale) {
        ILog.p("scaleBitmap " + widthScale);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(widthScale, heightScale);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Builds a marker whose icon is an inflated layout showing an optional place name, distance,
     * time and an icon image, and always replaces any marker under tag. The inflated view is
     * recorded alongside the marker.
     */
    public Marker addMarker(String tag, double latitude, double longitude, String info, int markerIcon
            , boolean isCompactIcon, boolean isPlaceOut, boolean isShowTotalInfo, String totalDis, String totalTime, AMap.InfoWindowAdapter infoWindowAdapter, int orderState) {
        ILog.p("markAddRecords  addMarker " + tag + "  " + longitude + "," + latitude);
        checkAndRemoveMarker(tag);


        // 1: 起点布局；2: 终点布局；其他: 起终点布局
        int infoRes = R.layout.start_end_marker_info;
        switch (orderState) {
            case 0:
                infoRes = R.layout.start_end_marker_info;
                break;
            case 1:
                infoRes = R.layout.start_marker_info;
                break;
            case 2:
                infoRes = R.layout.end_marker_info;
                break;
        }
        // Every layout chosen above must contain the ids looked up below, because the results are
        // used without null checks.
        View view = getLayoutInflater().inflate(infoRes, null);
        //计算距离&时间
        TextView tv_distance = view.findViewById(R.id.total_distance);
        TextView tv_time = view.findViewById(R.id.total_time);
        ViewGroup viewGroup = view.findViewById(R.id.ln_total);
        // The kilometre suffix is appended to totalDis as given; no unit conversion is done.
        if (isShowTotalInfo) {
            viewGroup.setVisibility(View.VISIBLE);
            tv_distance.setText(totalDis + "公里");
            tv_time.setText(totalTime);
        } else {
            //隐藏
            viewGroup.setVisibility(View.GONE);
        }
        TextView placeNameTextView = view.findViewById(R.id.place_name);
        TextView placeOut = view.findViewById(R.id.place_out);
        placeOut.setVisibility(isPlaceOut ? View.VISIBLE : View.GONE);
        TriangleView triangleView = view.findViewById(R.id.place_name_below);
        // With empty info, both the name and its pointer triangle are hidden.
        if (TextUtils.isEmpty(info)) {
            placeNameTextView.setVisibility(View.GONE);
            triangleView.setVisibility(View.GONE);
        } else {
            placeNameTextView.setText(info);
            placeNameTextView.setVisibility(View.VISIBLE);
            triangleView.setVisibility(View.VISIBLE);
        }

        ImageView iconImg = view.findViewById(R.id.img_place);
        iconImg.setImageResource(markerIcon);
        LatLng latLng = new LatLng(latitude, longitude);
        Marker marker;
        // Compact icons are resized to 15 dp, anchored at (0.5, 0.8) and always show their info
        // window; otherwise a given adapter is installed for the whole map before the window is
        // shown, and without an adapter no window is shown.
        if (isCompactIcon) {
            iconImg.getLayoutParams().width = iconImg.getLayoutParams().height = dip2px(iconImg.getContext(), 15);
            marker = aMap.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 0.8f).icon(BitmapDescriptorFactory.fromView(view)));
            marker.showInfoWindow();
        } else {
            marker = aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(view)));
            if (infoWindowAdapter != null) {
                aMap.setInfoWindowAdapter(infoWindowAdapter);
                marker.showInfoWindow();
            }
        }
        //放入集合

        markInfoViews.put(tag, view);
        markAddRecords.put(tag, marker);

        return marker;
    }


    /**
     * Removes the start, end and way-point overlays and clears everything on the map, then empties
     * the record maps so they no longer hold overlays that were already cleared.
     */
    public void clearMap(String from) {
        ILog.p(from + "_clearMap");
        if (startMarker != null)
            startMarker.remove();
        if (endMarker != null)
            endMarker.remove();
        if (wayPointsLine != null)
            wayPointsLine.remove();
        aMap.clear();

        //清除标点
        clearRecordsMarker();

        //删除弧线
        clearRecordArcs();
        //删除之前绘制的多边线
        clearRecordPolylines();

        clearPolygon();
    }

    public LatLng point2LatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public AMapPresenter(Context context, TextureMapView mapView, Lifecycle lifecycle, boolean needNearCar, Callback callback, MarkCallback markCallback) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.callback = callback;
        this.markCallback = markCallback;
        inverseLatlngUtil = new InverseLatlngUtil(context);
        // Privacy consent is reported to the map SDK before any map object is obtained.
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);

        // Checks only whether the API key meta-data is present and prints that result; the key
        // value itself is not logged.
        try {
            ApplicationInfo appInfo = null;
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Bundle metaData = appInfo.metaData;
                if (metaData != null) {
                    String key = metaData.getString("com.amap.api.v2.apikey");
                    System.out.println("com.amap.api.v2.apikey " + context.getPackageName() + " "
                            + (TextUtils.isEmpty(key) ? "missing" : "present"));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // mapView is assigned before addObserver because a lifecycle that is already past CREATED
        // delivers ON_CREATE immediately, and create() needs mapView and callback.gainBundle().
        this.mapView = mapView;
        markAddRecords = new HashMap<>();
        markInfoViews = new HashMap<>();
        arcRecords = new HashMap<>();
        polylineRecords = new HashMap<>();
        polygonHashMap = new HashMap<>();
        lifecycle.addObserver(this);

        // Location updates are observed only when a callback exists, bound to the callback's
        // lifecycle owner.
        if (callback != null) {
            LocationViewModel.getsInstance().getLocationData().observe(callback.getLifecycleOwner(), locationObserver);
        }

        aMap = mapView.getMap();

        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setMyLocationEnabled(false);
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);//倾斜
        mUiSettings.setGestureScaleByMapCenter(true);

        mUiSettings.setLogoBottomMargin(-50);
        // A style failure is printed and the default style stays.
        try {
            loadCustomMapStyle(aMap, context);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // If construction throws, mRouteSearch stays null.
        try {
            mRouteSearch = new RouteSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                if (callback != null) {
                    callback.onMapLoaded();
                }
            }
        });

        ILog.p("AMapLocationClient.getDeviceId(context) --------  " + AMapLocationClient.getDeviceId(context));

    }


    /**
     * Forwards each location to the callback; the observer is registered only when a callback
     * exists.
     */
    private Observer<LocationBean> locationObserver = new Observer<LocationBean>() {
        @Override
        public void onChanged(LocationBean aMapLocation) {
            if (callback != null) {
                ILog.p("onChanged aMapLocation " + aMapLocation.getCity() + "," + aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                callback.getLocation(aMapLocation);
            }
        }
    };

    int flag = 1;


    private boolean isQueryNearCar = false;


    private final int CAR_MOVE_WAIT_DURATION = 5000;
    /**
     * Number of points per smoothing segment in drawCarPoint; each full segment moves currentPos
     * forward by BUTTER_POINT_COUNT - 1.
     */
    private final int BUTTER_POINT_COUNT = 3;
    private final int ONE_SECOND = 1000;
    /**
     * Minimum gap in milliseconds between camera recentrings on the car in judgeLockCar.
     */
    private final int LOCK_CAR_CHECK_TIME = 5000;

    private BitmapDescriptor bitmapDescriptorNearCar;
    /**
     * Guards addCurrentLocationMark so the location style is set up only once until
     * removeCurrentLocationMark runs.
     */
    private boolean isAddLocation = false;
    private AMapNavi mAMapNavi = null;
    /**
     * Accumulated travel path that drawCarInTravelLine redraws and stopDrawInTravel clears.
     */
    private ArrayList<LatLng> latLngs = new ArrayList<>();
    /**
     * Kept so removeCurrentLocationMark can hide the dot later.
     */
    private MyLocationStyle myLocationStyle;
    /**
     * The single drawn travel line; each redraw removes the previous one first.
     */
    private Polyline carTravelLine;


    public void resetNearCar() {
        isQueryNearCar = false;
    }


    private void releaseSameTime() {
        resetNearCar();
    }

    /**
     * Called from onDestroy. It removes every overlay the presenter tracks and clears the map,
     * then stops the car animation; onDestroy destroys the map view afterwards.
     */
    private void destroy() {
        releaseSameTime();
        if (wayPointsLine != null)
            wayPointsLine.remove();

        //清除标点
        clearRecordsMarker();

        //删除弧线
        clearRecordArcs();
        //删除之前绘制的多边线
        clearRecordPolylines();

        clearPolygon();

        mapView.getMap().clear();
        removePolyline();
        if (tempPolyline != null) tempPolyline.remove();
        if (tempRouteOverLay != null) tempRouteOverLay.removeFromMap();

        stopDrawInTravel();
    }

    /**
     * Builds a navigation route overlay with one traffic texture per congestion level and hides
     * its own start and end markers; it is not added to the map here. Only the most recent overlay
     * is kept for removal in destroy.
     */
    public RouteOverLay gainRouteOverlay(AMapNaviPath aMapNaviPath) {
        RouteOverLay routeOverLay = new RouteOverLay(aMap, aMapNaviPath,
                mapView.getContext());
        RouteOverlayOptions options = new RouteOverlayOptions();

        BitmapDescriptor green = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_green); //绿色
        BitmapDescriptor unknown = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_no);
        BitmapDescriptor slow = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_slow); //黄色
        BitmapDescriptor jam = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_bad);//紅色
        BitmapDescriptor VeryJam = BitmapDescriptorFactory.fromResource(R.drawable.custtexture_grayred);//暗红色


        options.setSmoothTraffic(green.getBitmap());
        options.setUnknownTraffic(unknown.getBitmap());
        options.setSlowTraffic(slow.getBitmap());
        options.setJamTraffic(jam.getBitmap());
        options.setVeryJamTraffic(VeryJam.getBitmap());
        routeOverLay.setRouteOverlayOptions(options);
        routeOverLay.showStartMarker(false);//不显示起点
        routeOverLay.showEndMarker(false);//不显示终点

        tempRouteOverLay = routeOverLay;
        return routeOverLay;
    }

    /**
     * Stops observing first so no further lifecycle events arrive, removes overlays before
     * destroying the map view, and finally drops every location observer tied to the callback's
     * owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        lifecycle.removeObserver(this);
        destroy();
        mapView.onDestroy();
        if (this.callback != null) {
            LocationViewModel.getsInstance().getLocationData().removeObservers(this.callback.getLifecycleOwner());
        }
    }

    public InverseLatlngUtil getInverseLatlngUtil() {
        return inverseLatlngUtil;
    }

    /**
     * Resume and pause reach the map view through the lifecycle annotations, keeping it in step
     * with its host.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        mapView.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        mapView.onPause();
    }


    /**
     * Draws a recorded track as a dotted textured line with start and end markers, frames it and
     * returns whether an end was drawn. The list is modified in place, so it must be mutable.
     */
    public boolean drawHistoryTrack(String sorceFrom, List<LatLng> latLngList, boolean hasEnd, boolean needDraw, int bottomPadding, @NonNull List<BitmapDescriptor> customTextureList, int startMarker, int endMarker) {
        // A single point is doubled, so it is drawn as a zero-length track that carries both
        // markers.
        if (latLngList.size() == 1) {
            //添加起始点
            latLngList.add(latLngList.get(0));
        }
        clearMap("drawHistoryTrack");

        // Any non-empty list forces hasEnd to true; an empty list draws nothing and returns the
        // hasEnd that was passed in.
        if (latLngList != null && latLngList.size() > 0) {
            hasEnd = true;
        }
        if (latLngList.size() > 1) {
            final LatLng start = latLngList.get(0);
            final LatLng end = latLngList.get(latLngList.size() - 1);
            // Only the first and last points bound the camera, not the whole track.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(start);
            builder.include(end);
            LatLngBounds latLngBounds = builder.build();
            if (needDraw) {
                // One zero index per point puts the first texture on every segment.
                List<Integer> texIndex = new ArrayList<>();
                for (LatLng latLng : latLngList) {
                    texIndex.add(0);
                }
                addPolylineOptions(true, latLngList, texIndex, customTextureList);
            }
            ILog.p(" aMap.animateCamera 400+");
            setStartAndEndMarker(sorceFrom, start, hasEnd, end, false, startMarker, endMarker, true, null, false, false);
            // Markers are placed first without reverse geocoding; the camera then uses 200 px
            // padding on three sides and 400 plus bottomPadding at the bottom, over 200 ms.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, 200, 200, 200, 400 + bottomPadding), 200, null);
        } else if (latLngList.size() == 1) {
            final LatLng start = latLngList.get(0);
            hasEnd = false;
            setStartAndEndMarker(sorceFrom, start, false, null, false, startMarker, endMarker, true, null, false, false);
        }


        return hasEnd;
    }

    /**
     * Shows the built-in location dot once, with a 30 dp icon, a transparent accuracy circle and a
     * 5000 ms interval, and zooms to DEFAULT_MAP_ZOOM. The change listener only logs.
     */
    public void addCurrentLocationMark() {
        if (!isAddLocation) {
            isAddLocation = true;

            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(gainBitmap(30, 30, R.mipmap.location_icon_blue));

            myLocationStyle = new MyLocationStyle();

            myLocationStyle.myLocationType(5);

            myLocationStyle.myLocationIcon(icon);
            //设置定位按钮不可用
            aMap.getUiSettings().setMyLocationButtonEnabled(false);

            //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
            myLocationStyle.showMyLocation(true)
                    .interval(5000)
                    .strokeColor(Color.parseColor("#00000000"))//设置定位蓝点精度圆圈的边框颜色
                    .radiusFillColor(Color.parseColor("#00000000"))//设置定位蓝点精度圆圈的填充颜色
                    .strokeWidth(0)//设置定位蓝点精度圆圈的边框宽度
            ;
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);//设置true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            aMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_MAP_ZOOM));
            aMap.setOnMyLocationChangeListener(location -> {
                Log.e("TAG", "AmapPresenter onMyLocationChange ---------------");
            });
        }

    }

    /**
     * Hides the dot and stops map location; myLocationStyle is always set while isAddLocation is
     * true, so it is non-null here.
     */
    public void removeCurrentLocationMark() {
        if (isAddLocation) {
            myLocationStyle.showMyLocation(false);
            aMap.setMyLocationEnabled(false);
            isAddLocation = false;
        }
    }

    /**
     * Replaces the start and end markers. Without inverseGeoLatlng, markers are drawn at once with
     * square icons sized by start_end_icon_size. With it, each marker is created later in the
     * geocode callback using the label-view addMarker, with orderState 1 for the start and 2 for
     * the end.
     */
    public void setStartAndEndMarker(String from, LatLng startLatLng, boolean hasEnd, final LatLng endLatLng,
                                     boolean inverseGeoLatlng, int startMarkerSrc, int endMarkerSrc, boolean hasStart, List<LatLng> wayPoints, boolean startShow, boolean endShow) {

        int iconWidth = context.getResources().getDimensionPixelSize(R.dimen.start_end_icon_size);
        ILog.p("iconWidth " + iconWidth);
        if (startMarker != null) {
            startMarker.remove();
        }


        if (startLatLng != null && hasStart) {
            if (inverseGeoLatlng) {
                inverseLatLng(from + "_setStartAndEndMarker_start", startLatLng, new InverseLatlngUtil.Callback() {
                    @Override
                    public void reverseAddress(String sorceFrom, List<PoiItem> detailAddress, LatLng latLng, RegeocodeResult result) {
                        startMarker = addMarker(from + "_setStartAndEndMarker_start_showMarkInfo", latLng.latitude, latLng.longitude, sorceFrom
                                , startMarkerSrc, false, startShow, false, "0", "0", null, 1);
                    }
                });
            } else {
                startMarker = addMarker(from + "_setStartAndEndMarker_start", startLatLng, startMarkerSrc, 0, 0,
                        iconWidth, iconWidth, true, inverseGeoLatlng);
            }

        }

        // Without an end, the method returns before touching the end marker or the way points, so
        // the previous end marker and way line stay.
        if (!hasEnd) {
            return;
        }

        if (endMarker != null) {
            endMarker.remove();
        }

        if (endLatLng != null) {

            if (inverseGeoLatlng) {
                inverseLatLng(from + "_setStartAndEndMarker_end", endLatLng, new InverseLatlngUtil.Callback() {
                    @Override
                    public void reverseAddress(String sorceFrom, List<PoiItem> detailAddress, LatLng latLng, RegeocodeResult result) {
                        endMarker = addMarker(from + "_setStartAndEndMarker_end_showMarkInfo", latLng.latitude, latLng.longitude, sorceFrom, endMarkerSrc, false, endShow, false, "0", "0", null, 2);
                    }
                });

            } else {
                // The end marker always requests its info window; the start marker in its
                // non-geocoded branch never does, because inverseGeoLatlng is false there.
                endMarker = addMarker(from + "_setStartAndEndMarker_end", endLatLng, endMarkerSrc, 0, 0, iconWidth, iconWidth, true, true);
            }

        }

        drawWayPoints(wayPoints);
    }

    /**
     * Always removes the previous way-point line, and draws a new red line only for 2 to 10000
     * points.
     */
    public void drawWayPoints(List<LatLng> pointList) {
        if (wayPointsLine != null)
            wayPointsLine.remove();
        if (pointList != null && pointList.size() >= 2 && pointList.size() <= 10000) {
            PolylineOptions mPolyoptions = new PolylineOptions().width(LINE_WIDTH).color(Color.RED);
            mPolyoptions.setPoints(pointList);
            wayPointsLine = aMap.addPolyline(mPolyoptions);
        }
    }


    /**
     * Returns a single asset texture for textured lines.
     */
    public List<BitmapDescriptor> getCustomTextureListGreen() {
        List<BitmapDescriptor> textures = new ArrayList<BitmapDescriptor>();
        textures.add(BitmapDescriptorFactory.fromAsset("traffic_texture_smooth.png"));
        return textures;
    }


    /**
     * e.g. weight 30 at density 2 is 60 px, so a 120 px tall icon is scaled by 0.5 on both axes;
     * height only has to be positive for the scaling to run.
     */
    private Bitmap gainBitmap(int height, int weight, int icon) {
        Bitmap bitmap = BitmapFactory.decodeResource(mapView.getResources(), icon);

        int dHeight = dip2px(context, height);
        int dWeight = dip2px(context, weight);

        if (dHeight > 0 && dWeight > 0) {
            // 按 weight 换算的像素等比缩放
            float heightScale = dWeight * 1.0f / bitmap.getHeight();
            bitmap = scaleBitmap(bitmap, heightScale, heightScale);
        }

        return bitmap;
    }


    public RegeocodeAddress getmRegeocodeAddress() {
        return mRegeocodeAddress;
    }

    boolean getRecommend = false;


    /**
     * Wraps the point as a LatLonPoint and passes from through unchanged to the geocoder.
     */
    public void inverseLatLng(String from, LatLng latLng, InverseLatlngUtil.Callback inverseLatlngCallback) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        inverseLatlngUtil.inverse(from, latLonPoint, inverseLatlngCallback);
    }

    /**
     * Resolves addresses for the first and last route points one after the other: the start is
     * geocoded first; for an AboutCarFragment callback without rail data, rails are then fetched
     * for the start's city; the end is geocoded last. The callback gets the geocoded strings when
     * isNewValue is set, and the original addresses otherwise. A negative routeId or an empty
     * point list ends early.
     */
    public void inverseRouteOverlayByRoute(String from
            , CxRouteInfo aMapNaviPath
            , final String originalSAddress
            , final String originalEAddress
            , boolean isNewValue
            , RouteOverlayCallback routeOverlayCallback, String tag) {
        ILog.p("TAG " + tag + " setRouteOverlayByRoute start " + originalSAddress + " end " + originalEAddress);
        if (aMapNaviPath != null) {
            if (aMapNaviPath.getRouteId() < 0 || aMapNaviPath.getPoints().size() <= 0) {
                return;
            }


            LatLng latLng = toLatLng(aMapNaviPath.getPoints().get(0));
            LatLonPoint startPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            inverseLatlngUtil.inverse(from, startPoint, new InverseLatlngUtil.Callback() {
                @Override
                public void reverseAddress(String sorceFrom, List<PoiItem> detailAddress, LatLng poiLatLng, RegeocodeResult result) {
                    // Rails are fetched only when the callback is that fragment type and
                    // railCallback reports no data yet; the start geocode result must then carry
                    // an address with a city.
                    if (AMapPresenter.this.callback instanceof AboutCarFragment) {
                        if (railCallback != null && !railCallback.isGainRailData()) {
                            new AboutCarPresenter(null).getRails("", result.getRegeocodeAddress().getCity(), poiLatLng.latitude, poiLatLng.longitude, new AboutCarPresenter.RailsCallback() {
                                @Override
                                public void gainRails(RailsBean.RailData railData) {
                                    railCallback.setRailUi(railData);
                                    LatLng latLng1 = toLatLng(aMapNaviPath.getPoints().get(aMapNaviPath.getPoints().size() - 1));
                                    LatLonPoint endPoint = new LatLonPoint(latLng1.latitude, latLng1.longitude);
                                    inverseLatlngUtil.inverse(from, endPoint, new InverseLatlngUtil.Callback() {
                                        @Override
                                        public void reverseAddress(String s1, List<PoiItem> detailAddress1, LatLng latLng1, RegeocodeResult result1) {
                                            if (routeOverlayCallback != null) {

                                                routeOverlayCallback.gainRouteValue(isNewValue ? sorceFrom : originalSAddress,
                                                        poiLatLng, isNewValue ? s1 : originalEAddress, latLng1);
                                            }
                                        }
                                    });
                                }
                            });

                        } else {
                            LatLng latLng2 = toLatLng(aMapNaviPath.getPoints().get(aMapNaviPath.getPoints().size() - 1));
                            LatLonPoint endPoint1 = new LatLonPoint(latLng2.latitude, latLng2.longitude);
                            inverseLatlngUtil.inverse(from, endPoint1, new InverseLatlngUtil.Callback() {
                                @Override
                                public void reverseAddress(String s1, List<PoiItem> detailAddress1, LatLng latLng1, RegeocodeResult result1) {
                                    if (routeOverlayCallback != null) {

                                        routeOverlayCallback.gainRouteValue(isNewValue ? sorceFrom : originalSAddress,
                                                poiLatLng, isNewValue ? s1 : originalEAddress, latLng1);
                                    }
                                }
                            });
                        }
                    } else {
                        LatLng latLng2 = toLatLng(aMapNaviPath.getPoints().get(aMapNaviPath.getPoints().size() - 1));
                        LatLonPoint endPoint1 = new LatLonPoint(latLng2.latitude, latLng2.longitude);
                        inverseLatlngUtil.inverse(from, endPoint1, new InverseLatlngUtil.Callback() {
                            @Override
                            public void reverseAddress(String s1, List<PoiItem> detailAddress1, LatLng latLng1, RegeocodeResult result1) {
                                if (routeOverlayCallback != null) {
                                    routeOverlayCallback.gainRouteValue(isNewValue ? sorceFrom : originalSAddress,
                                            poiLatLng, isNewValue ? s1 : originalEAddress, latLng1);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Fits the camera to the route with 200 px padding on the left and right; leftMargin is passed
     * in the top-padding position and bottomMargin as the bottom padding. A negative routeId does
     * nothing.
     */
    public void movMapByRoute(CxRouteInfo aMapNaviPath, int leftMargin, int bottomMargin) {
        if (aMapNaviPath.getRouteId() >= 0) {
            List<LatLng> latLngs = new ArrayList<>();

            latLngs.addAll(toLatLngs(aMapNaviPath.getPoints()));

            ILog.p("movMapByRoute " + bottomMargin);
            setLatLngBounds(latLngs, 200, 200, leftMargin, bottomMargin, 0L, null);
        }
    }


    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    /**
     * Passes the callback's bundle to mapView.onCreate, then saves state into the bundle returned
     * by a second gainBundle call; callback must be non-null.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        mapView.onCreate(callback.gainBundle());
        mapView.onSaveInstanceState(callback.gainBundle());
    }

    /**
     * Only logs; endLatLng must be non-null.
     */
    public void changeEndOrStart(LatLng latLng, LatLng endLatLng, boolean isChangeEnd
    ) {

        ILog.p(TAG + " changeEndOrStart end " + endLatLng.longitude + "," + endLatLng.latitude + " isChangeEnd "
                + isChangeEnd);

    }

    public void setCxOrderState(int cxOrderState) {
        ILog.p(TAG + " setCxOrderState " + cxOrderState);
    }


    /**
     * Index in smoothPoints where the next movement segment starts; stopDrawInTravel resets it to
     * 0.
     */
    private int currentPos = 0;
    /**
     * Positions received by drawCarPoint; created when the car marker is first set up and emptied
     * by stopDrawInTravel.
     */
    private List<LatLng> smoothPoints;

    /**
     * Requests a driving route from the shared navigation instance; results go to
     * aMapNaviListener, which is added again on each call. Exceptions from the strategy conversion
     * and from getting the instance are only printed.
     */
    public void calculateDriveRoute(String from, NaviLatLng start, NaviLatLng end, List<NaviLatLng> navipoints, BaseAMapNaviListener aMapNaviListener) {
        ILog.p("calculateDriveRoute " + from + " start " + start.getLongitude() + "," + start.getLatitude() + " end " + end.getLongitude() + "," + end.getLatitude());

        try {
            mAMapNavi = AMapNavi.getInstance(mapView.getContext());
            mAMapNavi.addAMapNaviListener(aMapNaviListener);
            //起点参数列表
            List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
            sList.add(start);
            //终点参数列表
            List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
            eList.add(end);
            //计算路线
            try {
                mAMapNavi.strategyConvert(true, false, false, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }


            mAMapNavi.calculateDriveRoute(sList, eList, navipoints, 10);
        } catch (com.amap.api.maps.AMapException e) {
            e.printStackTrace();
        }


    }

    /**
     * Appends a batch to the path buffer and redraws the whole path as one 20 px line.
     */
    public void drawCarInTravelLine(List<LatLng> latLngs, @ColorRes int colorRes, List<Integer> texIndex, @NonNull List<BitmapDescriptor> customTextureList) {
        // Compression runs only when the buffer holds exactly 100 points before the append; e.g.
        // 97 points plus a 3-point batch reaches 100, so the next call compresses before
        // appending.
        if (this.latLngs.size() == 100) {
            // 轨迹点满 100 个时先抽稀
            DouglasUtils fc = new DouglasUtils(this.latLngs, 5d);
            ArrayList<LatLng> latLngs2 = fc.compress();
            this.latLngs.clear();
            this.latLngs.addAll(latLngs2);
        }
        this.latLngs.addAll(latLngs);
        PolylineOptions polylineOptions = new PolylineOptions();

        // The polyline is built from the whole accumulated buffer, not just the new batch.
        // The previous line is removed first, so carTravelLine is the only one shown.
        polylineOptions.addAll(this.latLngs).width(20);
        // A colorRes of -1 selects the textures, which are applied only when both lists are
        // non-null.
        if (-1 != colorRes) {
            polylineOptions.color(mapView.getContext().getResources().getColor(colorRes)); // RGB
        } else if (texIndex != null && customTextureList != null) {
            polylineOptions.setCustomTextureIndex(texIndex).setCustomTextureList(customTextureList);

        }
        if (carTravelLine != null) {
            carTravelLine.remove();
        }
        carTravelLine = aMap.addPolyline(polylineOptions);
    }


    /**
     * Removes the line but keeps the buffer, so the next drawCarInTravelLine redraws the full
     * path.
     */
    public void removeCarLine() {
        if (carTravelLine != null) {
            carTravelLine.remove();
        }
    }

    public void stopDrawInTravel() {
        if (carOverlay != null) {
            carOverlay.destroy();
        }
        if (latLngs != null) {
            latLngs.clear();
        }

        if (carTravelLine != null) {
            carTravelLine.remove();
        }

        if (standInMarker != null) {
            standInMarker.remove();
        }
        if (smoothMoveMarker != null) {
            carMarker.remove();
            smoothMoveMarker.setMoveListener(null);
            smoothMoveMarker.destroy();
            smoothMoveMarker = null;
            smoothPoints.clear();
            currentPos = 0;
        }

    }

    /**
     * Removes the car from the map but keeps the reference and the moving overlay.
     */
    public void removeCar() {
        if (carMarker != null) {
            carMarker.remove();
        }
    }

    private MovingPointOverlay smoothMoveMarker;
    /**
     * carMarker is the visible car; standInMarker is a hidden marker that the moving overlay
     * drives instead when the rotation is -1.
     */
    private Marker carMarker, standInMarker;

    public void setSmoothMark(int drawableId, float rota) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(gainBitmap(12, 25, drawableId));
        carMarker = aMap.addMarker(new MarkerOptions()
                .icon(bitmapDescriptor).anchor(0.5f, 0.5f));
        if (rota != -1) {
            smoothMoveMarker = new MovingPointOverlay(aMap, carMarker);
///设置平滑移动的总时间  单位:秒
            smoothMoveMarker.setTotalDuration(15);
            smoothMoveMarker.setMoveListener(new MovingPointOverlay.MoveListener() {
                @Override
                public void move(double v) {
                    ILog.p("setMoveListener v " + v);
                }
            });
            smoothMoveMarker.setVisible(true);
        } else {
            standInMarker = aMap.addMarker(new MarkerOptions().icon(bitmapDescriptor).anchor(0.5f, 0.5f));
            smoothMoveMarker = new MovingPointOverlay(aMap, standInMarker);
            if (smoothMoveMarker != null) {

                smoothMoveMarker.setVisible(false);
            }
        }
    }

    /**
     * Start time of the latest movement segment; it is only written.
     */
    private long timeRecord;
    /**
     * Icon id of the current car marker; it is 0 until the first drawCarPoint, and a different id
     * later makes drawCarPoint rebuild the marker.
     */
    private int carIcon;


    /**
     * Created on the thread that constructs the presenter, so construction needs a thread with a
     * Looper; startLockCar's touch listener is what posts these messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MESSAGE_CAR_LOCK:
                    if (carOverlay != null) {
                        carOverlay.setLock(true);
                    }
                    break;
                case MESSAGE_CAR_UNLOCK:
                    if (carOverlay != null) {
                        carOverlay.setLock(false);
                    }
                    break;

            }
        }
    };


    /**
     * Feeds a new car position into the animation. The first call, or the first after
     * stopDrawInTravel, creates the marker at that position; a later call with a different icon
     * rebuilds it. Positions collect in smoothPoints and are moved in segments once more than two
     * exist.
     */
    public void drawCarPoint(double lat, double lng, float rota
            , AMap.InfoWindowAdapter infoWindowAdapter, int drawableId, DJDraw dJDraw, boolean showInfo, boolean needLock) {
        com.brisalor.user.util.ILog.p("getInfoWindow drawCarPoint");
        if (smoothMoveMarker == null) {
            smoothPoints = new ArrayList<>();
            if (infoWindowAdapter != null) {
                aMap.setInfoWindowAdapter(infoWindowAdapter);
            }
            setSmoothMark(drawableId, rota);
            carMarker.setPosition(new LatLng(lat, lng));
        } else {
            if (carIcon != 0 && carIcon != drawableId) {
                //回厂和其他
                carMarker.remove();
                if (standInMarker != null) {
                    standInMarker.remove();
                }
                smoothMoveMarker.setMoveListener(null);
                setSmoothMark(drawableId, rota);
                carMarker.setPosition(new LatLng(lat, lng));
            }
        }

        this.carIcon = drawableId;
        smoothPoints.add(new LatLng(lat, lng));
        long currentTime = System.currentTimeMillis();
        judgeLockCar(currentTime, needLock);
        if (carMarker != null && showInfo) {
            carMarker.showInfoWindow();
        }

        // With BUTTER_POINT_COUNT 3: at 3 points and currentPos 0 the segment is indices 0 to 1
        // and currentPos becomes 2; at 4 points the remainder 2 to 3 is used; at 5 points 5 - 2 =
        // 3, so 2 to 3 is used again and currentPos becomes 4. subList writes through, so setting
        // its first entry to the marker's position also changes smoothPoints.
        if (smoothPoints.size() > 2) {
            ILog.p("smoothPoints.size " + smoothPoints.size() + ", currentPos " + currentPos);
            List<LatLng> subList;
            if (smoothPoints.size() - currentPos == BUTTER_POINT_COUNT) {
                subList = smoothPoints.subList(currentPos, currentPos + BUTTER_POINT_COUNT - 1);
                subList.set(0, carMarker.getPosition());
                currentPos = currentPos + BUTTER_POINT_COUNT - 1;
                timeRecord = currentTime;
            } else {
                ILog.p("smoothPoints.size last " + smoothPoints.size() + ", currentPos " + currentPos);
                subList = smoothPoints.subList(currentPos, smoothPoints.size());
                subList.set(0, carMarker.getPosition());

                timeRecord = currentTime;
            }

            if (subList != null) {
                if (smoothMoveMarker != null) {
                    smoothMoveMarker.setPoints(subList);
                    ///更新小车轨迹点
                    if (rota != -1) {
                        smoothMoveMarker.setRotate(rota);
                    } else {
                        smoothMoveMarker.setRotate(0);
                    }
                }
                ///开始移动
                if (rota != -1) {
                    if (smoothMoveMarker != null) {
                        smoothMoveMarker.startSmoothMove();
                    }
                } else {
                    // With rotation -1 the overlay receives the points but is not started; DJDraw
                    // performs the movement, and if it is null nothing moves.
                    if (dJDraw != null) {
                        for (int i = 0; i < subList.size(); i++) {
                            ILog.p("subList " + i + " " + subList.get(i));
                        }
                        dJDraw.drawDjMove(subList, carMarker, smoothMoveMarker);
                    }

                }
            }

        }
    }

    /**
     * Recentres on the car at DEFAULT_MAP_ZOOM at most once per LOCK_CAR_CHECK_TIME. Because
     * lockCarRecord starts at 0, the first call with needLock always recentres; e.g. calls at t,
     * t+3000 and t+6000 recentre at t and at t+6000.
     */
    private void judgeLockCar(long currentTime, boolean needLock) {
        if (needLock) {
            if (currentTime - lockCarRecord > LOCK_CAR_CHECK_TIME) {
                lockCarRecord = currentTime;
                lockCar = true;
            } else {
                lockCar = false;
            }
            if (lockCar && carMarker != null) {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(carMarker.getPosition().latitude, carMarker.getPosition().longitude))
                        .tilt(0).zoom(DEFAULT_MAP_ZOOM).build();
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    /**
     * Time of the last recentring, in milliseconds; 0 until the first one.
     */
    private long lockCarRecord = 0;
    private boolean lockCar = false;

    public void hideCarWindowInfo() {
        if (carMarker != null && carMarker.isInfoWindowShown()) {
            carMarker.hideInfoWindow();
        }
    }


    /**
     * The adapter applies to every marker on the map; null keeps the current one.
     */
    public void resetInfoWindowAdapter(AMap.InfoWindowAdapter infoWindowAdapter) {
        if (infoWindowAdapter != null) {
            com.brisalor.user.util.ILog.p("getInfoWindow resetInfoWindowAdapter");
            aMap.setInfoWindowAdapter(infoWindowAdapter);
        }
    }


    /**
     * Every touch sends an unlock at once, cancels any pending lock and schedules a new lock 3000
     * ms later, so locking resumes 3 s after the last touch.
     */
    private void startLockCar() {
        aMap.setOnMapTouchListener(motionEvent -> {
            mHandler.sendEmptyMessage(MESSAGE_CAR_UNLOCK);
            mHandler.removeMessages(MESSAGE_CAR_LOCK);
            mHandler.sendEmptyMessageDelayed(MESSAGE_CAR_LOCK, 3000);
        });
    }


    public CarOverlay getCarOverlay() {
        return carOverlay;
    }

    public Marker getCarMarker() {
        return carMarker;
    }
}
