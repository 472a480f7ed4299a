/*
 * Attaches ConnectServer's list and title views and wires its close button to clickView, then
 * undoes that in unbind. The one-argument form searches the panel itself as the root view. The
 * close button is kept in a field so that unbind can detach its listener, and unbind can run only
 * once.
 */
package com.brisalor.user.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class ConnectServer_ViewBinding implements Unbinder {
  private ConnectServer target;

  private View btnCloseView;

  public ConnectServer_ViewBinding(ConnectServer target) {
    this(target, target);
  }

  public ConnectServer_ViewBinding(final ConnectServer target, View source) {
    this.target = target;

    View view;
    target.more_service = Utils.findRequiredViewAsType(source, R.id.more_service, "field 'more_service'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'clickView'");
    btnCloseView = view;
    // The debouncing listener drops rapid repeat clicks before they reach clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConnectServer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.more_service = null;
    target.title = null;

    // Without this, the close button would keep a listener that calls a panel whose bindings are
    // gone.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
