/*
 * Binds a CallTipDialog to the views in its window through ButterKnife. The constructor looks up
 * the cancel and confirm buttons, stores each in the dialog's field and gives each a debounced
 * listener that calls clickView. It then looks up the phone number text. unbind nulls the three
 * fields, detaches both listeners and throws if the bindings were already cleared.
 */
package com.brisalor.user.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CallTipDialog_ViewBinding implements Unbinder {
  private CallTipDialog target;

  private View inputDialogCancelView;

  private View inputDialogSureView;

  @UiThread
  public CallTipDialog_ViewBinding(CallTipDialog target) {
    // The decor view contains the dialog's whole content, so lookups cover every view in the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallTipDialog_ViewBinding(final CallTipDialog target, View source) {
    this.target = target;

    View view;
    // The quoted text is used only in the error message when the id is missing.
    view = Utils.findRequiredView(source, R.id.input_dialog_cancel, "field 'input_dialog_cancel' and method 'clickView'");
    target.input_dialog_cancel = view;
    inputDialogCancelView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap triggers clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_dialog_sure, "field 'input_dialog_sure' and method 'clickView'");
    target.input_dialog_sure = view;
    inputDialogSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_dialog_cancel = null;
    target.input_dialog_sure = null;
    target.phonenum = null;

    // Listeners are removed before the references are dropped, so the buttons no longer reach the
    // dialog through the anonymous listeners that captured target.
    inputDialogCancelView.setOnClickListener(null);
    inputDialogCancelView = null;
    inputDialogSureView.setOnClickListener(null);
    inputDialogSureView = null;
  }
}
