/*
 * Bottom sheet for adding or editing a passenger's name and ID number, built on BaseBottomView1.
 * gainView inflates the form and attaches watchers that rerun judgeSaveEnable on every text
 * change. judgeSaveEnable records in isValidatedRight whether both fields are filled and the ID
 * passes IdcardValidator. showView fills the title and fields for add or edit mode. clickSure
 * either closes the sheet and hands the trimmed values to the Callback, or shows a toast when the
 * check failed.
 */
package com.brisalor.user.view.inter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.brisalor.user.R;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.IdcardValidator;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.view.BaseBottomView1;

public class AddPassengerView extends BaseBottomView1 {

    EditText input_user_name, input_id_no;

    /**
     * Refreshed on every edit of either field; clickSure reads it instead of validating again.
     */
    boolean isValidatedRight = false;//身份证是否正确

    private Callback callback;
    /**
     * Set by showView and passed back unchanged, so the callback can tell an edit from an add.
     */
    private boolean currentIsEdit;

    public AddPassengerView(Context context) {
        super(context);
    }

    public AddPassengerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddPassengerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void clickSure() {
        if (isValidatedRight) {
            // The sheet closes before the data is sent, so the callback's dismissView runs ahead
            // of bottomEditData.
            disMissView();
            if (input_user_name != null && input_id_no != null) {
                callback.bottomEditData(AppUtils.getTextTrim(input_user_name), AppUtils.getTextTrim(input_id_no), currentIsEdit);
            }
        } else {
            ToastHelper.showToast("请正确填写身份证号");
        }
    }

    /**
     * Relies on the input fields created in gainView; setting their text fires the watchers, which
     * refreshes isValidatedRight for the given values.
     */
    public void showView(boolean isEdit, String name, String id) {
        this.currentIsEdit = isEdit;
        if (isEdit) {
            tvBottomTitle.setText("编辑乘客");
        } else {
            tvBottomTitle.setText("添加乘客");
        }
        input_user_name.setText(name);
        input_id_no.setText(id);
        super.showView();
    }

    /**
     * Each close through this method notifies the callback, when one is set, whether or not data
     * was confirmed.
     */
    @Override
    public void disMissView() {
        super.disMissView();
        if (callback != null) {
            callback.dismissView();
        }
    }

    @Override
    protected View gainView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_add_passenger, null);
        input_user_name = view.findViewById(R.id.input_user_name);
        input_id_no = view.findViewById(R.id.input_id_no);

        input_id_no.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                judgeSaveEnable();
            }
        });
        input_user_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                judgeSaveEnable();
            }
        });
        // Runs once at creation so the flag matches the empty fields before any typing.
        judgeSaveEnable();
        return view;

    }

    //判断是否可以保存
    private void judgeSaveEnable() {
        // Checks run in order: empty name, empty ID, then ID format, and only passing all three
        // sets the flag. A name of "  " trims to empty and leaves it false. The sure button is
        // left enabled in every case, so a bad form is reported by clickSure's toast rather than
        // by a disabled button.
        if (TextUtils.isEmpty(AppUtils.getTextTrim(input_user_name))) {
            isValidatedRight = false;
            setBottomSureEnable(true);
        } else if (TextUtils.isEmpty(AppUtils.getTextTrim(input_id_no))) {
            isValidatedRight = false;
            setBottomSureEnable(true);
        } else if (!IdcardValidator.isValidatedAllIdcard(AppUtils.getTextTrim(input_id_no))) {
            isValidatedRight = false;
            setBottomSureEnable(true);
        } else {
            isValidatedRight = true;
            setBottomSureEnable(true);
        }
    }

    public interface Callback {
        /**
         * The first argument is the trimmed name and the second the trimmed ID number.
         */
        void bottomEditData(String firstEdit, String secondEdit, boolean currentIsEdit);//第一个输入结果

        void dismissView();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
