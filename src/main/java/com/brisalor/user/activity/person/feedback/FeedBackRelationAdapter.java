/*
 * Each row shows an order's time, start and end. A delete tap removes that row's item from mInfos,
 * redraws the whole list, then hands the removed bean and its old position to CallBack. The
 * callback is optional; with null, the row is still removed.
 */
package com.brisalor.user.activity.person.feedback;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.feedback.ComplaintOrderBean;

import java.util.ArrayList;

/**
 * The orders attached to a feedback: time, start and end of each. "删除" takes an order off the
 * list (the caller's own list) and tells the CallBack.
 */
public class FeedBackRelationAdapter extends BaseRecyclerAdapter<ComplaintOrderBean> {

    /**
     * May be null; onClick checks before calling it.
     */
    private final CallBack callBack;

    public FeedBackRelationAdapter(ArrayList<ComplaintOrderBean> infos, Context context, CallBack callBack) {
        super(infos, context);
        this.callBack = callBack;
    }

    @Override
    public BaseHolder<ComplaintOrderBean> getHolder(View v, int viewType) {
        return new RelationHolder(v, v.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_feedback_relation_order;
    }

    class RelationHolder extends BaseHolder<ComplaintOrderBean> {
        TextView tv_relation_time;
        TextView tv_relation_start;
        TextView tv_relation_end;
        TextView tv_relation_delete;

        RelationHolder(View itemView, Context context) {
            super(itemView, context);
            tv_relation_time = itemView.findViewById(R.id.tv_relation_time);
            tv_relation_start = itemView.findViewById(R.id.tv_relation_start);
            tv_relation_end = itemView.findViewById(R.id.tv_relation_end);
            tv_relation_delete = itemView.findViewById(R.id.tv_relation_delete);
        }

        @Override
        public void setData(ComplaintOrderBean data, int position) {
            tv_relation_time.setText(data.getOrderTimeStr());
            tv_relation_start.setText(data.getStartAddress());
            tv_relation_end.setText(data.getEndAddress());
            // The listener reads the row's position when tapped, not when bound, so a row that has
            // moved still removes the item it currently shows.
            tv_relation_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAbsoluteAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, given for a row no longer in the adapter.
                    // The size check guards a tap that arrives after the list has shrunk.
                    if (pos == -1 || pos >= mInfos.size()) {
                        return;
                    }
                    ComplaintOrderBean removed = mInfos.remove(pos);
                    // The whole list is redrawn so every row's position is current for the next
                    // delete.
                    notifyDataSetChanged();
                    if (callBack != null) {
                        // pos is the index the bean had before removal. For example, deleting the
                        // second of three orders reports 1, and the list then holds two.
                        callBack.removeRelationData(removed, pos);
                    }
                }
            });
        }
    }

    public interface CallBack {
        /** bean was taken off the list from position. */
        void removeRelationData(ComplaintOrderBean bean, int position);
    }
}
