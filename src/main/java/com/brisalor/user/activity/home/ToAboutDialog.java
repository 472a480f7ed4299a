/*
 * Shows a tip dialog from the dialog_to_about_tip layout at 80% of the screen width and content
 * height. Its one button closes the dialog and then calls the Callback given through setCallback.
 */
package com.brisalor.user.activity.home;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.view.BaseDialog;

public class ToAboutDialog extends BaseDialog {

    private Callback callback;

    public ToAboutDialog(Context context) {
        super(context, null);
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        // The cast truncates toward zero: a 1080-pixel-wide screen gives 864.
        return (int) (dm.widthPixels * 0.8f);//屏幕宽度的80%
    }

    @Override
    protected int getHeight(DisplayMetrics dm) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_to_about_tip;
    }

    @OnClick(R.id.grab_tip_btn)
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.grab_tip_btn:
                // Dismisses before calling toAbout; setCallback must have been called first, since
                // the callback is used without a null check.
                dismiss();
                callback.toAbout();
                break;
            default:
                break;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    interface Callback {
        void toAbout();
    }
}
