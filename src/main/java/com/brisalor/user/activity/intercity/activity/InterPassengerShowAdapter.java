/*
 * Shows the passengers picked for an intercity order and, when built editable, lets the user drop
 * them one at a time. The rows and getContactUserIds read the same mInfos list, so after a delete
 * the id string no longer holds the removed passenger.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.travel.module.InterContact;
import com.brisalor.user.util.AppUtils;

import java.util.List;

/**
 * The passengers of an intercity order: name, phone and ID number (partly hidden). When editable,
 * each row has a "删除" that takes the passenger off the list (the caller's own list) and tells the
 * Callback, so the caller can recount seats and price.
 */
public class InterPassengerShowAdapter extends BaseRecyclerAdapter<InterContact> {

    /**
     * Fixed at construction; decides whether every row shows its delete button.
     */
    private final boolean editable;
    private Callback callback;

    public InterPassengerShowAdapter(List<InterContact> infos, Context context, boolean editable) {
        super(infos, context);
        this.editable = editable;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The ids of the listed passengers, comma-separated ("id1,id2"), as the order request takes them.
     */
    public String getContactUserIds() {
        StringBuilder ids = new StringBuilder();
        for (InterContact contact : mInfos) {
            // The comma goes in before every id but the first, so one passenger gives "id1" and an
            // empty list gives an empty string.
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(contact.getId());
        }
        return ids.toString();
    }

    @Override
    public BaseHolder<InterContact> getHolder(View v, int viewType) {
        return new PassengerHolder(v, v.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_inter_passenger_show;
    }

    class PassengerHolder extends BaseHolder<InterContact> {
        TextView tv_passenger_name;
        TextView tv_passenger_phone;
        TextView tv_passenger_id_num;
        TextView tv_passenger_delete;

        PassengerHolder(View itemView, Context context) {
            super(itemView, context);
            tv_passenger_name = itemView.findViewById(R.id.tv_passenger_name);
            tv_passenger_phone = itemView.findViewById(R.id.tv_passenger_phone);
            tv_passenger_id_num = itemView.findViewById(R.id.tv_passenger_id_num);
            tv_passenger_delete = itemView.findViewById(R.id.tv_passenger_delete);
        }

        @Override
        public void setData(InterContact data, int position) {
            tv_passenger_name.setText(data.getName());
            tv_passenger_phone.setText(AppUtils.gainPhoneShowStr(data.getPhone()));
            tv_passenger_id_num.setText("身份证 " + AppUtils.gainIdNumShowStr(data.getIdNum()));
            // GONE rather than INVISIBLE, so read-only rows keep no space for the button.
            tv_passenger_delete.setVisibility(editable ? View.VISIBLE : View.GONE);
            // The listener is set again at each bind because holders are recycled. It reads the
            // position at click time, since the bound position can be stale after earlier deletes.
            tv_passenger_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAbsoluteAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, given while the row is being removed or laid
                    // out; the size check guards a tap that lands after the list shrank.
                    if (pos == -1 || pos >= mInfos.size()) {
                        return;
                    }
                    InterContact removed = mInfos.remove(pos);
                    // Rebinds every row so the rest get fresh positions; deleting row 0 of three
                    // makes the old row 1 the new row 0.
                    notifyDataSetChanged();
                    // The callback is optional; without one the passenger is still removed.
                    if (callback != null) {
                        callback.choiceContact(removed);
                    }
                }
            });
        }
    }

    public interface Callback {
        /** The passenger list changed; contact is the passenger taken off. */
        void choiceContact(InterContact contact);
    }
}
