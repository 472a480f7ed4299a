/*
 * Binds the car-type row holder's nine view fields to views looked up by id under a source view,
 * and clears them again on unbind. The constructor fills all nine in one pass. unbind nulls the
 * same nine and may run only once per binding: the stored target is dropped first, so a second
 * call finds it null and throws.
 */
package com.brisalor.user.activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CharteredCarActivity$BcCarTypeAdapter$CarTypeHolder_ViewBinding implements Unbinder {
  private CharteredCarActivity.BcCarTypeAdapter.CarTypeHolder target;

  /**
   * Each lookup throws if the id is absent under source or if the view is not of the stated class,
   * so the row layout must contain all nine ids with matching view types.
   */
  public CharteredCarActivity$BcCarTypeAdapter$CarTypeHolder_ViewBinding(
      CharteredCarActivity.BcCarTypeAdapter.CarTypeHolder target, View source) {
    this.target = target;

    target.tv_car_type_name = Utils.findRequiredViewAsType(source, R.id.tv_car_type_name, "field 'tv_car_type_name'", AppCompatTextView.class);
    target.ck_car_type = Utils.findRequiredViewAsType(source, R.id.ck_car_type, "field 'ck_car_type'", ImageView.class);
    target.car_type_root = Utils.findRequiredViewAsType(source, R.id.car_type_root, "field 'car_type_root'", RelativeLayout.class);
    target.car_type_estimate = Utils.findRequiredViewAsType(source, R.id.car_type_estimate, "field 'car_type_estimate'", AppCompatTextView.class);
    target.car_type_ln_tip = Utils.findRequiredViewAsType(source, R.id.car_type_ln_tip, "field 'car_type_ln_tip'", ViewGroup.class);
    target.car_type_car_img = Utils.findRequiredViewAsType(source, R.id.car_type_car_img, "field 'car_type_car_img'", ImageView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", AppCompatTextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", AppCompatTextView.class);
    target.bc_type = Utils.findRequiredViewAsType(source, R.id.bc_type, "field 'bc_type'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CharteredCarActivity.BcCarTypeAdapter.CarTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call fails the
    // null check above.
    this.target = null;

    target.tv_car_type_name = null;
    target.ck_car_type = null;
    target.car_type_root = null;
    target.car_type_estimate = null;
    target.car_type_ln_tip = null;
    target.car_type_car_img = null;
    target.tv_discount = null;
    target.tip = null;
    target.bc_type = null;
  }
}
