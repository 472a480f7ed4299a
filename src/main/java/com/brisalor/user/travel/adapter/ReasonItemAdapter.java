/*
 * Lists the server's cancel reasons as raw Maps and keeps the index of the one ticked row in
 * checkedPosition. A tap on a row stores its index and redraws the list, which moves the tick.
 * getChecked maps that index back to a reason.
 */
package com.brisalor.user.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import com.brisalor.user.R;

/**
 * The cancel reasons as the server sends them ({number, content} maps), for a ListView. Tapping a
 * row ticks it (one at a time); getChecked returns the ticked reason, null before any tap.
 */
public class ReasonItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<Map> reasons;
    /**
     * -1 means nothing is ticked yet, which makes getChecked return null.
     */
    private int checkedPosition = -1;

    public ReasonItemAdapter(Context context, List<Map> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    public Map getChecked() {
        // The bounds check returns null, not an index error, if the list became shorter than the
        // stored index.
        return checkedPosition >= 0 && checkedPosition < reasons.size() ? reasons.get(checkedPosition) : null;
    }

    @Override
    public int getCount() {
        return reasons == null ? 0 : reasons.size();
    }

    @Override
    public Map getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_cancel_reason, parent, false);
        TextView tv_cancel_reason = view.findViewById(R.id.tv_cancel_reason);
        ImageView img_cancel_reason_check = view.findViewById(R.id.img_cancel_reason_check);
        // The Maps are untyped, so content is read by key and turned into text. A missing content
        // key shows as an empty row.
        Object content = getItem(position).get("content");
        tv_cancel_reason.setText(content == null ? "" : content.toString());
        // Every bind sets the icon explicitly, so a recycled row never keeps an old tick.
        img_cancel_reason_check.setImageResource(position == checkedPosition ? R.drawable.icon_checked_round : R.drawable.icon_unchecked_round);
        // The listener sits on the row view itself, so the row takes the tap itself.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one index is stored, so ticking a row unticks the previous one: tapping row
                // 2 and then row 0 leaves only row 0 ticked.
                checkedPosition = position;
                // Redraws every visible row, which moves the tick icon.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
