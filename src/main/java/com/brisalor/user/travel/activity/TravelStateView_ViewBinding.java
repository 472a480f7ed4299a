/*
 * Connects the views of a trip-status screen to the fields of a TravelStateView and routes all of
 * its taps to one handler, using the ButterKnife support library. The constructor looks up each
 * view by resource id under a source view and stores it, cast where needed, into a field of the
 * target. For sixteen clickable views it also installs a debouncing listener that forwards the tap
 * to the target's clickView, and keeps its own reference to that view. unbind clears every target
 * field and detaches every listener, and may be called only once for each binding.
 */
package com.brisalor.user.travel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.MyCircleImageView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates the binding holds it and calls unbind when
 * the views are torn down.
 */
public class TravelStateView_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind, which nulls it; a null value here is how unbind detects a
   * second call.
   */
  private TravelStateView target;

  /**
   * These sixteen references exist only so unbind can remove the click listeners. For most of
   * them, the target holds the same view object in a field. The target has no field for
   * lnDefaultPayWayClickView's view, so only this binding reaches it.
   */
  private View ln1ClickView;
  private View ln2ClickView;
  private View ln3ClickView;
  private View ln4ClickView;
  private View moreClickView;
  private View imgCallClickView;
  private View llMoneyClickView;
  private View imgChauffeurCallClickView;
  private View lnToEvaClickView;
  private View llToEvaluateChaufferClickView;
  private View lnToCancelClickView;
  private View tvCancelOrderInWaitClickView;
  private View lnCancelTipClickView;
  private View lnToPayBtnClickView;
  private View lnToPayChaufferBtnClickView;
  private View lnDefaultPayWayClickView;

  /**
   * Uses the target as its own lookup root, so every id below must be found among the target's
   * descendants or the target itself.
   */
  public TravelStateView_ViewBinding(TravelStateView target) {
    this(target, target);
  }

  /**
   * Each required lookup throws an IllegalStateException that includes the quoted description when
   * the id is not found under source. The AsType and castView variants also throw when the found
   * view is not of the requested class. Because fields are assigned in order, a failure partway
   * leaves the earlier fields set and no binding object is returned to unbind them.
   */
  public TravelStateView_ViewBinding(final TravelStateView target, View source) {
    this.target = target;

    // A single local is reused for every clickable view: it is looked up once, stored in the
    // target field, and then given the listener.
    View view;
    target.text_status = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'text_status'", AppCompatTextView.class);
    target.tv_travel_info_order_type = Utils.findRequiredViewAsType(source, R.id.tv_travel_info_order_type, "field 'tv_travel_info_order_type'", AppCompatTextView.class);
    // Fields bound with plain findRequiredView get the view uncast, so the target field can be any
    // View, such as an icon shown or hidden by visibility.
    target.ic_hui = Utils.findRequiredView(source, R.id.ic_hui, "field 'ic_hui'");
    target.ic_hui_cancel = Utils.findRequiredView(source, R.id.ic_hui_cancel, "field 'ic_hui_cancel'");
    target.ic_hui_chauffer = Utils.findRequiredView(source, R.id.ic_hui_chauffer, "field 'ic_hui_chauffer'");
    target.tv_travel_info_start_time = Utils.findRequiredViewAsType(source, R.id.tv_travel_info_start_time, "field 'tv_travel_info_start_time'", AppCompatTextView.class);
    target.tvCharteredTagInfo = Utils.findRequiredViewAsType(source, R.id.tvCharteredTagInfo, "field 'tvCharteredTagInfo'", AppCompatTextView.class);
    target.layout_in_call = Utils.findRequiredView(source, R.id.layout_in_call, "field 'layout_in_call'");
    target.layout_driver = Utils.findRequiredView(source, R.id.layout_driver, "field 'layout_driver'");
    target.layout_driver_chauffeur = Utils.findRequiredView(source, R.id.layout_driver_chauffeur, "field 'layout_driver_chauffeur'");
    target.layout_cancel = Utils.findRequiredView(source, R.id.layout_cancel, "field 'layout_cancel'");
    // The description names both the field and the method, so a missing ln_1 reports both uses.
    // castView narrows to ViewGroup for the field, while the uncast view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.ln_1, "field 'ln_1' and method 'clickView'");
    target.ln_1 = Utils.castView(view, R.id.ln_1, "field 'ln_1'", ViewGroup.class);
    ln1ClickView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it by posting to the main thread. A second tap on any of these views in the same
    // frame is therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same clickView with the tapped view as argument.
        // The target must tell the buttons apart from that view, for example by its id.
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_2, "field 'ln_2' and method 'clickView'");
    target.ln_2 = Utils.castView(view, R.id.ln_2, "field 'ln_2'", ViewGroup.class);
    ln2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_3, "field 'ln_3' and method 'clickView'");
    target.ln_3 = Utils.castView(view, R.id.ln_3, "field 'ln_3'", ViewGroup.class);
    ln3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // These icon and label views inside the ln_1 to ln_4 containers get no listener, so taps on
    // them reach clickView only through their clickable container.
    target.img_btn1 = Utils.findRequiredViewAsType(source, R.id.img_btn1, "field 'img_btn1'", ImageView.class);
    target.tv_service1 = Utils.findRequiredViewAsType(source, R.id.tv_service1, "field 'tv_service1'", AppCompatTextView.class);
    target.img_btn2 = Utils.findRequiredViewAsType(source, R.id.img_btn2, "field 'img_btn2'", ImageView.class);
    target.tv_service2 = Utils.findRequiredViewAsType(source, R.id.tv_service2, "field 'tv_service2'", AppCompatTextView.class);
    target.img_btn3 = Utils.findRequiredViewAsType(source, R.id.img_btn3, "field 'img_btn3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ln_4, "field 'ln_4' and method 'clickView'");
    target.ln_4 = Utils.castView(view, R.id.ln_4, "field 'ln_4'", ViewGroup.class);
    ln4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.img_btn4 = Utils.findRequiredViewAsType(source, R.id.img_btn4, "field 'img_btn4'", ImageView.class);
    target.tv_service4 = Utils.findRequiredViewAsType(source, R.id.tv_service4, "field 'tv_service4'", AppCompatTextView.class);
    // tv_service3 is looked up after ln_4. Each lookup is independent, so the order of these lines
    // does not change the result.
    target.tv_service3 = Utils.findRequiredViewAsType(source, R.id.tv_service3, "field 'tv_service3'", AppCompatTextView.class);
    // The more button is stored as an ImageView, so its layout element must be an ImageView or a
    // subclass of it.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'clickView'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.ln_travel_time = Utils.findRequiredViewAsType(source, R.id.ln_travel_time, "field 'ln_travel_time'", ViewGroup.class);
    target.tv_taxi = Utils.findRequiredViewAsType(source, R.id.tv_taxi, "field 'tv_taxi'", AppCompatTextView.class);
    target.tv_chauffeur = Utils.findRequiredViewAsType(source, R.id.tv_chauffeur, "field 'tv_chauffeur'", AppCompatTextView.class);
    target.tv_car_type_tip = Utils.findRequiredViewAsType(source, R.id.tv_car_type_tip, "field 'tv_car_type_tip'", AppCompatTextView.class);
    target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", AppCompatTextView.class);
    target.yuyue_icon = Utils.findRequiredView(source, R.id.yuyue_icon, "field 'yuyue_icon'");
    target.tv_dabiaoflag = Utils.findRequiredView(source, R.id.tv_dabiaoflag, "field 'tv_dabiaoflag'");
    target.dj_icon = Utils.findRequiredView(source, R.id.dj_icon, "field 'dj_icon'");
    // ll_money is stored uncast, so any view type in the layout satisfies it, and tapping the
    // money area goes to clickView.
    view = Utils.findRequiredView(source, R.id.ll_money, "field 'll_money' and method 'clickView'");
    target.ll_money = view;
    llMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", AppCompatTextView.class);
    target.img_money_tip = Utils.findRequiredView(source, R.id.img_money_tip, "field 'img_money_tip'");
    // The head image must be declared in the layout as MyCircleImageView or a subclass, otherwise
    // the cast check throws here.
    target.img_driver_head = Utils.findRequiredViewAsType(source, R.id.img_driver_head, "field 'img_driver_head'", MyCircleImageView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", AppCompatTextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", AppCompatTextView.class);
    target.tv_car_property = Utils.findRequiredViewAsType(source, R.id.tv_car_property, "field 'tv_car_property'", AppCompatTextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.img_call, "field 'img_call' and method 'clickView'");
    target.img_call = Utils.castView(view, R.id.img_call, "field 'img_call'", ImageView.class);
    imgCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.img_station_air = Utils.findRequiredViewAsType(source, R.id.img_station_air, "field 'img_station_air'", ImageView.class);
    target.ln_air = Utils.findRequiredViewAsType(source, R.id.ln_air, "field 'ln_air'", ViewGroup.class);
    target.tv_flight_no = Utils.findRequiredViewAsType(source, R.id.tv_flight_no, "field 'tv_flight_no'", AppCompatTextView.class);
    // The chauffeur section uses its own head image, name, age and star views, separate from the
    // driver views bound above.
    target.img_driver_chauffeur_head = Utils.findRequiredViewAsType(source, R.id.img_driver_chauffeur_head, "field 'img_driver_chauffeur_head'", MyCircleImageView.class);
    target.tv_chauffeur_name = Utils.findRequiredViewAsType(source, R.id.tv_chauffeur_name, "field 'tv_chauffeur_name'", AppCompatTextView.class);
    target.chauffeur_driver_age = Utils.findRequiredViewAsType(source, R.id.chauffeur_driver_age, "field 'chauffeur_driver_age'", AppCompatTextView.class);
    target.tv_chauffeur_star = Utils.findRequiredViewAsType(source, R.id.tv_chauffeur_star, "field 'tv_chauffeur_star'", AppCompatTextView.class);
    // img_chauffeur_call is checked as an ImageView, while its listener is attached to the same
    // view object.
    view = Utils.findRequiredView(source, R.id.img_chauffeur_call, "field 'img_chauffeur_call' and method 'clickView'");
    target.img_chauffeur_call = Utils.castView(view, R.id.img_chauffeur_call, "field 'img_chauffeur_call'", ImageView.class);
    imgChauffeurCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The field ll_to_pay is filled from id ln_to_pay; the two names differ, so renaming either
    // must keep this pairing.
    target.ll_to_pay = Utils.findRequiredView(source, R.id.ln_to_pay, "field 'll_to_pay'");
    // ln_to_eva and ll_to_evaluate_chauffer are separate views with separate listeners. Both call
    // the same clickView, which receives whichever view was tapped.
    view = Utils.findRequiredView(source, R.id.ln_to_eva, "field 'ln_to_eva' and method 'clickView'");
    target.ln_to_eva = view;
    lnToEvaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_evaluate_chauffer, "field 'll_to_evaluate_chauffer' and method 'clickView'");
    target.ll_to_evaluate_chauffer = view;
    llToEvaluateChaufferClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_to_cancel, "field 'ln_to_cancel' and method 'clickView'");
    target.ln_to_cancel = view;
    lnToCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Stored uncast even though the id suggests a text view, so the target can treat it only as a
    // View unless it casts it.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order_in_wait, "field 'tv_cancel_order_in_wait' and method 'clickView'");
    target.tv_cancel_order_in_wait = view;
    tvCancelOrderInWaitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // These cancel-section views are bound for display only and get no listener.
    target.ln_below_shadow = Utils.findRequiredView(source, R.id.ln_below_shadow, "field 'ln_below_shadow'");
    target.ln_more = Utils.findRequiredView(source, R.id.ln_more, "field 'ln_more'");
    target.ln_cancel_layout = Utils.findRequiredView(source, R.id.ln_cancel_layout, "field 'ln_cancel_layout'");
    target.cancel_from = Utils.findRequiredViewAsType(source, R.id.cancel_from, "field 'cancel_from'", AppCompatTextView.class);
    target.cancel_to = Utils.findRequiredViewAsType(source, R.id.cancel_to, "field 'cancel_to'", AppCompatTextView.class);
    target.tv_cancel_tip = Utils.findRequiredViewAsType(source, R.id.tv_cancel_tip, "field 'tv_cancel_tip'", AppCompatTextView.class);
    target.cancel_sum = Utils.findRequiredViewAsType(source, R.id.cancel_sum, "field 'cancel_sum'", AppCompatTextView.class);
    // ln_cancel_tip is both a field and a click source; the tip text itself, tv_cancel_tip, has no
    // listener.
    view = Utils.findRequiredView(source, R.id.ln_cancel_tip, "field 'ln_cancel_tip' and method 'clickView'");
    target.ln_cancel_tip = view;
    lnCancelTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // default_pay_way shows text, but taps on the pay-way row are handled through
    // ln_default_pay_way, bound at the end.
    target.default_pay_way = Utils.findRequiredViewAsType(source, R.id.default_pay_way, "field 'default_pay_way'", AppCompatTextView.class);
    target.ln_discount = Utils.findRequiredViewAsType(source, R.id.ln_discount, "field 'ln_discount'", ViewGroup.class);
    target.ln_more_discount = Utils.findRequiredViewAsType(source, R.id.ln_more_discount, "field 'ln_more_discount'", ViewGroup.class);
    target.tv_money_before_discount = Utils.findRequiredViewAsType(source, R.id.tv_money_before_discount, "field 'tv_money_before_discount'", AppCompatTextView.class);
    // There are two pay buttons, ln_to_pay_btn and ln_to_pay_chauffer_btn, which both end in
    // clickView. The containers ll_to_pay and ln_to_pay_chauffer are bound separately without
    // listeners.
    view = Utils.findRequiredView(source, R.id.ln_to_pay_btn, "field 'ln_to_pay_btn' and method 'clickView'");
    target.ln_to_pay_btn = view;
    lnToPayBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_to_pay_chauffer_btn, "field 'ln_to_pay_chauffer_btn' and method 'clickView'");
    target.ln_to_pay_chauffer_btn = view;
    lnToPayChaufferBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // This container is distinct from ln_to_pay_chauffer_btn above; only the button receives taps.
    target.ln_to_pay_chauffer = Utils.findRequiredView(source, R.id.ln_to_pay_chauffer, "field 'ln_to_pay_chauffer'");
    target.tvCharteredTagInfo_price = Utils.findRequiredViewAsType(source, R.id.tvCharteredTagInfo_price, "field 'tvCharteredTagInfo_price'", AppCompatTextView.class);
    // The description names only the method because the target has no field for this view. A
    // missing id is therefore reported as a failure to bind clickView.
    view = Utils.findRequiredView(source, R.id.ln_default_pay_way, "method 'clickView'");
    lnDefaultPayWayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  /**
   * After unbind, any access to these target fields yields null, and the detached views no longer
   * call into the target.
   */
  @Override
  public void unbind() {
    TravelStateView target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once for
    // each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before any other work, so even if a later step throws, the next
    // call still fails fast instead of repeating the work.
    this.target = null;

    // Nulling each field drops the target's references to the view hierarchy. Code in the target
    // that runs after unbind must check these fields for null.
    target.text_status = null;
    target.tv_travel_info_order_type = null;
    target.ic_hui = null;
    target.ic_hui_cancel = null;
    target.ic_hui_chauffer = null;
    target.tv_travel_info_start_time = null;
    target.tvCharteredTagInfo = null;
    target.layout_in_call = null;
    target.layout_driver = null;
    target.layout_driver_chauffeur = null;
    target.layout_cancel = null;
    target.ln_1 = null;
    target.ln_2 = null;
    target.ln_3 = null;
    target.img_btn1 = null;
    target.tv_service1 = null;
    target.img_btn2 = null;
    target.tv_service2 = null;
    target.img_btn3 = null;
    target.ln_4 = null;
    target.img_btn4 = null;
    target.tv_service4 = null;
    target.tv_service3 = null;
    target.more = null;
    target.ln_travel_time = null;
    target.tv_taxi = null;
    target.tv_chauffeur = null;
    target.tv_car_type_tip = null;
    target.tv_car_type = null;
    target.yuyue_icon = null;
    target.tv_dabiaoflag = null;
    target.dj_icon = null;
    target.ll_money = null;
    target.tv_money = null;
    target.img_money_tip = null;
    target.img_driver_head = null;
    target.tv_driver_name = null;
    target.tv_brand = null;
    target.tv_car_property = null;
    target.tv_star = null;
    target.img_call = null;
    target.img_station_air = null;
    target.ln_air = null;
    target.tv_flight_no = null;
    target.img_driver_chauffeur_head = null;
    target.tv_chauffeur_name = null;
    target.chauffeur_driver_age = null;
    target.tv_chauffeur_star = null;
    target.img_chauffeur_call = null;
    target.ll_to_pay = null;
    target.ln_to_eva = null;
    target.ll_to_evaluate_chauffer = null;
    target.ln_to_cancel = null;
    target.tv_cancel_order_in_wait = null;
    target.ln_below_shadow = null;
    target.ln_more = null;
    target.ln_cancel_layout = null;
    target.cancel_from = null;
    target.cancel_to = null;
    target.tv_cancel_tip = null;
    target.cancel_sum = null;
    target.ln_cancel_tip = null;
    target.default_pay_way = null;
    target.ln_discount = null;
    target.ln_more_discount = null;
    target.tv_money_before_discount = null;
    target.ln_to_pay_btn = null;
    target.ln_to_pay_chauffer_btn = null;
    target.ln_to_pay_chauffer = null;
    target.tvCharteredTagInfo_price = null;

    // Setting a null listener stops further taps from reaching clickView, and nulling each
    // reference releases the view from this binding. Every one of the sixteen clickable views is
    // handled here, including the one that has no target field.
    ln1ClickView.setOnClickListener(null);
    ln1ClickView = null;
    ln2ClickView.setOnClickListener(null);
    ln2ClickView = null;
    ln3ClickView.setOnClickListener(null);
    ln3ClickView = null;
    ln4ClickView.setOnClickListener(null);
    ln4ClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    llMoneyClickView.setOnClickListener(null);
    llMoneyClickView = null;
    imgCallClickView.setOnClickListener(null);
    imgCallClickView = null;
    imgChauffeurCallClickView.setOnClickListener(null);
    imgChauffeurCallClickView = null;
    lnToEvaClickView.setOnClickListener(null);
    lnToEvaClickView = null;
    llToEvaluateChaufferClickView.setOnClickListener(null);
    llToEvaluateChaufferClickView = null;
    lnToCancelClickView.setOnClickListener(null);
    lnToCancelClickView = null;
    tvCancelOrderInWaitClickView.setOnClickListener(null);
    tvCancelOrderInWaitClickView = null;
    lnCancelTipClickView.setOnClickListener(null);
    lnCancelTipClickView = null;
    lnToPayBtnClickView.setOnClickListener(null);
    lnToPayBtnClickView = null;
    lnToPayChaufferBtnClickView.setOnClickListener(null);
    lnToPayChaufferBtnClickView = null;
    lnDefaultPayWayClickView.setOnClickListener(null);
    lnDefaultPayWayClickView = null;
  }
}
