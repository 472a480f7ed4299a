/*
 * Binds the views of the taxi row holder by resource id, and clears them again. Several field
 * names match the ordinary row's, but the ids come from the taxi layout, so this holder type needs
 * its own binding. The constructor must finish before the holder reads its fields, and unbind may
 * run only once.
 */
package com.brisalor.user.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CarTypeAdapter$CarTypeTaxiHolder_ViewBinding implements Unbinder {
  private CarTypeAdapter.CarTypeTaxiHolder target;

  public CarTypeAdapter$CarTypeTaxiHolder_ViewBinding(CarTypeAdapter.CarTypeTaxiHolder target,
      View source) {
    this.target = target;

    // The ids differ from the field names: for example, car_type_car_img comes from img_taxi and
    // car_type_root comes from layout_one_key_taxi.
    target.car_type_car_img = Utils.findRequiredViewAsType(source, R.id.img_taxi, "field 'car_type_car_img'", ImageView.class);
    target.tv_car_type_name = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'tv_car_type_name'", AppCompatTextView.class);
    target.tv_taxi_discount = Utils.findRequiredViewAsType(source, R.id.tv_taxi_discount, "field 'tv_taxi_discount'", TextView.class);
    target.img_dabiao = Utils.findRequiredViewAsType(source, R.id.img_dabiao, "field 'img_dabiao'", ImageView.class);
    target.taxi_price = Utils.findRequiredViewAsType(source, R.id.taxi_price, "field 'taxi_price'", AppCompatTextView.class);
    target.ck_car_type = Utils.findRequiredViewAsType(source, R.id.taxi_check, "field 'ck_car_type'", ImageView.class);
    target.car_type_root = Utils.findRequiredViewAsType(source, R.id.layout_one_key_taxi, "field 'car_type_root'", ViewGroup.class);
    target.car_type_ln_tip = Utils.findRequiredViewAsType(source, R.id.ln_price_tip, "field 'car_type_ln_tip'", ViewGroup.class);
    // This uses the untyped lookup because the field is declared as a plain View, so any view
    // class with that id is accepted.
    target.img_price_tip = Utils.findRequiredView(source, R.id.img_price_tip, "field 'img_price_tip'");
    target.ln_dabiao = Utils.findRequiredViewAsType(source, R.id.ln_dabiao, "field 'ln_dabiao'", ViewGroup.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    CarTypeAdapter.CarTypeTaxiHolder target = this.target;
    // Nulling this.target first makes a repeated unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.car_type_car_img = null;
    target.tv_car_type_name = null;
    target.tv_taxi_discount = null;
    target.img_dabiao = null;
    target.taxi_price = null;
    target.ck_car_type = null;
    target.car_type_root = null;
    target.car_type_ln_tip = null;
    target.img_price_tip = null;
    target.ln_dabiao = null;
    target.tip = null;
  }
}
