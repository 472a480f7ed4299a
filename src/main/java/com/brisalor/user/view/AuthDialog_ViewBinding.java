/*
 * Connects an AuthDialog to its views through ButterKnife. The constructor looks up the status
 * text and the confirm button and routes debounced clicks on the button to clickView. unbind
 * reverses this by clearing the field and the listener, and it may be called only once.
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

public class AuthDialog_ViewBinding implements Unbinder {
  private AuthDialog target;

  private View sureView;

  @UiThread
  public AuthDialog_ViewBinding(AuthDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthDialog_ViewBinding(final AuthDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that message.
    target.auth_status = Utils.findRequiredViewAsType(source, R.id.auth_status, "field 'auth_status'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_auth_sure, "method 'clickView'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthDialog target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auth_status = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
