/*
 * Connects TransTipDialog's tip text and close button to the inflated dialog view, and undoes that
 * on unbind. The constructor fills tv_tip and routes close clicks to clickView; unbind clears both
 * and may run only once.
 */
package com.brisalor.user.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class TransTipDialog_ViewBinding implements Unbinder {
  private TransTipDialog target;

  private View dialogWhiteCloseView;

  public TransTipDialog_ViewBinding(final TransTipDialog target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup throws an exception whose message names the field.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_white_close, "method 'clickView'");
    dialogWhiteCloseView = view;
    // The debouncing listener drops a click that arrives right after another, so a fast double tap
    // does not run clickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransTipDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip = null;

    dialogWhiteCloseView.setOnClickListener(null);
    dialogWhiteCloseView = null;
  }
}
