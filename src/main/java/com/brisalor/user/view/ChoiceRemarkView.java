/*
 * Bottom panel that rebuilds its check boxes from CallBack.getData() on every showView() and, on
 * confirm, gathers the texts of the checked boxes into a new list. That list is kept in checked
 * and used on the next showView() to tick the boxes whose text matches, so a choice survives
 * closing and reopening. Closing without confirming leaves the previous selection in place. Both
 * buttons call disMissView() after the callback.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.brisalor.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom panel of order remarks: the CallBack's remark texts as check boxes. Confirm hands the
 * checked texts to the CallBack and closes; close tells the CallBack and closes. The checked
 * texts stay checked the next time it shows.
 */
public class ChoiceRemarkView extends BaseBottomView {
    private LinearLayout ln_remark_items;
    private CallBack callBack;
    /**
     * Null until the first confirm; each confirm replaces it with a fresh list, which is also the
     * one handed to the CallBack.
     */
    private List<String> checked;

    public ChoiceRemarkView(Context context) {
        super(context);
    }

    public ChoiceRemarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoiceRemarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_choice_remark;
    }

    @Override
    protected void initMyView() {
        ln_remark_items = findViewById(R.id.ln_remark_items);
        findViewById(R.id.img_remark_close).setOnClickListener(v -> {
            if (callBack != null) callBack.clickCloseMarkView();
            disMissView();
        });
        findViewById(R.id.tv_remark_confirm).setOnClickListener(v -> {
            // Every child is cast to CheckBox, which holds because showView() clears the container
            // and adds only check boxes.
            checked = new ArrayList<>();
            for (int i = 0; i < ln_remark_items.getChildCount(); i++) {
                CheckBox box = (CheckBox) ln_remark_items.getChildAt(i);
                if (box.isChecked()) checked.add(box.getText().toString());
            }
            if (callBack != null) callBack.clickConfirmMark(checked);
            disMissView();
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Lists the CallBack's current remark texts, then shows the panel.
     */
    @Override
    public void showView() {
        // Cleared first so repeated shows do not stack boxes; with no CallBack or a null list the
        // panel opens empty.
        ln_remark_items.removeAllViews();
        List<String> data = callBack == null ? null : callBack.getData();
        if (data != null) {
            // Ten density-independent pixels in screen pixels, e.g. 30 on a density of 3.
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            for (String text : data) {
                CheckBox box = new CheckBox(getContext());
                box.setText(text);
                box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                box.setTextColor(ContextCompat.getColor(getContext(), R.color.black_333333));
                box.setPadding(pad, pad, pad, pad);
                // Matched by text, so two equal texts in the data are both ticked when that text
                // was confirmed.
                box.setChecked(checked != null && checked.contains(text));
                ln_remark_items.addView(box, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        super.showView();
    }

    public interface CallBack {
        void clickCloseMarkView();

        void clickConfirmMark(List<String> markList);

        /**
         * The remark texts to offer.
         */
        List<String> getData();
    }
}
