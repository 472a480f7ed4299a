/*
 * Binds a BaseBottomView1 to its child views through ButterKnife. The constructor finds the title,
 * the content container and the confirm button and stores them in the target's fields. It attaches
 * debounced listeners to the confirm and close buttons, both routed to clickView. It keeps the two
 * clicked views so unbind can detach their listeners. unbind clears all of these and fails if it
 * is called twice.
 */
package com.brisalor.user.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BaseBottomView1_ViewBinding implements Unbinder {
  private BaseBottomView1 target;

  private View bottomSureView;

  private View bottomCloseView;

  @UiThread
  public BaseBottomView1_ViewBinding(BaseBottomView1 target) {
    // The view itself is the lookup root, so only its own hierarchy is searched for the ids.
    this(target, target);
  }

  @UiThread
  public BaseBottomView1_ViewBinding(final BaseBottomView1 target, View source) {
    this.target = target;

    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tvBottomTitle'", AppCompatTextView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    View view;
    // bottom_sure is both a field and a click source, so one lookup serves both. castView checks
    // the type for the field, while the plain View is kept for the listener.
    view = Utils.findRequiredView(source, R.id.bottom_sure, "field 'bottom_sure' and method 'clickView'");
    target.bottom_sure = Utils.castView(view, R.id.bottom_sure, "field 'bottom_sure'", AppCompatTextView.class);
    bottomSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The close button has no field on the target, so only this binding holds a reference to it,
    // which unbind needs to clear its listener.
    view = Utils.findRequiredView(source, R.id.bottom_close, "method 'clickView'");
    bottomCloseView = view;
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
    BaseBottomView1 target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBottomTitle = null;
    target.rl_content = null;
    target.bottom_sure = null;

    bottomSureView.setOnClickListener(null);
    bottomSureView = null;
    bottomCloseView.setOnClickListener(null);
    bottomCloseView = null;
  }
}
