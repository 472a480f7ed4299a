/*
 * Connects MapPosSelectActivity's annotated fields to views found by id under a source view, and
 * routes clicks on the confirm button, back button and city row to clickView. The three clickable
 * views are also kept in fields so that unbind can detach their listeners. unbind then clears
 * every bound field and may run only once.
 */
package com.brisalor.user.travel.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.brisalor.user.R;
import com.brisalor.user.travel.view.DynamicHintView;

public class MapPosSelectActivity_ViewBinding implements Unbinder {
  private MapPosSelectActivity target;

  /**
   * Clickable views held only so unbind can remove their click listeners.
   */
  private View view2131296982;

  private View view2131297572;

  private View view2131297393;

  public MapPosSelectActivity_ViewBinding(MapPosSelectActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MapPosSelectActivity_ViewBinding(final MapPosSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view has the
    // wrong type, instead of leaving the field null.
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.map_select_next, "field 'map_select_next' and method 'clickView'");
    target.map_select_next = Utils.castView(view, R.id.map_select_next, "field 'map_select_next'", AppCompatTextView.class);
    view2131297572 = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so a
    // fast double tap on confirm calls clickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.map_select_pos = Utils.findRequiredViewAsType(source, R.id.map_select_pos, "field 'map_select_pos'", RecyclerView.class);
    target.et_input_addr = Utils.findRequiredViewAsType(source, R.id.et_input_addr, "field 'et_input_addr'", EditText.class);
    target.map_slect_bmapView = Utils.findRequiredViewAsType(source, R.id.map_slect_bmapView, "field 'map_slect_bmapView'", TextureMapView.class);
    target.map_current_pos = Utils.findRequiredViewAsType(source, R.id.map_current_pos, "field 'map_current_pos'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'clickView'");
    target.img_back = view;
    view2131296982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.map_position_down_view = Utils.findRequiredView(source, R.id.map_position_down_view, "field 'map_position_down_view'");
    target.centerMarker = Utils.findRequiredView(source, R.id.map_select_iv_center_marker, "field 'centerMarker'");
    target.dynamicHintView = Utils.findRequiredViewAsType(source, R.id.map_select_current_position, "field 'dynamicHintView'", DynamicHintView.class);
    target.map_pos_title = Utils.findRequiredViewAsType(source, R.id.map_pos_title, "field 'map_pos_title'", AppCompatTextView.class);
    // ll_city has no field of its own, only the click binding, so view2131297393 is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'clickView'");
    view2131297393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapPosSelectActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
    target.map_select_next = null;
    target.map_select_pos = null;
    target.et_input_addr = null;
    target.map_slect_bmapView = null;
    target.map_current_pos = null;
    target.img_back = null;
    target.map_position_down_view = null;
    target.centerMarker = null;
    target.dynamicHintView = null;
    target.map_pos_title = null;

    view2131297572.setOnClickListener(null);
    view2131297572 = null;
    view2131296982.setOnClickListener(null);
    view2131296982 = null;
    view2131297393.setOnClickListener(null);
    view2131297393 = null;
  }
}
