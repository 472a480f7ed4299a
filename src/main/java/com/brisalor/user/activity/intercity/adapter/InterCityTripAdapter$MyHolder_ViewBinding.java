/*
 * Links the view fields of an InterCityTripAdapter.MyHolder to the views under its item layout,
 * and clears them again on unbind, following the ButterKnife Unbinder contract. Each lookup is
 * required, so a layout without one of these ids fails at bind time with the quoted field name in
 * the message.
 */
package com.brisalor.user.activity.intercity.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InterCityTripAdapter$MyHolder_ViewBinding implements Unbinder {
  private InterCityTripAdapter.MyHolder target;

  /**
   * The holder is kept so that unbind can later null the same holder's fields.
   */
  public InterCityTripAdapter$MyHolder_ViewBinding(InterCityTripAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.tv_type = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'tv_type'", AppCompatTextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'tv_status'", AppCompatTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'tv_time'", AppCompatTextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.text_start, "field 'tv_start'", AppCompatTextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.text_end, "field 'tv_end'", AppCompatTextView.class);
    target.qyIcon = Utils.findRequiredViewAsType(source, R.id.qyIcon, "field 'qyIcon'", ImageView.class);
    // ln_order_status is looked up as a plain View, so no type check or cast is made.
    target.ln_order_status = Utils.findRequiredView(source, R.id.ln_order_status, "field 'ln_order_status'");
  }

  @Override
  public void unbind() {
    InterCityTripAdapter.MyHolder target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.tv_status = null;
    target.tv_time = null;
    target.tv_start = null;
    target.tv_end = null;
    target.qyIcon = null;
    target.ln_order_status = null;
  }
}
