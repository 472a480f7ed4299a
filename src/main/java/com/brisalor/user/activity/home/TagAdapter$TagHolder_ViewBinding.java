/*
 * Fills a TagAdapter.TagHolder's two text views and its background view from the row's item view.
 * unbind nulls them again and throws on a second call.
 */
package com.brisalor.user.activity.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class TagAdapter$TagHolder_ViewBinding implements Unbinder {
  private TagAdapter.TagHolder target;

  /**
   * Only this two-argument form exists, with source being the row's item view; the lookups throw
   * if the row layout lacks any of the three ids.
   */
  public TagAdapter$TagHolder_ViewBinding(TagAdapter.TagHolder target, View source) {
    this.target = target;

    target.tv_bc_marker_time = Utils.findRequiredViewAsType(source, R.id.tv_bc_marker_time, "field 'tv_bc_marker_time'", AppCompatTextView.class);
    target.tv_bc_marker_mile = Utils.findRequiredViewAsType(source, R.id.tv_bc_marker_mile, "field 'tv_bc_marker_mile'", AppCompatTextView.class);
    target.tag_bg = Utils.findRequiredView(source, R.id.tag_bg, "field 'tag_bg'");
  }

  @Override
  public void unbind() {
    TagAdapter.TagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bc_marker_time = null;
    target.tv_bc_marker_mile = null;
    target.tag_bg = null;
  }
}
