/*
 * Connects BusLineRouteActivity to its layout: each view the activity uses is looked up by id and
 * stored in its field, and every clickable view gets a listener that forwards to clickView, which
 * branches on the view id. The clickable views are also kept here so unbind can detach their
 * listeners and clear the activity's fields. unbind may run only once; a second call throws.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusLineRouteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  private BusLineRouteActivity target;

  /**
   * Each view that gets a click listener is kept in one of these fields so unbind can remove
   * exactly those listeners.
   */
  private View view2131298455;

  private View view2131298456;

  private View view2131296498;

  private View view2131298475;

  private View view2131298619;

  private View view2131298589;

  private View view2131296437;

  private View view2131297574;

  private View view2131297575;

  private View view2131297839;

  private View view2131297912;

  private View view2131296995;

  /**
   * Uses the window's decor view as the search root, so all ids must exist in the activity's
   * current content view.
   */
  public BusLineRouteActivity_ViewBinding(BusLineRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails with a message naming the field or method when an id is missing, so a
   * layout lacking any of these ids fails here, not later in clickView.
   */
  public BusLineRouteActivity_ViewBinding(final BusLineRouteActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are cast to the field's type after lookup, then
    // wired to clickView.
    view = Utils.findRequiredView(source, R.id.tv_home_from, "field 'tv_home_from' and method 'clickView'");
    target.tv_home_from = Utils.castView(view, R.id.tv_home_from, "field 'tv_home_from'", AppCompatTextView.class);
    view2131298455 = view;
    // The debouncing listener drops a second click arriving before the first has been handled, so
    // one tap cannot start a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_to, "field 'tv_home_to' and method 'clickView'");
    target.tv_home_to = Utils.castView(view, R.id.tv_home_to, "field 'tv_home_to'", AppCompatTextView.class);
    view2131298456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_start_time, "field 'bus_start_time' and method 'clickView'");
    target.bus_start_time = Utils.castView(view, R.id.bus_start_time, "field 'bus_start_time'", TextView.class);
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_less_transfer, "field 'tv_less_transfer' and method 'clickView'");
    target.tv_less_transfer = Utils.castView(view, R.id.tv_less_transfer, "field 'tv_less_transfer'", TextView.class);
    view2131298475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Underline views are only stored; they get no listener because changeStrategyUI only toggles
    // their visibility.
    target.view_less_transfer = Utils.findRequiredView(source, R.id.view_less_transfer, "field 'view_less_transfer'");
    view = Utils.findRequiredView(source, R.id.tv_walk_less, "field 'tv_walk_less' and method 'clickView'");
    target.tv_walk_less = Utils.castView(view, R.id.tv_walk_less, "field 'tv_walk_less'", TextView.class);
    view2131298619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.view_walk_less = Utils.findRequiredView(source, R.id.view_walk_less, "field 'view_walk_less'");
    view = Utils.findRequiredView(source, R.id.tv_time_short, "field 'tv_time_short' and method 'clickView'");
    target.tv_time_short = Utils.castView(view, R.id.tv_time_short, "field 'tv_time_short'", TextView.class);
    view2131298589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.view_time_short = Utils.findRequiredView(source, R.id.view_time_short, "field 'view_time_short'");
    // The list is looked up and cast in one step since it needs no click handling.
    target.recycle_route_plan = Utils.findRequiredViewAsType(source, R.id.recycle_route_plan, "field 'recycle_route_plan'", RecyclerView.class);
    // The remaining views are click targets only; the activity holds no field for them, so only
    // this class keeps them.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickView'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_select_pos_end, "method 'clickView'");
    view2131297574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_select_pos_start, "method 'clickView'");
    view2131297575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refreshData, "method 'clickView'");
    view2131297839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // rl_home_from and tv_home_from both open the start picker, since clickView treats the two ids
    // the same way.
    view = Utils.findRequiredView(source, R.id.rl_home_from, "method 'clickView'");
    view2131297912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bus_start_time, "method 'clickView'");
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusLineRouteActivity target = this.target;
    // Clearing target first makes any later unbind fail at once instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are dropped so the activity no longer points at its views once unbound.
    target.tv_home_from = null;
    target.tv_home_to = null;
    target.bus_start_time = null;
    target.tv_less_transfer = null;
    target.view_less_transfer = null;
    target.tv_walk_less = null;
    target.view_walk_less = null;
    target.tv_time_short = null;
    target.view_time_short = null;
    target.recycle_route_plan = null;

    // Listeners are removed before each reference is dropped, so a late click can no longer reach
    // clickView on a finished activity.
    view2131298455.setOnClickListener(null);
    view2131298455 = null;
    view2131298456.setOnClickListener(null);
    view2131298456 = null;
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131298475.setOnClickListener(null);
    view2131298475 = null;
    view2131298619.setOnClickListener(null);
    view2131298619 = null;
    view2131298589.setOnClickListener(null);
    view2131298589 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131297574.setOnClickListener(null);
    view2131297574 = null;
    view2131297575.setOnClickListener(null);
    view2131297575 = null;
    view2131297839.setOnClickListener(null);
    view2131297839 = null;
    view2131297912.setOnClickListener(null);
    view2131297912 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
  }
}
