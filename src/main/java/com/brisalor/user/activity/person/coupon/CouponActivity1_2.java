/*
 * Full-screen coupon list that shows usable or history coupons, chosen by the boolean "isExpire"
 * extra, with pull-to-refresh and load-more. onCreate builds the views, presenter, list and
 * adapter once, and each onResume then reloads page 1 through getCoupons. The request answers in
 * reqEnd, which parses the JSON and then fills the list, shows the empty panel, or rolls the page
 * counter back after a failed load-more. From the usable list, the adapter can open this same
 * screen again in history mode.
 */
package com.brisalor.user.activity.person.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.CommonRequestPresenter;
import com.brisalor.user.activity.person.CouponPresenter;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity1_2 extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, CommonRequestPresenter.ReqCallback, CouponAdapter.Callback
{
    @BindView(R.id.rl_coupon)
    RecyclerView rl_coupon;
    @BindView(R.id.ln_no_coupon)
    View ln_no_coupon;
    @BindView(R.id.coupon_empty_tip)
    AppCompatTextView coupon_empty_tip;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout; //刷新控件

    private List<CouponData.CouponItemBean> infos;
    private CouponAdapter couponAdapter;
    private AppUtils appUtils;
    private CouponPresenter couponPresenter;

    /**
     * Read once from the intent; a missing extra means usable coupons.
     */
    private boolean isExpire; //是否是历史优惠券

    private int pageIndex = 1;

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View view)
    {
        switch (titleBar)
        {
            case LEFT:
            {
                finish();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_1_2);
        ButterKnife.bind(this);

        isExpire = getIntent().getBooleanExtra("isExpire", false);
        setTitle(isExpire ? "历史优惠券" : "优惠券");
        coupon_empty_tip.setText(isExpire ? "当前没有历史优惠券~" : "当前没有可用优惠券~");
        setNavBtn(R.mipmap.ic_back_black, 0);
        setBlue();
        appUtils = new AppUtils();
        appUtils.configPullRefreshLayout(smartRefreshLayout, this, this);

        couponPresenter = new CouponPresenter();
        infos = new ArrayList<>();
        couponAdapter = new CouponAdapter((ArrayList<CouponData.CouponItemBean>) infos, isExpire, false, false,
                getApplicationContext());
        couponAdapter.setCallback(this);
        // The adapter and list must exist before the first onResume, because that call starts the
        // first request.
        appUtils.setRecycler(couponAdapter, rl_coupon, 1, -1, R.drawable.list_divider_big);
    }

    @Override
    public boolean isShowHistory()
    {
        // The history entry is offered only on the usable list, so a history screen offers no
        // further history screen.
        return !isExpire;
    }

    @Override
    public void toHistory()
    {
        Intent oldCoupon = new Intent(this, CouponActivity1_2.class);
        // Reopens this same activity in history mode.
        oldCoupon.putExtra("isExpire", true);
        startActivity(oldCoupon);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each resume restarts at page 1, so coming back to the screen drops any extra pages
        // loaded before.
        getCoupons(true);
    }

    private void getCoupons(boolean isResetPage)
    {
        // Example: after pages 1 and 2, load-more requests page 3 and a refresh requests page 1.
        if (isResetPage)
        {
            pageIndex = 1;
        }
        else
            pageIndex++;

        // The first argument is 10 for history coupons and 1 for usable ones.
        couponPresenter.gainCoupons(isExpire ? 10 : 1, pageIndex, this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout)
    {
        getCoupons(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout)
    {
        getCoupons(true);
    }

    @Override
    public void reqEnd(String reqName, boolean isOk, String ret)
    {
        if (isOk)
        {
            CouponData coupons = JsonUtils.fromJsonToO(ret, CouponData.class);
            List<CouponData.CouponItemBean> couponList = coupons.getData().getCouponList();
            // An empty reply clears the list only for page 1; an empty later page keeps what is
            // already shown.
            if (couponList != null && !couponList.isEmpty())
            {
                showHavData(couponList);
            }
            else if (pageIndex == 1)
            {
                showEmpty();
            }

        }
        else if (pageIndex > 1)
        {
            // A failed load-more steps back: a failure on page 3 leaves pageIndex at 2, so the
            // next load-more asks for 3 again.
            pageIndex--;
        }
        // This stops the spinner whatever the outcome.
        appUtils.refreshComplete(smartRefreshLayout);
    }

    private void showHavData(List<CouponData.CouponItemBean> couponList)
    {
        ln_no_coupon.setVisibility(View.GONE);
        rl_coupon.setVisibility(View.VISIBLE);
        // Page 1 replaces the rows and later pages append to them.
        if (pageIndex == 1)
            infos.clear();
        infos.addAll(couponList);
        couponAdapter.notifyDataSetChanged();
    }

    private void showEmpty()
    {
        ILog.p("CouponActivity1_2 showEmpty");
        ln_no_coupon.setVisibility(View.VISIBLE);
        infos.clear();
        couponAdapter.notifyDataSetChanged();
        rl_coupon.setVisibility(View.GONE);
    }

    @Override
    public void reqStart()
    {

    }
}
