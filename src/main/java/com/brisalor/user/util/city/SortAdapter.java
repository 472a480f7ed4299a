/*
 * Each holder shows its letter header only when its row is the first of its section, which it
 * finds by a linear scan of the current list. The list has to be sorted by letter already, for
 * example with PinyinComparator. Otherwise a letter's rows are not contiguous and only its first
 * occurrence gets a header.
 */
package com.brisalor.user.util.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * The city list sorted by letter: each city row, with the letter as a header above the first city
 * of each letter. getPositionForSection finds where a letter starts, for the side index.
 */
public class SortAdapter extends BaseRecyclerAdapter<SortModel> {

    public SortAdapter(List<SortModel> infos, Context context) {
        super(infos, context);
    }

    /**
     * Shows this list (the adapter keeps the list itself).
     */
    public void setData(List<SortModel> list) {
        // The list is kept by reference, not copied, so changes the caller makes to it later
        // appear at the next bind.
        this.mInfos = list;
        notifyDataSetChanged();
    }

    /**
     * Shows a filtered list (search results), like setData.
     */
    public void updateList(List<SortModel> list) {
        setData(list);
    }

    /**
     * The position of the first city whose letter starts with section (compared upper-cased), or
     * -1 when there is none.
     */
    public int getPositionForSection(char section) {
        // A linear scan that runs for every bound row. The section is compared upper-cased, so 'b'
        // finds the first 'B' row.
        for (int i = 0; i < getItemCount(); i++) {
            if (sectionOf(mInfos.get(i)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null or empty letters count as '#'. Otherwise only the first character matters, so "Bj"
     * falls in section 'B'.
     */
    private static char sectionOf(SortModel model) {
        String letters = model.getLetters();
        return TextUtils.isEmpty(letters) ? '#' : Character.toUpperCase(letters.charAt(0));
    }

    @Override
    public BaseHolder<SortModel> getHolder(View v, int viewType) {
        return new SortHolder(v, v.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_city_sort;
    }

    class SortHolder extends BaseHolder<SortModel> {
        TextView tv_city_sort_letter;
        TextView tv_city_sort_name;

        SortHolder(View itemView, Context context) {
            super(itemView, context);
            tv_city_sort_letter = itemView.findViewById(R.id.tv_city_sort_letter);
            tv_city_sort_name = itemView.findViewById(R.id.tv_city_sort_name);
        }

        @Override
        public void setData(SortModel data, int position) {
            // For example, with rows A, A, B: row 0 finds A at 0 and shows its header, row 1 finds
            // A at 0 and hides it, and row 2 finds B at 2 and shows it.
            boolean first = position == getPositionForSection(sectionOf(data));
            tv_city_sort_letter.setVisibility(first ? View.VISIBLE : View.GONE);
            // The header shows the whole letters string, not just the section character.
            tv_city_sort_letter.setText(data.getLetters());
            tv_city_sort_name.setText(data.getName());
        }
    }
}
