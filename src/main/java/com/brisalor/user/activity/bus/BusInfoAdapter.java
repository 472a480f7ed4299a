/*
 * Single-column adapter with a fixed row order: a title row, the favorite lines, one call-car row,
 * a second title row, then the nearby stops. The position arithmetic in getItemViewType,
 * getItemCount and onBindViewHolder all depends on that order, with favoriteList.size() as the
 * shifting offset. The update methods replace contents and redraw every row. Taps go to the
 * Callback given at construction, and line taps from stop rows return through the LineCallback
 * implementation.
 */
package com.brisalor.user.activity.bus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.bean.bus.BusFavoriteBean;
import com.brisalor.user.bean.bus.BusStopBean;

import java.util.ArrayList;

public class BusInfoAdapter extends RecyclerView.Adapter implements LineCallback {
    final int typeText = 0;
    final int typeFavorite = 1;
    final int typeCall = 2;
    final int typeNear = 4;
    ArrayList<BusFavoriteBean.DataBean> favoriteList;
    ArrayList<BusStopBean> nearStationList;

    private Callback callback;
    private String timeStr;

    BusInfoAdapter(Callback callback) {
        this.callback = callback;
        favoriteList = new ArrayList<>();
        nearStationList = new ArrayList<>();
    }

    public void updateFavorite(ArrayList<BusFavoriteBean.DataBean> list) {
        favoriteList.clear();
        favoriteList.addAll(list);
        notifyDataSetChanged();
    }

    public void updateStationList(ArrayList<BusStopBean> list) {
        nearStationList.clear();
        nearStationList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * CallCarHolder receives this string as is; BusInfoActivity passes the route time, which can
     * be "-1".
     */
    public void updateCall(String toString) {
        this.timeStr = toString;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == typeText) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bus_info_item_text, viewGroup, false);
            return new BusTextHolder(view, view.getContext());
        } else if (viewType == typeFavorite) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_bus_collect, viewGroup, false);
            return new BusFavoriteHolder(view, view.getContext());
        } else if (viewType == typeCall) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_bus_to_about, viewGroup, false);
            return new CallCarHolder(view, view.getContext());
        } else if (viewType == typeNear) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_bus_near_station, viewGroup, false);
            return new BusStopHolder(view, view.getContext());
        }
        // Any unrecognised view type falls back to the call-car layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_bus_to_about, viewGroup, false);
        return new CallCarHolder(view, view.getContext());

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == typeCall) {
            CallCarHolder callCarHolder = (CallCarHolder) viewHolder;
            callCarHolder.setData(timeStr, 0);
            callCarHolder.bus_about_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.toCallAbout();
                }
            });
        } else if (getItemViewType(i) == typeText) {
            BusTextHolder textHolder = (BusTextHolder) viewHolder;
            // Only two positions are text rows: 0 gets the first title, and favoriteList.size() +
            // 2 gets the second.
            String t = i == 0 ? "我的收藏" : "附近站点";
            textHolder.setData(t, i);
        } else if (getItemViewType(i) == typeFavorite) {
            final BusFavoriteHolder holder = (BusFavoriteHolder) viewHolder;
            // Favorites start at position 1, so position i maps to index i - 1.
            final BusFavoriteBean.DataBean data = favoriteList.get(i - 1);
            holder.setData(data, i);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.toLineDetail(data.getStopBusinessId(), data.getLineBusinessId());
                }
            });
        } else {
            final BusStopHolder holder = (BusStopHolder) viewHolder;
            // Skips the two title rows, the call row and every favorite. With 2 favorites and 3
            // stops, positions 5 to 7 map to indices 0 to 2.
            final BusStopBean data = nearStationList.get(i - (favoriteList.size() + 3));
            holder.setData(data, i);
            // Line taps inside the stop row come back to this adapter's toLineDetail, which relays
            // them to callback.
            holder.setLineCallBack(this, data);
            holder.bus_near_station_see_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.seeMore(data);
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With 2 favorites: 0 is a title, 1–2 are favorites, 3 is the call row, 4 is a title and 5
        // onward are stops. Only a negative position reaches -1.
        if (position == 0) {
            return typeText;
        } else if (position > 0 && position < favoriteList.size() + 1) {
            return typeFavorite;
        } else if (position == favoriteList.size() + 1) {
            return typeCall;
        } else if (position == favoriteList.size() + 2) {
            return typeText;
        } else if (position > favoriteList.size() + 2) {
            return typeNear;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // Always at least 3 rows (the two titles and the call row), even when both lists are
        // empty.
        return favoriteList.size() + 3 + nearStationList.size();
    }


    @Override
    public void toLineDetail(String stopBusinessId, String lineBusinessId) {
        callback.toLineDetail(stopBusinessId, lineBusinessId);
    }

    /**
     * Implemented by BusInfoActivity, which opens the matching screens.
     */
    public interface Callback {
        void toCallAbout();

        void seeMore(BusStopBean busStopBean);

        void toLineDetail(String stopBusinessId, String lineBusinessId);
    }
}
