/*
 * A lazily created singleton, guarded by a synchronized getter, owns a single MutableLiveData, so
 * every caller of getsInstance reaches the same value and observers see whatever any holder sets
 * or posts.
 */
package com.amap;

import androidx.lifecycle.MutableLiveData;

import com.amap.moudle.LocationBean;

/**
 * The latest device location for the whole app: the location service posts each fix here and the
 * map screens observe it.
 */
public class LocationViewModel {
    private static LocationViewModel sInstance;
    private final MutableLiveData<LocationBean> locationData = new MutableLiveData<>();

    public static synchronized LocationViewModel getsInstance() {
        if (sInstance == null) {
            sInstance = new LocationViewModel();
        }
        return sInstance;
    }

    /**
     * Hands out the mutable LiveData itself, so any holder can change it.
     */
    public MutableLiveData<LocationBean> getLocationData() {
        return locationData;
    }
}
