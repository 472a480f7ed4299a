/*
 * A Runnable posted on a main-thread Handler drives the count: startCountDown() resets the state
 * and runs tick at once, and tick posts itself again every second while startTimer is true. Each
 * tick measures the wait from waitStart with the wall clock, not by counting ticks, so a late tick
 * does not make the shown time drift. cancelWaitTimer() clears the flag and removes any pending
 * tick.
 */
package com.brisalor.user.travel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalor.user.R;

import java.util.Locale;

/**
 * Bubble shown at the start point while an order waits for a driver: "正在为您寻找司机" and the
 * time waited so far ("已等待 02:35"), counted each second from the moment the order started
 * waiting. When the wait reaches the given limit the Callback is told once; the count goes on
 * until cancelWaitTimer().
 */
public class WaitInfoView extends LinearLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tv_wait_time;
    private boolean startTimer;
    private boolean timedOut;
    private long waitStart;
    private long limit;
    private Callback callback;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long waited = System.currentTimeMillis() - waitStart;
            showWaited(waited);
            // timedOut limits the callback to one call per startCountDown(); a start already past
            // the limit fires on the first, immediate tick.
            if (!timedOut && waited >= limit) {
                timedOut = true;
                if (callback != null) callback.timeOut();
            }
            if (startTimer) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public WaitInfoView(Context context) {
        super(context);
        init(context);
    }

    public WaitInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_wait_info, this, true);
        tv_wait_time = findViewById(R.id.tv_wait_time);
    }

    /**
     * limitMs: wait after which Callback.timeOut() runs. waitStartMs: when the order began waiting
     * (ms since 1970); 0 counts from now.
     */
    public void startCountDown(long limitMs, Long waitStartMs, Callback callback) {
        // Removing a pending tick first keeps a second startCountDown() from running two chains at
        // once.
        handler.removeCallbacks(tick);
        this.limit = limitMs;
        // Null, zero or negative counts from now.
        this.waitStart = waitStartMs == null || waitStartMs <= 0 ? System.currentTimeMillis() : waitStartMs;
        this.callback = callback;
        this.timedOut = false;
        this.startTimer = true;
        tick.run();
    }

    public boolean isStartTimer() {
        return startTimer;
    }

    public void cancelWaitTimer() {
        startTimer = false;
        handler.removeCallbacks(tick);
    }

    private void showWaited(long waited) {
        // A start in the future gives a negative wait, shown as 00:00; minutes are not capped, so
        // 3725 s shows 62:05.
        long seconds = Math.max(0, waited / 1000);
        tv_wait_time.setText(String.format(Locale.US, "已等待 %02d:%02d", seconds / 60, seconds % 60));
    }

    public interface Callback {
        void timeOut();
    }
}
