/*
 * Connects an InterCostView to its layout. The constructor finds each required view by id, stores
 * it in the matching field of the target, and installs debounced click listeners on the coupon row
 * and the close button, both of which call target.clickView. unbind() reverses this by nulling the
 * fields and removing the listeners, and it can run only once. The one-argument constructor
 * searches the target view itself.
 */
package com.brisalor.user.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InterCostView_ViewBinding implements Unbinder {
  private InterCostView target;

  private View rlCouponView;

  private View btnCloseView;

  public InterCostView_ViewBinding(InterCostView target) {
    this(target, target);
  }

  public InterCostView_ViewBinding(InterCostView target, View source) {
    this.target = target;

    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", AppCompatTextView.class);
    target.free_detail = Utils.findRequiredViewAsType(source, R.id.recycler_inter_sum, "field 'free_detail'", RecyclerView.class);
    View view;
    // The coupon row is both a field and a click source, so the view is kept in rlCouponView for
    // unbind; a missing id fails here, with the quoted field and method names in the error.
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'rl_coupon' and method 'clickView'");
    target.rl_coupon = Utils.castView(view, R.id.rl_coupon, "field 'rl_coupon'", ViewGroup.class);
    rlCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });

    target.coupon_tip = Utils.findRequiredViewAsType(source, R.id.coupon_tip, "field 'coupon_tip'", AppCompatTextView.class);
    target.tv_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_coupon_title'", AppCompatTextView.class);

    view = Utils.findRequiredView(source, R.id.btn_close, "method 'clickView'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterCostView target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total_price = null;
    target.free_detail = null;
    target.rl_coupon = null;
    target.coupon_tip = null;
    target.tv_coupon_title = null;

    rlCouponView.setOnClickListener(null);
    rlCouponView = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
