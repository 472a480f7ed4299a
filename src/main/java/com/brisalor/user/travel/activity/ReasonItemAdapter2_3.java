/*
 * Lists CancelTag reasons through BaseRecyclerAdapter, with a single-choice tick kept as an index
 * rather than stored on the tags. setCurrentSelect moves the index and redraws every row, and each
 * ReasonHolder compares its row position with the index to choose the checked or unchecked icon.
 * getSelectReason reads the tag at that index from the list the adapter holds.
 */
package com.brisalor.user.travel.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.CancelTag;

import java.util.List;

/**
 * The cancel reasons of the cancel screen, one of them ticked (the first until another is chosen
 * with setCurrentSelect). Also used, under its own name, by the intercity cancel screen.
 */
public class ReasonItemAdapter2_3 extends BaseRecyclerAdapter<CancelTag> {

    /**
     * Index into mInfos; setCurrentSelect accepts any value, and in practice the value comes from
     * row taps.
     */
    private int currentSelect = 0;

    public ReasonItemAdapter2_3(List<CancelTag> infos, Context context) {
        super(infos, context);
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        // Redraws every row, so the old tick clears and the new one shows.
        notifyDataSetChanged();
    }

    /**
     * The ticked reason; the list must not be empty.
     */
    public CancelTag getSelectReason() {
        // Example: with reasons A, B and C and currentSelect 1, this returns B.
        return mInfos.get(currentSelect);
    }

    @Override
    public BaseHolder<CancelTag> getHolder(View v, int viewType) {
        return new ReasonHolder(v, v.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cancel_reason;
    }

    /**
     * An inner class rather than a static one, because setData reads the adapter's currentSelect.
     */
    class ReasonHolder extends BaseHolder<CancelTag> {
        TextView tv_cancel_reason;
        ImageView img_cancel_reason_check;

        ReasonHolder(View itemView, Context context) {
            super(itemView, context);
            tv_cancel_reason = itemView.findViewById(R.id.tv_cancel_reason);
            img_cancel_reason_check = itemView.findViewById(R.id.img_cancel_reason_check);
        }

        @Override
        public void setData(CancelTag data, int position) {
            tv_cancel_reason.setText(data.getName());
            // Compared with the bound position, so a row recycled to a new position picks the
            // right icon.
            img_cancel_reason_check.setImageResource(position == currentSelect ? R.drawable.icon_checked_round : R.drawable.icon_unchecked_round);
        }
    }
}
