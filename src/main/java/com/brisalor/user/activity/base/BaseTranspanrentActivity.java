/*
 * Makes the status bar transparent and lays the content out beneath it on Android 5.0 and later.
 * It registers each screen with AppManager in onCreate and passes it to AppManager.finishActivity
 * in onDestroy. It also offers a wait dialog, shown by loading() and hidden by dismissLoading().
 */
package com.brisalor.user.activity.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.brisalor.user.util.AppManager;
import com.brisalor.user.view.DialogThridUtils;

/**
 * Base of the screens drawn under a transparent status bar (the bus pages and the place
 * pickers): the content starts at the top of the window and the status bar shows through it.
 * Gives them the shared wait dialog.
 */
public class BaseTranspanrentActivity extends FragmentActivity {

    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag draws its own scrim and stops setStatusBarColor from taking
            // effect, so it is cleared. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the window
            // colour the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN puts the content under the status bar; LAYOUT_STABLE keeps the
            // insets the same when the system bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * One wait dialog per screen, reused; shown only when not already visible.
     */
    public void loading() {
        if (mDialog == null) {
            mDialog = DialogThridUtils.showWaitDialog(this, "正在加载...", false, true);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
            DialogThridUtils.startAnim();
        }
    }

    public void dismissLoading() {
        // Does nothing before the first loading(). The dialog object is kept afterwards, so a
        // later loading() shows the same one again.
        if (mDialog != null) {
            mDialog.dismiss();
            DialogThridUtils.closeDialog(mDialog);
        }
    }
}
