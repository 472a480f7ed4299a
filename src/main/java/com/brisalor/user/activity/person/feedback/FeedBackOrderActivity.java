/*
 * Lists, page by page, the orders that may be attached to a feedback and returns the tapped one to
 * the caller. onCreate reads the extras, sets up refresh and load-more over one RecyclerView, and
 * asks FeedBackPresenter for page 1. gainAbleOrder and gainAbleOrderFail end the indicator, and
 * gainAbleOrder merges each page into orders, which the adapter shares.
 */
package com.brisalor.user.activity.person.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.feedback.ComplaintAbleOrderBean;
import com.brisalor.user.bean.feedback.ComplaintOrderBean;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ToastHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择反馈关联的订单（/user/complaintAbleOrder，按页）。
 * 参数：fromPlat（0 投诉司机：已投诉的订单不能再选；1 平台反馈）、data（当前已选的 ComplaintOrderBean）、orderType。
 * 选中后 RESULT_OK 返回 data（ComplaintOrderBean）和 orderType。
 */
public class FeedBackOrderActivity extends BaseActivity implements FeedBackPresenter.AbleComplaintCallBack {

    private SmartRefreshLayout refreshLayout;
    private View tv_feedback_order_empty;
    private final List<ComplaintOrderBean> orders = new ArrayList<>();
    private OrderAdapter adapter;
    private final FeedBackPresenter feedBackPresenter = new FeedBackPresenter();
    /**
     * True only when the fromPlat extra is 0. A missing extra defaults to 1, which leaves choosing
     * unrestricted.
     */
    private boolean complaintDriver;
    private String orderType;
    /**
     * Id of the order chosen earlier, taken from the data extra. Rows with an equal id show the
     * check mark; null marks none.
     */
    private String currentOrderId;
    /**
     * The last page that arrived, not the last one asked for; only gainAbleOrder changes it.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_order);
        setNavBtn(R.mipmap.ic_back_black, 0);
        setTitle("选择订单");
        setBlue();
        Intent intent = getIntent();
        complaintDriver = intent.getIntExtra("fromPlat", 1) == 0;
        orderType = intent.getStringExtra("orderType");
        // An absent or empty orderType falls back to "1". That value is both sent to the server
        // and handed back in the result.
        if (TextUtils.isEmpty(orderType)) {
            orderType = "1";
        }
        ComplaintOrderBean current = (ComplaintOrderBean) intent.getSerializableExtra("data");
        currentOrderId = current == null ? null : current.getOrderId();

        tv_feedback_order_empty = findViewById(R.id.tv_feedback_order_empty);
        refreshLayout = findViewById(R.id.refreshLayout_feedback_order);
        // Refresh reloads page 1, and load-more asks for pageNo + 1. For example, after pages 1
        // and 2 have arrived, the next request is page 3.
        new AppUtils().configPullRefreshLayout(refreshLayout, layout -> load(1), layout -> load(pageNo + 1));

        RecyclerView recyclerView = findViewById(R.id.rl_feedback_order);
        adapter = new OrderAdapter(orders, this);
        adapter.setOnItemClickListener((view, viewType, data, position) -> choose(data));
        new AppUtils().setRecycler(adapter, recyclerView, 1, -1, R.drawable.list_divider_small);
        load(1);
    }

    private void load(int page) {
        feedBackPresenter.getAbleOrder(orderType, page, this);
    }

    @Override
    public void gainAbleOrder(ComplaintAbleOrderBean listBean, int cur) {
        // The indicator stops first, even when the screen is closing.
        new AppUtils().refreshComplete(refreshLayout);
        if (isFinishing()) {
            return;
        }
        pageNo = cur;
        // Page 1 replaces the list and any other page is appended, so a refresh leaves no old rows
        // behind.
        if (cur == 1) {
            orders.clear();
        }
        if (listBean.getData() != null && listBean.getData().getRecords() != null) {
            orders.addAll(listBean.getData().getRecords());
        }
        adapter.notifyDataSetChanged();
        // A null data or null records adds nothing. The empty text shows only while no page has
        // added an order.
        tv_feedback_order_empty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void gainAbleOrderFail() {
        // Only the indicator stops. pageNo and the rows are kept, so the next load-more asks for
        // the same page again.
        new AppUtils().refreshComplete(refreshLayout);
    }

    private void choose(ComplaintOrderBean bean) {
        if (bean == null) {
            return;
        }
        // Orders already complained about are blocked only when complaining about a driver; a
        // platform feedback may still pick them.
        if (complaintDriver && bean.isComplained()) {
            ToastHelper.showToast("该订单已投诉，请选择其他订单");
            return;
        }
        Intent data = new Intent();
        // The bean goes back as a Serializable extra, the same way the data extra was read in
        // onCreate.
        data.putExtra("data", bean);
        data.putExtra("orderType", orderType);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    /**
     * 订单一行：时间、起点、终点；已投诉的标出，当前已选的打勾。
     */
    class OrderAdapter extends BaseRecyclerAdapter<ComplaintOrderBean> {

        OrderAdapter(List<ComplaintOrderBean> infos, Context context) {
            super(infos, context);
        }

        @Override
        public BaseHolder<ComplaintOrderBean> getHolder(View v, int viewType) {
            return new BaseHolder<ComplaintOrderBean>(v, v.getContext()) {
                @Override
                public void setData(ComplaintOrderBean data, int position) {
                    ((TextView) itemView.findViewById(R.id.tv_feedback_order_time)).setText(data.getOrderTimeStr());
                    ((TextView) itemView.findViewById(R.id.tv_feedback_order_start)).setText("起点：" + data.getStartAddress());
                    ((TextView) itemView.findViewById(R.id.tv_feedback_order_end)).setText("终点：" + data.getEndAddress());
                    // The check mark compares ids by value, so a row with a null id never shows
                    // it.
                    itemView.findViewById(R.id.tv_feedback_order_complained).setVisibility(data.isComplained() ? View.VISIBLE : View.GONE);
                    itemView.findViewById(R.id.img_feedback_order_check).setVisibility(
                            data.getOrderId() != null && data.getOrderId().equals(currentOrderId) ? View.VISIBLE : View.GONE);
                }
            };
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_feedback_order;
        }
    }
}
