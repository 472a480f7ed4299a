/*
 * Shows a full-width, wrap-content-height dialog with a status text and a confirm button that
 * closes it. BaseDialog.onCreate inflates the layout and binds the views, and this dialog then
 * calls its AuthInterface so the caller can fill in the view once binding is done. Because of that
 * order, setAuthInterface has to be called before the dialog is first shown. updateAuthStatus
 * works only after onCreate has bound auth_status.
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

public class AuthDialog extends BaseDialog {
    @BindView(R.id.auth_status)
    AppCompatTextView auth_status;
    private AuthInterface authInterface;

    public AuthDialog(Context context) {
        // Passes a null click interface, so the base class field stays null, and this dialog
        // reports through authInterface instead.
        super(context, null);
    }

    public void setAuthInterface(AuthInterface authInterface) {
        this.authInterface = authInterface;
    }

    public void updateAuthStatus(String authStatus) {
        // auth_status stays null until onCreate has run the ButterKnife binding, so calling this
        // before the dialog is first shown throws.
        auth_status.setText(authStatus);
    }

    public AuthDialog(final Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getWidth(DisplayMetrics metrics) {
        return metrics.widthPixels;
    }

    @Override
    protected int getHeight(DisplayMetrics metrics) {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_auth_result;
    }

    @OnClick({R.id.dialog_auth_sure})
    void clickView(View view) {
        if (view.getId() == R.id.dialog_auth_sure) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates, binds and sizes the window, so initViewOver runs with
        // auth_status already set.
        super.onCreate(savedInstanceState);
        authInterface.initViewOver();
    }

    public interface AuthInterface extends BaseDialogClickInterface {
        public void initViewOver();
    }
}
