/*
 * Wires MuDingLoginActivity to its layout for ButterKnife. The constructor looks up each view by
 * id and stores it in the activity's annotated fields. It routes clicks on the login, code and
 * back views to clickView through debouncing listeners. After-text-changed events of the two input
 * fields go to etPhoneNoChange and etPhoneCodeChange. It keeps its own references to those views
 * and watchers so unbind can detach exactly what was attached and clear the activity fields.
 */
package com.brisalor.user.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class MuDingLoginActivity_ViewBinding implements Unbinder {
  private MuDingLoginActivity target;

  private View imageLoginBtnView;
  private View etPhoneNoView;
  private TextWatcher etPhoneNoTextWatcher;
  private View etPhoneCodeView;
  private TextWatcher etPhoneCodeTextWatcher;
  private View tvGetPhoneCodeView;
  private View backView;

  public MuDingLoginActivity_ViewBinding(MuDingLoginActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MuDingLoginActivity_ViewBinding(final MuDingLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.image_login_btn, "field 'image_login_btn' and method 'clickView'");
    target.image_login_btn = view;
    imageLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The returned view is kept in etPhoneNoView, so unbind removes this same watcher instance.
    view = Utils.findRequiredView(source, R.id.et_phone_no, "field 'et_phone_no' and method 'etPhoneNoChange'");
    target.et_phone_no = Utils.castView(view, R.id.et_phone_no, "field 'et_phone_no'", EditText.class);
    etPhoneNoView = view;
    etPhoneNoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.etPhoneNoChange();
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneNoTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_phone_code, "field 'et_phone_code' and method 'etPhoneCodeChange'");
    target.et_phone_code = Utils.castView(view, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    etPhoneCodeView = view;
    etPhoneCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.etPhoneCodeChange();
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_get_phone_code, "field 'tv_get_phone_code' and method 'clickView'");
    target.tv_get_phone_code = Utils.castView(view, R.id.tv_get_phone_code, "field 'tv_get_phone_code'", TextView.class);
    tvGetPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.layoutRead = Utils.findRequiredViewAsType(source, R.id.layout_read, "field 'layoutRead'", LoginZcUI.class);
    // The back view gets only a click listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.iamge_login_back, "method 'clickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MuDingLoginActivity target = this.target;
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_login_btn = null;
    target.et_phone_no = null;
    target.et_phone_code = null;
    target.tv_get_phone_code = null;
    target.layoutRead = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound activity.
    imageLoginBtnView.setOnClickListener(null);
    imageLoginBtnView = null;
    ((TextView) etPhoneNoView).removeTextChangedListener(etPhoneNoTextWatcher);
    etPhoneNoTextWatcher = null;
    etPhoneNoView = null;
    ((TextView) etPhoneCodeView).removeTextChangedListener(etPhoneCodeTextWatcher);
    etPhoneCodeTextWatcher = null;
    etPhoneCodeView = null;
    tvGetPhoneCodeView.setOnClickListener(null);
    tvGetPhoneCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
