/*
 * Attaches the three views of one option row in ConnectServer's list to that row's holder fields,
 * and detaches them again. The constructor finds each view by id under the row's root view and
 * casts it to the expected type. A missing view fails at once, and the quoted field name appears
 * in that error.
 */
package com.brisalor.user.view;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class ConnectServer$ConnectServiceHolder_ViewBinding implements Unbinder {
  private ConnectServer.ConnectServiceHolder target;

  public ConnectServer$ConnectServiceHolder_ViewBinding(ConnectServer.ConnectServiceHolder target, View source) {
    this.target = target;

    target.imgService = Utils.findRequiredViewAsType(source, R.id.img_service, "field 'imgService'", ImageView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", AppCompatTextView.class);
    target.img_service_choice = Utils.findRequiredViewAsType(source, R.id.img_service_choice, "field 'img_service_choice'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConnectServer.ConnectServiceHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgService = null;
    target.tvService = null;
    target.img_service_choice = null;
  }
}
