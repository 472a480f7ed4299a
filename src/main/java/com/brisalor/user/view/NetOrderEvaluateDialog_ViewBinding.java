/*
 * Binds the views of a NetOrderEvaluateDialog to its fields and click handler, in the ButterKnife
 * binding pattern. The constructor looks up six ImageView fields and six clickable views in the
 * given source view, and it routes each click to target.clickView. unbind reverses that work. The
 * clickable views are kept in this object's own fields because the target has no field for them,
 * so unbind can still reach them to detach their listeners. unbind may run only once; a second
 * call throws.
 */
package com.brisalor.user.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class NetOrderEvaluateDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private NetOrderEvaluateDialog target;

  /**
   * These six fields hold the clickable views only so that unbind can remove their listeners. None
   * of them has a matching field on the target.
   */
  private View view7f0904d4;

  private View view7f0904b5;

  private View view7f09050b;

  private View view7f0904e3;

  private View view7f0904cc;

  private View view7f090682;

  @UiThread
  public NetOrderEvaluateDialog_ViewBinding(NetOrderEvaluateDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not an
    // ImageView. The quoted text names the field in that error message.
    target.img_car_select = Utils.findRequiredViewAsType(source, R.id.img_car_select, "field 'img_car_select'", ImageView.class);
    target.img_ffc = Utils.findRequiredViewAsType(source, R.id.img_ffc, "field 'img_ffc'", ImageView.class);
    target.img_c = Utils.findRequiredViewAsType(source, R.id.img_c, "field 'img_c'", ImageView.class);
    target.img_ybb = Utils.findRequiredViewAsType(source, R.id.img_ybb, "field 'img_ybb'", ImageView.class);
    target.img_my = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'img_my'", ImageView.class);
    target.img_cz = Utils.findRequiredViewAsType(source, R.id.img_cz, "field 'img_cz'", ImageView.class);
    // All six clickable views share one handler, so clickView must tell them apart by the View it
    // receives. DebouncingOnClickListener filters out rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.ln_ffc, "method 'clickView'");
    view7f0904d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_c, "method 'clickView'");
    view7f0904b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_ybb, "method 'clickView'");
    view7f09050b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_my, "method 'clickView'");
    view7f0904e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_cz, "method 'clickView'");
    view7f0904cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lahei, "method 'clickView'");
    view7f090682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetOrderEvaluateDialog target = this.target;
    // Clearing target first means a second unbind hits this check and throws, instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_car_select = null;
    target.img_ffc = null;
    target.img_c = null;
    target.img_ybb = null;
    target.img_my = null;
    target.img_cz = null;

    // Removing each listener drops the reference its anonymous class holds back to the dialog.
    view7f0904d4.setOnClickListener(null);
    view7f0904d4 = null;
    view7f0904b5.setOnClickListener(null);
    view7f0904b5 = null;
    view7f09050b.setOnClickListener(null);
    view7f09050b = null;
    view7f0904e3.setOnClickListener(null);
    view7f0904e3 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
    view7f090682.setOnClickListener(null);
    view7f090682 = null;
  }
}
