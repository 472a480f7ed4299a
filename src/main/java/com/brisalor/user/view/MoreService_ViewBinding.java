/*
 * Connects MoreService to its inflated layout with ButterKnife. The constructor looks up the
 * RecyclerView field and routes clicks on the close button to clickView, and unbind undoes both.
 * The lookups use the required variants, so a layout lacking either id fails in the constructor.
 */
package com.brisalor.user.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class MoreService_ViewBinding implements Unbinder {
  private MoreService target;

  private View btnCloseView;

  public MoreService_ViewBinding(MoreService moreService) {
    // Uses the view itself as the root that is searched for the child ids.
    this(moreService, moreService);
  }

  public MoreService_ViewBinding(final MoreService target, View source) {
    this.target = target;

    target.more_service = Utils.findRequiredViewAsType(source, R.id.more_service, "field 'more_service'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'clickView'");
    btnCloseView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so rapid
    // taps reach clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreService target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more_service = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
