/*
 * Lists UnRechargeWapper.TabOrder entries with a check box each, and keeps their selection in the
 * base class's flag list. Tapping the row or the box toggles that position's flag, redraws the row
 * and notifies the optional Callback. getCount then gives the number of checked orders and
 * refreshes the inherited sum of their money, which getSum reads back.
 */
package com.brisalor.user.activity.person.invoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.bean.invoice.UnRechargeWapper;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppUtils;

import java.util.List;

public class ChargeInvoiceAdapter extends BaseInvoiceAdater<UnRechargeWapper.TabOrder> {
    public ChargeInvoiceAdapter(List<UnRechargeWapper.TabOrder> list, boolean isLoadMore, CallBack callBack) {
        super(list, isLoadMore, callBack);
    }

    /**
     * The local sum counts checked rows while this.sum adds their money, so getSum is current only
     * after this runs. Example: flags true, false, true with money 5, 3 and 7 return 2 and set sum
     * to 12.
     */
    public int getCount() {
        int sum = 0;
        this.sum = 0;
        for (int i = 0; i < list_checked.size(); i++) {
            if (list_checked.get(i)) {
                sum++;
                this.sum += list.get(i).getMoney();
            }
        }
        return sum;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated from the application context, so the row's theme attributes come from the
        // application rather than the hosting activity.
        return new ThisHolder(LayoutInflater.from(LocationApplication.getContext()).inflate(R.layout.item_charge_invoice_order, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final ThisHolder holder = (ThisHolder) viewHolder;
        final UnRechargeWapper.TabOrder order = list.get(position);
        holder.text_type.setText(order.getPayWayStr());
        // The timestamp is treated as epoch milliseconds and formatted with the base class's date
        // pattern.
        holder.text_time.setText(simpleDateFormat.format(Long.valueOf(order.getTimestamp())));
        // The check state is set on every bind, so a recycled holder shows this position's flag
        // rather than the previous order's.
        holder.check_item.setChecked(list_checked.get(position));
        holder.money.setText(AppUtils.formatMoney(order.getMoney()));
        // The row and the check box both route to click, so a tap on either toggles the same flag
        // once.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(holder);
            }
        });
        holder.check_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(holder);
            }
        });
    }

    void click(ThisHolder holder) {
        // Uses the holder's current adapter position rather than the position captured at bind
        // time, so the toggle follows the row if items have shifted.
        list_checked.set(holder.getAdapterPosition(), !list_checked.get(holder.getAdapterPosition()));
        notifyItemChanged(holder.getAdapterPosition());
        // The callback is optional, and without it the selection changes without anyone outside
        // being told.
        if (callback != null) {
            callback.judgeChargeCheck();
        }
    }

    protected class ThisHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_item)
        CheckBox check_item;
        @BindView(R.id.text_type)
        AppCompatTextView text_type;
        @BindView(R.id.item_charge_money)
        AppCompatTextView money;
        @BindView(R.id.text_time)
        AppCompatTextView text_time;

        private ThisHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Separate from the base CallBack, which supplies the check-all state, because this one
     * reports selection changes outward.
     */
    public interface Callback {
        void judgeChargeCheck();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
