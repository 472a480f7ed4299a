/*
 * Shows travel orders in a RecyclerView as checkable invoice rows and totals the money of the
 * checked ones. Rows bind from the inherited list, and their check state is kept in the parallel
 * inherited list_checked. Tapping a row or its checkbox goes through click, which flips that flag,
 * redraws the row and tells the optional Callback. getCount rebuilds both the checked count and
 * the inherited sum, so call it before getSum to get a current total.
 */
package com.brisalor.user.activity.person.invoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.bean.invoice.TabOrdersBean;
import com.brisalor.user.application.LocationApplication;

import java.util.List;

public class TravelInvoiceAdapter extends BaseInvoiceAdater<TabOrdersBean> {

    public TravelInvoiceAdapter(List<TabOrdersBean> list, boolean isShow, CallBack callBack) {
        super(list, isShow, callBack);
    }

    /**
     * Separate from the CallBack given to the constructor; it is fired after every toggle and may
     * stay null.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Walks list_checked by index and adds the money at the same index of list; for example flags
     * true,false,true over amounts 10, 5, 20 give n = 2 and sum = 30. A null list_checked yields 0
     * with sum reset to 0.
     */
    public int getCount() {
        sum = 0;
        int n = 0;
        if (list_checked != null) {
            for (int i = 0; i < list_checked.size(); i++) {
                if (list_checked.get(i)) {
                    sum += list.get(i).getMoney();
                    n++;
                }
            }
        }
        return n;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThisHolder(LayoutInflater.from(LocationApplication.getContext()).inflate(R.layout.item_travel_invoice_order, parent, false));
    }

    @Override
    public double getSum() {
        return sum;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ThisHolder viewHolder = (ThisHolder) holder1;

        TabOrdersBean bean = list.get(position);


        viewHolder.text_type.setText(bean.getOrderFromStr());
        viewHolder.text_time.setText(simpleDateFormat.format(bean.getTimestamp()));
        viewHolder.text_start.setText(bean.getStartPoint());
        viewHolder.text_end.setText(bean.getEndPoint());

        // Check state comes from list_checked rather than the bean, so a recycled holder never
        // keeps the previous row's tick.
        viewHolder.check_item.setChecked(list_checked.get(position));
        viewHolder.money.setText(String.valueOf(bean.getMoney()));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both listeners read the position from the holder at click time, so rows moved
                // after binding still toggle the right entry.
                click(viewHolder);
            }
        });

        viewHolder.check_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(viewHolder);
            }
        });

    }

    void click(ThisHolder holder) {
        // Inverts the flag; notifyItemChanged then rebinds the row so the checkbox matches
        // list_checked.
        list_checked.set(holder.getAdapterPosition(), !list_checked.get(holder.getAdapterPosition()));
        notifyItemChanged(holder.getAdapterPosition());
        if (callback != null) {
            callback.judgeTravelCheck();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected class ThisHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check_item)
        CheckBox check_item;
        @BindView(R.id.text_type)
        AppCompatTextView text_type;
        @BindView(R.id.text_time)
        AppCompatTextView text_time;
        @BindView(R.id.text_start)
        AppCompatTextView text_start;
        @BindView(R.id.text_end)
        AppCompatTextView text_end;
        @BindView(R.id.money)
        AppCompatTextView money;

        private ThisHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Callback {
        void judgeTravelCheck();
    }
}
