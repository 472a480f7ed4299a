/*
 * Drives a six-box code entry inside a caller's LinearLayout: initView rebuilds the row with six
 * display boxes and one hidden EditText. The text watcher then copies the field into the boxes on
 * every change. The field is the only source of the code, so both clear() and typing go through
 * afterTextChanged. Taps on the row or on a box call initRequest() to focus the field and raise
 * the keyboard. initView must run before any other method, because it sets the activity and the
 * field.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brisalor.user.R;

/**
 * The 6-digit SMS code input of the login: six boxes built into a given row, fed by one hidden
 * number field. Tapping the row focuses that field and opens the keyboard; each digit fills the
 * next box; the sixth digit hands the whole code to the InputFinishListener.
 */
public class VerifyPasswordView {
    private static final int CODE_LENGTH = 6;
    private Activity activity;
    private EditText input;
    /**
     * Display boxes, indexed by digit position 0 to 5.
     */
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private InputFinishListener inputFinishListener;

    public void initView(Activity activity, LinearLayout container) {
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        // Old children are removed, so calling initView again starts a fresh row.
        container.removeAllViews();
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(activity);
            // Each box is 42 by 48 dp with 5 dp on each side, e.g. at density 2 that is 84 by 96
            // px with 10 px margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (42 * density), (int) (48 * density));
            lp.leftMargin = lp.rightMargin = (int) (5 * density);
            box.setLayoutParams(lp);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(ContextCompat.getColor(activity, R.color.color_title_black));
            box.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_color_f6));
            box.setOnClickListener(v -> initRequest());
            boxes[i] = box;
            container.addView(box);
        }
        // The field that really takes the digits; it is 1 px and transparent, the boxes show them.
        input = new EditText(activity);
        input.setLayoutParams(new LinearLayout.LayoutParams(1, (int) (48 * density)));
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps the text at six characters, so the length check below never sees more
        // than six.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                // Fires on each change that leaves six digits in the field.
                if (s.length() == CODE_LENGTH && inputFinishListener != null) {
                    inputFinishListener.inputFinish(s.toString());
                }
            }
        });
        container.addView(input);
        container.setOnClickListener(v -> initRequest());
        // Starts with every box empty.
        showCode("");
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Position i shows the code's i-th character or nothing, e.g. "123" fills boxes 0 to 2
            // and empties 3 to 5.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    public void setInputFinishListener(InputFinishListener inputFinishListener) {
        this.inputFinishListener = inputFinishListener;
    }

    /**
     * Empties the code.
     */
    public void clear() {
        // The watcher also empties the boxes; the listener is not called, since the length is
        // zero.
        input.setText("");
    }

    /**
     * Focuses the code field and opens the keyboard for it.
     */
    public void initRequest() {
        request();
        // Posted so that the keyboard request runs after the focus change has been handled.
        input.post(() -> {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    /**
     * Focuses the code field (the keyboard is left as it is).
     */
    public void request() {
        // Focusability is set again before focus is requested, so that the request can succeed.
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
    }

    public void hideSoftWare() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public interface InputFinishListener {
        void inputFinish(String pwd);
    }
}
