/*
 * Shows a list of intercity orders as RecyclerView rows, inflating item_list_trip_finish for every
 * view type and filling each row through the inner MyHolder. The holder reads an OrderListBean and
 * sets the seat or parcel count, the status text and its colours, the journey time and both
 * addresses. A tap on the row opens Inter2_4TravelActivity with that order's id.
 */
package com.brisalor.user.activity.intercity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.activity.intercity.bean.OrderListBean;

import java.util.List;

public class InterCityTripAdapter extends BaseRecyclerAdapter<OrderListBean> {

    private Callback callback;

    public InterCityTripAdapter(List<OrderListBean> list, Context context, Callback callback) {
        super(list, context);
        this.callback = callback;
    }

    /**
     * The type argument is ignored, so all rows share one layout.
     */
    @Override
    public int getLayoutId(int type) {
        return R.layout.item_list_trip_finish;
    }

    @Override
    public BaseHolder<OrderListBean> getHolder(View view, int type) {
        // Each holder gets the adapter's context, which its click listener later uses to start the
        // detail screen.
        return new MyHolder(view, context);
    }


    /**
     * Its annotated fields are filled by InterCityTripAdapter$MyHolder_ViewBinding.
     */
    public class MyHolder extends BaseHolder<OrderListBean> {
        @BindView(R.id.text_type)
        AppCompatTextView tv_type;
        @BindView(R.id.text_status)
        AppCompatTextView tv_status;
        @BindView(R.id.text_time)
        AppCompatTextView tv_time;
        @BindView(R.id.text_start)
        AppCompatTextView tv_start;
        @BindView(R.id.text_end)
        AppCompatTextView tv_end;

        @BindView(R.id.qyIcon)
        ImageView qyIcon;
        @BindView(R.id.ln_order_status)
        View ln_order_status;

        public MyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(OrderListBean data, int position) {
            // A pay way of "4" shows the qyIcon badge and any other value hides it, so a recycled
            // row never keeps a stale badge.
            if (data.getPayWay().equals("4")) {
                qyIcon.setVisibility(View.VISIBLE);
            } else {
                qyIcon.setVisibility(View.GONE);
            }
            tv_status.setText(data.getOrderStatusStr());
            tv_time.setText(data.getJourneyInterval());
            tv_start.setText(data.getPickupAddress());
            tv_end.setText(data.getSendAddress());
            // Goods orders show a parcel count with the suffix 件 and other orders a passenger
            // count with 人; for example, personNum 3 gives "3人".
            if (data.getIsGoodsOrder() == 1) {
                tv_type.setText(data.getGoodsNum() + "件");
            } else {
                tv_type.setText(data.getPersonNum() + "人");
            }
            String status = data.getOrderStatus();
            // Status codes are compared as strings. "30" gets the cancel marker with dark text,
            // "20" or "25" the green marker with theme-coloured text, and every other code,
            // unknown ones included, the orange marker.
            if (status.equals(String.valueOf(30))) {
                ln_order_status.setBackground(tv_status.getContext().getResources().getDrawable(R.mipmap.order_marker_cancel));
                tv_status.setTextColor(tv_status.getContext().getResources().getColor(R.color.black_333333));
            } else if (status.equals(String.valueOf(20)) || status.equals(String.valueOf(25))) {
                ln_order_status.setBackground(tv_status.getContext().getResources().getDrawable(R.mipmap.order_marker_green));
                tv_status.setTextColor(tv_status.getContext().getResources().getColor(R.color.main_theme_color));
            } else {
                ln_order_status.setBackground(tv_status.getContext().getResources().getDrawable(R.mipmap.order_mark_oragen));
                tv_status.setTextColor(tv_status.getContext().getResources().getColor(R.color.orange));

            }

            // The listener is set again on every bind and captures this call's data, so a recycled
            // holder opens the order it now shows. The listener ignores the position argument.
            setOnItemClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view, int position) {
                    Intent intent = new Intent(context, Inter2_4TravelActivity.class);
                    intent.putExtra("orderId", data.getOrderId());
                    context.startActivity(intent);
                }
            });
        }
    }

    public interface Callback {

    }
}
