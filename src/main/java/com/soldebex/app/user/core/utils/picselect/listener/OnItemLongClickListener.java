/*
 * Callback for a long press on a grid item, given its holder, adapter position and view.
 */
package com.soldebex.app.user.core.utils.picselect.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Long press on a picture of the picture grid.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
}
