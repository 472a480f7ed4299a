/*
 * Butter Knife view binding for the invite list row: the constructor looks up three required
 * AppCompatTextViews in the row view and stores them in the holder's fields, and unbind clears
 * them again.
 */
package com.brisalor.user.activity.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class ShareActivityNew$InviteHolder_ViewBinding implements Unbinder {
  private ShareActivityNew.InviteHolder target;

  public ShareActivityNew$InviteHolder_ViewBinding(ShareActivityNew.InviteHolder target,
      View source) {
    this.target = target;

    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", AppCompatTextView.class);
    target.tv_nick_name_value = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_value, "field 'tv_nick_name_value'", AppCompatTextView.class);
    target.invite_time = Utils.findRequiredViewAsType(source, R.id.invite_time, "field 'invite_time'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ShareActivityNew.InviteHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phonenum = null;
    target.tv_nick_name_value = null;
    target.invite_time = null;
  }
}
