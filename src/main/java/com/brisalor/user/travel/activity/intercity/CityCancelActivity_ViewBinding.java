/*
 * Wires CityCancelActivity's annotated view fields and the cancel_btn click handler, as
 * ButterKnife.bind does for that activity. The constructor looks up each id under source and
 * writes the views into the activity's fields. It throws if a required view is missing or of the
 * wrong type, and unbind reverses the wiring.
 */
package com.brisalor.user.travel.activity.intercity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CityCancelActivity_ViewBinding implements Unbinder {
  private CityCancelActivity target;

  private View cancelBtnView;

  public CityCancelActivity_ViewBinding(CityCancelActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CityCancelActivity_ViewBinding(final CityCancelActivity target, View source) {
    this.target = target;

    View view;
    target.cancelReasonsLV = Utils.findRequiredViewAsType(source, R.id.cancel_reasons_lv, "field 'cancelReasonsLV'", ListView.class);
    target.cancelReasonET = Utils.findRequiredViewAsType(source, R.id.cancel_reason_et, "field 'cancelReasonET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'clicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    // Kept so unbind can detach the listener after the activity's fields are cleared.
    cancelBtnView = view;
    // ButterKnife's debouncing listener drops repeated clicks arriving in quick succession, so one
    // double tap does not run clicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clicked(clickedView);
      }
    });
    target.cancelRG = Utils.findRequiredViewAsType(source, R.id.cancel_rg, "field 'cancelRG'", RadioGroup.class);
    target.cancelUserRbtn = Utils.findRequiredViewAsType(source, R.id.cancel_user_rbtn, "field 'cancelUserRbtn'", RadioButton.class);
    target.cancelTimeRbtn = Utils.findRequiredViewAsType(source, R.id.cancel_time_rbtn, "field 'cancelTimeRbtn'", RadioButton.class);
    target.cancelDriverRbtn = Utils.findRequiredViewAsType(source, R.id.cancel_driver_rbtn, "field 'cancelDriverRbtn'", RadioButton.class);
    target.cancelOthersRbtn = Utils.findRequiredViewAsType(source, R.id.cancel_others_rbtn, "field 'cancelOthersRbtn'", RadioButton.class);
  }

  @Override
  public void unbind() {
    CityCancelActivity target = this.target;
    // A second unbind fails here, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelReasonsLV = null;
    target.cancelReasonET = null;
    target.cancelBtn = null;
    target.cancelRG = null;
    target.cancelUserRbtn = null;
    target.cancelTimeRbtn = null;
    target.cancelDriverRbtn = null;
    target.cancelOthersRbtn = null;

    // Removing the listener stops taps from reaching an activity whose view fields are now null.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
