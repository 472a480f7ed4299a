/*
 * Fills a grid RecyclerView with one tile per ModeBean. The grid base adapter inflates
 * item_home_mode for each item, and ModeHolder binds the tile's icon and name. The click listener
 * set in the constructor passes the tapped bean to the Callback. Nothing happens on a tap over an
 * empty slot or before a callback is set.
 */
package com.brisalor.user.activity.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseGridHolder;
import com.brisalor.user.activity.base.baseadapter.BaseGridRAdapter;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.bean.ModeBean;

import java.util.List;

/**
 * The home service grid: one tile (icon and name) per mode the city offers (约车, 一键叫车, 公交,
 * 包车, 接送机, 接送站, 出租车, 城际, 扫码, 代驾). A tap hands the tile's mode to Callback.toMode,
 * and HomeActivity routes on the mode's name.
 */
public class HomeModeAdapter extends BaseGridRAdapter<ModeBean> {

    private Callback callback;

    /**
     * The list, recyclerView and spanCount all go to the grid base adapter; margin and
     * maxChildWidth, used in ModeHolder.setData, come from the base classes and are not set here.
     */
    public HomeModeAdapter(List<ModeBean> list, Context context, RecyclerView recyclerView, int spanCount) {
        super(list, context, recyclerView, spanCount);
        // The callback is read at tap time, so it may be set after the adapter is made.
        setOnItemClickListener(new OnRecyclerViewItemClickListener<ModeBean>() {
            @Override
            public void onItemClick(View view, int viewType, ModeBean data, int position) {
                // A tap before setCallback, or on a slot with no bean, is dropped with no
                // feedback.
                if (callback != null && data != null) {
                    callback.toMode(data, false);
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public BaseHolder<ModeBean> getHolder(View v, int viewType) {
        return new ModeHolder(v, v.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_mode;
    }

    class ModeHolder extends BaseGridHolder<ModeBean> {
        ImageView img_home_mode;
        TextView tv_home_mode;

        ModeHolder(View itemView, Context context) {
            super(itemView, context);
            img_home_mode = itemView.findViewById(R.id.img_home_mode);
            tv_home_mode = itemView.findViewById(R.id.tv_home_mode);
        }

        @Override
        public void setData(ModeBean data, int position) {
            // Grid sizing goes through the base holder first, using the inherited margin and
            // maxChildWidth with the fixed arguments false, 8, 8; only then are the icon and label
            // bound.
            super.setData(data, position, margin, maxChildWidth, false, 8, 8);
            // Holders are recycled, so both views are set on every bind; getIcon must return a
            // drawable resource id.
            img_home_mode.setImageResource(data.getIcon());
            tv_home_mode.setText(data.getName());
        }
    }

    public interface Callback {
        /**
         * mineEvent true asks the home screen to close after routing; a grid tap passes false.
         */
        void toMode(ModeBean modeBean, boolean mineEvent);
    }
}
