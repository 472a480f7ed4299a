/*
 * Binds a TravelCancelTipView to its layout: the constructor looks up the tip text view and the
 * close and cancel buttons under source, and sends clicks on either button to the target's
 * clicView. unbind reverses this and may run only once.
 */
package com.brisalor.user.travel.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class TravelCancelTipView_ViewBinding implements Unbinder {
  private TravelCancelTipView target;

  private View closeBtn;

  private View cancelBtn;

  public TravelCancelTipView_ViewBinding(TravelCancelTipView target) {
    this(target, target);
  }

  /**
   * Every lookup is required, so a layout lacking tip, btn_close or cancel_btn makes this
   * constructor throw instead of leaving a null field.
   */
  public TravelCancelTipView_ViewBinding(final TravelCancelTipView target, View source) {
    this.target = target;

    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'clicView'");
    closeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'clicView'");
    cancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TravelCancelTipView target = this.target;
    // Clearing target first makes a second unbind throw rather than repeat the detach.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;

    closeBtn.setOnClickListener(null);
    closeBtn = null;
    cancelBtn.setOnClickListener(null);
    cancelBtn = null;
  }
}
