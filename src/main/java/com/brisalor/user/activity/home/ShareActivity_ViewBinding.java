/*
 * Binds a ShareActivity to its layout: three views go into the activity's fields, and six views,
 * tv_instr among them, forward taps to the activity's clickView. unbind clears the fields,
 * detaches the six listeners and throws if called twice.
 */
package com.brisalor.user.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View tvInstr;

  private View imgWexin;

  private View pengyouquan;

  private View imgPengyouquan;

  private View weixin;

  private View back;

  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.rl_top = Utils.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.image_share_bg = Utils.findRequiredViewAsType(source, R.id.image_share_bg, "field 'image_share_bg'", ImageView.class);
    // tv_instr is both a field and a tap target, so it is found once with a combined description,
    // then cast, and the raw view is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_instr, "field 'tv_instr' and method 'clickView'");
    // castView fails if the view found for this id is not a TextView.
    target.tv_instr = Utils.castView(view, R.id.tv_instr, "field 'tv_instr'", TextView.class);
    tvInstr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // img_wexin, weixin, img_pengyouquan and pengyouquan all share clickView, so tapping an icon
    // or its container reaches the same handler with a different view.
    view = Utils.findRequiredView(source, R.id.img_wexin, "method 'clickView'");
    imgWexin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pengyouquan, "method 'clickView'");
    pengyouquan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pengyouquan, "method 'clickView'");
    imgPengyouquan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin, "method 'clickView'");
    weixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'clickView'");
    back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // The target is cleared before anything else so that a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_top = null;
    target.image_share_bg = null;
    target.tv_instr = null;

    // tv_instr's listener is removed through the saved view because the activity's field was
    // already nulled above.
    tvInstr.setOnClickListener(null);
    tvInstr = null;
    imgWexin.setOnClickListener(null);
    imgWexin = null;
    pengyouquan.setOnClickListener(null);
    pengyouquan = null;
    imgPengyouquan.setOnClickListener(null);
    imgPengyouquan = null;
    weixin.setOnClickListener(null);
    weixin = null;
    back.setOnClickListener(null);
    back = null;
  }
}
