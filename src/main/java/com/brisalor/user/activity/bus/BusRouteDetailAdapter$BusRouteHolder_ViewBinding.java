/*
 * Connects each view field of a BusRouteDetailAdapter.BusRouteHolder to the matching view inside a
 * row's layout, and later clears those links. The constructor looks up every field by its resource
 * id and fails at once if a view is missing or has the wrong type; unbind releases all references
 * and may run only once.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.DottedLineView;

public class BusRouteDetailAdapter$BusRouteHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private BusRouteDetailAdapter.BusRouteHolder target;

  public BusRouteDetailAdapter$BusRouteHolder_ViewBinding(BusRouteDetailAdapter.BusRouteHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, and the text argument names the field in that error.
    target.upDotLineForBus = Utils.findRequiredViewAsType(source, R.id.upDotLineForBus, "field 'upDotLineForBus'", DottedLineView.class);
    target.dotLineForBus = Utils.findRequiredViewAsType(source, R.id.dotLineForBus, "field 'dotLineForBus'", DottedLineView.class);
    target.imageBusRouteLineIcon = Utils.findRequiredViewAsType(source, R.id.imageBusRouteLineIcon, "field 'imageBusRouteLineIcon'", ImageView.class);
    target.midDotLineForWalk = Utils.findRequiredViewAsType(source, R.id.midDotLineForWalk, "field 'midDotLineForWalk'", DottedLineView.class);
    target.tv_stop_name = Utils.findRequiredViewAsType(source, R.id.tv_stop_name, "field 'tv_stop_name'", TextView.class);
    target.tv_stop_num = Utils.findRequiredViewAsType(source, R.id.tv_stop_num, "field 'tv_stop_num'", TextView.class);
    target.tv_walk = Utils.findRequiredViewAsType(source, R.id.tv_walk, "field 'tv_walk'", TextView.class);
    target.imageWalk = Utils.findRequiredViewAsType(source, R.id.imageWalk, "field 'imageWalk'", ImageView.class);
    target.bottomDotLineForWalk = Utils.findRequiredViewAsType(source, R.id.bottomDotLineForWalk, "field 'bottomDotLineForWalk'", DottedLineView.class);
    target.tvBusRouteLineYJ = Utils.findRequiredViewAsType(source, R.id.tvBusRouteLineYJ, "field 'tvBusRouteLineYJ'", TextView.class);
    target.tvBusLineSecond = Utils.findRequiredViewAsType(source, R.id.tvBusLineSecond, "field 'tvBusLineSecond'", TextView.class);
    target.tvBusTakeTip = Utils.findRequiredViewAsType(source, R.id.tvBusTakeTip, "field 'tvBusTakeTip'", TextView.class);
    target.imgBusRouteLineArrow = Utils.findRequiredViewAsType(source, R.id.imgBusRouteLineArrow, "field 'imgBusRouteLineArrow'", ImageView.class);
    target.lnBusLayout = Utils.findRequiredViewAsType(source, R.id.lnBusLayout, "field 'lnBusLayout'", LinearLayout.class);
    // Bound as a plain View, so no type check is applied to this one.
    target.view_tip_out = Utils.findRequiredView(source, R.id.view_tip_out, "field 'view_tip_out'");
  }

  @Override
  public void unbind() {
    BusRouteDetailAdapter.BusRouteHolder target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are cleared, so even a partial failure
    // leaves the binding marked as cleared.
    this.target = null;

    target.upDotLineForBus = null;
    target.dotLineForBus = null;
    target.imageBusRouteLineIcon = null;
    target.midDotLineForWalk = null;
    target.tv_stop_name = null;
    target.tv_stop_num = null;
    target.tv_walk = null;
    target.imageWalk = null;
    target.bottomDotLineForWalk = null;
    target.tvBusRouteLineYJ = null;
    target.tvBusLineSecond = null;
    target.tvBusTakeTip = null;
    target.imgBusRouteLineArrow = null;
    target.lnBusLayout = null;
    target.view_tip_out = null;
  }
}
