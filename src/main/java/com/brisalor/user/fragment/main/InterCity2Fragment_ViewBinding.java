/*
 * Connects the intercity fragment's views to its fields and sends taps on eleven of them to its
 * click method. There is no base binding, so the constructor only looks up views and installs
 * listeners, and unbind only releases what this class set up. Each clickable view is also kept in
 * a private field, because unbind nulls the fragment's fields before it detaches the listeners. A
 * second unbind throws, since the first one clears target.
 */
package com.brisalor.user.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.ChoicePersonNumView;
import com.brisalor.user.view.ChoiceTimeView_15;
import com.brisalor.user.view.InterOrderUnfinishTopView;
import com.brisalor.user.view.ScrollTextView;

public class InterCity2Fragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and the check at the start of unbind depends on that.
   */
  private InterCity2Fragment target;

  private View tvByCarView;

  private View tvBringGoodsView;

  private View rlDhView;

  private View rlToView;

  private View onCarLayoutView;

  private View daihuoUplayoutView;

  private View moduleIvBackView;

  private View dhMapToView;

  private View dhMapFromView;

  private View ccMapToView;

  private View ccMapFromView;

  public InterCity2Fragment_ViewBinding(InterCity2Fragment target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // missing from source. The typed form also throws if the view is not of the requested class.
    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", AppCompatTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", AppCompatTextView.class);
    target.from_to = Utils.findRequiredViewAsType(source, R.id.from_to, "field 'from_to'", AppCompatTextView.class);
    View view1;
    // tv_by_car and tv_bring_goods are stored as typed fields and are also clickable. The lines
    // below them are plain fields. click receives the tapped view, so it must branch on its id.
    view1 = Utils.findRequiredView(source, R.id.tv_by_car, "field 'tv_by_car' and method 'click'");
    target.tv_by_car = Utils.castView(view1, R.id.tv_by_car, "field 'tv_by_car'", AppCompatTextView.class);
    tvByCarView = view1;
    // The debounced listener drops a tap that comes before the main thread has re-enabled it after
    // the previous tap, so quick repeats do not reach click twice. Every listener in this
    // constructor calls the same click method.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.line_below_by_car = Utils.findRequiredView(source, R.id.line_below_by_car, "field 'line_below_by_car'");
    view1 = Utils.findRequiredView(source, R.id.tv_bring_goods, "field 'tv_bring_goods' and method 'click'");
    target.tv_bring_goods = Utils.castView(view1, R.id.tv_bring_goods, "field 'tv_bring_goods'", AppCompatTextView.class);
    tvBringGoodsView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.line_below_bring_goods = Utils.findRequiredView(source, R.id.line_below_bring_goods, "field 'line_below_bring_goods'");
    target.layout_cc = Utils.findRequiredView(source, R.id.layout_cc, "field 'layout_cc'");
    target.layout_dh = Utils.findRequiredView(source, R.id.layout_dh, "field 'layout_dh'");
    target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", AppCompatTextView.class);
    target.daihuo_from = Utils.findRequiredViewAsType(source, R.id.daihuo_from, "field 'daihuo_from'", AppCompatTextView.class);
    // rl_dh is stored as a plain View field and also given the click listener. Unlike the text
    // views, it needs no cast.
    view1 = Utils.findRequiredView(source, R.id.rl_dh, "field 'rl_dh' and method 'click'");
    target.rl_dh = view1;
    rlDhView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These typed lookups cast to the project's own view classes. A layout that swaps one of them
    // for a different widget fails here at bind time.
    target.inter_recycler_match = Utils.findRequiredViewAsType(source, R.id.inter_recycler_match, "field 'inter_recycler_match'", RecyclerView.class);
    target.orderUnfinishTopView = Utils.findRequiredViewAsType(source, R.id.orderUnfinishTopView, "field 'orderUnfinishTopView'", InterOrderUnfinishTopView.class);
    target.choiceTimeview = Utils.findRequiredViewAsType(source, R.id.choiceTimeview, "field 'choiceTimeview'", ChoiceTimeView_15.class);
    target.choicePersonView = Utils.findRequiredViewAsType(source, R.id.choicePersonView, "field 'choicePersonView'", ChoicePersonNumView.class);
    // The fragment field vv is bound from the id layout_middle. Because the names differ, a change
    // to layout_middle affects vv.
    target.vv = Utils.findRequiredView(source, R.id.layout_middle, "field 'vv'");
    target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView, "field 'scrollTextView'", ScrollTextView.class);
    target.rl_mask = Utils.findRequiredViewAsType(source, R.id.rl_mask, "field 'rl_mask'", RelativeLayout.class);
    target.rl_module_title = Utils.findRequiredView(source, R.id.rl_module_title, "field 'rl_module_title'");
    target.upview = Utils.findRequiredViewAsType(source, R.id.upview, "field 'upview'", ImageView.class);
    // From rl_to onward the views get only a listener and no fragment field. click reaches them
    // only through its View argument.
    view1 = Utils.findRequiredView(source, R.id.rl_to, "method 'click'");
    rlToView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view1 = Utils.findRequiredView(source, R.id.onCarLayout, "method 'click'");
    onCarLayoutView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view1 = Utils.findRequiredView(source, R.id.daihuo_uplayout, "method 'click'");
    daihuoUplayoutView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view1 = Utils.findRequiredView(source, R.id.module_iv_back, "method 'click'");
    moduleIvBackView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view1 = Utils.findRequiredView(source, R.id.dh_map_to, "method 'click'");
    dhMapToView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view1 = Utils.findRequiredView(source, R.id.dh_map_from, "method 'click'");
    dhMapFromView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view1 = Utils.findRequiredView(source, R.id.cc_map_to, "method 'click'");
    ccMapToView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view1 = Utils.findRequiredView(source, R.id.cc_map_from, "method 'click'");
    ccMapFromView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking a local copy lets this.target be cleared right after the check. Any later unbind then
    // throws instead of touching released views.
    InterCity2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these fields frees the fragment's references to its view tree, which matters when
    // the fragment outlives its views. No super.unbind follows, because this class implements
    // Unbinder directly.
    target.order_state = null;
    target.time = null;
    target.from_to = null;
    target.tv_by_car = null;
    target.line_below_by_car = null;
    target.tv_bring_goods = null;
    target.line_below_bring_goods = null;
    target.layout_cc = null;
    target.layout_dh = null;
    target.from = null;
    target.daihuo_from = null;
    target.rl_dh = null;
    target.inter_recycler_match = null;
    target.orderUnfinishTopView = null;
    target.choiceTimeview = null;
    target.choicePersonView = null;
    target.vv = null;
    target.scrollTextView = null;
    target.rl_mask = null;
    target.rl_module_title = null;
    target.upview = null;

    // Each listener is removed before its reference is dropped. Every anonymous listener captures
    // target and would otherwise keep the fragment reachable from its view.
    tvByCarView.setOnClickListener(null);
    tvByCarView = null;
    tvBringGoodsView.setOnClickListener(null);
    tvBringGoodsView = null;
    rlDhView.setOnClickListener(null);
    rlDhView = null;
    rlToView.setOnClickListener(null);
    rlToView = null;
    onCarLayoutView.setOnClickListener(null);
    onCarLayoutView = null;
    daihuoUplayoutView.setOnClickListener(null);
    daihuoUplayoutView = null;
    moduleIvBackView.setOnClickListener(null);
    moduleIvBackView = null;
    dhMapToView.setOnClickListener(null);
    dhMapToView = null;
    dhMapFromView.setOnClickListener(null);
    dhMapFromView = null;
    ccMapToView.setOnClickListener(null);
    ccMapToView = null;
    ccMapFromView.setOnClickListener(null);
    ccMapFromView = null;
  }
}
