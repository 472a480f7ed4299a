/*
 * Binds AuthActivity's fields and click handling to views found under a root view. The constructor
 * finds et_name, et_idno and common_btn by id. It attaches debouncing listeners to common_btn and
 * img_user_back, and both call clickView. unbind clears the target's fields and detaches both
 * listeners, and it can succeed only once.
 */
package com.brisalor.user.activity.person;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  /**
   * Holds the back button so unbind can remove its listener.
   */
  private View view2131297082;

  /**
   * Holds the save button so unbind can remove its listener.
   */
  private View view2131296639;

  public AuthActivity_ViewBinding(AuthActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idno = Utils.findRequiredViewAsType(source, R.id.et_idno, "field 'et_idno'", EditText.class);
    view = Utils.findRequiredView(source, R.id.common_btn, "field 'common_btn' and method 'clickView'");
    target.common_btn = Utils.castView(view, R.id.common_btn, "field 'common_btn'", AppCompatTextView.class);
    view2131296639 = view;
    // DebouncingOnClickListener ignores clicks until its re-enable post runs, so a quick double
    // tap on save does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user_back, "method 'clickView'");
    view2131297082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_idno = null;
    target.common_btn = null;

    // Detaching the listeners drops their reference to the old target.
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131297082.setOnClickListener(null);
    view2131297082 = null;
  }
}
