/*
 * Binds the views of an ordinary car-type row holder by resource id, and clears them again. The
 * constructor fills each view field of the given holder from the row's root view, so it must
 * finish before the holder reads those fields. unbind clears the same fields and may run only
 * once.
 */
package com.brisalor.user.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CarTypeAdapter$CarTypeHolder_ViewBinding implements Unbinder {
  private CarTypeAdapter.CarTypeHolder target;

  /**
   * Each lookup finds the id in source and casts the view to the given class. A missing id or a
   * wrong type fails with an exception that names the field, so the row layout must contain all
   * eight ids. ck_car_type comes from the ck_car_type_normal id.
   */
  public CarTypeAdapter$CarTypeHolder_ViewBinding(CarTypeAdapter.CarTypeHolder target,
      View source) {
    this.target = target;

    target.tv_car_type_name = Utils.findRequiredViewAsType(source, R.id.tv_car_type_name, "field 'tv_car_type_name'", AppCompatTextView.class);
    target.ck_car_type = Utils.findRequiredViewAsType(source, R.id.ck_car_type_normal, "field 'ck_car_type'", ImageView.class);
    target.car_type_root = Utils.findRequiredViewAsType(source, R.id.car_type_root, "field 'car_type_root'", RelativeLayout.class);
    target.car_type_estimate = Utils.findRequiredViewAsType(source, R.id.car_type_estimate, "field 'car_type_estimate'", AppCompatTextView.class);
    target.car_type_ln_tip = Utils.findRequiredViewAsType(source, R.id.car_type_ln_tip, "field 'car_type_ln_tip'", ViewGroup.class);
    target.car_type_car_img = Utils.findRequiredViewAsType(source, R.id.car_type_car_img, "field 'car_type_car_img'", ImageView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    CarTypeAdapter.CarTypeHolder target = this.target;
    // this.target is cleared before the fields are nulled, so a second unbind call throws here
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_car_type_name = null;
    target.ck_car_type = null;
    target.car_type_root = null;
    target.car_type_estimate = null;
    target.car_type_ln_tip = null;
    target.car_type_car_img = null;
    target.tv_discount = null;
    target.tip = null;
  }
}
