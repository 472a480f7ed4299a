/*
 * Wires TravelActivity2_3 to its layout: the constructor looks up each required view by id in
 * source, casts it to the field's type and assigns it to the target's field. img_travel_position
 * and travel_back get debounced click listeners that forward to target.clickView. unbind reverses
 * this by clearing every field and detaching both listeners. Each binding instance can be unbound
 * only once.
 */
package com.brisalor.user.travel.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.brisalor.user.R;
import com.brisalor.user.travel.view.SimpleBottom;
import com.brisalor.user.view.ConnectServer;
import com.brisalor.user.view.MoreService;
import com.brisalor.user.view.ScrollTextView;

public class TravelActivity2_3_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private TravelActivity2_3 target;

  /**
   * Kept only so unbind can remove the click listener; travelBackView serves the same purpose.
   */
  private View imgTravelPositionView;

  private View travelBackView;

  /**
   * Uses the window decor view as source, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public TravelActivity2_3_ViewBinding(TravelActivity2_3 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong type,
   * so a layout change that drops one of these ids fails here.
   */
  public TravelActivity2_3_ViewBinding(final TravelActivity2_3 target, View source) {
    this.target = target;

    View view;
    target.travelStateView = Utils.findRequiredViewAsType(source, R.id.travelStateView, "field 'travelStateView'", TravelStateView.class);
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.travel_bmapView, "field 'bmapView'", TextureMapView.class);
    target.rl_travel2_bottom = Utils.findRequiredView(source, R.id.rl_travel2_bottom, "field 'rl_travel2_bottom'");
    target.moreService = Utils.findRequiredViewAsType(source, R.id.moreService, "field 'moreService'", MoreService.class);
    target.connectService = Utils.findRequiredViewAsType(source, R.id.connectService, "field 'connectService'", ConnectServer.class);
    target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView, "field 'scrollTextView'", ScrollTextView.class);
    view = Utils.findRequiredView(source, R.id.img_travel_position, "field 'img_travel_position' and method 'clickView'");
    target.img_travel_position = view;
    imgTravelPositionView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps reach
    // clickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    target.travel_cancel_tip = Utils.findRequiredViewAsType(source, R.id.travel_cancel_tip, "field 'travel_cancel_tip'", TravelCancelTipView.class);
    target.layout_mask = Utils.findRequiredView(source, R.id.layout_mask, "field 'layout_mask'");
    target.layout_jl = Utils.findRequiredView(source, R.id.layout_jl, "field 'layout_jl'");
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", AppCompatTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", AppCompatTextView.class);
    target.bc_tip_bottom = Utils.findRequiredViewAsType(source, R.id.bc_tip_bottom, "field 'bc_tip_bottom'", SimpleBottom.class);
    view = Utils.findRequiredView(source, R.id.travel_back, "field 'travel_back' and method 'clickView'");
    target.travel_back = view;
    travelBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    target.travel_title = Utils.findRequiredViewAsType(source, R.id.travel_title, "field 'travel_title'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TravelActivity2_3 target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.travelStateView = null;
    target.bmapView = null;
    target.rl_travel2_bottom = null;
    target.moreService = null;
    target.connectService = null;
    target.scrollTextView = null;
    target.img_travel_position = null;
    target.travel_cancel_tip = null;
    target.layout_mask = null;
    target.layout_jl = null;
    target.tv_from = null;
    target.tv_time = null;
    target.bc_tip_bottom = null;
    target.travel_back = null;
    target.travel_title = null;

    // Listeners are removed after the fields are cleared, through the fields of this binding,
    // which keep the two views even though the target no longer does.
    imgTravelPositionView.setOnClickListener(null);
    imgTravelPositionView = null;
    travelBackView.setOnClickListener(null);
    travelBackView = null;
  }
}
