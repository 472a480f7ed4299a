/*
 * Preset of MyRecyclerViewDirection that always passes list_divider_small, so callers supply only
 * a Context.
 */
package com.brisalor.user.adapter;

import android.content.Context;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.MyRecyclerViewDirection;

/**
 * Thin line (list_divider_small) between the rows of a vertical list.
 */
public class VerticalDecoration extends MyRecyclerViewDirection {

    public VerticalDecoration(Context context) {
        super(context, R.drawable.list_divider_small);
    }
}
