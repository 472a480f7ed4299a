/*
 * Binds a list of City objects to item_city_history rows through BaseRecyclerAdapter. getLayoutId
 * names the row layout, getHolder wraps each row view in a CityHolder, and CityHolder.setData
 * writes the city name into the row's text view. setData swaps the whole list at once and redraws
 * every row.
 */
package com.brisalor.user.businesscar.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.businesscar.moudle.city.City;

import java.util.List;

/**
 * The cities chosen before, as a row of name chips above the city list; a tap goes to the item
 * click listener.
 */
public class CityHistoryAdapter extends BaseRecyclerAdapter<City> {

    public CityHistoryAdapter(List<City> infos, Context context) {
        super(infos, context);
    }

    /**
     * Shows this list; the adapter keeps and uses the list itself (getInfos returns it).
     */
    public void setData(List<City> list) {
        // Replaces the reference rather than copying the contents, so later changes to the
        // caller's list appear at the next notify.
        this.mInfos = list;
        // Redraws every row, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder<City> getHolder(View v, int viewType) {
        // The holder takes its context from the row view, not from the adapter's context.
        return new CityHolder(v, v.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_city_history;
    }

    static class CityHolder extends BaseHolder<City> {
        TextView tv_city_history_name;

        CityHolder(View itemView, Context context) {
            super(itemView, context);
            // Looked up once per holder, so rebinding a recycled row does not search the view tree
            // again.
            tv_city_history_name = itemView.findViewById(R.id.tv_city_history_name);
        }

        @Override
        public void setData(City data, int position) {
            tv_city_history_name.setText(data.getCityName());
        }
    }
}
