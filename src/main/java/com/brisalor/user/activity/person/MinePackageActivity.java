/*
 * Shows the user's wallet transaction list, fetched again every time the screen resumes.
 * getMyWallet posts the uid to the wallet endpoint, parses the reply into WalletInfoWraper, and
 * refills walletInfoList in place. It then hands that list to ThisAdapter and switches between the
 * list and an empty-state layout. The adapter renders each ConsumeItemListBean with an amount
 * whose sign and colour depend on its pay type, and a payment label that depends on its pay way.
 */
package com.brisalor.user.activity.person;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.intercity.utils.DoubleUtils;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ConsumeItemListBean;
import com.brisalor.user.bean.WalletConsumeItem;
import com.brisalor.user.bean.WalletInfoWraper;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.ViewBindUtil;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MinePackageActivity extends BaseActivity {
    @BindView(R.id.lv_packages)
    ListView lv_packages;
    /**
     * The adapter holds this same list object, so getMyWallet clears and refills it in place
     * rather than replacing it.
     */
    List<ConsumeItemListBean> walletInfoList = new ArrayList<>();
    ThisAdapter adapter;
    private List<WalletConsumeItem> walletList = new ArrayList<>();
    private Double balance;
    private Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private LinearLayout lay_none;
    @BindView(R.id.btn_recharge)
    Button btn_recharge;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_package);
        ButterKnife.bind(this);
        setNavBtn(R.mipmap.ic_back_black, "");
        setTitle(getString(R.string.text_person_package));
        setBlue();
        // The shared queue is checked for null, so cancelling pending requests is skipped when no
        // queue exists.
        if(LocationApplication.getRequestQueue()!=null){
            LocationApplication.getRequestQueue().cancelAll("");
        }
        initView();
    }
    private void initView(){
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
        adapter = new ThisAdapter(walletInfoList,this);
        lv_packages.setAdapter(adapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list each time the screen returns to
        // the foreground.
        getMyWallet();
    }
    /**
     * 我的钱包
     */
    private void getMyWallet() {
        Map<String, String> param = new HashMap<>();
        param.put("uid", LocationApplication.uid);
        String getMyWallet = "https://api.mobility.example/rest/api" + Urls.GET_MYWALLET;
        VolleyRequestUtil.AddRequestPost(this, getMyWallet, "", param, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    WalletInfoWraper wraper = JsonUtils.fromJsonToO(result.toString(), WalletInfoWraper.class);
                    // Only errorCode 0 touches the list; any other code shows the server message
                    // and leaves the current rows unchanged.
                    if (wraper.getErrorCode() == 0) {
                        walletInfoList.clear();
                        // A null or empty item list leaves walletInfoList empty, which selects the
                        // empty-state layout below.
                        if(wraper.getData().getConsumeItemList()!=null&&wraper.getData().getConsumeItemList().size() > 0){
                            walletInfoList.addAll(wraper.getData().getConsumeItemList());
                        }
                        adapter.setData(walletInfoList);
                        if(walletInfoList.size() > 0){
                            lv_packages.setVisibility(View.VISIBLE);
                            lay_none.setVisibility(View.GONE);
                        }else{
                            lv_packages.setVisibility(View.GONE);
                            lay_none.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastHelper.showToast(wraper.getMessage());
                    }

                } catch (Exception e) {
                    // Any exception while parsing or applying the reply, including a missing data
                    // object, ends here with a data warning toast.
                    e.printStackTrace();
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                Log.e("onErrorResponse", error.toString());
                // Network failures only log and toast; the list keeps whatever it showed before.
                ToastHelper.showNetWarn();
            }
        });

    }
    /**
     * Renders ConsumeItemListBean rows from a list swapped in with setData, which also triggers a
     * redraw.
     */
    private class ThisAdapter extends BaseAdapter {
        private List<ConsumeItemListBean> list;
        private Context context;

        public void setData(List<ConsumeItemListBean> list){
            this.list = list;
            notifyDataSetChanged();
        }
        private ThisAdapter(List<ConsumeItemListBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView shows nothing instead of throwing.
            return list!=null?list.size():0;
        }

        @Override
        public Object getItem(int position) {
            return list!=null?list.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Inflates a row only when no recycled view is available and caches its child views in
            // a Holder tag, so scrolling reuses both.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_wallet, parent, false);
                holder = new Holder();
                holder.tv_type = convertView.findViewById(R.id.tv_type);
                holder.tv_chargeDate = convertView.findViewById(R.id.tv_chargeDate);
                holder.tv_wallet = convertView.findViewById(R.id.tv_wallet);
                holder.tv_type_pay = convertView.findViewById(R.id.tv_type_pay);
                holder.pay_way = convertView.findViewById(R.id.pay_way);
                holder.bottom_line = convertView.findViewById(R.id.bottom_line);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.bottom_line.setVisibility(position ==list.size()?View.GONE:View.VISIBLE);
            holder.tv_type.setText(list.get(position).getTitle());
            holder.tv_chargeDate.setText(list.get(position).getConsumeTimeStr());
            String s = list.get(position).getPayType();
            String payway = list.get(position).getPayWay();
            // Pay type "1" shows "-" before the formatted amount and "元" after it, in the theme
            // colour. Type "2" and every other value show "+" in dark grey.
            if (s.equals("1")) {
                holder.tv_wallet.setText("-" + DoubleUtils.toDouble(list.get(position).getConsumeMoney()) + "元");
                holder.tv_wallet.setTextColor(getResources().getColor(R.color.main_theme_color));
            } else if (s.equals("2")) {
                holder.tv_wallet.setText("+" + DoubleUtils.toDouble(list.get(position).getConsumeMoney()) + "元");
                holder.tv_wallet.setTextColor(Color.parseColor("#1E1E1E"));
            } else {
                holder.tv_wallet.setText("+" + DoubleUtils.toDouble(list.get(position).getConsumeMoney()) + "元");
                holder.tv_wallet.setTextColor(Color.parseColor("#1E1E1E"));
            }
            // The label comes from the first matching rule: an empty pay way shows the title, pay
            // way "1" or "2" shows getPayWayStr(), pay type "3" shows "线下充值", and anything else
            // shows "余额".
            if (TextUtils.isEmpty(payway)){
                holder.pay_way.setText(list.get(position).getTitle());
            }else if (payway.equals("1")) {
                holder.pay_way.setText(list.get(position).getPayWayStr());
            } else if (payway.equals("2")) {
                holder.pay_way.setText(list.get(position).getPayWayStr());
            } else if (s.equals("3")) {
                holder.pay_way.setText("线下充值");
            } else {
                holder.pay_way.setText("余额");
            }
            holder.tv_type_pay.setText(list.get(position).getGenreTypeStr());
            return convertView;
        }

        private class Holder {
            private AppCompatTextView tv_type;
            private AppCompatTextView tv_chargeDate;
            private AppCompatTextView tv_wallet;
            private AppCompatTextView tv_type_pay;
            private AppCompatTextView pay_way;
            private View bottom_line;
        }
    }


    @Override
    protected void HandleTitleBarEvent(TitleBar bar, View v) {
        // Only the left title-bar button is handled; it closes the screen.
        if (bar.equals(TitleBar.LEFT)) {
            finish();
        }
    }

}
