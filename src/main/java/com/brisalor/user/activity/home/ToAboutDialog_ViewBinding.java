/*
 * Wires the ToAboutDialog's grab_tip_btn to its clickView through a debounced listener, looking
 * the button up under the dialog window's decor view or a given root. unbind removes the listener
 * and throws if called twice.
 */
package com.brisalor.user.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class ToAboutDialog_ViewBinding implements Unbinder {
  private ToAboutDialog target;

  private View grabTipBtn;

  public ToAboutDialog_ViewBinding(ToAboutDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToAboutDialog_ViewBinding(final ToAboutDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.grab_tip_btn, "method 'clickView'");
    grabTipBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Here the field itself is checked and nulled; the listener still comes off afterwards through
    // the saved button view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    grabTipBtn.setOnClickListener(null);
    grabTipBtn = null;
  }
}
