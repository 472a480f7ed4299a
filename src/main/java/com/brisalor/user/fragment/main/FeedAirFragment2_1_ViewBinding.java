/*
 * Binds a FeedAirFragment2_1 to the views of an inflated layout and routes their clicks back to
 * it. The constructor first lets the base binding attach its own views. It then looks up each
 * required view under source and stores it into one of 22 fragment fields. For eleven of the views
 * it installs a listener that forwards to the fragment's single clickView method. Those eleven
 * views are also kept in private fields, so that unbind can detach their listeners after it has
 * nulled the fragment fields, before it finally hands off to the base unbind.
 */
package com.brisalor.user.fragment.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.view.ChoiceAirPortView;

public class FeedAirFragment2_1_ViewBinding extends FeedBaseFragment_ViewBinding {
  /**
   * The bound fragment; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private FeedAirFragment2_1 target;

  /**
   * Each of these eleven fields holds a view that received a click listener, so unbind can remove
   * it later; several of them (for example ln_city_pick_up) exist nowhere else in the fragment.
   */
  private View view7f09023b;

  private View view7f090240;

  private View view7f090223;

  private View view7f090881;

  private View view7f090882;

  private View view7f090222;

  private View view7f0904c4;

  private View view7f090541;

  private View view7f0904c5;

  private View view7f09023e;

  private View view7f09023f;

  /**
   * Every findRequiredView here throws if the id is absent from source, so the layout must contain
   * all these ids; the quoted string only names the field or method in that exception's message.
   */
  public FeedAirFragment2_1_ViewBinding(final FeedAirFragment2_1 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.feed_air_jj, "field 'feed_air_jj' and method 'clickView'");
    target.feed_air_jj = view;
    view7f09023b = view;
    // ButterKnife's debouncing listener drops further clicks on debounced views until the main
    // thread has processed the first one, so a fast double tap yields one clickView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call the same clickView, so that method must branch on v's id to
        // know which view was tapped.
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_air_sj, "field 'feed_air_sj' and method 'clickView'");
    target.feed_air_sj = view;
    view7f090240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // These views are only stored for the fragment to use; they get no listener and so have no
    // entry among the eleven listener fields.
    target.feed_air_line_jj = Utils.findRequiredView(source, R.id.feed_air_line_jj, "field 'feed_air_line_jj'");
    target.feed_air_line_sj = Utils.findRequiredView(source, R.id.feed_air_line_sj, "field 'feed_air_line_sj'");
    // findRequiredViewAsType also checks the view's class and throws if the layout declares a type
    // that is not a ViewGroup.
    target.rl_feed_air_content_jj = Utils.findRequiredViewAsType(source, R.id.rl_feed_air_content_jj, "field 'rl_feed_air_content_jj'", ViewGroup.class);
    target.rl_feed_air_from = Utils.findRequiredView(source, R.id.rl_feed_air_from, "field 'rl_feed_air_from'");
    target.rl_feed_air_to = Utils.findRequiredView(source, R.id.rl_feed_air_to, "field 'rl_feed_air_to'");
    target.ll_feed_air_send = Utils.findRequiredViewAsType(source, R.id.ll_feed_air_send, "field 'll_feed_air_send'", ViewGroup.class);
    target.rl_feed_air_send_from = Utils.findRequiredViewAsType(source, R.id.rl_feed_air_send_from, "field 'rl_feed_air_send_from'", ViewGroup.class);
    target.rl_feed_air_send_to = Utils.findRequiredViewAsType(source, R.id.rl_feed_air_send_to, "field 'rl_feed_air_send_to'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.et_feed_air_send_number, "field 'et_feed_air_send_number' and method 'clickView'");
    // The same view object is stored twice: cast to AppCompatTextView in the fragment field, and
    // kept as a plain View for listener removal.
    target.et_feed_air_send_number = Utils.castView(view, R.id.et_feed_air_send_number, "field 'et_feed_air_send_number'", AppCompatTextView.class);
    view7f090223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed_air_pick_up_to, "field 'tv_feed_air_pick_up_to' and method 'clickView'");
    target.tv_feed_air_pick_up_to = Utils.castView(view, R.id.tv_feed_air_pick_up_to, "field 'tv_feed_air_pick_up_to'", AppCompatTextView.class);
    view7f090881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed_air_send_from, "field 'tv_feed_air_send_from' and method 'clickView'");
    target.tv_feed_air_send_from = Utils.castView(view, R.id.tv_feed_air_send_from, "field 'tv_feed_air_send_from'", AppCompatTextView.class);
    view7f090882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // module_title gets no listener, unlike the neighbouring text views.
    target.module_title = Utils.findRequiredViewAsType(source, R.id.module_title, "field 'module_title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.et_feed_air_pick_number, "field 'et_feed_air_pick_number' and method 'clickView'");
    target.et_feed_air_pick_number = Utils.castView(view, R.id.et_feed_air_pick_number, "field 'et_feed_air_pick_number'", AppCompatTextView.class);
    view7f090222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.tv_city_pick_up = Utils.findRequiredViewAsType(source, R.id.tv_city_pick_up, "field 'tv_city_pick_up'", AppCompatTextView.class);
    target.tv_city_send = Utils.findRequiredViewAsType(source, R.id.tv_city_send, "field 'tv_city_send'", AppCompatTextView.class);
    // Binding fails at construction if the layout element with this id is not a ChoiceAirPortView.
    target.choiceAirPortView = Utils.findRequiredViewAsType(source, R.id.choiceAirPortView, "field 'choiceAirPortView'", ChoiceAirPortView.class);
    target.rl_module_title = Utils.findRequiredView(source, R.id.rl_module_title, "field 'rl_module_title'");
    target.ln_bottom_tip = Utils.findRequiredViewAsType(source, R.id.ln_bottom_tip, "field 'ln_bottom_tip'", ViewGroup.class);
    target.pick_up_center = Utils.findRequiredViewAsType(source, R.id.pick_up_center, "field 'pick_up_center'", ViewGroup.class);
    target.send_center = Utils.findRequiredViewAsType(source, R.id.send_center, "field 'send_center'", ViewGroup.class);
    // Only a listener is bound for this view; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ln_city_pick_up, "method 'clickView'");
    view7f0904c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.module_iv_back, "method 'clickView'");
    view7f090541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_city_send, "method 'clickView'");
    view7f0904c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_air_map_location, "method 'clickView'");
    view7f09023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_air_map_location_send, "method 'clickView'");
    view7f09023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  /**
   * Unbinding is allowed once. The order of the steps is: mark the binding cleared, null the
   * fragment fields, detach the listeners, then let the base class clear its own views.
   */
  @Override
  public void unbind() {
    FeedAirFragment2_1 target = this.target;
    // A second unbind reaches this point with target already null and throws instead of touching
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feed_air_jj = null;
    target.feed_air_sj = null;
    target.feed_air_line_jj = null;
    target.feed_air_line_sj = null;
    target.rl_feed_air_content_jj = null;
    target.rl_feed_air_from = null;
    target.rl_feed_air_to = null;
    target.ll_feed_air_send = null;
    target.rl_feed_air_send_from = null;
    target.rl_feed_air_send_to = null;
    target.et_feed_air_send_number = null;
    target.tv_feed_air_pick_up_to = null;
    target.tv_feed_air_send_from = null;
    target.module_title = null;
    target.et_feed_air_pick_number = null;
    target.tv_city_pick_up = null;
    target.tv_city_send = null;
    target.choiceAirPortView = null;
    target.rl_module_title = null;
    target.ln_bottom_tip = null;
    target.pick_up_center = null;
    target.send_center = null;

    // Each anonymous listener captures target, so leaving it attached would keep the fragment
    // reachable through its views for as long as those views live.
    view7f09023b.setOnClickListener(null);
    view7f09023b = null;
    view7f090240.setOnClickListener(null);
    view7f090240 = null;
    view7f090223.setOnClickListener(null);
    view7f090223 = null;
    view7f090881.setOnClickListener(null);
    view7f090881 = null;
    view7f090882.setOnClickListener(null);
    view7f090882 = null;
    view7f090222.setOnClickListener(null);
    view7f090222 = null;
    view7f0904c4.setOnClickListener(null);
    view7f0904c4 = null;
    view7f090541.setOnClickListener(null);
    view7f090541 = null;
    view7f0904c5.setOnClickListener(null);
    view7f0904c5 = null;
    view7f09023e.setOnClickListener(null);
    view7f09023e = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;

    // Called last, so the base class clears the views it bound only after this subclass has
    // released its own.
    super.unbind();
  }
}
