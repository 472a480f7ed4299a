// Stand-in for the AMap 3D map SDK view com.amap.api.maps.TextureMapView (the real one renders
// with a native GL engine). An ordinary FrameLayout holding an AMap: the activity/fragment
// lifecycle calls are kept (the camera is saved and restored through the state Bundle), the map
// counts as loaded when the view is attached, and touches go to the map (taps, drags).
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class TextureMapView extends FrameLayout {
    private static final String KEY_CAMERA = "amap.camera";

    private AMap map;

    public TextureMapView(Context context) {
        super(context);
        MapsInitializer.remember(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MapsInitializer.remember(context);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MapsInitializer.remember(context);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] c = savedInstanceState.getDoubleArray(KEY_CAMERA);
            if (c != null && c.length == 5) {
                getMap().restoreCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]));
            }
        }
    }

    /**
     * onResume, onPause and onLowMemory do nothing in this stub, unlike the SDK's map view, which
     * resumes and pauses its map rendering and frees memory in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        if (map != null) map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null || map == null) return;
        CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{p.target.latitude, p.target.longitude, p.zoom, p.tilt, p.bearing});
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMap().viewAttached();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getMap().onTouch(event);
    }
}
