/*
 * Shows two feedback tabs in a ViewPager: a form for submitting feedback and a list of the user's
 * own feedback. setView builds both fragments through setFragment, links the TabLayout to the
 * pager and relabels the tabs. When the intent carries order and trip details, it prefills the
 * form for a driver complaint. Selecting the second page reloads the list, and any "SWITCH_TAB"
 * event on LiveEventBus jumps to that page. Activity results go to the form fragment half a second
 * late, and the back key resets the form before leaving.
 */
package com.brisalor.user.activity.person.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.adapter.MyPagerFragmentAdapter;

import java.util.ArrayList;

public class FeedBackActivity extends BaseActivity {
    private FeedBackFragment feedBackFragment;
    private ArrayList<Fragment> fragmentArrayList;
    @BindView(R.id.lay_tab)
    TabLayout lay_tab;
    private MyFeedBackFragment myFeedBackFragment;
    private String order_id;
    @BindView(R.id.pager_feedback)
    ViewPager pager_feedback;
    private String[] strings;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        setNavBtn(R.mipmap.ic_back_black, "");
        setTitle("意见反馈");
        setBlue();
        setView();
        initEvent();
    }

    private void setView() {
        // setFragment runs here while the adapter argument is built. It must come first, because
        // the tab loop and the toDriver call below read the fields it fills.
        this.pager_feedback.setAdapter(new MyPagerFragmentAdapter(getSupportFragmentManager(), setFragment()));
        this.pager_feedback.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Page 1 is MyFeedBackFragment, the second entry added in setFragment, so opening
                // that tab refetches the list each time.
                if (position == 1) {
                    FeedBackActivity.this.myFeedBackFragment.getComplaintList(1);
                }
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // setupWithViewPager creates one tab per adapter page. The loop after it then overwrites
        // each tab's text from strings, whose indices match the fragment order.
        this.lay_tab.setupWithViewPager(this.pager_feedback);
        if (this.fragmentArrayList.size() > 1) {
            for (int i = 0; i < this.lay_tab.getTabCount(); i++) {
                if (!(this.lay_tab == null || this.lay_tab.getTabAt(i) == null)) {
                    this.lay_tab.getTabAt(i).setText(this.strings[i]);
                }
            }
        }
        if (getIntent().hasExtra("order_id")) {
            this.order_id = getIntent().getStringExtra("order_id");
            // type defaults to 1 and is passed on as text, e.g. "1". The trip fields are read only
            // when "startTime" is also present, and the form is not prefilled without it.
            int type = getIntent().getIntExtra("type", 1);
            String complainDriver = getIntent().getStringExtra("complainDriver");
            if (getIntent().hasExtra("startTime")) {
                this.feedBackFragment.toDriver(this.order_id, String.valueOf(type), complainDriver, getIntent().getStringExtra("startTime"), getIntent().getStringExtra("startPoint"), getIntent().getStringExtra("endPoint"));
            }
        }
    }

    private ArrayList<Fragment> setFragment() {
        // fragmentArrayList and strings are parallel. Index 0 is the submit form ("Submit
        // feedback") and index 1 is the user's list ("My feedback").
        this.fragmentArrayList = new ArrayList();
        this.strings = new String[2];
        this.feedBackFragment = FeedBackFragment.getInstance();
        this.myFeedBackFragment = MyFeedBackFragment.getInstance();
        this.fragmentArrayList.add(this.feedBackFragment);
        this.strings[0] = "提交反馈";
        this.fragmentArrayList.add(this.myFeedBackFragment);
        this.strings[1] = "我的反馈";
        return this.fragmentArrayList;
    }

    /**
     * The body is empty and does not call super, so nothing is written to outState by this
     * activity.
     */
    protected void onSaveInstanceState(Bundle outState) {
    }

    public void onBackPressed() {
        // Clears the form fragment before the default back handling finishes the activity.
        this.feedBackFragment.reset();
        super.onBackPressed();
    }

    protected void HandleTitleBarEvent(TitleBar type, View v) {
        // Only the left title button is handled; any other title-bar event is ignored.
        if (type.equals(TitleBar.LEFT)) {
            finish();
        }
    }

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded on the main thread 500 ms after it arrives. The parameters are
        // final so the Runnable can capture them.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                FeedBackActivity.this.feedBackFragment.activityResult(requestCode, resultCode, data);
            }
        }, 500);
    }

    private void initEvent() {
        // The observer is tied to this activity as LifecycleOwner. The posted string is ignored:
        // any event selects the tab at index 1.
        LiveEventBus.get("SWITCH_TAB", String.class).observe(this, new Observer<String>() {
            public void onChanged(String s) {
                if (FeedBackActivity.this.lay_tab.getTabCount() >= 1) {
                    FeedBackActivity.this.lay_tab.selectTab(FeedBackActivity.this.lay_tab.getTabAt(1));
                }
            }
        });
    }
}
