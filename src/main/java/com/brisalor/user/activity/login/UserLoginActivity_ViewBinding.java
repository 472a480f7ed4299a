package com.brisalor.user.activity.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Looks up the activity's views by ID, sends clicks to viewOnClicked, and clears everything again
 * in unbind.
 */
public class UserLoginActivity_ViewBinding implements Unbinder {
  private UserLoginActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewBtnLoginNext;
  private View viewIvBack;
  private View viewBtnSendCode;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // The decor view is the root of the window, so every view in the layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    target.lay_login_number = Utils.findRequiredViewAsType(source, R.id.lay_login_number, "field 'lay_login_number'", LinearLayout.class);
    target.login_name = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'login_name'", EditText.class);
    View view;
    // Throws if the ID is not in the layout. The description string is used in that error message.
    view = Utils.findRequiredView(source, R.id.btn_login_next, "field 'btn_login_next' and method 'viewOnClicked'");
    target.btn_login_next = Utils.castView(view, R.id.btn_login_next, "field 'btn_login_next'", TextView.class);
    viewBtnLoginNext = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach viewOnClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'viewOnClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    target.text_login_code_hint = Utils.findRequiredViewAsType(source, R.id.text_login_code_hint, "field 'text_login_code_hint'", AppCompatTextView.class);
    target.lay_login_code = Utils.findRequiredViewAsType(source, R.id.lay_login_code, "field 'lay_login_code'", LinearLayout.class);
    target.text_get_code = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'text_get_code'", AppCompatTextView.class);
    target.text_input_code = Utils.findRequiredViewAsType(source, R.id.text_input_code, "field 'text_input_code'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btn_send_code' and method 'viewOnClicked'");
    target.btn_send_code = Utils.castView(view, R.id.btn_send_code, "field 'btn_send_code'", TextView.class);
    viewBtnSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    target.text_session = Utils.findRequiredViewAsType(source, R.id.text_session, "field 'text_session'", AppCompatTextView.class);
    target.login_root = Utils.findRequiredViewAsType(source, R.id.login_root, "field 'login_root'", ViewGroup.class);
    target.loginZcUI = Utils.findRequiredViewAsType(source, R.id.LoginZcUI, "field 'loginZcUI'", LoginZcUI.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call is caught by the check above.
    this.target = null;

    target.lay_login_number = null;
    target.login_name = null;
    target.btn_login_next = null;
    target.ivBack = null;
    target.text_login_code_hint = null;
    target.lay_login_code = null;
    target.text_get_code = null;
    target.text_input_code = null;
    target.btn_send_code = null;
    target.text_session = null;
    target.login_root = null;
    target.loginZcUI = null;

    viewBtnLoginNext.setOnClickListener(null);
    viewBtnLoginNext = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSendCode.setOnClickListener(null);
    viewBtnSendCode = null;
  }
}
