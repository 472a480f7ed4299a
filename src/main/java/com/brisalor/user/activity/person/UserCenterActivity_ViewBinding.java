/*
 * ButterKnife binding for UserCenterActivity: it looks up the screen's views inside a source view,
 * stores them on the activity's fields and attaches click listeners. Thirteen views forward their
 * clicks to the single viewOnClicked handler, which gets the clicked view as its only argument.
 * Nine of those are also stored as fields, and four are only listened to. Seventeen more views are
 * stored with no listener. unbind reverses all of this exactly once, nulling the 26 fields and
 * detaching the 13 listeners.
 */
package com.brisalor.user.activity.person;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.ConnectServer;
import com.brisalor.user.view.MyCircleImageView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private UserCenterActivity target;

  /**
   * Each click-view field keeps its view only so unbind can detach the listener; nothing else in
   * this class reads these fields.
   */
  private View imgPersonClickView;

  private View imgUserBackClickView;

  private View imgUserMessageClickView;

  private View layTripClickView;

  private View layBcClickView;

  private View layInvoiceClickView;

  private View layShareClickView;

  private View textPersonClickView;

  private View layInterCityTripClickView;

  private View imgUserSettingView;

  private View layPackageView;

  private View llYhqView;

  private View llYeView;

  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Searches from the window decor view, so the activity's layout must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    // target is final here so the anonymous listeners below can capture it; they call the activity
    // directly, not this binding.
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from source; this
    // field is assigned without a cast.
    target.rl_title_view = Utils.findRequiredView(source, R.id.rl_title_view, "field 'rl_title_view'");
    view = Utils.findRequiredView(source, R.id.img_person, "field 'img_person' and method 'viewOnClicked'");
    // castView checks the found view against MyCircleImageView and fails with the quoted
    // description on a mismatch, so a wrong layout shows up during binding rather than as a later
    // ClassCastException.
    target.img_person = Utils.castView(view, R.id.img_person, "field 'img_person'", MyCircleImageView.class);
    imgPersonClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled. The guard is shared by all such listeners, so a fast double tap, or two of
    // these views tapped together, gives one viewOnClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    // The same pattern follows for each clickable field: required lookup, typed cast, then a
    // debounced listener that forwards to viewOnClicked.
    view = Utils.findRequiredView(source, R.id.img_user_back, "field 'img_user_back' and method 'viewOnClicked'");
    target.img_user_back = Utils.castView(view, R.id.img_user_back, "field 'img_user_back'", ImageView.class);
    imgUserBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user_message, "field 'img_user_message' and method 'viewOnClicked'");
    target.img_user_message = Utils.castView(view, R.id.img_user_message, "field 'img_user_message'", ImageView.class);
    imgUserMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_trip, "field 'lay_trip' and method 'viewOnClicked'");
    target.lay_trip = Utils.castView(view, R.id.lay_trip, "field 'lay_trip'", LinearLayout.class);
    layTripClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_bc, "field 'lay_bc' and method 'viewOnClicked'");
    target.lay_bc = Utils.castView(view, R.id.lay_bc, "field 'lay_bc'", LinearLayout.class);
    layBcClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_invoice, "field 'lay_invoice' and method 'viewOnClicked'");
    // Unlike the views around it, lay_invoice is assigned without castView, so its field holds the
    // view exactly as found.
    target.lay_invoice = view;
    layInvoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_share, "field 'lay_share' and method 'viewOnClicked'");
    target.lay_share = Utils.castView(view, R.id.lay_share, "field 'lay_share'", LinearLayout.class);
    layShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_person, "field 'text_person' and method 'viewOnClicked'");
    target.text_person = Utils.castView(view, R.id.text_person, "field 'text_person'", AppCompatTextView.class);
    textPersonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    // text_person_number through list_help are display-only: findRequiredViewAsType does the
    // lookup and the type check in one call, and no listener is attached.
    target.text_person_number = Utils.findRequiredViewAsType(source, R.id.text_person_number, "field 'text_person_number'", AppCompatTextView.class);
    target.text_person_status = Utils.findRequiredViewAsType(source, R.id.text_person_status, "field 'text_person_status'", AppCompatTextView.class);
    target.coupon_numbers = Utils.findRequiredViewAsType(source, R.id.coupon_numbers, "field 'coupon_numbers'", AppCompatTextView.class);
    target.list_help = Utils.findRequiredViewAsType(source, R.id.list_help, "field 'list_help'", RecyclerView.class);
    // Although it sits among display-only views, lay_interCity_trip follows the full click pattern
    // and so also needs a click-view field for unbind.
    view = Utils.findRequiredView(source, R.id.lay_interCity_trip, "field 'lay_interCity_trip' and method 'viewOnClicked'");
    target.lay_interCity_trip = Utils.castView(view, R.id.lay_interCity_trip, "field 'lay_interCity_trip'", LinearLayout.class);
    layInterCityTripClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    // tv_bus_org through imgUserLevel are again display-only, stored with a type check and given
    // no listener, so unbind only nulls them.
    target.tv_bus_org = Utils.findRequiredViewAsType(source, R.id.tv_bus_org, "field 'tv_bus_org'", AppCompatTextView.class);
    target.iv_user_center_up = Utils.findRequiredViewAsType(source, R.id.iv_user_center_up, "field 'iv_user_center_up'", ImageView.class);
    target.rl_my_wallet = Utils.findRequiredViewAsType(source, R.id.rl_my_wallet, "field 'rl_my_wallet'", ViewGroup.class);
    target.rl_aide = Utils.findRequiredViewAsType(source, R.id.rl_aide, "field 'rl_aide'", ViewGroup.class);
    target.user_center_cash = Utils.findRequiredViewAsType(source, R.id.user_center_cash, "field 'user_center_cash'", AppCompatTextView.class);
    target.tv_charge_tip = Utils.findRequiredViewAsType(source, R.id.tv_charge_tip, "field 'tv_charge_tip'", AppCompatTextView.class);
    // top and view1 are stored as plain views with no type check, like rl_title_view.
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.connectService = Utils.findRequiredViewAsType(source, R.id.connectService, "field 'connectService'", ConnectServer.class);
    target.companyInfo = Utils.findRequiredViewAsType(source, R.id.companyInfo, "field 'companyInfo'", AppCompatTextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.imgEnterpriseLevel = Utils.findRequiredViewAsType(source, R.id.imgEnterpriseLevel, "field 'imgEnterpriseLevel'", ImageView.class);
    target.imgUserLevel = Utils.findRequiredViewAsType(source, R.id.imgUserLevel, "field 'imgUserLevel'", ImageView.class);
    // img_user_setting, lay_package, ll_yhq and ll_ye have no activity field, so each description
    // names only the method; the binding keeps the view only to detach its listener later.
    view = Utils.findRequiredView(source, R.id.img_user_setting, "method 'viewOnClicked'");
    imgUserSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_package, "method 'viewOnClicked'");
    layPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yhq, "method 'viewOnClicked'");
    llYhqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ye, "method 'viewOnClicked'");
    llYeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target first makes any second call throw instead of
    // running the clearing twice.
    UserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 26 stored fields are nulled so that the activity no longer reaches its old layout's
    // views through them.
    target.rl_title_view = null;
    target.img_person = null;
    target.img_user_back = null;
    target.img_user_message = null;
    target.lay_trip = null;
    target.lay_bc = null;
    target.lay_invoice = null;
    target.lay_share = null;
    target.text_person = null;
    target.text_person_number = null;
    target.text_person_status = null;
    target.coupon_numbers = null;
    target.list_help = null;
    target.lay_interCity_trip = null;
    target.tv_bus_org = null;
    target.iv_user_center_up = null;
    target.rl_my_wallet = null;
    target.rl_aide = null;
    target.user_center_cash = null;
    target.tv_charge_tip = null;
    target.top = null;
    target.connectService = null;
    target.companyInfo = null;
    target.view1 = null;
    target.imgEnterpriseLevel = null;
    target.imgUserLevel = null;

    // Each listener captured target, so a view that outlived the binding would otherwise keep the
    // activity reachable. These calls need a completed constructor, since every click-view field
    // must be non-null here.
    imgPersonClickView.setOnClickListener(null);
    imgPersonClickView = null;
    imgUserBackClickView.setOnClickListener(null);
    imgUserBackClickView = null;
    imgUserMessageClickView.setOnClickListener(null);
    imgUserMessageClickView = null;
    layTripClickView.setOnClickListener(null);
    layTripClickView = null;
    layBcClickView.setOnClickListener(null);
    layBcClickView = null;
    layInvoiceClickView.setOnClickListener(null);
    layInvoiceClickView = null;
    layShareClickView.setOnClickListener(null);
    layShareClickView = null;
    textPersonClickView.setOnClickListener(null);
    textPersonClickView = null;
    layInterCityTripClickView.setOnClickListener(null);
    layInterCityTripClickView = null;
    imgUserSettingView.setOnClickListener(null);
    imgUserSettingView = null;
    layPackageView.setOnClickListener(null);
    layPackageView = null;
    llYhqView.setOnClickListener(null);
    llYhqView = null;
    llYeView.setOnClickListener(null);
    llYeView = null;
  }
}
