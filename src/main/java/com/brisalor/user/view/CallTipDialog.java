/*
 * Full-width confirmation dialog that shows a phone number with cancel and confirm buttons.
 * setPhoneNumValue stores the number and the callback and shows the dialog. onCreate then writes
 * the number into phonenum after the base class has bound the views. Cancel only dismisses.
 * Confirm dismisses and then calls clickSure.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisalor.user.R;

public class CallTipDialog extends BaseDialog {
    @BindView(R.id.input_dialog_cancel)
    View input_dialog_cancel;
    @BindView(R.id.input_dialog_sure)
    View input_dialog_sure;
    @BindView(R.id.phonenum)
    AppCompatTextView phonenum;
    private CallBack callBack;
    private String number;

    public CallTipDialog(Context context) {
        super(context, null);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the number stored by setPhoneNumValue. onCreate runs only on the first show, so a
        // later setPhoneNumValue on the same instance keeps the old text.
        phonenum.setText(number);
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        return dm.widthPixels;
    }

    @Override
    protected int getHeight(DisplayMetrics dm) {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_call_tip;

    }

    public void setPhoneNumValue(String number, CallBack callBack) {
        this.callBack = callBack;
        this.number = number;

        // Showing here triggers onCreate on first use, which is why the number and callback are
        // stored before show.
        show();
    }

    @OnClick({R.id.input_dialog_cancel, R.id.input_dialog_sure})
    void clickView(View view) {
        if (view.getId() == R.id.input_dialog_cancel) {
            // 取消
            dismiss();
        } else if (view.getId() == R.id.input_dialog_sure) {
            dismiss();
            // The dialog is already closed when the callback runs.
            callBack.clickSure();
        }
    }

    public interface CallBack {
        public void clickSure();
    }
}
