/*
 * Hosts a tabbed ViewPager of trip-order fragments and picks the screen title and the order types
 * from the order_type2 intent extra, which gainOrderTypes exposes. The fragment list is shared by
 * initView, the tab listener, the inner PagerAdapter and onDestroy. initView and the adapter
 * constructor rebuild the list when it is null, while the tab listener, the adapter's getItem and
 * getCount, and onDestroy skip their work in that case. initView looks the tab layout and pager up
 * by id, so it only works after setContentView.
 */
package com.brisalor.user.activity.person.center_new;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.fragment.trip.BaseTripFragment;

import java.util.ArrayList;
import java.util.List;

public class NewTripActivity extends BaseActivity {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    protected PagerAdapter mPagerAdapter;
    private String orderTypes;
    /**
     * Held per activity instance. It is rebuilt when null, by initView or
     * by the adapter, and cleared on back and in onDestroy.
     */
    private List<Fragment> fragments = setFragments();
    /**
     * Tab titles by position; getPageTitle and the loop in initView index into this array.
     */
    private static String[] carStr = {"预约中", "行程中", "待付款", "待评价", "已完成", "已取消"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_trip);
        // An order_type2 extra equal to "7" selects the chartered_car_order title; a missing or
        // different extra selects hailing_car_order.
        setTitle(getString(isQueryBc()?R.string.chartered_car_order:R.string.hailing_car_order));
        setBlue();
        setNavBtn(R.mipmap.ic_back_black, 0);
        initView();
        if (savedInstanceState != null) {
            // On recreation, a null name with flag 1 (inclusive) pops every entry on the back
            // stack at once.
            getSupportFragmentManager().popBackStackImmediate(null, 1);
        }
        // Assigned only after initView, so gainOrderTypes returns null until this point; without
        // the extra the default lists the types 0 through 6.
        if(getIntent().hasExtra("order_type2")){
            orderTypes = getIntent().getStringExtra("order_type2");
        }else orderTypes = "0,1,2,3,4,5,6";
    }
    //是否为包车订单查询
    private boolean isQueryBc(){
        // hasExtra is checked first, so equals runs only when the key is present; the result is
        // true only for the exact string "7".
        return getIntent().hasExtra("order_type2")&&getIntent().getStringExtra("order_type2").equals(String.valueOf(7));
    }
    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        switch (titleBar) {
            case LEFT:
                finish();
                // Cleared after finish().
                fragments = null;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //创建 fragment 列表
    private static List<Fragment> setFragments() {

        // Returns a new list that holds a single fragment.
        BaseTripFragment bean = BaseTripFragment.getBean();
        List<Fragment> list = new ArrayList<>();
        list.add(bean);
        return list;
    }

    public String gainOrderTypes(){
        return orderTypes;
    }
    //初始化view
    private void initView() {

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(3);

        if(fragments == null){
            fragments = setFragments();
        }
        // The adapter constructor also rebuilds the list when it is null, so the pager starts with
        // at least the one fragment from setFragments.
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);

        viewPager.setOffscreenPageLimit(6);
        tabLayout.setupWithViewPager(viewPager);

        listener();
        // Tab texts are overwritten from carStr only when there is more than one fragment; with
        // the single fragment from setFragments the tab text comes from getPageTitle through
        // setupWithViewPager.
        if (fragments != null && fragments.size() > 1) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                if (tabLayout != null && tabLayout.getTabAt(i) != null) {
                    tabLayout.getTabAt(i).setText(carStr[i]);
                }
            }
        }
    }



    public int getSelectedItem() {
        return viewPager.getCurrentItem();
    }



    /**
     * Only tabs with a custom view are touched; INVISIBLE keeps the indicator's space, so the tab
     * layout does not shift.
     */
    public void resetStatusNew(int i, boolean isSelected) {
        TabLayout.Tab tab = tabLayout.getTabAt(i);
        if (tab != null && tab.getCustomView() != null) {
            if (isSelected)
                tab.getCustomView().findViewById(R.id.tab_view).setVisibility(View.VISIBLE);
            else
                tab.getCustomView().findViewById(R.id.tab_view).setVisibility(View.INVISIBLE);
        }
    }


    private void listener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //切换tab时   fragment触发onResume
                if (fragments != null && fragments.get(tab.getPosition()) != null)
                    fragments.get(tab.getPosition()).onResume();
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The custom view is cast to RelativeLayout and must hold tab_text; tabs without a
                // custom view are left unchanged.
                if (tab.getCustomView() != null) {
                    RelativeLayout r2 = (RelativeLayout) tab.getCustomView();
                    ((AppCompatTextView) r2.findViewById(R.id.tab_text)).setTextColor(ContextCompat.getColor(NewTripActivity.this, R.color.text_gray));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    private class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Rebuilds the list if it was cleared, so a new adapter always starts with the fragment
         * from setFragments.
         */
        private PagerAdapter(FragmentManager fm) {
            super(fm);
            if(fragments == null){
                fragments = setFragments();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // With a null list getCount returns 0, so the pager requests no items and this null is
            // not handed to it.
            if (fragments == null) {
                return null;
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            if (fragments == null) {
                return 0;
            }
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return carStr[position];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // State loss is allowed because onDestroy can run after state is saved.
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                // Each fragment is removed in its own transaction and commit.
                getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commitAllowingStateLoss();
            }
        }
        fragments = null;
        orderTypes = "";

    }
}
