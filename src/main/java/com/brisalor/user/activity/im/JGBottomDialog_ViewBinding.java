/*
 * Connects JGBottomDialog's annotated fields and click handler to its inflated layout. The
 * constructor finds the wheel and title as required views. It routes clicks on the close and
 * confirm views to clickView through debouncing listeners and keeps both views so unbind can
 * detach them. unbind clears the target's view fields and both listeners; it works only once, and
 * a second call throws IllegalStateException.
 */
package com.brisalor.user.activity.im;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.travel.view.MyWheelView;

public class JGBottomDialog_ViewBinding implements Unbinder {
  private JGBottomDialog target;

  private View view7f0902d9;

  private View view7f09082a;

  public JGBottomDialog_ViewBinding(JGBottomDialog target) {
    // Uses the target itself as the root view to search for the ids.
    this(target, target);
  }

  public JGBottomDialog_ViewBinding(final JGBottomDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing or the view has another type, naming the
    // field or method in the error message.
    target.myWheelView = Utils.findRequiredViewAsType(source, R.id.chart_tip, "field 'myWheelView'", MyWheelView.class);
    target.tv_bottom_title = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tv_bottom_title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.img_bottom_close, "method 'clickView'");
    view7f0902d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_confirm, "method 'clickView'");
    view7f09082a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JGBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWheelView = null;
    target.tv_bottom_title = null;

    // Removing the listeners stops the views from keeping the target reachable through the click
    // callbacks.
    view7f0902d9.setOnClickListener(null);
    view7f0902d9 = null;
    view7f09082a.setOnClickListener(null);
    view7f09082a = null;
  }
}
