/*
 * Routes RecyclerView's payload-aware bind. With no payloads, it runs BaseRecyclerAdapter's full
 * bind, which is holder.setData for the row's item. In every case it then calls the subclass's
 * myBindViewHolder.
 */
package com.brisalor.user.activity.base.baseadapter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Adapter whose rows show a selection state that changes often. A change sent with a payload
 * (notifyItemChanged(position, payload)) only runs myBindViewHolder, which refreshes the state,
 * without filling the row again; a full bind fills the row and then runs myBindViewHolder too.
 */
public abstract class SelectRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    public SelectRecyclerAdapter(List<T> infos, Context context) {
        super(infos, context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView may merge several payloads for one row into this list, so myBindViewHolder
        // should handle each entry.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
        myBindViewHolder(holder, position, payloads);
    }

    /**
     * Refreshes the row's selection state; payloads is empty on a full bind.
     */
    protected abstract void myBindViewHolder(BaseHolder<T> holder, int position, List<Object> payloads);
}
