/*
 * A picker with three wheels for day, hour and minute, built on the year, month and day lists of
 * BaseTimeView. setData parses a start time in "yyyy-MM-dd HH:mm" or "dd HH:mm" form. It shifts
 * the default wheel positions by a millisecond offset and fills the wheels: todayHourList and
 * todayMinList for the first day, hourList and minList for later days. Wheel listeners swap these
 * lists as the day and hour change, use recordNowMinPos to keep the chosen minute, and notify
 * CallBack. setData must run before any getter or wheel event.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.brisalor.user.R;
import com.brisalor.user.util.DateUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 名称：年，月，日，小时，分钟 自定义view
 * 说明：滑动选择时间
 */

public class DateTimeView extends BaseTimeView {
    /**
     * Used when setData gets no start time and when whenDayChange reads the clock again;
     * setTimesData needs its space and colon.
     */
    public static final String FORMAT_STR = "yyyy-MM-dd HH:mm";
    private WheelView view_wheel_day;
    private WheelView view_wheel_hour;
    private WheelView view_wheel_min;

    /**
     * The start time split into five strings at _YEAR to _MIN. setData allocates it, so
     * setTimesData fails on a null array if called before that.
     */
    private String[] times;
    /**
     * Positions in yearList, monthList and dayList found by setData, not calendar values.
     */
    private int defultYear = 0, defultMonth = 0, defultDay = 0;
    private int defaultHour;
    private int defaultMin;
    private boolean hasDayUnit = true;

    private final int _YEAR = 0;
    private final int _MONTH = 1;
    private final int _DAY = 2;
    private final int _HOUR = 3;
    private final int _MIN = 4;

    /**
     * First-day hour and minute lists, built by getHourList and getMinList from the parsed start
     * hour and minute. hourList and minList are built from 0 and serve every later day.
     */
    protected ArrayList<String> todayHourList;
    protected ArrayList<String> todayMinList;

    /**
     * Position in todayMinList of the minute last chosen while the hour wheel was on its first
     * item. whenHourChange uses it to keep the minute across hour changes.
     */
    private int recordNowMinPos = 0;

    private CallBack callBack;
    //显示最近的天数
    private int totalDayShow =7;


    /**
     * moreTs / ONE_MINUTE truncates, so 90000 ms counts as 1 minute.
     */
    private final long ONE_MINUTE = 60 * 1000;

    public DateTimeView(Context context) {
        super(context);
    }

    public DateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initMyView() {
        view_wheel_day = (WheelView) findViewById(R.id.view_wheel_day);
        view_wheel_hour = (WheelView) findViewById(R.id.view_wheel_hour);
        view_wheel_min = (WheelView) findViewById(R.id.view_wheel_min);
        view_wheel_day.setItemsVisibleCount(5);
        view_wheel_min.setItemsVisibleCount(5);
        view_wheel_hour.setItemsVisibleCount(5);
    }

    /**
     * Accepts "yyyy-MM-dd HH:mm" or "dd HH:mm"; without a dash, year and month stay empty strings.
     * Input with no space or no colon throws ArrayIndexOutOfBoundsException, and a non-numeric
     * hour or minute makes parseInt throw.
     */
    private void setTimesData(String date) {

        String[] dates = date.split(" ");

        String dayBef = dates[0];
        String year = "", month = "", day;
        if (dayBef.contains("-")) {
            String[] dbf = dayBef.split("-");
            year = dbf[0];
            month = dbf[1];
            day = dbf[2];
        } else {
            day = dayBef;
        }

        String[] hms = dates[1].split(":");
        String hour = hms[0];
        String min = hms[1];
        times[_YEAR] = year;
        times[_MONTH] = month;
        times[_DAY] = day;
        times[_HOUR] = hour;
        times[_MIN] = min;
        todayHourList = getHourList(Integer.parseInt(times[_HOUR]));
        todayMinList = getMinList(Integer.parseInt(times[_MIN]));
    }

    public void setData(String timeNow, long moreTs, int totalDayShow) {
        this.totalDayShow = totalDayShow;
        // A new array on each call, so calling setData again rebuilds the picker from scratch.
        times = new String[5];
        getYearList(false);

        // A null or empty timeNow means the current time in FORMAT_STR.
        if (TextUtils.isEmpty(timeNow)) {
            timeNow = DateUtils.getCurrentTime(FORMAT_STR);
        }
        setTimesData(timeNow);

        getYearList(true);
        // If no label equals times[_YEAR], defultYear keeps its previous value (0 on the first
        // call); the month search below works the same way.
        for (int i = 0; i < yearList.size(); i++) {
            if (times[_YEAR].equals(yearList.get(i))) {
                defultYear = i;
                break;
            }
        }
        getMonthList(false, yearList.get(defultYear));
        for (int i = 0; i < monthList.size(); i++) {
            if (times[_MONTH].equals(monthList.get(i))) {
                defultMonth = i;
                break;
            }
        }
        //默认当天
        getDay(defultYear, defultMonth, String.valueOf(Integer.parseInt(times[_DAY]) - 1), hasDayUnit, totalDayShow);
        for (int i = 0; i < dayList.size(); i++) {
            String day = dayList.get(i);
            // With hasDayUnit each label ends in a one-character unit that is cut off before
            // comparing, so "15日" compares as "15".
            if (hasDayUnit) {
                day = dayList.get(i).substring(0, dayList.get(i).length() - 1);
            }

            if (times[_DAY].equals(day)) {
                defultDay = i;

                break;
            }
        }
        // Lists built from 0, shown for every day after the first.
        hourList = getHourList(0);
        for (int i = 0; i < todayHourList.size(); i++) {
            if (times[_HOUR].equals(todayHourList.get(i))) {
                defaultHour = i;
                break;
            }
        }
        minList = getMinList(0);
        for (int i = 0; i < todayMinList.size(); i++) {
            if (times[_MIN].equals(todayMinList.get(i))) {
                defaultMin = i;
                break;
            }
        }

        // Sets defultDay, defaultHour and defaultMin from timeNow and moreTs, replacing the
        // positions found above. These values pick the lists used below.
        setSelectDefault(timeNow, moreTs);

        setViewData(dayList, view_wheel_day, defultDay, daySelectListener);
        //通常默认当天
        if (defultDay == 0) {
            // On the first day the minute wheel shows today's minutes only while the hour is the
            // first one; later hours use minList.
            setViewData(todayHourList, view_wheel_hour, defaultHour, hourSelectListener);
            if (defaultHour == 0) {
                setViewData(todayMinList, view_wheel_min, defaultMin, minSelectListener);
            } else {
                setViewData(minList, view_wheel_min, defaultMin, minSelectListener);
            }
        } else {
            setViewData(hourList, view_wheel_hour, defaultHour, hourSelectListener);
            setViewData(minList, view_wheel_min, defaultMin, minSelectListener);

        }

        // Notified after all three wheels are filled, so the listener can read a complete
        // selection.
        if (callBack != null)
            callBack.itemChange();
    }

    /**
     * 根据当前时间和延后的毫秒数设置默认选中的日、时、分
     */
    private void setSelectDefault(String timeNow, long moreTs) {
        //默认根据当前时间往后推
        ILog.p("timeNow " + timeNow);
        String times = timeNow.split(" ")[1];
        String timeArr[] = times.split(":");
        int nowHour = Integer.parseInt(timeArr[0]);
        int nowMin = Integer.parseInt(timeArr[1]);

        // Only at hour 23 can the offset reach the next day. For example, 23:50 with 15 minutes
        // gives moreMin 65, so day 1, hour 0, minute index 5. Below 60 it falls through to the
        // same-day rules.
        if (nowHour == 23) {
            //判断下一天
            long moreMin = moreTs / ONE_MINUTE + nowMin;

            if (moreMin >= 60) {
                defultDay = 1;
                defaultHour = 0;
                defaultMin = (int) (moreMin - 60);
                return;
            }
        }
        defultDay = 0;
        long moreMin = moreTs / ONE_MINUTE + nowMin;
        // 10:50 plus 15 minutes gives moreMin 65, so hour index 1 and minute index 5. 10:20 plus
        // 15 minutes stays at hour index 0 with minute index 15, which indexes todayMinList, built
        // from the start minute.
        if (moreMin >= 60) {
            defaultHour = 1;
            defaultMin = (int) (moreMin - 60);

        } else {
            defaultHour = 0;
            defaultMin = (int) (moreTs / ONE_MINUTE);
        }
    }

    private OnItemSelectedListener daySelectListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            whenDayChange(index);
            if (callBack != null)
                callBack.itemChange();
        }
    };

    /**
     * Reads the wheel's current item, not index. The first day reads the clock again so today's
     * lists follow the present time, and resets hour, minute and recordNowMinPos to 0. Any other
     * day gets the full lists at 0.
     */
    private void whenDayChange(int index) {
        if (view_wheel_day.getCurrentItem() == 0) {
            setTimesData(DateUtils.getCurrentTime(FORMAT_STR));
            setViewData(todayHourList, view_wheel_hour, 0, hourSelectListener);
            setViewData(todayMinList, view_wheel_min, 0, minSelectListener);
            recordNowMinPos = 0;
        } else {
            setViewData(hourList, view_wheel_hour, 0, hourSelectListener);
            setViewData(minList, view_wheel_min, 0, minSelectListener);
        }
    }

    private OnItemSelectedListener hourSelectListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            whenHourChange(index);
            if (callBack != null)
                callBack.itemChange();
        }

    };

    private void whenHourChange(int index) {
        if (view_wheel_day.getCurrentItem() == 0) {

            // Back on today's first hour: finds the shown minute text, read through minList, in
            // todayMinList. If it is absent, the previous recordNowMinPos is kept.
            if (index == 0) {
                String nowMin = minList.get(view_wheel_min.getCurrentItem());
                for (int i = 0; i < todayMinList.size(); i++) {
                    if (todayMinList.get(i).equals(nowMin)) {
                        recordNowMinPos = i;
                        break;
                    }
                }
                setViewData(todayMinList, view_wheel_min, recordNowMinPos, minSelectListener);
            } else {
                // Moving to a later hour shows minList at the same minute text as
                // todayMinList[recordNowMinPos]. If minList lacks that text, the minute wheel is
                // left as it is.
                String nowMin = todayMinList.get(recordNowMinPos);
                for (int i = 0; i < minList.size(); i++) {
                    if (minList.get(i).equals(nowMin)) {

                        setViewData(minList, view_wheel_min, i, minSelectListener);
                        break;
                    }
                }

            }

        } else {
            // On other days only the adapter is reset to minList; the position and listener stay
            // as they were.
            ArrayWheelAdapter mAdapter = new ArrayWheelAdapter<>(minList);
            view_wheel_min.setAdapter(mAdapter);
        }

    }

    private OnItemSelectedListener minSelectListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            // Records the index whenever the hour wheel is on its first item, whatever the day.
            if (view_wheel_hour.getCurrentItem() == 0) {
                recordNowMinPos = index;
            }
            if (callBack != null)
                callBack.itemChange();
        }
    };

    /**
     * Shared by all three wheels: puts a new adapter over listData, selects defaultIndex, turns
     * off wrapping and replaces the listener.
     */
    private void setViewData(final List<String> listData, WheelView viewWheel, int defaultIndex, OnItemSelectedListener onItemSelectedListener) {
        ArrayWheelAdapter dayAdapter = new ArrayWheelAdapter<>(listData);
        viewWheel.setAdapter(dayAdapter);
        viewWheel.setCurrentItem(defaultIndex);
        viewWheel.setCyclic(false);
        viewWheel.setOnItemSelectedListener(onItemSelectedListener);

    }

    public String getSelectDateBefore() {
        // On the first hour item it returns the label one day earlier, or "昨天" on the first day.
        // Otherwise it returns the current day label from dayList.
        if (view_wheel_hour.getCurrentItem() == 0) {
            if (view_wheel_day.getCurrentItem() == 0)
                return "昨天";
            else
                return dayList.get(view_wheel_day.getCurrentItem() - 1);
        } else {
            return dayList.get(view_wheel_day.getCurrentItem());
        }
    }

    public String getSelectDate() {
        String day = String.valueOf(view_wheel_day.getAdapter().getItem(view_wheel_day.getCurrentItem()));
        return day;
    }

    public String getSelectData() {
        // Joins the labels as "day hour:minute"; for example 明天, 08 and 05 give "明天 08:05".
        return String.valueOf(new StringBuffer()
                .append(view_wheel_day.getAdapter().getItem(view_wheel_day.getCurrentItem())).append(" ")
                .append(view_wheel_hour.getAdapter().getItem(view_wheel_hour.getCurrentItem())).append(":")
                .append(view_wheel_min.getAdapter().getItem(view_wheel_min.getCurrentItem())));
    }

    /**
     * 取出来的数据比真实时间多有多少毫秒
     *
     * @param moreTs 要加上的毫秒数
     */
    public String getTimeAfter(long moreTs) {

        Calendar mCalendar = Calendar.getInstance();
        String day = String.valueOf(view_wheel_day.getAdapter().getItem(view_wheel_day.getCurrentItem()));
        int dayNum = 0;
        if (hasDayUnit) {
            // 今天, 明天 and 后天 become DateUtils.getDay() plus 0, 1 or 2. Short labels such as "15日"
            // drop the unit to give 15; longer ones such as "2月7日" keep the text between 月 and the
            // unit, 7.
            if (day.contains("今天")) {
                dayNum = DateUtils.getDay();
            } else if (day.contains("明天")) {
                dayNum = DateUtils.getDay() + 1;
            } else if (day.contains("后天")) {
                dayNum = DateUtils.getDay() + 2;
            } else if (day.length() <= 3) {
                dayNum = Integer.parseInt(day.substring(0, day.length() - 1));
            } else { //2月7日
                dayNum = Integer.parseInt(day.substring(day.indexOf("月") + 1,
                        day.length() - 1));
            }
        } else {
            dayNum = Integer.parseInt(day);
        }

        // Calendar.set leaves the current seconds and milliseconds in place. The parsed day is
        // combined with defultYear, defultMonth and the hour and minute on the wheels.
        mCalendar.set(defultYear, defultMonth, dayNum, Integer.parseInt(String.valueOf(view_wheel_hour.getAdapter().getItem((view_wheel_hour.getCurrentItem())))),
                Integer.parseInt(String.valueOf(view_wheel_min.getAdapter().getItem((view_wheel_min.getCurrentItem())))));
        long temp = mCalendar.getTimeInMillis();


        temp = temp + moreTs;
        // Only the HH:mm of the sum is returned; wheels at 23 and 50 with moreTs of 20 minutes
        // give "00:10".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String result = sdf.format(new Date(temp));

        return result;

    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_date_hour;
    }

    /**
     * Called after setData and after every wheel selection.
     */
    public interface CallBack {
        void itemChange();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public long getChoiceTs() {
        Calendar mCalendar = Calendar.getInstance(Locale.getDefault());
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int selDayNum = view_wheel_day.getCurrentItem();
        // Uses the day wheel index as an offset from today. Index 2 on the 30th of a 30-day month
        // sets day 32, which the lenient Calendar rolls over to the 2nd of the next month.
        mCalendar.set(Calendar.DAY_OF_MONTH, day + selDayNum);
        mCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(String.valueOf(view_wheel_hour.getAdapter().getItem((view_wheel_hour.getCurrentItem())))));
        mCalendar.set(Calendar.MINUTE, Integer.parseInt(String.valueOf(view_wheel_min.getAdapter().getItem((view_wheel_min.getCurrentItem())))));
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        ILog.p("getChoiceTs " + TimeUtils.getTime(mCalendar.getTimeInMillis(), TimeUtils.DEFAULT_DATE_FORMAT));
        return mCalendar.getTimeInMillis();
    }

    public boolean isSelNow() {
        // True only when all three wheels are on their first item.
        return view_wheel_day.getCurrentItem() == 0 && view_wheel_hour.getCurrentItem() == 0 && view_wheel_min.getCurrentItem() == 0;
    }

    public int getTotalDayShow(){
        return totalDayShow;
    }
}
