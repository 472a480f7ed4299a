/*
 * Binds the six view fields of OneKeyCarTypeListView and routes clicks on four of them to its
 * click method, in the ButterKnife binding pattern. The four clickable views are assigned to the
 * target's fields and also kept in this object's own fields. That lets unbind clear the target's
 * references and then detach each listener. unbind may run only once; a second call throws.
 */
package com.brisalor.user.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class OneKeyCarTypeListView_ViewBinding implements Unbinder {
  private OneKeyCarTypeListView target;

  /**
   * These four fields each hold one of the clickable views bound below. They are kept only so that
   * unbind can remove the listeners.
   */
  private View view7f0906ed;

  private View view7f0906ee;

  private View view7f090778;

  private View view7f0903b6;

  @UiThread
  public OneKeyCarTypeListView_ViewBinding(OneKeyCarTypeListView target) {
    this(target, target);
  }

  @UiThread
  public OneKeyCarTypeListView_ViewBinding(final OneKeyCarTypeListView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. castView then checks the type before the view
    // is stored on the target, so a wrong type fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.select_car_type_cancel, "field 'select_car_type_cancel' and method 'click'");
    target.select_car_type_cancel = Utils.castView(view, R.id.select_car_type_cancel, "field 'select_car_type_cancel'", AppCompatTextView.class);
    view7f0906ed = view;
    // Every listener calls the same click method, which branches on the view's id.
    // DebouncingOnClickListener filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_car_type_sure, "field 'select_car_type_sure' and method 'click'");
    target.select_car_type_sure = Utils.castView(view, R.id.select_car_type_sure, "field 'select_car_type_sure'", AppCompatTextView.class);
    view7f0906ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These two views are bound without listeners because their ids are not among those handled by
    // click.
    target.recycler_car_type = Utils.findRequiredViewAsType(source, R.id.recycler_car_type, "field 'recycler_car_type'", RecyclerView.class);
    target.fl_call_dj = Utils.findRequiredViewAsType(source, R.id.fl_call_dj, "field 'fl_call_dj'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.text_call_another, "field 'text_call_another' and method 'click'");
    target.text_call_another = Utils.castView(view, R.id.text_call_another, "field 'text_call_another'", AppCompatTextView.class);
    view7f090778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'click'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view7f0903b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeyCarTypeListView target = this.target;
    // target is cleared before anything else, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_car_type_cancel = null;
    target.select_car_type_sure = null;
    target.recycler_car_type = null;
    target.fl_call_dj = null;
    target.text_call_another = null;
    target.iv_delete = null;

    // Removing the listeners drops the references they hold to the target view.
    view7f0906ed.setOnClickListener(null);
    view7f0906ed = null;
    view7f0906ee.setOnClickListener(null);
    view7f0906ee = null;
    view7f090778.setOnClickListener(null);
    view7f090778 = null;
    view7f0903b6.setOnClickListener(null);
    view7f0903b6 = null;
  }
}
