/*
 * build() turns the current time and leadMinutes into up to three days of quarter-hour start
 * times, stored in daySlots with the matching names in dayLabels; showSlots() writes one day's
 * start times to the second wheel as labels. Picking a day refills the second wheel and moves it
 * to its first window. Both buttons read the two wheels through getStartTime() and derive the
 * label texts from it. They do nothing until setData() has run once, since dayLabels is null
 * before that.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.brisalor.user.R;
import com.brisalor.user.travel.view.MyWheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom picker of a departure window of 15 minutes: a wheel of days (今天, 明天, 后天) and a wheel
 * of that day's windows ("14:30-14:45"). The first window starts at least setData's minutes
 * from now, on a quarter hour. Confirm and close both report the window on the wheels as
 * (needRange "1" = a time window, e.g. "今天 14:30-14:45", "预计14:30-14:45上车", window start in
 * ms); the owner hides the panel.
 */
public class ChoiceTimeView_15 extends BaseBottomView {
    private static final int SLOT_MINUTES = 15;
    private static final int DAY_COUNT = 3;
    private static final String[] DAY_NAMES = {"今天", "明天", "后天"};
    /**
     * needRange sent with the chosen start time: the passenger gives a window, not a minute.
     */
    private static final String RANGE_WINDOW = "1";

    private MyWheelView wheel_time_day;
    private MyWheelView wheel_time_slot;
    private CallBack callBack;
    /**
     * Minutes added to the current time before the first window may start; set by setData and
     * reused by resetShow.
     */
    private int leadMinutes;
    private List<String> dayLabels;
    /**
     * One list of window start times in ms per offered day, index-aligned with dayLabels.
     */
    private List<List<Long>> daySlots;

    public ChoiceTimeView_15(Context context) {
        super(context);
    }

    public ChoiceTimeView_15(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoiceTimeView_15(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_choice_time_15;
    }

    @Override
    protected void initMyView() {
        wheel_time_day = findViewById(R.id.wheel_time_day);
        wheel_time_slot = findViewById(R.id.wheel_time_slot);
        wheel_time_day.setCyclic(false);
        wheel_time_slot.setCyclic(false);
        wheel_time_day.setOnItemSelectedListener(index -> showSlots(index, 0));
        findViewById(R.id.img_time_close).setOnClickListener(v -> {
            if (callBack != null && dayLabels != null) {
                callBack.clickClose(RANGE_WINDOW, getDateStr(), getPreOnLine(), getStartTime());
            }
        });
        findViewById(R.id.tv_time_confirm).setOnClickListener(v -> {
            if (callBack != null && dayLabels != null) {
                callBack.clickTimeConfirm(RANGE_WINDOW, getDateStr(), getPreOnLine(), getStartTime());
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Fills the wheels from the current time: the first window starts at least minutes from now.
     */
    public void setData(int minutes) {
        leadMinutes = minutes;
        build();
    }

    /**
     * Puts the wheels back on the first window, recomputed from the current time.
     */
    public void resetShow() {
        if (dayLabels != null) {
            build();
        }
    }

    private void build() {
        // Rounds up to the next whole minute and then to the next quarter hour. Example: now
        // 14:07:30 with 20 minutes gives 14:27:30, cut to 14:27:00, which is earlier and so
        // becomes 14:28; 28 % 15 = 13, so 2 minutes more gives 14:30.
        long earliest = System.currentTimeMillis() + leadMinutes * 60 * 1000L;
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(earliest);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        // Only when seconds or milliseconds were cut off; an earliest time already on a whole
        // minute is kept.
        if (first.getTimeInMillis() < earliest) first.add(Calendar.MINUTE, 1);
        int rest = first.get(Calendar.MINUTE) % SLOT_MINUTES;
        // A time already on :00, :15, :30 or :45 is kept as the first window.
        if (rest != 0) first.add(Calendar.MINUTE, SLOT_MINUTES - rest);

        dayLabels = new ArrayList<>();
        daySlots = new ArrayList<>();
        Calendar dayStart = Calendar.getInstance();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        for (int d = 0; d < DAY_COUNT; d++) {
            Calendar dayEnd = (Calendar) dayStart.clone();
            dayEnd.add(Calendar.DAY_OF_MONTH, 1);
            // The day holding the first window starts at that window, and any later day starts at
            // its midnight. A day wholly before the first window gets none, because its start lies
            // past its end.
            Calendar slot = first.after(dayStart) ? (Calendar) first.clone() : (Calendar) dayStart.clone();
            List<Long> slots = new ArrayList<>();
            // With a first window of 14:30, today holds 14:30, 14:45 and so on up to 23:45, the
            // last start before midnight.
            while (slot.before(dayEnd)) {
                slots.add(slot.getTimeInMillis());
                slot.add(Calendar.MINUTE, SLOT_MINUTES);
            }
            // Late in the evening today may have no window left; it is then not offered.
            if (slots.size() > 0) {
                // Named by its position from today, not by its place in the list, so when today is
                // skipped the first entry is 明天.
                dayLabels.add(DAY_NAMES[d]);
                daySlots.add(slots);
            }
            dayStart = dayEnd;
        }
        wheel_time_day.setAdapter(new ArrayWheelAdapter<>(dayLabels));
        // The day wheel goes back to its first entry and the slot wheel to its first window, which
        // is what resetShow relies on.
        wheel_time_day.setCurrentItem(0);
        showSlots(0, 0);
    }

    private void showSlots(int dayIndex, int slotIndex) {
        List<String> labels = new ArrayList<>();
        for (Long start : daySlots.get(dayIndex)) {
            labels.add(slotLabel(start));
        }
        wheel_time_slot.setAdapter(new ArrayWheelAdapter<>(labels));
        wheel_time_slot.setCurrentItem(slotIndex);
    }

    private String slotLabel(long start) {
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The end is the start plus 15 minutes, both formatted in the default time zone, so a
        // 23:45 start reads 23:45-00:00.
        return hm.format(start) + "-" + hm.format(start + SLOT_MINUTES * 60 * 1000L);
    }

    private long getStartTime() {
        List<Long> slots = daySlots.get(wheel_time_day.getCurrentItem());
        // The slot index is capped at the chosen day's last window, so a wheel position past the
        // end still gives a time.
        return slots.get(Math.min(wheel_time_slot.getCurrentItem(), slots.size() - 1));
    }

    private String getDateStr() {
        return dayLabels.get(wheel_time_day.getCurrentItem()) + " " + slotLabel(getStartTime());
    }

    private String getPreOnLine() {
        return "预计" + slotLabel(getStartTime()) + "上车";
    }

    public interface CallBack {
        /**
         * Closed without confirming; the values are those on the wheels.
         */
        void clickClose(String dataType, String dateStr, String preOnLine, long times);

        void clickTimeConfirm(String dataType, String dateStr, String preOnLine, long times);
    }
}
