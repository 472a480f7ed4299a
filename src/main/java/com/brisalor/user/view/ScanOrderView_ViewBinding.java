/*
 * Connects ScanOrderView's fields and click handler to the views in an inflated layout. The
 * constructor looks up each required id under the source view, casts it to the field's type and
 * stores it in the target. Every clickable id gets a DebouncingOnClickListener that forwards to
 * target.clickView, so rapid repeat taps are filtered before they reach the panel. Each clickable
 * view is also kept in a field here, so that unbind can detach its listener after clearing the
 * target's fields.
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
import com.brisalor.user.travel.view.DriverInfoView;

public class ScanOrderView_ViewBinding implements Unbinder {
  private ScanOrderView target;

  /**
   * Holds the one_key_order view until unbind removes its listener; the fields below play the same
   * role for the other clickable views.
   */
  private View view2131296440;

  private View view2131296395;

  private View view2131298328;

  private View view2131298336;

  private View view2131297351;

  private View view2131297352;

  private View view2131297664;

  private View view2131298588;

  /**
   * Uses the target itself as the root to search, for layouts inflated into the view.
   */
  public ScanOrderView_ViewBinding(ScanOrderView target) {
    this(target, target);
  }

  public ScanOrderView_ViewBinding(final ScanOrderView target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the failure raised when a required view is missing
    // from the layout.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", AppCompatTextView.class);
    // Views that are both a field and a click target are found once, stored in the target and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.one_key_order, "field 'one_key_order' and method 'clickView'");
    target.one_key_order = view;
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.driverInfoView = Utils.findRequiredViewAsType(source, R.id.driverInfoView, "field 'driverInfoView'", DriverInfoView.class);
    target.layout_scan_address = Utils.findRequiredViewAsType(source, R.id.layout_scan_address, "field 'layout_scan_address'", ViewGroup.class);
    target.layout_scan_error_tip = Utils.findRequiredViewAsType(source, R.id.layout_scan_error_tip, "field 'layout_scan_error_tip'", ViewGroup.class);
    target.error_tip = Utils.findRequiredViewAsType(source, R.id.error_tip, "field 'error_tip'", AppCompatTextView.class);
    target.start_address = Utils.findRequiredViewAsType(source, R.id.start_address, "field 'start_address'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'clickView'");
    // castView checks the already-found view against the field type instead of searching again.
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", AppCompatTextView.class);
    view2131298328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.layout_switch_order = Utils.findRequiredView(source, R.id.layout_switch_order, "field 'layout_switch_order'");
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tv_about' and method 'clickView'");
    target.tv_about = Utils.castView(view, R.id.tv_about, "field 'tv_about'", AppCompatTextView.class);
    view2131298336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_below_about, "field 'line_below_about' and method 'clickView'");
    target.line_below_about = view;
    view2131297351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bc, "field 'tv_bc' and method 'clickView'");
    target.tv_bc = Utils.castView(view, R.id.tv_bc, "field 'tv_bc'", AppCompatTextView.class);
    view2131298588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_below_bc, "field 'line_below_bc' and method 'clickView'");
    target.line_below_bc = view;
    view2131297352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.bc_tag_list = Utils.findRequiredViewAsType(source, R.id.bc_tag_list, "field 'bc_tag_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bc_bottom_show, "field 'bc_bottom_show' and method 'clickView'");
    target.bc_bottom_show = view;
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.bc_tcj = Utils.findRequiredViewAsType(source, R.id.bc_tcj, "field 'bc_tcj'", AppCompatTextView.class);
    // btn_close has no field in ScanOrderView, so only its listener holder is kept.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'clickView'");
    view2131297664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  /**
   * A second call throws, because the target reference is cleared on the first one.
   */
  @Override
  public void unbind() {
    ScanOrderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the panel drop its references to the view hierarchy; any panel
    // method that touches them afterwards would see null.
    target.titleView = null;
    target.one_key_order = null;
    target.driverInfoView = null;
    target.layout_scan_address = null;
    target.layout_scan_error_tip = null;
    target.error_tip = null;
    target.start_address = null;
    target.tv_time = null;
    target.layout_switch_order = null;
    target.tv_about = null;
    target.line_below_about = null;
    target.tv_bc = null;
    target.line_below_bc = null;
    target.bc_tag_list = null;
    target.bc_bottom_show = null;
    target.bc_tcj = null;

    // Listeners are removed from the held views, so later taps no longer reach clickView.
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131298328.setOnClickListener(null);
    view2131298328 = null;
    view2131298336.setOnClickListener(null);
    view2131298336 = null;
    view2131297351.setOnClickListener(null);
    view2131297351 = null;
    view2131298588.setOnClickListener(null);
    view2131298588 = null;
    view2131297352.setOnClickListener(null);
    view2131297352 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131297664.setOnClickListener(null);
    view2131297664 = null;
  }
}
