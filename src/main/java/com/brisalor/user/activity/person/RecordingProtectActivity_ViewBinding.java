/*
 * ButterKnife binding for RecordingProtectActivity: it finds common_btn in the source view, stores
 * it on the activity, and forwards its debounced clicks to clickView until unbind clears both.
 */
package com.brisalor.user.activity.person;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class RecordingProtectActivity_ViewBinding implements Unbinder {
  private RecordingProtectActivity target;

  private View commonBtnClickView;

  public RecordingProtectActivity_ViewBinding(RecordingProtectActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public RecordingProtectActivity_ViewBinding(final RecordingProtectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_btn, "field 'common_btn' and method 'clickView'");
    target.common_btn = Utils.castView(view, R.id.common_btn, "field 'common_btn'", AppCompatTextView.class);
    commonBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordingProtectActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_btn = null;

    // Removing the listener drops the view's reference to the activity that the listener captured.
    commonBtnClickView.setOnClickListener(null);
    commonBtnClickView = null;
  }
}
