/*
 * Binds a caller-owned list of Tips to ListView rows of the place pickers. getView reuses or
 * inflates a row and resets every view on it, so a recycled row keeps nothing from its last place.
 * The marker depends on the fixed type, and the history label depends on the CallBack, which is
 * asked on each bind. The address line comes from MapPositionItemAdapter.addressOf.
 */
package com.brisalor.user.travel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.SubPoiItem;
import com.brisalor.user.R;

import java.util.List;

/**
 * Rows of the place pickers (start/end, home/company): each place's name and address, with the
 * start marker for a start point (type 0) and the end marker otherwise, and "历史" on rows that come
 * from the history (CallBack.isHistoryData). The list is the caller's own; row taps are handled by
 * the list's item click listener.
 */
public class PositionItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<Tip> tips;
    /**
     * Chosen once at construction: 0 picks the start marker, and any other value picks the end
     * marker for every row.
     */
    private final int type;
    /**
     * Never null-checked here; getView calls isHistoryData on every bind.
     */
    private final CallBack callBack;

    public PositionItemAdapter(Context context, List<Tip> tips, int type, CallBack callBack) {
        this.context = context;
        this.tips = tips;
        this.type = type;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing the ListView's count query.
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Tip getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up on every bind because no holder is kept on the row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_position_tip, parent, false);
        ImageView img_position_icon = view.findViewById(R.id.img_position_icon);
        TextView tv_position_name = view.findViewById(R.id.tv_position_name);
        TextView tv_position_address = view.findViewById(R.id.tv_position_address);
        TextView tv_position_history = view.findViewById(R.id.tv_position_history);

        Tip tip = getItem(position);
        img_position_icon.setImageResource(type == 0 ? R.mipmap.start_dtz : R.mipmap.end_dtz);
        tv_position_name.setText(tip.getName());
        String address = MapPositionItemAdapter.addressOf(tip);
        tv_position_address.setText(address);
        tv_position_address.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        // One answer covers every row on screen. After the list switches between history and
        // search results, the rows change only when the ListView redraws them.
        tv_position_history.setVisibility(callBack.isHistoryData() ? View.VISIBLE : View.GONE);
        return view;
    }

    public interface CallBack {
        /** Left inset of the picker's content, in px. */
        int getLeftPadding();

        /** Right inset of the picker's content, in px. */
        int getRightPadding();

        /** Whether the list now shows history rather than search results. */
        boolean isHistoryData();

        /** A part of a place (an entrance, a terminal...) was chosen. */
        void setSelectdPos(View v, Tip tip, SubPoiItem subPoiItem);
    }
}
