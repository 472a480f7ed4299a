/*
 * A row holder that shows a single string in the bus_info_title text view. setData only sets the
 * text, so position is unused.
 */
package com.brisalor.user.activity.bus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;

public class BusTextHolder extends BaseHolder<String> {
	@BindView(R.id.bus_info_title)
	TextView bus_info_title;

	public BusTextHolder(View v, Context c) {
		super(v, c);
	}

	@Override
	public void setData(String data, int position) {
		bus_info_title.setText(data);
	}
}
