// Stand-in for the AMap location SDK class com.amap.api.location.AMapLocationClient (the real one
// uses AMap's positioning servers). It hands on to Android's LocationManager: the option's mode
// picks the GPS and/or network providers, updates come at the option's interval, and each fix
// (the last known one first) reaches the listener on the main looper as an AMapLocation whose
// address fields come from reverse geocoding (the search stand-in's Places table).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.geocoder.RegeocodeAddress;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AMapLocationClient {
    /** Radius (metres) within which a place counts as the location's building. */
    private static final double ADDRESS_RADIUS = 200;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private LocationListener androidListener;
    private AMapLocation lastLocation;

    /**
     * This stub throws only on a null context; AMap's client also throws when updatePrivacyShow
     * and updatePrivacyAgree have not been called first.
     */
    public AMapLocationClient(Context context) throws Exception {
        if (context == null) throw new IllegalArgumentException("Context参数不能为null");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        MapsInitializer.updatePrivacyShow(context, isContains, isShow);
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        MapsInitializer.updatePrivacyAgree(context, isAgree);
    }

    /** A stable id for this device: its ANDROID_ID, else one derived from the package name. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            id = UUID.nameUUIDFromBytes(context.getPackageName().getBytes(StandardCharsets.UTF_8)).toString();
        }
        return id;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public boolean isStarted() {
        return androidListener != null;
    }

    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    public void startLocation() {
        stopLocation();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final LocationListener own = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(this, location);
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
        androidListener = own;
        Location last = null;
        boolean denied = false;
        boolean requested = false;
        for (String provider : providers()) {
            try {
                lm.requestLocationUpdates(provider, option.getInterval(), 0f, own, Looper.getMainLooper());
                requested = true;
                Location known = lm.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // The device has no such provider.
            }
        }
        if (!requested && denied) {
            androidListener = null;
            final AMapLocation failure = new AMapLocation("lbs");
            failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            failure.setErrorInfo("缺少定位权限");
            handler.post(() -> {
                if (listener != null) listener.onLocationChanged(failure);
            });
            return;
        }
        if (last != null) {
            final Location fix = last;
            handler.post(() -> deliver(own, fix));
        }
    }

    public void stopLocation() {
        if (androidListener == null) return;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        lm.removeUpdates(androidListener);
        androidListener = null;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> providers() {
        List<String> list = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) list.add(LocationManager.GPS_PROVIDER);
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) list.add(LocationManager.NETWORK_PROVIDER);
        return list;
    }

    private void deliver(LocationListener source, Location location) {
        if (source != androidListener || location == null) return;
        AMapLocation result = new AMapLocation(location);
        if (option.isNeedAddress()) {
            result.setAddressFrom(RegeocodeAddress.from(location.getLatitude(), location.getLongitude(), ADDRESS_RADIUS, false));
        }
        lastLocation = result;
        if (option.isOnceLocation()) stopLocation();
        if (listener != null) listener.onLocationChanged(result);
    }
}
