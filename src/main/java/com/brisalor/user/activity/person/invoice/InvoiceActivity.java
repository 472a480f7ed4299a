/*
 * A screen that lists the user's invoice records, with pull-to-refresh and load-more. onResume
 * always fetches page 1. getData posts the page offset, parses tabInvoiceList with Gson and hands
 * the result to setData. setData replaces or extends the shared invoiceInfoList that the inner
 * InvoiceAdapter holds by reference, ends the matching refresh or load-more animation, and toggles
 * the empty view. Tapping a row opens InvoiceDetailActivity with that invoice, and the two entry
 * buttons open MineInvoiceActivity in one of two modes.
 */
package com.brisalor.user.activity.person.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.MyRecyclerViewDirection;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.utils.CommonRefreshUtil;
import com.brisalor.user.activity.intercity.utils.DoubleUtils;
import com.brisalor.user.bean.InvoiceInfo;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class InvoiceActivity extends BaseActivity implements CommonRefreshUtil.Callback {
    /**
     * Registered in onCreate with this activity as its callback, so pull gestures come back here
     * as getData calls.
     */
    private CommonRefreshUtil commonRefreshUtil;
    private InvoiceAdapter adapter;
    @BindView(R.id.lay_none)
    LinearLayout lay_none;
    @BindView(R.id.ln_invoice_kpjl)
    ViewGroup ln_invoice_kpjl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_invoice)
    RecyclerView list_invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        setTitle("发票中心");
        setBlue();
        ButterKnife.bind(this);
        setNavBtn(R.mipmap.ic_back_black, "", 0, "");
        setRightTextColor(ContextCompat.getColor(this, R.color.color_white));
        list_invoice.setLayoutManager(new LinearLayoutManager(this));
        list_invoice.addItemDecoration(new MyRecyclerViewDirection(this));
        // The adapter keeps this same list object. setData changes it in place and never reassigns
        // it, so the adapter sees every page.
        invoiceInfoList = new ArrayList<>();
        adapter = new InvoiceAdapter(this, invoiceInfoList);
        adapter.setListener(new ClickItemListener() {
            @Override
            public void getData(InvoiceInfo info) {
                goDetail(info);
            }
        });
        list_invoice.setAdapter(adapter);
        commonRefreshUtil = new CommonRefreshUtil();
        // Setup must be complete before onResume, which starts the first fetch.
        commonRefreshUtil.setPullRefresher(refreshLayout, InvoiceActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, which replaces the rows shown before,
        // for example after coming back from an invoice's detail screen.
        getData(1);
    }

    @OnClick({R.id.ll_cxfp, R.id.ln_czfp})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ll_cxfp:
                Intent intent = new Intent(this, MineInvoiceActivity.class);
                // The chargeInvoice extra picks the mode MineInvoiceActivity opens in: false for
                // this button and true for the other.
                intent.putExtra("chargeInvoice",false);
                startActivity(intent);
                break;
            case R.id.ln_czfp:
                Intent intent1 = new Intent(this, MineInvoiceActivity.class);
                intent1.putExtra("chargeInvoice",true);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View view) {
        // Only the left title button is handled, and it closes the screen.
        switch (titleBar) {
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * Offset is a page number, where 1 means refresh and larger values load more. Success, error
     * codes, parse failures and request errors all end in setData, so the refresh or load-more
     * animation is stopped in each case.
     */
    @Override
    public void getData(final int offset) {
        HashMap<String, String> body = new HashMap<>();
        body.put("offset", String.valueOf(offset));
        VolleyRequestUtil.AddRequestPost(this, "https://api.example/rest/api/user/getInvoice", "", body, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // A nonzero errorCode is treated like an empty page instead of being shown to
                    // the user.
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        JSONObject data = result.getJSONObject("data");
                        String tabInvoiceList = data.getString("tabInvoiceList");
                        Gson gson = new Gson();
                        // The list is read as text with getString and then parsed by Gson, using a
                        // TypeToken to keep the generic element type.
                        List<InvoiceInfo> invoiceInfoList = gson.fromJson(tabInvoiceList, new TypeToken<List<InvoiceInfo>>() {
                        }.getType());
                        setData(invoiceInfoList, offset);
                    } else {
                        setData(new ArrayList<InvoiceInfo>(), offset);
                    }
                } catch (Exception e) {
                    setData(new ArrayList<InvoiceInfo>(), offset);
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                setData(new ArrayList<InvoiceInfo>(), offset);
            }
        });
    }

    private List<InvoiceInfo> invoiceInfoList;

    private void setData(List<InvoiceInfo> invoiceInfoList, int offset) {
        // Page 1 clears the earlier rows and ends the refresh, and other pages append and end
        // load-more. Example: offset 2 returning 10 items on top of 10 shown rows leaves 20 rows.
        if (offset == 1) {
            this.invoiceInfoList.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        this.invoiceInfoList.addAll(invoiceInfoList);
        adapter.notifyDataSetChanged();

        // Counted after appending, so an empty later page does not hide rows already shown. Only
        // an empty total shows lay_none and hides ln_invoice_kpjl.
        if (list_invoice.getAdapter().getItemCount() <= 0) {
            lay_none.setVisibility(View.VISIBLE);
            ln_invoice_kpjl.setVisibility(View.GONE);
        } else {
            lay_none.setVisibility(View.GONE);
            ln_invoice_kpjl.setVisibility(View.VISIBLE);
        }
    }

    private void goDetail(InvoiceInfo info) {
        Intent intent = new Intent(this, InvoiceDetailActivity.class);
        // InvoiceInfo is passed as an intent extra, so it has to be Serializable or Parcelable.
        intent.putExtra("info", info);
        startActivity(intent);
    }


    /**
     * Shows invoice rows from the list it is given, held by reference, and reports row clicks
     * through ClickItemListener.
     */
    public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceHolder> {

        private List<InvoiceInfo> list;
        private ClickItemListener listener;
        private Context context;
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        private InvoiceAdapter(Context context, List<InvoiceInfo> list) {
            this.list = list;
            this.context = context;
        }

        private void setListener(ClickItemListener listener) {
            this.listener = listener;
        }

        private void resetData(List<InvoiceInfo> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public InvoiceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new InvoiceHolder(LayoutInflater.from(context).inflate(R.layout.item_list_invoice, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull InvoiceHolder invoiceHolder, int i) {
            InvoiceInfo info = list.get(i);
            // invoice_content 为充值时原样显示，其余显示出行
            String content = info.getInvoice_content();
            invoiceHolder.invoice_company.setText(!content.equals("充值") ? "出行" : content);
            String money = DoubleUtils.toDouble(Double.valueOf(info.getInvoice_amount())) + "元";
            invoiceHolder.invoice_money.setText(money);
            // The time value is treated as epoch milliseconds.
            invoiceHolder.invoice_time.setText(simpleDateFormat.format(Long.valueOf(info.getTime())));
            invoiceHolder.invoice_status.setText(getStatus(info.getInvoice_flg()));
            // The row position is stored on ll_item so clickItem can find the invoice. It is
            // written again on every bind, so a recycled row carries its current position.
            invoiceHolder.ll_item.setTag(i);
            invoiceHolder.invoice_describe.setText(info.getCompany_title());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Maps invoice_flg to a label: 2 and 3 each have their own text, while 1 and any other
         * value fall to the default label.
         */
        private String getStatus(int status) {
            switch (status) {
                case 2:
                    return "已开票";
                case 3:
                    return "开票失败";
                case 1:
                default:
                    return "已申请";
            }
        }

        protected class InvoiceHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.invoice_company)
            AppCompatTextView invoice_company;
            @BindView(R.id.invoice_money)
            AppCompatTextView invoice_money;
            @BindView(R.id.invoice_time)
            AppCompatTextView invoice_time;
            @BindView(R.id.invoice_status)
            AppCompatTextView invoice_status;
            @BindView(R.id.ll_item)
            ViewGroup ll_item;
            @BindView(R.id.invoice_describe)
            AppCompatTextView invoice_describe;

            private InvoiceHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Called through the holder binding, which passes ll_item as the view.
             */
            @OnClick({R.id.ll_item})
            void clickItem(View view) {
                if (listener != null) {
                    // Reads the tag set in onBindViewHolder, so a row only yields an invoice once
                    // it has been bound.
                    int position = (int) view.getTag();
                    listener.getData(list.get(position));
                }
            }
        }
    }

    /**
     * Private to this activity, and onCreate supplies the only implementation, which opens the
     * detail screen.
     */
    private interface ClickItemListener {
        void getData(InvoiceInfo info);
    }
}
