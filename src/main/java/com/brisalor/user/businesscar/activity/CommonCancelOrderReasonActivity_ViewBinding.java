/*
 * Binds CommonCancelOrderReasonActivity's RecyclerView field and routes debounced clicks on bt_ok
 * to the activity's onClick. unbind releases both, and a second call throws.
 */
package com.brisalor.user.businesscar.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CommonCancelOrderReasonActivity_ViewBinding implements Unbinder {
  private CommonCancelOrderReasonActivity target;

  private View btOkView;

  public CommonCancelOrderReasonActivity_ViewBinding(CommonCancelOrderReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonCancelOrderReasonActivity_ViewBinding(final CommonCancelOrderReasonActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
    // bt_ok is bound only for its click method, with no field, so the view is kept here just to
    // remove the listener in unbind.
    View view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonCancelOrderReasonActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
