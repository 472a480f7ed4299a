/*
 * Binds the help-list row holder's views by resource id, failing at once with the quoted field
 * text if a required view is absent, and forwards clicks on the row layout to the holder's item
 * method. The constructor fills the holder's fields and keeps the clickable row view; unbind must
 * run once afterwards, clearing each field and detaching the listener.
 */
package com.brisalor.user.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class UserCenterActivity$ListHelpItemAdapter$Holder_ViewBinding implements Unbinder {
  private UserCenterActivity.ListHelpItemAdapter.Holder target;

  /**
   * Kept only so unbind can detach the click listener from the row layout.
   */
  private View view7f0903ff;

  public UserCenterActivity$ListHelpItemAdapter$Holder_ViewBinding(
      final UserCenterActivity.ListHelpItemAdapter.Holder target, View source) {
    this.target = target;

    View view;
    target.img_help_item = Utils.findRequiredViewAsType(source, R.id.img_help_item, "field 'img_help_item'", ImageView.class);
    target.text_help_item = Utils.findRequiredViewAsType(source, R.id.text_help_item, "field 'text_help_item'", AppCompatTextView.class);
    // One lookup serves both the field and the click binding, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.lay_help_item, "field 'lay_help_item' and method 'item'");
    target.lay_help_item = Utils.castView(view, R.id.lay_help_item, "field 'lay_help_item'", LinearLayout.class);
    view7f0903ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.item(clicked);
      }
    });
    target.msg_notify_icon = Utils.findRequiredView(source, R.id.msg_notify_icon, "field 'msg_notify_icon'");
    target.certificate_status = Utils.findRequiredViewAsType(source, R.id.certificate_status, "field 'certificate_status'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    UserCenterActivity.ListHelpItemAdapter.Holder target = this.target;
    // A second unbind call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_help_item = null;
    target.text_help_item = null;
    target.lay_help_item = null;
    target.msg_notify_icon = null;
    target.certificate_status = null;

    view7f0903ff.setOnClickListener(null);
    view7f0903ff = null;
  }
}
