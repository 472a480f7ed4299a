/*
 * Connects the trip balance screen's layout to TripBalanceActivity. The constructor looks up each
 * view by id in the source view, stores it in the activity's fields, and attaches debounced click
 * listeners that forward to the activity's click(View) or priceRule(). unbind() reverses this in
 * one pass: it nulls the activity's fields and detaches each listener it attached. It can run only
 * once per binding, because the cleared target reference is what it checks.
 */
package com.brisalor.user.activity.appointment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.travel.view.SimpleBottom;
import com.brisalor.user.view.ConnectServer;

public class TripBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; set to null by unbind(), which is how a second unbind() call is
   * detected.
   */
  private TripBalanceActivity target;

  /**
   * Views that carry click listeners are also held here, so unbind() can detach their listeners
   * after the activity's fields have been cleared.
   */
  private View textButtonView;
  private View layCouponsView;
  private View textContactView;
  private View textCompaintView;
  private View imgCouponView;
  private View layPriceRuleView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's current view tree.
   */
  public TripBalanceActivity_ViewBinding(TripBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TripBalanceActivity_ViewBinding(final TripBalanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error. The AsType variants also cast the view to the field's type and fail if the layout
    // holds a different widget.
    target.lay_change_pirce = Utils.findRequiredView(source, R.id.lay_change_pirce, "field 'lay_change_pirce'");
    target.text_change_price_val = Utils.findRequiredViewAsType(source, R.id.text_change_price_val, "field 'text_change_price_val'", AppCompatTextView.class);
    target.contact_service = Utils.findRequiredViewAsType(source, R.id.contact_service, "field 'contact_service'", SimpleBottom.class);
    target.connectService = Utils.findRequiredViewAsType(source, R.id.connectService, "field 'connectService'", ConnectServer.class);
    target.lay_refund_price = Utils.findRequiredView(source, R.id.lay_refund_price, "field 'lay_refund_price'");
    target.text_refund_price_val = Utils.findRequiredViewAsType(source, R.id.text_refund_price_val, "field 'text_refund_price_val'", AppCompatTextView.class);
    target.text_start = Utils.findRequiredViewAsType(source, R.id.text_start, "field 'text_start'", AppCompatTextView.class);
    target.text_end = Utils.findRequiredViewAsType(source, R.id.text_end, "field 'text_end'", AppCompatTextView.class);
    target.text_cost = Utils.findRequiredViewAsType(source, R.id.text_cost, "field 'text_cost'", AppCompatTextView.class);
    target.text_coupon = Utils.findRequiredViewAsType(source, R.id.text_coupon, "field 'text_coupon'", AppCompatTextView.class);
    target.text_pay = Utils.findRequiredViewAsType(source, R.id.text_pay, "field 'text_pay'", AppCompatTextView.class);
    // One lookup serves both the field and the click handler, so the description names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.text_button, "field 'text_button' and method 'click'");
    target.text_button = Utils.castView(view, R.id.text_button, "field 'text_button'", AppCompatTextView.class);
    textButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled. All five listeners call the same target.click(v), so that method must tell the
    // buttons apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.text_start_time = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'text_start_time'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.lay_coupons, "field 'lay_coupons' and method 'click'");
    target.lay_coupons = Utils.castView(view, R.id.lay_coupons, "field 'lay_coupons'", LinearLayout.class);
    layCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_contact, "field 'text_contact' and method 'click'");
    target.text_contact = Utils.castView(view, R.id.text_contact, "field 'text_contact'", AppCompatTextView.class);
    textContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_compaint, "field 'text_compaint' and method 'click'");
    target.text_compaint = Utils.castView(view, R.id.text_compaint, "field 'text_compaint'", AppCompatTextView.class);
    textCompaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_coupon, "field 'img_coupon' and method 'click'");
    target.img_coupon = Utils.castView(view, R.id.img_coupon, "field 'img_coupon'", ImageView.class);
    imgCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.recycle_trip_blance = Utils.findRequiredViewAsType(source, R.id.recycle_trip_blance, "field 'recycle_trip_blance'", RecyclerView.class);
    // lay_price_rule is bound only for its click; the activity has no field for it, so this
    // private reference is the only one unbind() can use.
    view = Utils.findRequiredView(source, R.id.lay_price_rule, "method 'priceRule'");
    layPriceRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.priceRule();
      }
    });
  }

  @Override
  public void unbind() {
    TripBalanceActivity target = this.target;
    // Fails on a second call instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a call that fails partway still counts as unbound.
    this.target = null;

    target.lay_change_pirce = null;
    target.text_change_price_val = null;
    target.contact_service = null;
    target.connectService = null;
    target.lay_refund_price = null;
    target.text_refund_price_val = null;
    target.text_start = null;
    target.text_end = null;
    target.text_cost = null;
    target.text_coupon = null;
    target.text_pay = null;
    target.text_button = null;
    target.text_start_time = null;
    target.lay_coupons = null;
    target.text_contact = null;
    target.text_compaint = null;
    target.img_coupon = null;
    target.recycle_trip_blance = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    textButtonView.setOnClickListener(null);
    textButtonView = null;
    layCouponsView.setOnClickListener(null);
    layCouponsView = null;
    textContactView.setOnClickListener(null);
    textContactView = null;
    textCompaintView.setOnClickListener(null);
    textCompaintView = null;
    imgCouponView.setOnClickListener(null);
    imgCouponView = null;
    layPriceRuleView.setOnClickListener(null);
    layPriceRuleView = null;
  }
}
