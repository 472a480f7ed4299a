/*
 * Formats one message timestamp relative to now. The year is compared first, then the day of the
 * year chooses between today, yesterday and older. Each call reads the current time afresh.
 */
package com.soldebex.app.user.jg.jmessage.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The time header of a chat message: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" earlier
 * this year, "yyyy-MM-dd HH:mm" before.
 */
public class TimeFormatUtil {
    private final Context context;
    private final long timeStamp;

    public TimeFormatUtil(Context context, long timeStamp) {
        this.context = context;
        this.timeStamp = timeStamp;
    }

    public String getDetailTime() {
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(timeStamp);
        // Chinese locale, 24-hour clock.
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(timeStamp));
        if (now.get(Calendar.YEAR) != msg.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeStamp));
        }
        // Used only within the same year; e.g. day 120 now and day 119 for the message gives 1,
        // which is yesterday. A message dated after today gives a negative value and falls to the
        // MM-dd form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return hm;
        } else if (dayDiff == 1) {
            return "昨天 " + hm;
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(timeStamp));
    }
}
