/*
 * Subclasses fill the lists in the order year, month, day, because getMonthList takes a year
 * string and getDay indexes into yearList and monthList. The three list fields are refilled in
 * place, while getHourList and getMinList return new lists. These fields belong to this class, so
 * they already exist when initMyView runs from the constructor; fields of the subclass do not yet.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Base of the wheel time pickers: inflates getLayoutId() into itself, then calls initMyView(), and
 * builds the year, month, day, hour and minute label lists the wheels show. Numbers are
 * zero-padded ("2024", "03", "05", "08", "07") so they compare equal to fields cut from a
 * "yyyy-MM-dd HH:mm" string.
 */
public abstract class BaseTimeView extends LinearLayout {
    protected ArrayList<String> yearList = new ArrayList<>();
    protected ArrayList<String> monthList = new ArrayList<>();
    protected ArrayList<String> dayList = new ArrayList<>();
    protected ArrayList<String> hourList = new ArrayList<>();
    protected ArrayList<String> minList = new ArrayList<>();

    public BaseTimeView(Context context) {
        super(context);
        init(context);
    }

    public BaseTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initMyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initMyView();

    /**
     * yearList: this year, and next year too when withNextYear (a range of days can cross New
     * Year).
     */
    protected void getYearList(boolean withNextYear) {
        yearList.clear();
        // Read from the device's current date in the default time zone.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearList.add(String.valueOf(year));
        if (withNextYear) {
            yearList.add(String.valueOf(year + 1));
        }
    }

    /**
     * monthList: "01".."12"; with fromNow and the current year, only from this month on.
     */
    protected void getMonthList(boolean fromNow, String year) {
        monthList.clear();
        Calendar now = Calendar.getInstance();
        int start = 1;
        // Only the current year is cut short. For example, in March with fromNow and this year,
        // the list is "03" to "12"; for next year it holds all twelve months.
        if (fromNow && String.valueOf(now.get(Calendar.YEAR)).equals(year)) {
            // Calendar.MONTH counts from 0, hence the +1.
            start = now.get(Calendar.MONTH) + 1;
        }
        for (int m = start; m <= 12; m++) {
            monthList.add(pad(m));
        }
    }

    /**
     * dayList: totalDayShow days in a row from yearList[yearIndex], monthList[monthIndex] and
     * day index dayIndex (0 is the 1st of the month). With hasDayUnit the labels are "今天",
     * "明天", "后天" for those dates, then "dd日" inside the first date's month and "M月dd日"
     * after it; without, just "dd".
     */
    protected void getDay(int yearIndex, int monthIndex, String dayIndex, boolean hasDayUnit, int totalDayShow) {
        dayList.clear();
        Calendar start = Calendar.getInstance();
        // clear() zeroes every field, so start is midnight of the chosen date.
        start.clear();
        // The month is converted to 0-based and the 0-based day index to a day of the month. A
        // lenient Calendar rolls days past the month's end forward: February with dayIndex "29"
        // gives March 2 in a non-leap year.
        start.set(Integer.parseInt(yearList.get(yearIndex)), Integer.parseInt(monthList.get(monthIndex)) - 1,
                Integer.parseInt(dayIndex) + 1);
        Calendar today = Calendar.getInstance();
        int todayKey = dayKey(today);
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar afterTomorrow = (Calendar) today.clone();
        afterTomorrow.add(Calendar.DAY_OF_MONTH, 2);
        // Each day is start plus i days via add, which carries across month and year ends. For
        // example, start Dec 30 with 4 days gives Dec 30, Dec 31, Jan 1 and Jan 2.
        for (int i = 0; i < totalDayShow; i++) {
            Calendar day = (Calendar) start.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            int dom = day.get(Calendar.DAY_OF_MONTH);
            if (!hasDayUnit) {
                dayList.add(pad(dom));
            } else if (dayKey(day) == todayKey) {
                dayList.add("今天");
            } else if (dayKey(day) == dayKey(tomorrow)) {
                dayList.add("明天");
            } else if (dayKey(day) == dayKey(afterTomorrow)) {
                dayList.add("后天");
            } else if (day.get(Calendar.MONTH) == start.get(Calendar.MONTH)) {
                dayList.add(pad(dom) + "日");
            } else {
                dayList.add((day.get(Calendar.MONTH) + 1) + "月" + pad(dom) + "日");
            }
        }
    }

    /**
     * Hours from startHour to 23, "HH".
     */
    protected ArrayList<String> getHourList(int startHour) {
        ArrayList<String> list = new ArrayList<>();
        // A startHour above 23 gives an empty list, while 22 gives "22" and "23".
        for (int h = startHour; h < 24; h++) {
            list.add(pad(h));
        }
        return list;
    }

    /**
     * Minutes from startMin to 59, "mm".
     */
    protected ArrayList<String> getMinList(int startMin) {
        ArrayList<String> list = new ArrayList<>();
        // For example, startMin 55 gives "55" to "59", and a value above 59 gives an empty list.
        for (int m = startMin; m < 60; m++) {
            list.add(pad(m));
        }
        return list;
    }

    private static int dayKey(Calendar c) {
        // Day of year is at most 366, so different dates never share a key and the time of day is
        // ignored. For example, 2024-02-01 gives 2024 × 1000 + 32 = 2024032.
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    private static String pad(int n) {
        // Locale.US keeps the digits ASCII in any device locale, so labels match fields cut from
        // formatted date strings.
        return String.format(Locale.US, "%02d", n);
    }
}
