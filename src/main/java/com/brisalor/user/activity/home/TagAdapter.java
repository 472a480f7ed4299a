/*
 * Shows CharteredTag items in a grid and keeps one row selected by index. Each row shows an item's
 * time and mileage. Binding the selected row reports it to a CharteredCarTagClickListener. Tapping
 * any row moves the selection, reports it and redraws all rows. The selection can also be set from
 * outside with setCurrentSelect or reset to 0 with reSetSelect.
 */
package com.brisalor.user.activity.home;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseGridHolder;
import com.brisalor.user.activity.base.baseadapter.BaseGridRAdapter;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.bean.CharteredTag;

import java.util.List;

public class TagAdapter extends BaseGridRAdapter<CharteredTag>{

    private CharteredCarTagClickListener charteredCarTagClickListener;
    /**
     * Position of the selected row; it starts at 0, so the first item counts as selected until
     * something changes it.
     */
    private int currentTagSelect = 0;

    public TagAdapter(List<CharteredTag> mList, Context mContext, RecyclerView mRecyclerView, int mRowCount,CharteredCarTagClickListener charteredCarTagClickListener) {
        super(mList, mContext, mRecyclerView, mRowCount);
        this.charteredCarTagClickListener = charteredCarTagClickListener;
    }

    /**
     * 外部强制设置
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentTagSelect = currentSelect;
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder<CharteredTag> getHolder(View view, int viewType) {   // 自定义 viewHolder
        return new TagHolder(view, view.getContext());
    }
    /**
     *  获取当前选中的标签
     */
    public CharteredTag getCurrentSelectTag() {
        // Returns null for a null or empty list; otherwise it assumes the stored index is a valid
        // position in the list.
        if (mInfos != null && mInfos.size() > 0) {
            return mInfos.get(currentTagSelect);
        } else {
            return null;
        }
    }

    /**
     * 需要清空界面的时候
     */
    public void reSetSelect(){
        // Unlike setCurrentSelect, this does not refresh the rows, so the highlight moves only at
        // the next rebind.
        currentTagSelect = 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_bc_type;
    }

    class TagHolder extends BaseGridHolder<CharteredTag> {

        @BindView(R.id.tv_bc_marker_time)
        AppCompatTextView tv_bc_marker_time;
        @BindView(R.id.tv_bc_marker_mile)
        AppCompatTextView tv_bc_marker_mile;

        @BindView(R.id.tag_bg)
        View tag_bg;
        public TagHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(CharteredTag model, int position) {
            // Builds the labels from the item, for example time 4 and mileage 50 give 4小时包车 and
            // 含50公里.
            tv_bc_marker_time.setText(model.getTime() + "小时包车");
            tv_bc_marker_mile.setText("含" + model.getMileage() + "公里");
            // The selected state drives the background: with index 2, only the third row's tag_bg
            // is selected.
            tag_bg.setSelected(currentTagSelect == position);
            // Every time the selected row is bound, including after each notifyDataSetChanged, the
            // listener is told again, so select can run repeatedly for the same position.
            if (currentTagSelect == position) {
                //通知选中了
                charteredCarTagClickListener.select(position,mInfos.get(position));
            }
            // The listener is replaced on every bind so it captures this binding's position; after
            // a tap, notifyDataSetChanged rebinds the rows and the new selected row reports itself
            // once more.
            itemView.setOnClickListener(new View.OnClickListener() { // item点击事件
                @Override
                public void onClick(View v) {
                    currentTagSelect = position;
                    if (charteredCarTagClickListener != null) {
                        charteredCarTagClickListener.select(position,mInfos.get(position));
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
