/*
 * Connects the views of one recommended-list row to the matching fields of a RecommendHolder, and
 * later releases them. The constructor finds each view by id under the row's root view and assigns
 * it to the holder. unbind clears those fields again. The holder's setData depends on this
 * constructor having run first, and unbind may be called only once.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class Inter2ConfirmTravelAdapter$RecommendHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is cleared by unbind, and a later unbind uses that null to detect that
   * the bindings are already gone.
   */
  private Inter2ConfirmTravelAdapter.RecommendHolder target;

  /**
   * A missing id, or a view of another class for the typed lookups, makes the lookup throw with
   * the quoted field name. The holder never ends up with this constructor completed while a field
   * is still unset.
   */
  public Inter2ConfirmTravelAdapter$RecommendHolder_ViewBinding(
      Inter2ConfirmTravelAdapter.RecommendHolder target, View source) {
    this.target = target;

    target.driver_head = Utils.findRequiredViewAsType(source, R.id.driver_head, "field 'driver_head'", ImageView.class);
    target.start_date = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'start_date'", AppCompatTextView.class);
    target.inter2_timestart = Utils.findRequiredViewAsType(source, R.id.inter2_timestart, "field 'inter2_timestart'", AppCompatTextView.class);
    target.inter2_timesend = Utils.findRequiredViewAsType(source, R.id.inter2_timesend, "field 'inter2_timesend'", AppCompatTextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", AppCompatTextView.class);
    target.sendType_s = Utils.findRequiredViewAsType(source, R.id.sendType_s, "field 'sendType_s'", ImageView.class);
    target.to = Utils.findRequiredViewAsType(source, R.id.to, "field 'to'", AppCompatTextView.class);
    target.sendType_e = Utils.findRequiredViewAsType(source, R.id.sendType_e, "field 'sendType_e'", ImageView.class);
    target.remaining_seats = Utils.findRequiredViewAsType(source, R.id.remaining_seats, "field 'remaining_seats'", AppCompatTextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", AppCompatTextView.class);
    target.inter_driver_name = Utils.findRequiredViewAsType(source, R.id.inter_driver_name, "field 'inter_driver_name'", AppCompatTextView.class);
    target.inter_driver_pf = Utils.findRequiredViewAsType(source, R.id.inter_driver_pf, "field 'inter_driver_pf'", AppCompatTextView.class);
    target.inter_driver_car_brand = Utils.findRequiredViewAsType(source, R.id.inter_driver_car_brand, "field 'inter_driver_car_brand'", AppCompatTextView.class);
    // The order button, line button and arrow are fetched as plain View, matching their declared
    // field type, so no class check applies.
    target.place_an_order = Utils.findRequiredView(source, R.id.place_an_order, "field 'place_an_order'");
    target.linebtn = Utils.findRequiredView(source, R.id.linebtn, "field 'linebtn'");
    target.icon_photo = Utils.findRequiredViewAsType(source, R.id.icon_photo, "field 'icon_photo'", ImageView.class);
    target.car_goup_name = Utils.findRequiredViewAsType(source, R.id.car_goup_name, "field 'car_goup_name'", AppCompatTextView.class);
    target.jiantou = Utils.findRequiredView(source, R.id.jiantou, "field 'jiantou'");
  }

  @Override
  public void unbind() {
    // The target is held in a local so its fields can still be nulled after this.target is
    // cleared. Calling unbind a second time throws IllegalStateException.
    Inter2ConfirmTravelAdapter.RecommendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each view reference means the holder no longer keeps the row's view tree alive.
    target.driver_head = null;
    target.start_date = null;
    target.inter2_timestart = null;
    target.inter2_timesend = null;
    target.from = null;
    target.sendType_s = null;
    target.to = null;
    target.sendType_e = null;
    target.remaining_seats = null;
    target.tv_price = null;
    target.inter_driver_name = null;
    target.inter_driver_pf = null;
    target.inter_driver_car_brand = null;
    target.place_an_order = null;
    target.linebtn = null;
    target.icon_photo = null;
    target.car_goup_name = null;
    target.jiantou = null;
  }
}
