/*
 * Connects one route row's layout to an InterScanHolder. The constructor looks up eight child
 * views of the row by id and stores them in the holder's fields. It then attaches debounced click
 * listeners to the pick-person and pick-goods views, and both forward to the holder's clickView.
 * unbind undoes all of this and can run only once.
 */
package com.brisalor.user.view;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InterScanOrderView$InterScanLineAdapter$InterScanHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it is set back to null by unbind, which is how a second unbind
   * is detected.
   */
  private InterScanOrderView.InterScanLineAdapter.InterScanHolder target;

  /**
   * Pick-person view, kept only so unbind can remove its click listener later.
   */
  private View view7f0906d1;

  /**
   * Pick-goods view, kept for the same reason as the pick-person view above.
   */
  private View view7f0906d0;

  public InterScanOrderView$InterScanLineAdapter$InterScanHolder_ViewBinding(
      final InterScanOrderView.InterScanLineAdapter.InterScanHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source or the view is not of the given class; the quoted
    // text names the field in that error message.
    target.scan_inter_line_start_time = Utils.findRequiredViewAsType(source, R.id.scan_inter_line_start_time, "field 'scan_inter_line_start_time'", AppCompatTextView.class);
    target.scan_inter_line_end_time = Utils.findRequiredViewAsType(source, R.id.scan_inter_line_end_time, "field 'scan_inter_line_end_time'", AppCompatTextView.class);
    target.scan_item_start_addr_inter = Utils.findRequiredViewAsType(source, R.id.scan_item_start_addr_inter, "field 'scan_item_start_addr_inter'", AppCompatTextView.class);
    target.scan_item_start_addr_icon = Utils.findRequiredViewAsType(source, R.id.scan_item_start_addr_icon, "field 'scan_item_start_addr_icon'", ImageView.class);
    target.scan_item_end_addr_inter = Utils.findRequiredViewAsType(source, R.id.scan_item_end_addr_inter, "field 'scan_item_end_addr_inter'", AppCompatTextView.class);
    target.scan_item_end_addr_icon = Utils.findRequiredViewAsType(source, R.id.scan_item_end_addr_icon, "field 'scan_item_end_addr_icon'", ImageView.class);
    target.tv_scan_seat_able_inter = Utils.findRequiredViewAsType(source, R.id.tv_scan_seat_able_inter, "field 'tv_scan_seat_able_inter'", AppCompatTextView.class);
    target.icon_photo = Utils.findRequiredViewAsType(source, R.id.icon_photo, "field 'icon_photo'", ImageView.class);
    // Both clickable views call the same clickView, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.scan_inter_pick_person, "method 'clickView'");
    view7f0906d1 = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // selects a row only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_inter_pick_goods, "method 'clickView'");
    view7f0906d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterScanOrderView.InterScanLineAdapter.InterScanHolder target = this.target;
    // A second unbind fails loudly instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scan_inter_line_start_time = null;
    target.scan_inter_line_end_time = null;
    target.scan_item_start_addr_inter = null;
    target.scan_item_start_addr_icon = null;
    target.scan_item_end_addr_inter = null;
    target.scan_item_end_addr_icon = null;
    target.tv_scan_seat_able_inter = null;
    target.icon_photo = null;

    // The listeners capture the holder, so they are detached here to stop the row views from still
    // pointing at it.
    view7f0906d1.setOnClickListener(null);
    view7f0906d1 = null;
    view7f0906d0.setOnClickListener(null);
    view7f0906d0 = null;
  }
}
