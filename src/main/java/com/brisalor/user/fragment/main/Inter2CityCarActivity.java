/*
 * Hosts the intercity fragment inside the shared module activity and registers itself with the
 * app-wide activity list. It keeps the same fragment instance across a state save by putting it
 * into the fragment manager under TAG and reading it back from there.
 */
package com.brisalor.user.fragment.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brisalor.user.activity.base.CommonModuleActivity;
import com.brisalor.user.util.AppManager;

public class Inter2CityCarActivity extends CommonModuleActivity {

    /**
     * The key under which the fragment is saved and restored. Both onSaveInstanceState and the
     * Bundle overload of getFragment must use this same value.
     */
    private final String TAG = "INTER_FRAGMENT";
    InterCity2Fragment interCity2Fragment;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
       // Set before super.onCreate so the base class already sees the value while its own onCreate
       // runs.
       needSetLayout = false;
        super.onCreate(savedInstanceState);

        AppManager.getAppManager().addActivity(this);

    }


    @Override
    protected Fragment getFragment() {
        interCity2Fragment = InterCity2Fragment.getInstance();
        return interCity2Fragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (interCity2Fragment != null)
            getSupportFragmentManager().putFragment(outState, TAG, interCity2Fragment);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // Returns null when nothing was stored under TAG, for example when onSaveInstanceState ran
        // while the field was still null.
        interCity2Fragment = (InterCity2Fragment) getSupportFragmentManager().getFragment(savedInstanceState, TAG);
        return interCity2Fragment;
    }






}
