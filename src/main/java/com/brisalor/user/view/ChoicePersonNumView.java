/*
 * Bottom panel that keeps a passenger count in currentNum and shows it as the number followed by
 * 人. The − and + buttons step the count only while it stays inside 1 to 6, and every change goes
 * through setCurrentNum, so the field and the text never differ. The owner sets the CallBack,
 * reads getCurrentNum() after the confirm callback, and calls resetShow() to start again from one.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brisalor.user.R;

/**
 * Bottom picker of the number of passengers (1 to 6) with − and + buttons, a link to the ticket
 * rules, close and confirm. Close and confirm only tell the CallBack; the owner hides the panel.
 */
public class ChoicePersonNumView extends BaseBottomView {
    private static final int MIN_NUM = 1;
    private static final int MAX_NUM = 6;
    private TextView tv_person_num;
    /**
     * Stays 0 until initMyView runs; every later write goes through setCurrentNum.
     */
    private int currentNum;
    private CallBack callBack;

    public ChoicePersonNumView(Context context) {
        super(context);
    }

    public ChoicePersonNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoicePersonNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_choice_person_num;
    }

    @Override
    protected void initMyView() {
        tv_person_num = findViewById(R.id.tv_person_num);
        findViewById(R.id.tv_person_reduce).setOnClickListener(v -> {
            if (currentNum > MIN_NUM) setCurrentNum(currentNum - 1);
        });
        findViewById(R.id.tv_person_add).setOnClickListener(v -> {
            if (currentNum < MAX_NUM) setCurrentNum(currentNum + 1);
        });
        findViewById(R.id.img_person_close).setOnClickListener(v -> {
            if (callBack != null) callBack.clickClosePersonView();
        });
        findViewById(R.id.tv_person_confirm).setOnClickListener(v -> {
            if (callBack != null) callBack.clickConfirmPerson();
        });
        findViewById(R.id.tv_person_ticket_rule).setOnClickListener(v -> {
            if (callBack != null) callBack.toPurchaseTicketTip();
        });
        // Must come after tv_person_num is found above, since setCurrentNum writes to it; the
        // panel opens on one passenger.
        setCurrentNum(MIN_NUM);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    /**
     * Takes num as given with no range check; only the − and + listeners hold it to 1..6. For
     * example, 3 shows as 3人.
     */
    public void setCurrentNum(int num) {
        currentNum = num;
        tv_person_num.setText(num + "人");
    }

    /**
     * Back to one passenger.
     */
    public void resetShow() {
        setCurrentNum(MIN_NUM);
    }

    public interface CallBack {
        void clickClosePersonView();

        void clickConfirmPerson();

        void toPurchaseTicketTip();
    }
}
