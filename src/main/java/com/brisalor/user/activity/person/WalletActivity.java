/*
 * Wallet screen: it shows the balance, three running totals and a paged list of recharge records,
 * and offers a recharge button when recordingPresenter.isOpenCharge() is true. onResume and the
 * pull-refresh callback getData both ask ChargePresenter.getRechargeInfo for a page and pass this
 * activity as the WalletShowApi. Results come back through gainRechargeInfo, which fills the
 * labels, ends the refresh or load-more animation and swaps the rows shown by WalletAdapter.
 * CommonRefreshUtil supplies the current offset; this class only reads it and treats offset 1 as
 * the first page.
 */
package com.brisalor.user.activity.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.charge.ChargePresenter;
import com.brisalor.user.activity.intercity.utils.CommonRefreshUtil;
import com.brisalor.user.bean.RechargeItem;
import com.brisalor.user.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity implements CommonRefreshUtil.Callback, ChargePresenter.WalletShowApi {

    @BindView(R.id.rl_wallet)
    RecyclerView rl_wallet;
    @BindView(R.id.iv_wallet_up)
    ImageView iv_wallet_up;
    @BindView(R.id.tv_charge)
    View tv_charge;
    @BindView(R.id.tv_ye)
    AppCompatTextView tv_ye;
    @BindView(R.id.tv_ljcz_value)
    AppCompatTextView tv_ljcz_value;
    @BindView(R.id.tv_ljzs_value)
    AppCompatTextView tv_ljzs_value;
    @BindView(R.id.tv_ljjlj_value)
    AppCompatTextView tv_ljjlj_value;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.wallet_empty)
    View wallet_empty;
    @BindView(R.id.ln_wallet_bottom)
    View ln_wallet_bottom;
    /**
     * The same list object is handed to WalletAdapter, and gainRechargeInfo changes it in place
     * instead of assigning a new list.
     */
    List<RechargeItem> infos;
    private WalletAdapter walletAdapter;
    private CommonRefreshUtil commonRefreshUtil;
    private ChargePresenter chargePresenter;
    private RecordingPresenter recordingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        setBlue();
        setTitle("钱包");
        setNavBtn(R.mipmap.ic_back_black, "");
        chargePresenter = new ChargePresenter();
        recordingPresenter = new RecordingPresenter();

        commonRefreshUtil = new CommonRefreshUtil();
        // Hooks the refresh layout to this activity, whose getData(offset) receives the refresh
        // and load-more requests.
        commonRefreshUtil.setPullRefresher(smartRefreshLayout, this);

        infos = new ArrayList<>();
        walletAdapter = new WalletAdapter(infos, getApplicationContext());
        rl_wallet.setAdapter(walletAdapter);
        AppUtils appUtils = new AppUtils();
        appUtils.setRecycler(walletAdapter, rl_wallet, 1, 0, R.drawable.list_divider_big);

        Bitmap bitmap = appUtils.getBitmap(R.drawable.wallet_bg);
        // The float casts keep the aspect ratio fractional: a 1000 by 400 bitmap gives 2.5, where
        // integer division would give 2.
        appUtils.changeViewHeight(iv_wallet_up, iv_wallet_up.getLayoutParams(), (float) bitmap.getWidth() / (float) bitmap.getHeight(), 0.98f);

        // Read only in onCreate, so the button's visibility is fixed for the life of this
        // instance.
        tv_charge.setVisibility(recordingPresenter.isOpenCharge() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate and the return from
        // RechargeActivity, with whatever offset the refresh helper holds at that moment.
        chargePresenter.getRechargeInfo(commonRefreshUtil.getOffset(), this);
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar.equals(TitleBar.LEFT)) {
            finish();
        }
    }

    @OnClick({R.id.tv_charge})
    void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_charge:
                toRechargePage();
                break;
        }
    }

    private void toRechargePage() {
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);
    }

    @Override
    public void getData(int offset) {
        // Called by CommonRefreshUtil; the response is delivered through gainRechargeInfo because
        // this activity is passed as the callback.
        chargePresenter.getRechargeInfo(offset, this);
    }

    @Override
    public void gainRechargeInfo(double moneyLeft, double moneyBook, double history, double moneyAll, List<RechargeItem> list) {
        // The labels are filled on every response, before the list branch, so the totals update
        // even when no records come back; the three totals get the currency suffix and the balance
        // does not.
        tv_ye.setText(AppUtils.formatMoney(moneyLeft));
        tv_ljcz_value.setText(AppUtils.formatMoney(history).concat("元"));
        tv_ljzs_value.setText(AppUtils.formatMoney(moneyBook).concat("元"));
        tv_ljjlj_value.setText(AppUtils.formatMoney(moneyAll).concat("元"));

        // An empty result at offset 1 means there are no records at all: the refresh indicator
        // stops and the empty view replaces the list area.
        if (commonRefreshUtil.getOffset() == 1 && list.size() == 0) {
            smartRefreshLayout.finishRefresh();
            ln_wallet_bottom.setVisibility(View.GONE);
            wallet_empty.setVisibility(View.VISIBLE);
        } else {
            // Offset 1 was a pull-to-refresh, so that animation is ended; any other offset came
            // from load-more.
            if (commonRefreshUtil.getOffset() == 1) {
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadMore();
            }

            // isShown is false while the bottom area or any ancestor is hidden, so this brings the
            // list area back after an earlier empty first page.
            if (!ln_wallet_bottom.isShown()) {
                ln_wallet_bottom.setVisibility(View.VISIBLE);
                wallet_empty.setVisibility(View.GONE);
            }

            // Clear then addAll leaves exactly this response's items in the list, and
            // notifyDataSetChanged redraws every row.
            infos.clear();
            infos.addAll(list);
            walletAdapter.notifyDataSetChanged();
        }
    }

    class WalletAdapter extends BaseRecyclerAdapter<RechargeItem> {

        public WalletAdapter(List<RechargeItem> infos, Context context) {
            super(infos, context);
        }

        @Override
        public BaseHolder<RechargeItem> getHolder(View view, int viewType) {
            // Each holder gets the activity's application context, the same context the adapter
            // was built with.
            WalletHolder walletHolder = new WalletHolder(view, getApplicationContext());
            return walletHolder;
        }

        @Override
        public void onBindViewHolder(BaseHolder<RechargeItem> baseHolder, int position) {
            WalletHolder walletHolder = (WalletHolder) baseHolder;
            walletHolder.setData(mInfos.get(position), position);
        }

        @Override
        public int getItemCount() {
            return mInfos.size();
        }

        @Override
        public int getLayoutId(int viewType) {
            // Every row uses one layout whatever viewType is, so the holder can always be cast to
            // WalletHolder.
            return R.layout.item_wallet;
        }

        class WalletHolder extends BaseHolder<RechargeItem> {

            @BindView(R.id.tv_type)
            AppCompatTextView tv_type;
            @BindView(R.id.tv_money)
            AppCompatTextView tv_money;
            @BindView(R.id.tv_pay_type)
            AppCompatTextView tv_pay_type;
            @BindView(R.id.tv_pay_time)
            AppCompatTextView tv_pay_time;

            public WalletHolder(View view, Context context) {
                super(view, context);
            }

            @Override
            public void setData(RechargeItem info, int position) {
                tv_type.setText(info.getTypeStr());
                StringBuffer sb = new StringBuffer();
                // Only strictly positive amounts get a leading plus: 12.5 shows with a plus and
                // the currency suffix, while 0 and negative amounts get no prefix from this code.
                if (info.getMoney() > 0) {
                    sb.append("+");
                }
                sb.append(AppUtils.formatMoney(info.getMoney())).append("元");
                tv_money.setText(sb);

                tv_pay_type.setText(info.getPayWayStr());
                tv_pay_time.setText(info.getDateStr());
            }

        }

    }

}
