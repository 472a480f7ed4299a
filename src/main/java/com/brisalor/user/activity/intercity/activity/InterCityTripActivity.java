/*
 * Hosts the passenger's intercity trip list. On a fresh start it puts one
 * BaseInterCityTripFragment, built for TripStatus.status_1, into inter_city_trip_container, and
 * the title bar's left button closes the screen.
 */
package com.brisalor.user.activity.intercity.activity;

import android.os.Bundle;
import android.view.View;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.fragment.BaseInterCityTripFragment;

/**
 * 城际行程：乘客的全部城际订单，一个列表（BaseInterCityTripFragment，下拉刷新、上拉加载），点一条进入行程页。
 */
public class InterCityTripActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter_city_trip);
        setNavBtn(R.mipmap.ic_back_black, 0);
        setTitle("城际行程");
        setBlue();
        // Only on a fresh start: after recreation the fragment manager restores the fragment it
        // already holds, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.inter_city_trip_container,
                            BaseInterCityTripFragment.getBean(BaseInterCityTripFragment.TripStatus.status_1))
                    .commit();
        }
    }

    /**
     * 列表每次刷新后调用。页面只有一个列表、没有分状态的页签，所以没有要更新的红点。
     */
    public void getRedDot() {
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
