/*
 * Inflates a row from getLayoutId(viewType), wraps it in the subclass's getHolder, and on each
 * bind passes mInfos.get(position) to the holder's setData. The row count is the size of mInfos,
 * or 0 when it is null. An optional OnRecyclerViewItemClickListener, attached to each new row
 * view, gets taps with the view type, item and position.
 */
package com.brisalor.user.activity.base.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter over a list the caller owns: the caller changes mInfos (the same list object) and
 * calls notify*. A subclass names the row layout per view type and makes the holder for it.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    protected List<T> mInfos;
    protected Context context;
    /**
     * Read at tap time, so a listener set after rows exist still receives their taps.
     */
    private OnRecyclerViewItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(List<T> infos, Context context) {
        this.mInfos = infos;
        this.context = context;
    }

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // getHolder receives this same view as its itemView, so a holder that sets its own click
        // listener replaces the one set below.
        BaseHolder<T> holder = getHolder(view, viewType);
        // A row tap reports the item under the row when tapped. Rows past the end of mInfos (a
        // trailing placeholder) report null data.
        view.setOnClickListener(v -> {
            // Looked up at tap time, so a moved row reports where it is now; NO_POSITION, given
            // for a row being removed, is dropped.
            int position = holder.getAbsoluteAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                T data = mInfos != null && position < mInfos.size() ? mInfos.get(position) : null;
                onItemClickListener.onItemClick(v, viewType, data, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, int position) {
        holder.setData(mInfos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    public List<T> getInfos() {
        // The live list itself, so changes made through it need a notify call to show.
        return mInfos;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Makes the holder for a row view inflated from getLayoutId(viewType).
     */
    public abstract BaseHolder<T> getHolder(View v, int viewType);

    public abstract int getLayoutId(int viewType);

    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, int viewType, T data, int position);
    }
}
