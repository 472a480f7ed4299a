/* Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectListener (the library is not served): the date chosen in a TimePickerView; v is the confirm button. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
