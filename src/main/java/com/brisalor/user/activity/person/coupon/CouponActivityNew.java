/*
 * Coupon screen with two tabs, usable and history coupons, each backed by a CouponAbleFragment in
 * a ViewPager linked to a TabLayout. setFragment builds the fragments and their tab titles in
 * matching order. setView attaches them to the pager and labels the tabs, and selecting a page
 * makes that fragment reload from page 1.
 */
package com.brisalor.user.activity.person.coupon;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.adapter.MyPagerFragmentAdapter;
import com.brisalor.user.util.ILog;

import java.util.ArrayList;

/**
 * 优惠券
 */
public class CouponActivityNew extends BaseActivity
{
    @BindView(R.id.pager_coupon_fragments)
    ViewPager pager_coupon_fragments;
    @BindView(R.id.lay_tab)
    TabLayout lay_tab;

    /**
     * Filled by setFragment; the pager listener reads it by position.
     */
    private ArrayList<Fragment> fragmentArrayList;
    /**
     * Holds the tab titles, index-aligned with fragmentArrayList.
     */
    private ArrayList<String> typeStrs;

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View view) {
        if (titleBar.equals(TitleBar.LEFT)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_new);
        ButterKnife.bind(this);
        setNavBtn(R.mipmap.ic_back_black, "");
        setTitle("优惠券");
        setBlue();

        setView();
    }


    private void setView()
    {
        // setFragment runs as the adapter's argument, so both lists exist before the listener and
        // the tab loop below use them.
        pager_coupon_fragments.setAdapter(new MyPagerFragmentAdapter(getSupportFragmentManager(), setFragment()));
        lay_tab.setupWithViewPager(pager_coupon_fragments);
        pager_coupon_fragments.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // The cast holds because every entry from setFragment is a CouponAbleFragment;
                // this is also how the history tab, which does not load when created, gets its
                // first data.
                ILog.p("onPageSelected " + position);
                ((CouponAbleFragment) fragmentArrayList.get(position)).getCoupons(true);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        // With the two fragments built here the tab bar is always shown.
        if (fragmentArrayList.size() > 1)
        {
            lay_tab.setVisibility(View.VISIBLE);
            // Titles are set after setupWithViewPager, which creates one tab per pager page.
            for (int i = 0; i < lay_tab.getTabCount(); i++)
            {
                if (lay_tab != null && lay_tab.getTabAt(i) != null)
                    lay_tab.getTabAt(i).setText(typeStrs.get(i));
            }
        }
        else
        {
            lay_tab.setVisibility(View.GONE);
        }

    }

    private ArrayList<Fragment> setFragment()
    {
        fragmentArrayList = new ArrayList<>();
        typeStrs = new ArrayList<>();

        CouponAbleFragment fragmentAble = CouponAbleFragment.getInstance();
        // setExpire must run here, before the pager creates the fragment's view.
        fragmentAble.setExpire(false);
        typeStrs.add("可使用");
        fragmentArrayList.add(fragmentAble);
        typeStrs.add("历史优惠券");
        CouponAbleFragment fragmentUnable = CouponAbleFragment.getInstance();
        fragmentUnable.setExpire(true);
        fragmentArrayList.add(fragmentUnable);

        return fragmentArrayList;
    }

}
