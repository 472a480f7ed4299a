/*
 * Lists coupons handed over in the launching intent and returns the one the user picks to the
 * caller. onCreate sets up the title bar, initView gives the RecyclerView a vertical linear
 * layout, and initData reads the "list", "id" and "type" extras. setData then shows either an
 * empty-state layout or a CouponAdapterNew with the incoming id preselected. The right title
 * button looks up the adapter's selected id in the same list and finishes with RESULT_OK. The left
 * button finishes without setting a result.
 */
package com.brisalor.user.activity.person.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.TripBalanceActivity;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.util.ViewBindUtil;

import java.util.List;

public class SelectCouponActivity extends BaseActivity implements CouponAdapterNew.CallBack {
    protected CouponAdapterNew adapter;
    private List<CouponData.CouponItemBean> couponsInfos;
    @BindView(R.id.list_coupon)
    RecyclerView list_coupon;
    @BindView(R.id.ll_have_not)
    LinearLayout ln_msg;
    private String selected_coupon_id;
    private int type = 2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        ButterKnife.bind(this);
        setTitle("优惠券");
        setBlue();
        setNavBtn(R.mipmap.ic_back_black, "", 0, getString(R.string.ok));
        initView();
        initData();
    }

    protected void HandleTitleBarEvent(BaseActivity.TitleBar type, View v) {
        switch (type) {
            case LEFT:
                finish();
                return;
            case RIGHT:
                // The adapter exists only when setData received a non-empty list, so with no
                // coupons the confirm button does nothing.
                if (this.adapter != null) {
                    setResult(gainSelectCoupon());
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void initView() {
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
        this.list_coupon.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Linear scan that returns the first coupon whose id equals the adapter's selected id, or null
     * when none matches.
     */
    public CouponData.CouponItemBean gainSelectCoupon() {
        for (int i = 0; i < this.couponsInfos.size(); i++) {
            if (this.adapter.getSelectId().equals(this.couponsInfos.get(i).getId())) {
                return this.couponsInfos.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        // The extra is cast without a check. If the "list" extra is absent the result is null, and
        // setData falls through to the empty-state view.
        this.couponsInfos = (List) getIntent().getSerializableExtra("list");
        this.selected_coupon_id = getIntent().getStringExtra("id");
        this.type = getIntent().getIntExtra("type", 2);
        setData(this.couponsInfos);
    }

    private void setData(List<CouponData.CouponItemBean> mList) {
        if (mList != null && mList.size() > 0) {
            // 8 is View.GONE and 0 is View.VISIBLE: the list replaces the "none" message.
            this.ln_msg.setVisibility(8);
            this.list_coupon.setVisibility(0);

            // The adapter is built once. A later call would keep the list from the first call and
            // only update the selection.
            if (this.adapter == null) {
                this.adapter = new CouponAdapterNew(mList, false, false, LocationApplication.getContext());
                this.adapter.setCallBack(this);
                this.list_coupon.setAdapter(this.adapter);
            }
            // A null or empty id means no preselection. Any other value is passed to the adapter
            // as the initial choice.
            if (!(this.selected_coupon_id == null || this.selected_coupon_id.equals(""))) {
                this.adapter.setSelectId(this.selected_coupon_id);
                return;
            }
            return;
        }
        this.ln_msg.setVisibility(0);
        this.list_coupon.setVisibility(8);
    }

    private void setResult(CouponData.CouponItemBean couponItemBean) {
        // A missing choice becomes a new empty CouponItemBean, so the caller always finds a
        // "coupon" extra.
        if (couponItemBean == null) {
            couponItemBean = new CouponData.CouponItemBean();
        }
        Intent intent = new Intent(this, TripBalanceActivity.class);
        intent.putExtra("coupon", couponItemBean);
        // -1 is Activity.RESULT_OK. The intent's extras reach the activity that started this one
        // through onActivityResult.
        setResult(-1, intent);
        finish();
    }

    /**
     * CouponAdapterNew.CallBack hook; this screen answers true unconditionally.
     */
    public boolean isToUse() {
        return true;
    }

    /**
     * Callback hook with an empty body, so a rule request from the adapter has no effect here.
     */
    public void jumpToRule(CouponData.CouponItemBean bean) {
    }
}
