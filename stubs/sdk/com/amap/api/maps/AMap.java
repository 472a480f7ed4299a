// Stand-in for the AMap 3D map SDK class com.amap.api.maps.AMap (the real one draws with a
// native GL engine that cannot run on the JVM). It keeps the map's state as the app sets it:
// camera (moveCamera / animateCamera, reported to OnCameraChangeListener on the main looper),
// markers, polylines, polygons, circles, UI settings, custom style and listeners. The map view
// reports itself loaded once attached to a window; taps on the view hit markers (through the
// Projection) or the map; drags pan the camera. "My location" hands on to Android's
// LocationManager (GPS and network providers).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double TILE_SIZE = 256;
    private static final long DEFAULT_ANIMATION_MS = 250;
    private static final int DEFAULT_MARKER_WIDTH = 40;
    private static final int DEFAULT_MARKER_HEIGHT = 60;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final TextureMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> overlays = new ArrayList<>();
    // Beijing, zoom 10: where a new map opens.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);

    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMapTouchListener mapTouchListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private CustomMapStyleOptions customMapStyle;

    private boolean loaded;
    private boolean destroyed;
    private Runnable pendingAnimation;
    private CancelableCallback pendingCallback;

    private Marker infoWindowMarker;
    private View infoWindowView;

    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private boolean firstFix;
    private LocationListener locationListener;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    AMap(TextureMapView view) {
        this.view = view;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = update.applyTo(this);
        handler.post(this::reportCameraChange);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, DEFAULT_ANIMATION_MS, callback);
    }

    /**
     * The camera jumps straight to the target once the duration has passed, and only that end
     * position is reported; AMap's map moves it in steps and calls onCameraChange along the way.
     */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        cancelAnimation();
        final CameraPosition target = update.applyTo(this);
        pendingCallback = callback;
        pendingAnimation = () -> {
            pendingAnimation = null;
            pendingCallback = null;
            camera = target;
            reportCameraChange();
            if (callback != null) callback.onFinish();
        };
        handler.postDelayed(pendingAnimation, Math.max(0, durationMs));
    }

    public void stopAnimation() {
        cancelAnimation();
    }

    private void cancelAnimation() {
        if (pendingAnimation == null) return;
        handler.removeCallbacks(pendingAnimation);
        pendingAnimation = null;
        CancelableCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) callback.onCancel();
    }

    private void reportCameraChange() {
        if (destroyed) return;
        placeInfoWindow();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight());
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        overlays.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        overlays.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        overlays.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        overlays.add(circle);
        return circle;
    }

    /** Markers currently on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Object o : overlays) {
            if (o instanceof Marker) markers.add((Marker) o);
        }
        return markers;
    }

    /** Removes every marker and shape from the map. */
    public void clear() {
        for (Object o : new ArrayList<>(overlays)) {
            if (o instanceof Marker) ((Marker) o).remove();
            else if (o instanceof Polyline) ((Polyline) o).remove();
            else if (o instanceof Polygon) ((Polygon) o).remove();
            else if (o instanceof Circle) ((Circle) o).remove();
        }
        overlays.clear();
    }

    /** Called by an overlay's remove(). */
    public void overlayRemoved(Object overlay) {
        overlays.remove(overlay);
    }

    /** Called when a marker moves: its open info window follows it. */
    public void overlayChanged(Marker marker) {
        if (marker == infoWindowMarker) placeInfoWindow();
    }

    // ---- info windows ----

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /** Called by Marker.showInfoWindow(): one info window at a time, drawn over the map view. */
    public void openInfoWindow(Marker marker) {
        closeInfoWindow(null);
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            if (marker.getTitle() == null) return;
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (window.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) window.getParent()).removeView(window);
        }
        infoWindowMarker = marker;
        infoWindowView = window;
        view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    /** Closes the info window of the marker (any marker when null). */
    public void closeInfoWindow(Marker marker) {
        if (infoWindowView == null || (marker != null && marker != infoWindowMarker)) return;
        view.removeView(infoWindowView);
        infoWindowView = null;
        infoWindowMarker = null;
    }

    public boolean isInfoWindowOpen(Marker marker) {
        return infoWindowView != null && marker == infoWindowMarker;
    }

    private void placeInfoWindow() {
        if (infoWindowView == null || infoWindowMarker.getPosition() == null) return;
        infoWindowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Point p = getProjection().toScreenLocation(infoWindowMarker.getPosition());
        int iconH = infoWindowMarker.getIcon() != null ? infoWindowMarker.getIcon().getHeight() : DEFAULT_MARKER_HEIGHT;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) infoWindowView.getLayoutParams();
        lp.leftMargin = p.x - infoWindowView.getMeasuredWidth() / 2 + infoWindowMarker.getInfoWindowOffsetX();
        lp.topMargin = (int) (p.y - iconH * infoWindowMarker.getAnchorV()) - infoWindowView.getMeasuredHeight()
                + infoWindowMarker.getInfoWindowOffsetY();
        infoWindowView.setLayoutParams(lp);
    }

    // ---- settings and listeners ----

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        this.customMapStyle = options;
    }

    public CustomMapStyleOptions getCustomMapStyle() {
        return customMapStyle;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    /** The listener is told once, when the map view has been attached (at once if it already is). */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
        if (loaded && listener != null) {
            handler.post(() -> {
                if (mapLoadedListener == listener && !destroyed) listener.onMapLoaded();
            });
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    // ---- my location ----

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        if (myLocationEnabled) {
            stopLocating();
            startLocating();
        }
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (enabled) {
            firstFix = true;
            startLocating();
        } else {
            stopLocating();
        }
    }

    private void startLocating() {
        LocationManager lm = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return;
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onMyLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                lm.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0f, locationListener, Looper.getMainLooper());
                Location known = lm.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: that source gives nothing.
            }
        }
        if (last != null) {
            final Location fix = last;
            final LocationListener owner = locationListener;
            handler.post(() -> {
                if (locationListener == owner) onMyLocation(fix);
            });
        }
    }

    private void stopLocating() {
        if (locationListener == null) return;
        LocationManager lm = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) lm.removeUpdates(locationListener);
        locationListener = null;
    }

    private void onMyLocation(Location location) {
        if (!myLocationEnabled || destroyed) return;
        myLocation = location;
        int type = myLocationStyle.getMyLocationType();
        boolean centre = (type == MyLocationStyle.LOCATION_TYPE_LOCATE && firstFix)
                || type == MyLocationStyle.LOCATION_TYPE_FOLLOW
                || type == MyLocationStyle.LOCATION_TYPE_MAP_ROTATE
                || type == MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE;
        firstFix = false;
        if (centre) {
            moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(location);
    }

    // ---- map view life ----

    void viewAttached() {
        if (loaded || destroyed) return;
        loaded = true;
        handler.post(() -> {
            if (mapLoadedListener != null && !destroyed) mapLoadedListener.onMapLoaded();
        });
    }

    void destroy() {
        destroyed = true;
        cancelAnimation();
        stopLocating();
        myLocationEnabled = false;
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    /**
     * Only one-finger drags (pan) and taps are handled; pinch zoom, rotation, tilt and double-tap
     * zoom, which AMap's map supports, never change the camera here.
     */
    boolean onTouch(MotionEvent event) {
        if (mapTouchListener != null) mapTouchListener.onTouch(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(x - downX, y - downY) > slop) dragging = true;
                if (dragging && uiSettings.isScrollGesturesEnabled()) {
                    cancelAnimation();
                    double[] c = toWorld(camera.target, camera.zoom);
                    camera = new CameraPosition(fromWorld(c[0] - (x - lastX), c[1] - (y - lastY), camera.zoom),
                            camera.zoom, camera.tilt, camera.bearing);
                    placeInfoWindow();
                    if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (uiSettings.isScrollGesturesEnabled() && cameraChangeListener != null) {
                        cameraChangeListener.onCameraChangeFinish(camera);
                    }
                } else {
                    tap(x, y);
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void tap(float x, float y) {
        Projection projection = getProjection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (!(overlays.get(i) instanceof Marker)) continue;
            Marker marker = (Marker) overlays.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = marker.getIcon() != null ? marker.getIcon().getWidth() : DEFAULT_MARKER_WIDTH;
            int h = marker.getIcon() != null ? marker.getIcon().getHeight() : DEFAULT_MARKER_HEIGHT;
            float left = p.x - w * marker.getAnchorU();
            float top = p.y - h * marker.getAnchorV();
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
                marker.showInfoWindow();
                return;
            }
        }
        closeInfoWindow(null);
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    // ---- geometry ----

    int viewWidth() {
        if (view.getWidth() > 0) return view.getWidth();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    int viewHeight() {
        if (view.getHeight() > 0) return view.getHeight();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double worldSize(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    /** Web Mercator pixel coordinates of a point at the given zoom. */
    static double[] toWorld(LatLng p, float zoom) {
        double size = worldSize(zoom);
        double x = (p.longitude + 180) / 360 * size;
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    static LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double lng = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
