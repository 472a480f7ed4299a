/*
 * Looks up views in the payment activity's layout by id, stores them in that activity's fields and
 * sends their clicks to its single onClick method. The constructor does all the wiring. It keeps a
 * private reference to each of the seven clickable views so that unbind can detach their listeners
 * later. unbind clears the activity's fields and those references, and it may run only once per
 * binding.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.ConnectServer;

public class IntercityPayActivity_ViewBinding implements Unbinder {
  private IntercityPayActivity target;

  /**
   * These references exist only for unbind; lay_pay and lay_pay_weixin have no field on the
   * activity, so these are the only handles to their listeners.
   */
  private View btnPayView;
  private View rlCompanyPayView;
  private View compayTipView;
  private View rlOverView;
  private View overTip2View;
  private View layPayView;
  private View layPayWeixinView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set; otherwise
   * the required lookups below fail.
   */
  public IntercityPayActivity_ViewBinding(IntercityPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and throws if the id is absent. The quoted text names the field or
   * method that needed the view, for the error message.
   */
  public IntercityPayActivity_ViewBinding(final IntercityPayActivity target, View source) {
    this.target = target;

    target.tv_chargeValue = Utils.findRequiredViewAsType(source, R.id.tv_chargeValue, "field 'tv_chargeValue'", AppCompatTextView.class);
    target.cb_ali_pay = Utils.findRequiredViewAsType(source, R.id.cb_ali_pay, "field 'cb_ali_pay'", ImageView.class);
    target.cb_wx_pay = Utils.findRequiredViewAsType(source, R.id.cb_wx_pay, "field 'cb_wx_pay'", ImageView.class);
    // One local is reused for each clickable view, because its reference goes to both the activity
    // field and the private field.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayView = view;
    // The debouncing listener suppresses repeat clicks that arrive in quick succession, so a
    // double tap on pay is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven views forward to the same onClick, which must tell them apart by the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company_pay, "field 'rl_company_pay' and method 'onClick'");
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.rl_company_pay = view;
    rlCompanyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.compay_tip, "field 'compay_tip' and method 'onClick'");
    target.compay_tip = Utils.castView(view, R.id.compay_tip, "field 'compay_tip'", AppCompatTextView.class);
    compayTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_company_pay = Utils.findRequiredViewAsType(source, R.id.tv_company_pay, "field 'tv_company_pay'", AppCompatTextView.class);
    target.iv_iv_compay_choose = Utils.findRequiredViewAsType(source, R.id.iv_iv_compay_choose, "field 'iv_iv_compay_choose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_over, "field 'rl_over' and method 'onClick'");
    target.rl_over = Utils.castView(view, R.id.rl_over, "field 'rl_over'", ViewGroup.class);
    rlOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_iv_overchoose = Utils.findRequiredViewAsType(source, R.id.iv_iv_overchoose, "field 'iv_iv_overchoose'", ImageView.class);
    // The three tip views are bound as plain View with no type check and no click handling.
    target.over_tip1 = Utils.findRequiredView(source, R.id.over_tip1, "field 'over_tip1'");
    target.over_tip1_1 = Utils.findRequiredView(source, R.id.over_tip1_1, "field 'over_tip1_1'");
    target.over_tip1_2 = Utils.findRequiredView(source, R.id.over_tip1_2, "field 'over_tip1_2'");
    view = Utils.findRequiredView(source, R.id.over_tip2, "field 'over_tip2' and method 'onClick'");
    target.over_tip2 = view;
    overTip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_over_pay = Utils.findRequiredViewAsType(source, R.id.tv_over_pay, "field 'tv_over_pay'", AppCompatTextView.class);
    target.connectService = Utils.findRequiredViewAsType(source, R.id.connectService, "field 'connectService'", ConnectServer.class);
    // Bound only for its click; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.lay_pay, "method 'onClick'");
    layPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_pay_weixin, "method 'onClick'");
    layPayWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the activity into a local and nulls the stored reference first, so a second call finds
    // null and throws instead of clearing twice.
    IntercityPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field keeps the activity from holding views after unbinding.
    target.tv_chargeValue = null;
    target.cb_ali_pay = null;
    target.cb_wx_pay = null;
    target.btn_pay = null;
    target.rl_company_pay = null;
    target.compay_tip = null;
    target.tv_company_pay = null;
    target.iv_iv_compay_choose = null;
    target.rl_over = null;
    target.iv_iv_overchoose = null;
    target.over_tip1 = null;
    target.over_tip1_1 = null;
    target.over_tip1_2 = null;
    target.over_tip2 = null;
    target.tv_over_pay = null;
    target.connectService = null;

    // Each listener is removed before its reference is dropped; this relies on the constructor
    // having set all seven references, since a failed constructor never yields a binding.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    rlCompanyPayView.setOnClickListener(null);
    rlCompanyPayView = null;
    compayTipView.setOnClickListener(null);
    compayTipView = null;
    rlOverView.setOnClickListener(null);
    rlOverView = null;
    overTip2View.setOnClickListener(null);
    overTip2View = null;
    layPayView.setOnClickListener(null);
    layPayView = null;
    layPayWeixinView.setOnClickListener(null);
    layPayWeixinView = null;
  }
}
