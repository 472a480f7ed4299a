/*
 * Lists SelectBean options as tappable rows whose colours reflect each item's selected flag.
 * Binding reads the text and flag from the list, and a tap only reports the row position to the
 * OnItemClickListener. The adapter never changes a flag itself, so a new selection appears only
 * after the list is updated and the adapter notified.
 */
package com.brisalor.user.adapter.intercity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.bean.SelectBean;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.SelectHolder> {

    private Context mContext;
    private List<SelectBean> selectList;

    public SelectAdapter(Context context, List<SelectBean> list) {
        mContext = context;
        selectList = list;
    }

    /**
     * item点击事件回调接口.
     */
    public interface OnItemClickListener {
        /**
         * 点击列表项.
         * @param position 索引值
         */
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SelectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select, viewGroup, false);
        return new SelectHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectHolder viewHolder, final int position) {
        final SelectBean selectBean = selectList.get(position);
        // 设置文字
        viewHolder.tvSelectType.setText(selectBean.getSelectType());
        // Selected rows get a white background with red text, others the theme colour with white
        // text. Both branches set both colours so a recycled row carries no look from its previous
        // item.
        if (selectBean.isSelected()) {
            viewHolder.llSelectItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white));
            viewHolder.tvSelectType.setTextColor(ContextCompat.getColor(mContext, R.color.battery_red));

        } else {
            viewHolder.llSelectItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_theme_color));
            viewHolder.tvSelectType.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
        }
        // 点击事件
        viewHolder.llSelectItem.setOnClickListener(v -> onItemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return selectList == null ? 0 : selectList.size();
    }

    public class SelectHolder extends RecyclerView.ViewHolder {

        public LinearLayout llSelectItem;
        public AppCompatTextView tvSelectType;

        public SelectHolder(View itemView) {
            super(itemView);
            llSelectItem = itemView.findViewById(R.id.ll_select_item);
            tvSelectType = itemView.findViewById(R.id.tv_select_type);
        }
    }


}
