/*
 * Hosts FeedAirFragment2_1 inside CommonModuleActivity. On a fresh start getFragment creates the
 * fragment. On save the instance is stored in the state bundle under TAG, and on restore the
 * overload that takes the bundle fetches it back by that same key.
 */
package com.brisalor.user.fragment.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brisalor.user.activity.base.CommonModuleActivity;

public class FeedAirActivity extends CommonModuleActivity {

    FeedAirFragment2_1 feedAirFragment2_1;
    private final String TAG="FEED_AIR_FRAGMENT";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the flag is already in place when the base onCreate
        // executes.
        needSetLayout = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        feedAirFragment2_1 = FeedAirFragment2_1.getInstance();
        return feedAirFragment2_1;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved only if a fragment was created, since putFragment needs a fragment instance.
        if(feedAirFragment2_1!=null)
            getSupportFragmentManager().putFragment(outState,TAG, feedAirFragment2_1);//key是对应值的唯一标识
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // Looks up the same TAG key that onSaveInstanceState wrote.
        feedAirFragment2_1 = (FeedAirFragment2_1) getSupportFragmentManager().getFragment(savedInstanceState,TAG);
        return feedAirFragment2_1;
    }
}
