/*
 * Shows place search suggestions as list rows: the holder puts each Tip's name in the name view
 * and a district-plus-address line under it. The holder hides that line when it is empty.
 * addressOf builds that line and is shared with PositionItemAdapter, so both lists format
 * addresses the same way. BaseRecyclerAdapter asks getLayoutId for the row layout and getHolder
 * for a holder to bind.
 */
package com.brisalor.user.travel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * The place suggestions under the map picker's search box: the place's name and, below it, its
 * district and address. A tap goes to the item click listener.
 */
public class MapPositionItemAdapter extends BaseRecyclerAdapter<Tip> {

    public MapPositionItemAdapter(List<Tip> infos, Context context) {
        super(infos, context);
    }

    @Override
    public BaseHolder<Tip> getHolder(View v, int viewType) {
        // The holder takes its Context from the row view, so it does not depend on the adapter's
        // own context.
        return new TipHolder(v, v.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_position_tip;
    }

    /** "district address", leaving out the empty parts. */
    static String addressOf(Tip tip) {
        String district = tip.getDistrict() == null ? "" : tip.getDistrict();
        String address = tip.getAddress() == null ? "" : tip.getAddress();
        // Null parts count as empty, and the space appears only when both parts exist: district
        // "Haidian" with address null gives "Haidian", and both set gives "Haidian 5 Main St".
        return TextUtils.isEmpty(district) ? address : (TextUtils.isEmpty(address) ? district : district + " " + address);
    }

    static class TipHolder extends BaseHolder<Tip> {
        TextView tv_position_name;
        TextView tv_position_address;

        TipHolder(View itemView, Context context) {
            super(itemView, context);
            tv_position_name = itemView.findViewById(R.id.tv_position_name);
            tv_position_address = itemView.findViewById(R.id.tv_position_address);
            // The row layout is shared with PositionItemAdapter, which shows a start or end marker
            // here; this list hides it.
            itemView.findViewById(R.id.img_position_icon).setVisibility(View.GONE);
        }

        @Override
        public void setData(Tip data, int position) {
            tv_position_name.setText(data.getName());
            String address = addressOf(data);
            tv_position_address.setText(address);
            // An empty address hides the line instead of leaving a blank gap under the name.
            tv_position_address.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        }
    }
}
