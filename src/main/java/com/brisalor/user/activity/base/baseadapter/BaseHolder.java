/*
 * Base of every row holder. The constructor keeps the context and binds the subclass's ButterKnife
 * fields against the row view. The adapter calls setData on each bind, and setOnItemClickListener
 * lets a holder report taps itself.
 */
package com.brisalor.user.activity.base.baseadapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Row holder of the list adapters. The row's @BindView fields are bound here from the row view, so
 * a subclass only declares them; setData fills the row for one item.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;

    public BaseHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Runs before the subclass's field initializers, so a @BindView field given an initializer
        // would be overwritten after binding.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Fills the row. data is the item at position; rows without an item (placeholders) get null.
     */
    public abstract void setData(T data, int position);

    /**
     * A tap on the whole row reports the row's current position in the adapter.
     */
    public void setOnItemClickListener(OnViewClickListener onViewClickListener) {
        // Sets the click listener of itemView, replacing any set before, such as
        // BaseRecyclerAdapter's. While a row is being removed, the reported position can be
        // RecyclerView.NO_POSITION (-1).
        itemView.setOnClickListener(v -> onViewClickListener.onViewClick(v, getAbsoluteAdapterPosition()));
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
