/*
 * Connects InterScanOrderView to its views. The one-argument constructor uses the panel itself as
 * the root for lookups. The binding stores fifteen child views in the panel's fields and puts a
 * debounced click listener on the close button that calls the panel's clickView. unbind clears
 * those fields and the listener, and it may run only once.
 */
package com.brisalor.user.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InterScanOrderView_ViewBinding implements Unbinder {
  /**
   * Panel being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private InterScanOrderView target;

  /**
   * Close button, kept so unbind can detach its listener.
   */
  private View view7f0900b8;

  public InterScanOrderView_ViewBinding(InterScanOrderView target) {
    // The panel is both the target and the root view whose children are searched.
    this(target, target);
  }

  public InterScanOrderView_ViewBinding(final InterScanOrderView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or the view has the wrong class; the quoted text
    // names the field in that error.
    target.img_scan_driver_head_inter = Utils.findRequiredViewAsType(source, R.id.img_scan_driver_head_inter, "field 'img_scan_driver_head_inter'", MyCircleImageView.class);
    target.tv_driver_name_inter = Utils.findRequiredViewAsType(source, R.id.tv_driver_name_inter, "field 'tv_driver_name_inter'", AppCompatTextView.class);
    target.tv_brand_inter = Utils.findRequiredViewAsType(source, R.id.tv_brand_inter, "field 'tv_brand_inter'", AppCompatTextView.class);
    target.tv_car_property_inter = Utils.findRequiredViewAsType(source, R.id.tv_car_property_inter, "field 'tv_car_property_inter'", AppCompatTextView.class);
    target.tv_star_inter = Utils.findRequiredViewAsType(source, R.id.tv_star_inter, "field 'tv_star_inter'", AppCompatTextView.class);
    target.tv_scan_start_inter = Utils.findRequiredViewAsType(source, R.id.tv_scan_start_inter, "field 'tv_scan_start_inter'", AppCompatTextView.class);
    target.tv_scan_start_after = Utils.findRequiredViewAsType(source, R.id.tv_scan_start_after, "field 'tv_scan_start_after'", AppCompatTextView.class);
    target.tv_scan_end_inter = Utils.findRequiredViewAsType(source, R.id.tv_scan_end_inter, "field 'tv_scan_end_inter'", AppCompatTextView.class);
    target.scan_start_addr_inter = Utils.findRequiredViewAsType(source, R.id.scan_start_addr_inter, "field 'scan_start_addr_inter'", AppCompatTextView.class);
    target.scan_end_addr_inter = Utils.findRequiredViewAsType(source, R.id.scan_end_addr_inter, "field 'scan_end_addr_inter'", AppCompatTextView.class);
    target.rl_scan_inter_line = Utils.findRequiredViewAsType(source, R.id.rl_scan_inter_line, "field 'rl_scan_inter_line'", RecyclerView.class);
    // A plain lookup with no class check, because this field and layout_info_detail are declared
    // as View.
    target.ln_inter_late = Utils.findRequiredView(source, R.id.ln_inter_late, "field 'ln_inter_late'");
    target.inter_error_tip = Utils.findRequiredViewAsType(source, R.id.inter_error_tip, "field 'inter_error_tip'", AppCompatTextView.class);
    target.layout_info_detail = Utils.findRequiredView(source, R.id.layout_info_detail, "field 'layout_info_detail'");
    target.tv_travel_info_order_type_inter = Utils.findRequiredViewAsType(source, R.id.tv_travel_info_order_type_inter, "field 'tv_travel_info_order_type_inter'", AppCompatTextView.class);
    // The close button is looked up by the name of the method it triggers, so a missing button
    // reports clickView in the error.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'clickView'");
    view7f0900b8 = view;
    // Debounced, so a quick double tap on close calls clickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterScanOrderView target = this.target;
    // A second unbind throws rather than clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_scan_driver_head_inter = null;
    target.tv_driver_name_inter = null;
    target.tv_brand_inter = null;
    target.tv_car_property_inter = null;
    target.tv_star_inter = null;
    target.tv_scan_start_inter = null;
    target.tv_scan_start_after = null;
    target.tv_scan_end_inter = null;
    target.scan_start_addr_inter = null;
    target.scan_end_addr_inter = null;
    target.rl_scan_inter_line = null;
    target.ln_inter_late = null;
    target.inter_error_tip = null;
    target.layout_info_detail = null;
    target.tv_travel_info_order_type_inter = null;

    // The listener captures the panel, so it is removed to drop the button's link back to the
    // panel.
    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
  }
}
