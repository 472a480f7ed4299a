/*
 * Connects a CharteredCarActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and routes taps on seven views to the activity's
 * clickView. The one-argument constructor searches from the window's decor view, so the content
 * view must already be set when it runs. Views that carry a listener are also kept in this object
 * so unbind can detach them later. unbind clears the activity fields and the listeners, and it may
 * run only once; a second call throws.
 */
package com.brisalor.user.activity.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.ConnectServer;

public class CharteredCarActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private CharteredCarActivity target;

  /**
   * Kept apart from the activity field so that unbind can still remove the click listener after
   * target.tv_bc_tip has been cleared.
   */
  private View tvBcTipView;

  private View clearToView;

  private View lnBcBottomView;

  private View imgBcBackView;

  private View bcChoiceTimeView;

  private View bcChoiceStartView;

  private View bcChoiceEndView;

  public CharteredCarActivity_ViewBinding(CharteredCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CharteredCarActivity_ViewBinding(final CharteredCarActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a click handler, whether or not it also fills an activity
    // field.
    View view;
    // The findRequired calls throw when an id is missing from the source hierarchy, so every id
    // used below must exist in the layout.
    target.et_start_position = Utils.findRequiredViewAsType(source, R.id.et_start_position, "field 'et_start_position'", AppCompatTextView.class);
    target.bc_time = Utils.findRequiredViewAsType(source, R.id.bc_time, "field 'bc_time'", AppCompatTextView.class);
    target.tv_down = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tv_down'", AppCompatTextView.class);
    target.rv_car_info = Utils.findRequiredViewAsType(source, R.id.rv_car_info, "field 'rv_car_info'", RecyclerView.class);
    target.rv_bc_car_type_choice = Utils.findRequiredViewAsType(source, R.id.rv_bc_car_type_choice, "field 'rv_bc_car_type_choice'", RecyclerView.class);
    target.bc_empty = Utils.findRequiredView(source, R.id.bc_empty, "field 'bc_empty'");
    // The description names both the field and the method, so a missing-view error points at both.
    view = Utils.findRequiredView(source, R.id.tv_bc_tip, "field 'tv_bc_tip' and method 'clickView'");
    target.tv_bc_tip = Utils.castView(view, R.id.tv_bc_tip, "field 'tv_bc_tip'", AppCompatTextView.class);
    tvBcTipView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a rapid double tap reaches clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tv_bc_type = Utils.findRequiredViewAsType(source, R.id.tv_bc_type, "field 'tv_bc_type'", AppCompatTextView.class);
    // The field bc_type1 is bound to the id bc_type, not to an id with its own name.
    target.bc_type1 = Utils.findRequiredViewAsType(source, R.id.bc_type, "field 'bc_type1'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.clear_to, "field 'clear_to' and method 'clickView'");
    target.clear_to = view;
    clearToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.xt = Utils.findRequiredView(source, R.id.xt, "field 'xt'");
    target.connectService = Utils.findRequiredViewAsType(source, R.id.connectService, "field 'connectService'", ConnectServer.class);
    view = Utils.findRequiredView(source, R.id.ln_bc_bottom, "field 'ln_bc_bottom' and method 'clickView'");
    target.ln_bc_bottom = view;
    lnBcBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Looked up only to attach the handler. No activity field holds this view, so the field here
    // is its only stored reference.
    view = Utils.findRequiredView(source, R.id.img_bc_back, "method 'clickView'");
    imgBcBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bc_choice_time, "method 'clickView'");
    bcChoiceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bc_choice_start, "method 'clickView'");
    bcChoiceStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bc_choice_end, "method 'clickView'");
    bcChoiceEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CharteredCarActivity target = this.target;
    // Guards against a second unbind. The check works only because target is set to null on the
    // next line, before any other cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity fields to null drops the activity's references to the view tree.
    target.et_start_position = null;
    target.bc_time = null;
    target.tv_down = null;
    target.rv_car_info = null;
    target.rv_bc_car_type_choice = null;
    target.bc_empty = null;
    target.tv_bc_tip = null;
    target.tv_bc_type = null;
    target.bc_type1 = null;
    target.clear_to = null;
    target.xt = null;
    target.connectService = null;
    target.ln_bc_bottom = null;

    // Listeners are removed through the views stored here, because the activity fields no longer
    // refer to them.
    tvBcTipView.setOnClickListener(null);
    tvBcTipView = null;
    clearToView.setOnClickListener(null);
    clearToView = null;
    lnBcBottomView.setOnClickListener(null);
    lnBcBottomView = null;
    imgBcBackView.setOnClickListener(null);
    imgBcBackView = null;
    bcChoiceTimeView.setOnClickListener(null);
    bcChoiceTimeView = null;
    bcChoiceStartView.setOnClickListener(null);
    bcChoiceStartView = null;
    bcChoiceEndView.setOnClickListener(null);
    bcChoiceEndView = null;
  }
}
