/*
 * Connects a CouponDialog to its inflated layout: it looks up each annotated view by id, assigns
 * it to the dialog's field, and wires the cancel button to clickView. unbind reverses this by
 * clearing every field and the click listener. It can run only once per binding.
 */
package com.brisalor.user.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CouponDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CouponDialog target;

  /**
   * Kept separately so unbind can detach the click listener after the target's field has been
   * cleared.
   */
  private View imgCouponCancelView;

  public CouponDialog_ViewBinding(final CouponDialog target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.img_coupon_cancel, "field 'img_coupon_cancel' and method 'clickView'");
    target.img_coupon_cancel = Utils.castView(view, R.id.img_coupon_cancel, "field 'img_coupon_cancel'", ImageView.class);
    imgCouponCancelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so the cancel handler does not run
    // twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.img_coupon_up = Utils.findRequiredViewAsType(source, R.id.img_coupon_up, "field 'img_coupon_up'", ImageView.class);
    target.recycler_coupon = Utils.findRequiredViewAsType(source, R.id.recycler_coupon, "field 'recycler_coupon'", RecyclerView.class);
    target.img_coupon_down = Utils.findRequiredViewAsType(source, R.id.img_coupon_down, "field 'img_coupon_down'", ImageView.class);
    target.coupon_size_tip = Utils.findRequiredViewAsType(source, R.id.coupon_size_tip, "field 'coupon_size_tip'", AppCompatTextView.class);
    target.rl_coupon_root = Utils.findRequiredViewAsType(source, R.id.rl_coupon_root, "field 'rl_coupon_root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CouponDialog target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_coupon_cancel = null;
    target.img_coupon_up = null;
    target.recycler_coupon = null;
    target.img_coupon_down = null;
    target.coupon_size_tip = null;
    target.rl_coupon_root = null;

    // Removing the listener drops the view's reference back to the dialog through the anonymous
    // listener.
    imgCouponCancelView.setOnClickListener(null);
    imgCouponCancelView = null;
  }
}
