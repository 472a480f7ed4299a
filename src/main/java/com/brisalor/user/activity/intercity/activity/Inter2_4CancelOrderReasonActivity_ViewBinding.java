/*
 * Binds the cancel-reason activity's list and its two rule text views to its fields, and wires the
 * submit and back views to its clickView method. unbind nulls those fields and detaches both
 * listeners, and it throws if the binding was already cleared.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class Inter2_4CancelOrderReasonActivity_ViewBinding implements Unbinder {
  private Inter2_4CancelOrderReasonActivity target;

  /**
   * Holds cancle_submit so unbind can detach its listener; the next field does the same for
   * cancel_back.
   */
  private View view2131296519;

  private View view2131296538;

  public Inter2_4CancelOrderReasonActivity_ViewBinding(Inter2_4CancelOrderReasonActivity target) {
    // The decor view is the lookup root, so the activity must call setContentView before binding,
    // as its onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public Inter2_4CancelOrderReasonActivity_ViewBinding(final Inter2_4CancelOrderReasonActivity target,
      View source) {
    this.target = target;

    View view;
    target.recycler_reason_list = Utils.findRequiredViewAsType(source, R.id.recycler_reason_list, "field 'recycler_reason_list'", RecyclerView.class);
    target.qxgz = Utils.findRequiredViewAsType(source, R.id.qxgz, "field 'qxgz'", AppCompatTextView.class);
    target.tv_cancel_rule = Utils.findRequiredViewAsType(source, R.id.tv_cancel_rule, "field 'tv_cancel_rule'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cancle_submit, "method 'clickView'");
    view2131296519 = view;
    // Both views share clickView, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_back, "method 'clickView'");
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Inter2_4CancelOrderReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_reason_list = null;
    target.qxgz = null;
    target.tv_cancel_rule = null;

    // Each listener captures target, so removing it keeps neither view holding the activity.
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
  }
}
