/*
 * Hosts a single FeedStationFragment2_1 in CommonModuleActivity and keeps that instance across
 * recreation. onSaveInstanceState stores it under TAG through the fragment manager, and the Bundle
 * overload of getFragment fetches the same instance back instead of creating a new one.
 */
package com.brisalor.user.fragment.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brisalor.user.activity.base.CommonModuleActivity;

public class FeedStationActivity extends CommonModuleActivity {
    private final String TAG = "FEED_STATION_FRAGMENT";
    private FeedStationFragment2_1 feedStationFragment2_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before calling super.onCreate, so the value is already in place while the base
        // class's onCreate runs.
        needSetLayout = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        feedStationFragment2_1 = FeedStationFragment2_1.getInstance();
        return feedStationFragment2_1;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (feedStationFragment2_1 != null) {
            getSupportFragmentManager().putFragment(outState, TAG, feedStationFragment2_1);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        feedStationFragment2_1 = (FeedStationFragment2_1) getSupportFragmentManager().getFragment(savedInstanceState, TAG);
        return feedStationFragment2_1;
    }
}
