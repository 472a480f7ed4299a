/*
 * Hosts the about-car fragment and supplies it with values taken from the launching Intent: the
 * order type, optional start and end coordinates and address strings. onCreate picks a welcome
 * title from the order type and shows it. The title then switches between that about title and the
 * one-key title. Back handling reads the current title to decide whether to return to about mode
 * or close the screen. The fragment is either built fresh by getFragment() or restored from the
 * saved state under TAG, and activity results and status changes are forwarded to it.
 */
package com.brisalor.user.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.model.LatLng;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.CommonModuleActivity;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.ILog;

public class AboutCarActivity extends CommonModuleActivity {

    /**
     * Key used both to save the fragment in onSaveInstanceState and to look it up again in
     * getFragment(Bundle), so the two must stay the same.
     */
    private final String TAG = "ABOUT_CAR_FRAGMENT";
    private AboutCarFragment aboutCarFragment;
    /**
     * Filled in by onCreate from the order type before changeToAbout() first shows it.
     */
    private String ABOUT_TITLE = "";
    private String ONE_KEY_TITLE = "欢迎使用一键叫车";
    /**
     * These stay 0 when the extras are missing, and the gain methods treat 0 as "no position".
     */
    private double lon;
    private double lat;


    private double endLon;
    private double endLat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needSetLayout = false;
        super.onCreate(savedInstanceState);

        AppManager.getAppManager().addActivity(this);
        OrderStatusConstant.Type type = (OrderStatusConstant.Type) getIntent().
                getSerializableExtra("type");
        // Both extras must be present; if only one is there, the pair keeps its 0 defaults.
        if (getIntent().hasExtra("lon") && getIntent().hasExtra("lat")) {
            lon = getIntent().getDoubleExtra("lon", 0);
            lat = getIntent().getDoubleExtra("lat", 0);
        }
        if (getIntent().hasExtra("endLat") && getIntent().hasExtra("endLon")) {
            endLon = getIntent().getDoubleExtra("endLon", 0);
            endLat = getIntent().getDoubleExtra("endLat", 0);
        }
        Log.e("TAG", "lon lat" + lat + "," + lon);
        // A missing "type" extra gives null, which falls through to the default string resource.
        if (type == OrderStatusConstant.Type.taxi) {
            ABOUT_TITLE = "欢迎使用出租车";
        }  else if (type == OrderStatusConstant.Type.feed_air) {
            ABOUT_TITLE = "欢迎使用接送机";
        }  else if (type == OrderStatusConstant.Type.feed_station) {
            ABOUT_TITLE = "欢迎使用接送站";
        } else if (type == OrderStatusConstant.Type.chauffeur) {
            ABOUT_TITLE = "欢迎使用代驾";
        } else {
            ABOUT_TITLE = getString(R.string.about_title);
        }
        changeToAbout();
    }


    /**
     * After this call, gainBeforeLatLng and gainBeforeEndLatLng both return null until the fields
     * are set again.
     */
    public void clearBeforeLatLng() {
        lon = 0;
        lat = 0;
        endLat = 0;
        endLon = 0;
    }


    /**
     * Returns null if either coordinate is exactly 0, so endLat 30.5 with endLon 0 counts as no
     * end point.
     */
    public LatLng gainBeforeEndLatLng() {
        if (endLat != 0 && endLon != 0) {
            ILog.p("gainBeforeEndLatLng " + endLon + "," + endLat);
            return new LatLng(endLat, endLon);
        }
        return null;
    }

    /**
     * Returns an empty string rather than null when the Intent carries no start address.
     */
    public String gainBeforeStartStr() {
        if (getIntent().hasExtra("startAddressStr")) {
            return getIntent().getStringExtra("startAddressStr");
        }
        return "";
    }

    public String gainBeforeEndStr() {
        if (getIntent().hasExtra("endAddressStr")) {
            return getIntent().getStringExtra("endAddressStr");
        }
        return "";
    }

    public LatLng gainBeforeLatLng() {
        if (lat != 0 && lon != 0) {
            ILog.p("gainBeforeLatLng " + lon + "," + lat);
            return new LatLng(lat, lon);
        }
        return null;
    }

    /**
     * Reads the Intent again on each call; the result is null when no "type" extra was passed.
     */
    public OrderStatusConstant.Type getOrderType() {
        return (OrderStatusConstant.Type) getIntent().
                getSerializableExtra("type");
    }

    @Override
    protected void goBack() {
        whenBack();
    }


    public void changeToOneKey() {
        setTitle(ONE_KEY_TITLE);
    }

    public void changeToAbout() {
        setTitle(ABOUT_TITLE);
    }

    @Override
    protected Fragment getFragment() {
        OrderStatusConstant.Type type = (OrderStatusConstant.Type) getIntent().
                getSerializableExtra("type");
        aboutCarFragment = new AboutCarFragment();
        aboutCarFragment.setConstantType(type);
        return aboutCarFragment;

    }

    @Override
    public void onBackPressed() {
        whenBack();
    }

    /**
     * One-key orders close at once. Otherwise the title shown acts as the mode flag: while the
     * one-key title is showing, back returns to about mode, cancels the order and refreshes the
     * fragment without closing. In any other state it cancels any order and finishes.
     */
    private void whenBack() {
        if (getOrderType() == OrderStatusConstant.Type.onekeycall) {
            finish();
        } else {
            if (currentModuleTitle.equals(ONE_KEY_TITLE)) {
                changeToAbout();
                aboutCarFragment.cancelOrder();
                aboutCarFragment.refreshData();
                return;
            }
            if (aboutCarFragment != null) {
                aboutCarFragment.cancelOrder();
            }
            finish();

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only a fragment that has already been created is saved; otherwise nothing is stored
        // under TAG.
        if (aboutCarFragment != null) {
            getSupportFragmentManager().putFragment(outState, TAG, aboutCarFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        aboutCarFragment = (AboutCarFragment) getSupportFragmentManager().
                getFragment(savedInstanceState, TAG);
        return aboutCarFragment;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the fragment after the base class has seen it.
        aboutCarFragment.activityResult(requestCode, resultCode, data);
    }


    @Override
    public void onChangeListener(int status) {
        super.onChangeListener(status);
        // A status of -1 makes the fragment dismiss its loading indicator; other values only reach
        // the base class.
        if (status == -1) {
            aboutCarFragment.disMissLoading();
        }
    }


    public String getTitleStr() {
        return currentModuleTitle;
    }


}
