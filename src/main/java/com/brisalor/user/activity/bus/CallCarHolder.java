/*
 * A row holder that shows an estimated pickup time from a number of seconds passed as a string.
 */
package com.brisalor.user.activity.bus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;

public class CallCarHolder extends BaseHolder<String> {
	@BindView(R.id.bus_about_call)
	View bus_about_call;
	@BindView(R.id.bus_about_time_yuqi)
	TextView bus_about_time_yuqi;

	public CallCarHolder(View v, Context c) {
		super(v, c);
	}

	@Override
	public void setData(String seconds, int position) {
		// Null, empty or "-1" all mean there is no estimate and show 5 minutes. Otherwise "45"
		// shows 1 minute, and "150" gives 150 / 60 = 2 minutes. Non-numeric text makes parseInt
		// throw NumberFormatException.
		if (seconds == null || TextUtils.isEmpty(seconds) || (seconds != null && seconds.equals("-1"))) {
			bus_about_time_yuqi.setVisibility(View.VISIBLE);
			bus_about_time_yuqi.setText("5分钟可接驾");
		} else {
			bus_about_time_yuqi.setVisibility(View.VISIBLE);
			if (Integer.parseInt(seconds) < 60) {
				bus_about_time_yuqi.setText("1分钟可接驾");
			} else {
				bus_about_time_yuqi.setText(String.valueOf(Integer.parseInt(seconds) / 60) + "分钟可接驾");
			}
		}
	}
}
