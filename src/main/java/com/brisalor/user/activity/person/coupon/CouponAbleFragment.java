/*
 * Shows one tab of coupons, usable or history as set by setExpire, with pull-to-refresh and
 * load-more. Refresh and load-more both go through getCoupons, which moves pageIndex and asks
 * CouponPresenter for that page. The reply comes back in reqEnd, which parses the JSON and then
 * appends rows, shows the empty panel, or rolls the page back after a failure. setExpire must be
 * called before the view is created, because it builds the list and adapter that onCreateView
 * gives to the RecyclerView.
 */
package com.brisalor.user.activity.person.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.CommonRequestPresenter;
import com.brisalor.user.activity.person.CouponPresenter;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.fragment.main.BaseFragment;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponAbleFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, CommonRequestPresenter.ReqCallback, CouponAdapterNew.CallBack
{
    @BindView(R.id.rl_coupon)
    RecyclerView rl_coupon;
    @BindView(R.id.ln_no_coupon)
    View ln_no_coupon;
    @BindView(R.id.coupon_empty_tip)
    AppCompatTextView coupon_empty_tip;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout; //刷新控件

    /**
     * These are the rows shown by the adapter; setExpire creates them as an ArrayList, which is
     * why the cast there holds.
     */
    private List<CouponData.CouponItemBean> infos;
    private CouponAdapterNew couponAdapter;
    private AppUtils appUtils;
    private CouponPresenter couponPresenter;

    /**
     * Holds the last page requested, starting at 1; a refresh resets it, load-more raises it, and
     * a failed later page lowers it again.
     */
    private int pageIndex = 1;
    private boolean isExpire = false; //是否是历史优惠券

    public static CouponAbleFragment getInstance()
    {
        return new CouponAbleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_coupon_new, container, false);
        ButterKnife.bind(this, view);
        appUtils = new AppUtils();
        appUtils.configPullRefreshLayout(smartRefreshLayout, this, this);

        // Only the usable tab loads when it is created; the history tab waits for a refresh or for
        // its page to be selected in the pager.
        if (!isExpire)
        {
            getCoupons(true);
            coupon_empty_tip.setText("当前没有可用优惠券~");
        }
        else
        {
            coupon_empty_tip.setText("当前没有历史优惠券~");
        }

        appUtils.setRecycler(couponAdapter, rl_coupon, 1, -1, -1);
        return view;
    }

    public void setExpire(boolean isExpire)
    {
        this.isExpire = isExpire;
        infos = new ArrayList<>();
        couponAdapter = new CouponAdapterNew((ArrayList<CouponData.CouponItemBean>) infos, this.isExpire, false,
                getContext());
        couponAdapter.setCallBack(this);
    }

    /**
     *
     * @param isResetPage 是否重置页数信息
     */
    public void getCoupons(boolean isResetPage)
    {
        // The presenter is created on first use, so this works whichever caller comes first:
        // onCreateView, a refresh, or the pager's page selection.
        if (couponPresenter == null)
        {
            couponPresenter = new CouponPresenter();
        }
        // Example: after pages 1 and 2 have loaded, load-more asks for page 3 and a refresh asks
        // for page 1 again.
        if (isResetPage)
        {
            pageIndex = 1;
        }
        else
            pageIndex++;

        // The first argument is 10 for history coupons and 1 for usable ones; the reply arrives in
        // reqEnd.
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
        // An empty reply clears the list only when it answered page 1, so an empty later page
        // keeps the rows already shown.
        if (isOk)
        {
            CouponData coupons = JsonUtils.fromJsonToO(ret, CouponData.class);
            List<CouponData.CouponItemBean> couponList = coupons.getData().getCouponList();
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
            // A failed load-more steps back: a failure on page 3 returns pageIndex to 2, so the
            // next load-more asks for 3 again.
            pageIndex--;
        }
        // This runs for every outcome, so the spinner always stops.
        appUtils.refreshComplete(smartRefreshLayout);
    }

    private void showHavData(List<CouponData.CouponItemBean> couponList)
    {
        rl_coupon.setVisibility(View.VISIBLE);
        ln_no_coupon.setVisibility(View.GONE);

        // Page 1 replaces the rows and later pages append to them.
        if (pageIndex == 1)
            infos.clear();
        infos.addAll(couponList);
        couponAdapter.notifyDataSetChanged();
    }

    private void showEmpty()
    {
        ILog.p("CouponActivity1_2 showEmpty");
        // The rows are cleared too, so a refresh that comes back empty leaves no old coupons in
        // the adapter.
        infos.clear();
        couponAdapter.notifyDataSetChanged();
        rl_coupon.setVisibility(View.GONE);
        ln_no_coupon.setVisibility(View.VISIBLE);
    }

    @Override
    public void reqStart()
    {

    }

    @Override
    public void jumpToRule(CouponData.CouponItemBean couponItemBean)
    {
        // The tapped coupon travels as the "coupon" extra, so the bean must be a type an Intent
        // can carry.
        Intent intent = new Intent(getActivity(), CouponRuleActivity.class);
        intent.putExtra("coupon", couponItemBean);
        startActivity(intent);
    }

    @Override
    public boolean isToUse()
    {
        return false;
    }
}
