/*
 * Inflates view_dynamic_hint into itself and keeps its time line and address line. setTime() and
 * setIsOut() both write the time line, so whichever runs last is shown; the address line is set on
 * its own by setCurrentaddresstext().
 */
package com.brisalor.user.travel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalor.user.R;

/**
 * Bubble above the map's centre pin: how soon a car can be there (or a hint such as "从这里出发"),
 * and under it the address at the pin. setIsOut says the pin is outside the served area.
 */
public class DynamicHintView extends LinearLayout {
    private static final String DEFAULT_HINT = "在这里上车";
    private TextView tv_hint_time;
    private TextView tv_hint_address;

    public DynamicHintView(Context context) {
        super(context);
        init(context);
    }

    public DynamicHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_hint, this, true);
        tv_hint_time = findViewById(R.id.tv_hint_time);
        tv_hint_address = findViewById(R.id.tv_hint_address);
    }

    /**
     * seconds: how long the nearest car needs to get here; -1 when no car is known. hint replaces
     * "在这里上车" when not empty. E.g. 250 s and "" gives "约5分钟接驾，在这里上车".
     */
    public void setTime(int seconds, String hint) {
        String tip = TextUtils.isEmpty(hint) ? DEFAULT_HINT : hint;
        // Any negative value, not only -1, shows the hint alone.
        if (seconds >= 0) {
            // Rounds up to whole minutes with a floor of one: 61 s gives 120 / 60 = 2, and 0 s
            // gives 59 / 60 = 0, raised to 1.
            int minutes = Math.max(1, (seconds + 59) / 60);
            tv_hint_time.setText("约" + minutes + "分钟接驾，" + tip);
        } else {
            tv_hint_time.setText(tip);
        }
    }

    /**
     * The pin is outside the service area.
     */
    public void setIsOut() {
        // The address line stays as it was.
        tv_hint_time.setText("当前位置暂未开通服务");
    }

    public void setCurrentaddresstext(String address) {
        tv_hint_address.setText(address);
        // Null or empty hides the address line instead of leaving an empty gap.
        tv_hint_address.setVisibility(TextUtils.isEmpty(address) ? GONE : VISIBLE);
    }
}
