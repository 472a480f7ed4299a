/*
 * Binds the recommendation row holder's start text, end text and photo, and sends taps on img_btn
 * to the holder's clickView. ButterKnife.bind in the holder constructor finds this class by the
 * nested class's binary name, which is why the name contains a dollar sign.
 */
package com.brisalor.user.fragment.main;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InterCity2RecommendAdapter$RecommendHodler_ViewBinding implements Unbinder {
  private InterCity2RecommendAdapter.RecommendHodler target;

  /**
   * Kept only so unbind can remove the listener, since img_btn has no field on the holder.
   */
  private View imgBtnView;

  public InterCity2RecommendAdapter$RecommendHodler_ViewBinding(
      final InterCity2RecommendAdapter.RecommendHodler target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the
    // requested type.
    target.item_tv_start = Utils.findRequiredViewAsType(source, R.id.item_tv_start, "field 'item_tv_start'", AppCompatTextView.class);
    target.item_tv_end = Utils.findRequiredViewAsType(source, R.id.item_tv_end, "field 'item_tv_end'", AppCompatTextView.class);
    target.photo_view = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photo_view'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_btn, "method 'clickView'");
    imgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one set target to null.
    InterCity2RecommendAdapter.RecommendHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_tv_start = null;
    target.item_tv_end = null;
    target.photo_view = null;

    imgBtnView.setOnClickListener(null);
    imgBtnView = null;
  }
}
