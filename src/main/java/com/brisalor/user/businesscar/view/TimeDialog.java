/*
 * The wheels form a chain. Picking a day refills the hours, and refilling or picking an hour
 * refills the minutes; each refilled wheel starts at its first entry. hourValues and minValues run
 * in step with the labels shown, so a wheel index maps to a number, with NOW marking the ride-now
 * entry. earliest() is worked out again on every refill and every getTs and is never cached.
 * Callers run build first, then ok and cancel, and finally read getTs or getTimeString.
 */
package com.brisalor.user.businesscar.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.brisalor.user.R;
import com.brisalor.user.travel.view.CustomDialog;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom sheet to choose when to ride: a day wheel (the caller's day labels, today first), an hour
 * wheel and a minute wheel (10-minute steps). A booked time is at least the given lead time from
 * now; with showNow today's hours start with "现在" (ride now). "确定"/"取消" run the caller's
 * listeners, which close the sheet themselves.
 */
public class TimeDialog extends CustomDialog implements CustomDialog.ChildBottomApi {

    /**
     * Minutes are offered as 0, 10, up to 50, and earliest() rounds up to this step.
     */
    private static final int MINUTE_STEP = 10;
    /**
     * Marker value in hourValues. Real hours run from 0 to 23, and selectedHour uses -2 for no
     * hour, so the three values never clash.
     */
    private static final int NOW = -1;

    private WheelView wheel_time_day;
    private WheelView wheel_time_hour;
    private WheelView wheel_time_min;
    private TextView tv_time_ok;
    private TextView tv_time_cancel;

    private boolean showNow;
    /**
     * The caller's list replaces this one in build; it is kept by reference, not copied.
     */
    private List<String> days = new ArrayList<>();
    private long leadTime;
    private int defaultDay;

    /** Hours offered for the chosen day; NOW stands for "现在". */
    private final List<Integer> hourValues = new ArrayList<>();
    /**
     * Runs in step with hourValues: hourLabels.get(i) is the text shown for hourValues.get(i).
     */
    private final List<String> hourLabels = new ArrayList<>();
    /**
     * Minutes offered for the chosen hour, in step with minLabels.
     */
    private final List<Integer> minValues = new ArrayList<>();
    private final List<String> minLabels = new ArrayList<>();

    public TimeDialog(Activity activity) {
        super(activity);
        setChildBottomApi(this);
    }

    /**
     * @param showNow    whether today offers "现在" first
     * @param days       labels of the days offered, from today on
     * @param leadTime   least time from now to a booked time, in ms
     * @param defaultDay the day chosen at first
     */
    public TimeDialog build(boolean showNow, List<String> days, long leadTime, int defaultDay) {
        // The fields are set before builder and resetTime run, because resetTime and fillHours
        // read them.
        this.showNow = showNow;
        this.days = days;
        this.leadTime = leadTime;
        this.defaultDay = defaultDay;
        // builder(true) must have created the wheels, because resetTime uses wheel_time_day right
        // after it.
        builder(true);
        resetTime();
        return this;
    }

    public TimeDialog ok(View.OnClickListener listener) {
        // A second call replaces the first listener.
        tv_time_ok.setOnClickListener(listener);
        return this;
    }

    public TimeDialog cancel(View.OnClickListener listener) {
        tv_time_cancel.setOnClickListener(listener);
        return this;
    }

    /**
     * Back to the first choice: the default day and its first hour and minute, counted from now.
     */
    public void resetTime() {
        // Builds a new adapter over the days list on every reset, so a changed list shows.
        wheel_time_day.setAdapter(new ArrayWheelAdapter<>(days));
        // defaultDay is an index into days, and 0 is today.
        wheel_time_day.setCurrentItem(defaultDay);
        // Must come after setCurrentItem, because fillHours reads the day from the wheel.
        fillHours();
    }

    @Override
    public View gainContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_select, null);
        wheel_time_day = view.findViewById(R.id.wheel_time_day);
        wheel_time_hour = view.findViewById(R.id.wheel_time_hour);
        wheel_time_min = view.findViewById(R.id.wheel_time_min);
        tv_time_ok = view.findViewById(R.id.tv_time_ok);
        tv_time_cancel = view.findViewById(R.id.tv_time_cancel);
        // All three wheels get the same settings: no wraparound and five visible rows.
        for (WheelView wheel : new WheelView[]{wheel_time_day, wheel_time_hour, wheel_time_min}) {
            wheel.setCyclic(false);
            wheel.setItemsVisibleCount(5);
        }
        // The listeners chain the refills, so choosing a new day resets the hour and minute to
        // their first entries.
        wheel_time_day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillHours();
            }
        });
        wheel_time_hour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillMinutes();
            }
        });
        return view;
    }

    /** Midnight at the start of the given day (0 = today). */
    private Calendar dayStart(int day) {
        // Clears the time fields before adding days, so the result is midnight on the target
        // calendar day, and add rolls over the month and year. Example: day 1 on the 31st gives
        // 00:00 on the 1st of the next month.
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, day);
        return c;
    }

    /** The earliest time that can be booked: now plus the lead time, up to the next minute step. */
    private Calendar earliest() {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTimeInMillis(System.currentTimeMillis() + leadTime);
        // Seconds and milliseconds are cleared first, so a slot at exactly the rounded minute
        // compares as not before it.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Example: now 10:23:45 plus a 30-minute lead is 10:53:45, which becomes 10:53 once the
        // seconds are cleared; 53 % 10 = 3, so 7 minutes are added to reach 11:00.
        int rest = c.get(Calendar.MINUTE) % MINUTE_STEP;
        if (rest != 0) {
            // add carries into the hour and the day, so 23:55 rounds up to 00:00 of the next day.
            c.add(Calendar.MINUTE, MINUTE_STEP - rest);
        }
        return c;
    }

    private int dayIndex() {
        // The day wheel index also serves as the day offset from today for dayStart.
        return wheel_time_day.getCurrentItem();
    }

    private void fillHours() {
        // Both lists are cleared, so the hour wheel is rebuilt from scratch for the new day.
        hourValues.clear();
        hourLabels.clear();
        int day = dayIndex();
        // The ride-now entry is added only for today and only when showNow is set; it sits at
        // index 0.
        if (day == 0 && showNow) {
            hourValues.add(NOW);
            hourLabels.add("现在");
        }
        Calendar start = dayStart(day);
        Calendar first = earliest();
        int fromHour = 0;
        // Example with an earliest time of 11:00 today: on day 0 that time is after midnight and
        // before tomorrow, so hours start at 11; on day 1 it is not after that day's midnight, so
        // all 24 hours show.
        if (first.after(start)) {
            Calendar end = dayStart(day + 1);
            // No hour of this day can be booked once the earliest time falls on a later day.
            fromHour = first.before(end) ? first.get(Calendar.HOUR_OF_DAY) : 24;
        }
        // With fromHour at 24 the loop adds nothing, leaving only the ride-now entry, if there is
        // one.
        for (int h = fromHour; h < 24; h++) {
            hourValues.add(h);
            // Locale.CHINA fixes the digits, and %02d pads 9 to 09.
            hourLabels.add(String.format(Locale.CHINA, "%02d点", h));
        }
        // Passes a copy, because hourLabels is cleared and refilled later while the adapter would
        // still be holding it.
        wheel_time_hour.setAdapter(new ArrayWheelAdapter<>(new ArrayList<>(hourLabels)));
        // Starts at the first entry: ride-now when it is present, otherwise the first bookable
        // hour.
        wheel_time_hour.setCurrentItem(0);
        // Refills the minutes for the hour now at index 0.
        fillMinutes();
    }

    private void fillMinutes() {
        minValues.clear();
        minLabels.clear();
        // Returns -2 when the wheel holds no hours, and the minute wheel then ends up empty.
        int hour = selectedHour();
        // Both ride-now and no-hour leave the minute wheel empty.
        if (hour != NOW && hour >= 0) {
            Calendar first = earliest();
            // Builds the slot from midnight of the chosen day, so only the hour and minute change
            // inside the loop.
            Calendar slot = dayStart(dayIndex());
            slot.set(Calendar.HOUR_OF_DAY, hour);
            for (int m = 0; m < 60; m += MINUTE_STEP) {
                slot.set(Calendar.MINUTE, m);
                // Keeps slots at or after the earliest time. Example: with an earliest time of
                // 11:00, hour 11 offers 00 to 50; with 11:20 it offers 20, 30, 40 and 50; a later
                // hour offers all six.
                if (!slot.before(first)) {
                    minValues.add(m);
                    minLabels.add(String.format(Locale.CHINA, "%02d分", m));
                }
            }
        }
        // Passes a copy, for the same reason as the hour wheel.
        wheel_time_min.setAdapter(new ArrayWheelAdapter<>(new ArrayList<>(minLabels)));
        wheel_time_min.setCurrentItem(0);
    }

    /** The chosen hour, NOW for "现在", or -2 when the day offers none. */
    private int selectedHour() {
        int i = wheel_time_hour.getCurrentItem();
        // Covers an empty hour list and an index past its end.
        return i >= 0 && i < hourValues.size() ? hourValues.get(i) : -2;
    }

    public boolean isSelectNow() {
        return selectedHour() == NOW;
    }

    /**
     * The chosen time in ms: now for "现在", otherwise the chosen day, hour and minute (the
     * earliest bookable time when the day offers none).
     */
    public long getTs() {
        int hour = selectedHour();
        if (hour == NOW) {
            // Ride-now reads the clock when this is called, not when the sheet opened.
            return System.currentTimeMillis();
        }
        int i = wheel_time_min.getCurrentItem();
        // Falls back to earliest() when no hour or minute is chosen, for example on a day with no
        // bookable hours.
        if (hour < 0 || i < 0 || i >= minValues.size()) {
            return earliest().getTimeInMillis();
        }
        // Built from the chosen day's midnight with the hour and minute set, so the seconds stay
        // at zero.
        Calendar c = dayStart(dayIndex());
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minValues.get(i));
        return c.getTimeInMillis();
    }

    /**
     * "现在", or the day label and the time, e.g. "明天 09:30".
     */
    public String getTimeString() {
        if (isSelectNow()) {
            return "现在";
        }
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTimeInMillis(getTs());
        int day = dayIndex();
        // An index out of range gives an empty label, which leaves a leading space.
        String label = day >= 0 && day < days.size() ? days.get(day) : "";
        return label + " " + String.format(Locale.CHINA, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }
}
