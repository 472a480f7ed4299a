/*
 * Fills the three view fields of FeedBaseFragment from an inflated root and clears them again on
 * unbind. The constructor looks each view up by id and requires it to exist with the expected
 * type.
 */
package com.brisalor.user.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.FeedUnfinishView;
import com.brisalor.user.view.OrderUnfinishTopView;
import com.brisalor.user.view.ScrollTextView;

public class FeedBaseFragment_ViewBinding implements Unbinder {
  private FeedBaseFragment target;

  public FeedBaseFragment_ViewBinding(FeedBaseFragment target, View source) {
    this.target = target;

    target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView, "field 'scrollTextView'", ScrollTextView.class);
    target.feedUnfinishView = Utils.findRequiredViewAsType(source, R.id.feedUnfinishView, "field 'feedUnfinishView'", FeedUnfinishView.class);
    target.orderUnfinishTopView = Utils.findRequiredViewAsType(source, R.id.orderUnfinishTopView, "field 'orderUnfinishTopView'",  OrderUnfinishTopView.class);
  }

  @Override
  public void unbind() {
    FeedBaseFragment target = this.target;
    // Clearing the target makes a second unbind fail fast with IllegalStateException instead of
    // silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollTextView = null;
    target.feedUnfinishView=null;
    target.orderUnfinishTopView = null;
  }
}
